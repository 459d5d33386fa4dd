/*
 * Builds the dislike request for a document comment, sending the ids and search context with
 * operFlag 3 and actionTargetType 1 to the comment.dobad endpoint.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 文章评论不喜欢
 */
public final class CommentBadRequest extends BaseRequest {

    public final void fillParams(String docType, String docId, String srpId, String keyword ) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("srpId", srpId);
        addParams("keyword", keyword);
        addParams("operFlag", "3");
        addParams("actionTargetType", "1");
    }

    @Override
    public final String path() {
        return "comment/comment.dobad.groovy";
    }
}
