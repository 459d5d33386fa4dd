/*
 * Holds the parameters for two network calls and turns each into an Observable through the shared
 * Http instance. One is a reply-list fetch keyed by the id given to setData; the other is a
 * comment-reply post filled by setCommentAddParams. Each setter must run before its matching
 * request method, because the request reads the stored state at call time.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.request.CommentReplyRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class ReplyCommentDataSource {
    private final ReplyListRequest mReplyListRequest = new ReplyListRequest();
    private String mData;
    private CommentReplyRequest mCommentReplyRequest = new CommentReplyRequest();

    public Observable<CommentBean> getReplyList() {
        mReplyListRequest.setParams(mData);
        Observable<CommentBean> objectObservable = Http.getInstance().doRequest(mReplyListRequest);
        return objectObservable;
    }

    /**
     * 设置评论Id
     */
    public void setData(String data) {
        this.mData = data;
    }

    public  void setCommentAddParams(String docType,String docId,String content,String commentId){
        this.mCommentReplyRequest.setParams(docType,docId,content,commentId);
    }
    public Observable<JsonObject> doCommentAddRequest(){
        return Http.getInstance().doRequest(mCommentReplyRequest);
    }
}
