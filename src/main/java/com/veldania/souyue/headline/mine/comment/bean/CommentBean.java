/*
 * Response object pairing a MainBlog with a SubBlog; both fields start as new empty instances, so
 * the getters return null only after a setter is given null.
 */
package com.veldania.souyue.headline.mine.comment.bean;

import com.veldania.souyue.headline.common.module.ResponseObject;

public class CommentBean extends ResponseObject {
    private MainBlog mainBlog = new MainBlog();
    private SubBlog subBlog = new SubBlog();

    public MainBlog getMainBlog() {
        return mainBlog;
    }

    public void setMainBlog(MainBlog mainBlog) {
        this.mainBlog = mainBlog;
    }

    public SubBlog getSubBlog() {
        return subBlog;
    }

    public void setSubBlog(SubBlog subBlog) {
        this.subBlog = subBlog;
    }

}
