package com.veldania.souyue.headline.mine.comment.bean;

import java.util.List;

/** Body of comment/comment.list.my.groovy: one page of the user's comments. */
public class CommentBody {
    private List<CommentBean> dataList;

    public List<CommentBean> getDataList() {
        return dataList;
    }
}
