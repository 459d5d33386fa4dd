/*
 * Builds the like request for one comment, sending document and comment ids with the search
 * context, operFlag 3 and actionTargetType 2, where the dislike request uses 1.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 某条文章的某条评论的点赞
 */
public final class CommentGoodRequest extends BaseRequest {

    public final void fillParams(String docType, String docId, String srpId, String keyword, String commentId
            , String blogUserId) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("operFlag", "3");
        addParams("actionTargetType", "2");
        addParams("srpId", srpId);
        addParams("keyword", keyword);
        addParams("commentId", commentId);
    }

    @Override
    public final String path() {
        return "comment/comment.dogood.groovy";
    }
}
