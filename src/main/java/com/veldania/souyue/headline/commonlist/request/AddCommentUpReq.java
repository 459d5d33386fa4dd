/*
 * Builds requests to the comment.dogood path in three shapes: a document-level form, a
 * comment-level form that adds commentId, and a long form that also sends the main item's title,
 * images, description, date, source and blog user id. The fourteen-argument overload calls the
 * thirteen-argument one first and then attaches a CommentsForCircleAndNews object as a key-value
 * tag. That way both long overloads send the same params.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class AddCommentUpReq extends BaseRequest {


    /**
     * 表明 是点的主评论
     */
    public final static int UP_TYPE_MAIN = 1;
    /**
     * 表明 点的子评论
     */
    public final static int UP_TYPE_SUB = 2;

    /**
     * 表明是 来自手机端
     */
    public final static int DEVICE_COME_FROM = 3;

    @Override
    public String path() {
        return "comment/comment.dogood.groovy";
    }

    /**
     * Targets a single comment, which is why actionTargetType is 2 here and 1 in the four-argument
     * document-level overload.
     */
    public void setParams(String docType, String docId, String srpId, String keyword, String commentId, String blogUserId) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("operFlag", "3");
        addParams("actionTargetType", "2");
        // A null srpId becomes the string "null" through the concatenation.
        addParams("srpId", srpId + "");
        addParams("keyword", keyword);
        addParams("commentId", commentId);
    }

    public void setParams(String docType, String docId, String srpId, String keyword) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("srpId", srpId + "");
        addParams("keyword", keyword);
        addParams("operFlag", "3");
        addParams("actionTargetType","1");
    }

    public void setParams(String docType, String docId, String _keyword, String _srpid, String _url,
                         int actionTargetType,long comment_id, String main_title, String main_images,
                          String main_decsription, String main_date, String main_source,long blog_user_id,CommentsForCircleAndNews postsNew ) {
        // Argument order differs from the short overloads: here the keyword comes before the srp
        // id, so callers must not swap them.
        this.setParams(docType,docId,_keyword,_srpid,_url,actionTargetType,comment_id,main_title,main_images,
                main_decsription,main_date,main_source,blog_user_id);
        // The tag is added after all params are set and carries the object itself, not a string.
        addKeyValueTag("CommentsForCircleAndNews",postsNew);
    }


    public void setParams(String docType, String docId, String _keyword, String _srpid, String _url,
                         int actionTargetType,long comment_id, String main_title, String main_images,
                          String main_decsription, String main_date, String main_source,long blog_user_id ) {
        addParams("docType", docType);
        addParams("docId", docId);
        addParams("keyword", _keyword);
        addParams("srpId", _srpid);
        addParams("url",_url);
        // The int is sent as its decimal text, so 2 becomes "2".
        addParams("actionTargetType",actionTargetType+ "");
        addParams("operFlag", DEVICE_COME_FROM+"");
        addParams("actionTargetType ",DEVICE_COME_FROM +"");//3 评论操作
        // The longs are converted by concatenation, so 0 becomes "0" and a negative id keeps its
        // minus sign.
        addParams("comment_id",comment_id +"");
        addParams("main_title",main_title);
        addParams("main_images",main_images);
        addParams("main_decsription",main_decsription);
        addParams("main_date",main_date);
        addParams("main_source",main_source);
        addParams("blog_user_id",blog_user_id+"");
    }



}
