/*
 * Fetches comment lists over HTTP as an Rx Observable. One CommentListRequest is reused for the
 * object's whole life, and its parameters are overwritten before each request.
 */
package com.veldania.souyue.headline.mine.comment;

import com.veldania.souyue.headline.mine.comment.bean.CommentBean;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;

public class CommentDataSouce {
    private CommentListRequest mCommentListRequest;
    private boolean hasMore;

    public CommentDataSouce() {
        mCommentListRequest = new CommentListRequest();
    }

    /**
     * Sets the parameters on the shared request before handing it to Http, so overlapping calls
     * all use one parameter set.
     */
    public Observable<List<CommentBean>> getList(String myCommentType, String lastId) {
        mCommentListRequest.setParams(myCommentType, lastId);
        return Http.getInstance().doRequest(mCommentListRequest);
    }

    public boolean isHasMore(){
        return mCommentListRequest.isHasMore();
    }
}
