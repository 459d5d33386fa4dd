/*
 * Builds the two network calls the presenter uses for the comment list, each on one request object
 * of its kind kept for the life of this repository. Each call sets a page size of 10, the comment
 * kind and the cursor, which is sent as both lastId and pno. It then runs the request through the
 * shared Http client and returns that client's Observable.
 */
package com.veldania.souyue.headline.mine.comment;

import com.veldania.souyue.headline.mine.comment.bean.CommentBody;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public final class CommentRepository {
    private CommentListRequest commentListRequest;
    private HasMoreRequest hasMoreRequest;
    public CommentRepository() {
        commentListRequest = new CommentListRequest();
        hasMoreRequest = new HasMoreRequest();
    }

    /**
     * 加载评论数据
     *
     * @return Observable
     */
    public Observable<CommentBody> loadComments(String type, String commentId) {
        CommentListRequest request = commentListRequest;
        request.addParams("psize", "10");
        request.addParams("myCommentType", type);
        request.addParams("lastId", commentId);
        request.addParams("pno", commentId);
        return Http.getInstance().doRequest(request);
    }
    public Observable<Boolean> loadHasMore(String type, String commentId) {
        HasMoreRequest request = hasMoreRequest;
        request.addParams("psize", "10");
        request.addParams("myCommentType", type);
        request.addParams("lastId", commentId);
        request.addParams("pno", commentId);
        return Http.getInstance().doRequest(request);
    }
}
