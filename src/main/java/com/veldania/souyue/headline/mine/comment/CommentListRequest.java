/*
 * Describes the request for one page of the user's comments: its endpoint path, the Gson type its
 * body parses into, and a hasMore flag captured from the response head during parsing.
 */
package com.veldania.souyue.headline.mine.comment;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.mine.comment.bean.CommentBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.lang.reflect.Type;

public final class CommentListRequest extends BaseRequest<CommentBody> {

    @Override
    public String path() {
        return "comment/comment.list.my.groovy";
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<CommentBody>() {
        }.getType();
    }

    private boolean hasMore;

    /**
     * One page (10) of the user's comments of a kind, after lastId.
     */
    public void setParams(String myCommentType, String lastId) {
        addParams("psize", "10");
        addParams("myCommentType", myCommentType);
        addParams("lastId", lastId);
    }

    /**
     * head.hasMore of the last page parsed.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The flag is read before the body goes to the base parser, so isHasMore reflects the latest
     * response this instance parsed.
     */
    @Override
    public CommentBody parse(HttpJsonResponse response) {
        hasMore = response.getHeadBoolean("hasMore");
        return super.parse(response);
    }
}
