/*
 * Presenter contract for the reply screen: load replies, set the parent comment and its author,
 * open the reply editor, and like the comment.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.commonlist.mvp.BasePresenter;

public interface ReplyPresenter extends BasePresenter {

    void doReplyListRequest();

    void setData(String commentId,String userName,String userLogo);


    void clickCommentEdit(ReplyActivity baseActivity);

    void doFavoriteRequest();
}
