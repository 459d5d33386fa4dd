/*
 * Loads message lists over HTTP and returns them as an Observable of CommentBean items. It keeps
 * one CommentListRequest for its whole life and sets that request's parameters before each Http
 * call.
 */
package com.veldania.souyue.headline.mine.message;

import com.veldania.souyue.headline.mine.comment.CommentListRequest;
import com.veldania.souyue.headline.mine.comment.bean.CommentBean;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;

public class MessageDataSouce {
    private CommentListRequest mCommentListRequest;

    public MessageDataSouce() {
       mCommentListRequest = new CommentListRequest();
    }

    public Observable<List<CommentBean>> getList(String myCommentType, String lastId) {
        mCommentListRequest.setParams(myCommentType, lastId);
        return Http.getInstance().doRequest(mCommentListRequest);
    }

    /**
     * Reads the flag from the shared request object rather than from any response passed in here.
     */
    public boolean isHasMore() {
        return mCommentListRequest.isHasMore();
    }
}
