package com.veldania.souyue.headline.mine.comment;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.mine.comment.bean.CommentBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

/**
 * The response is parsed into CommentBody via a Gson type token. HasMoreRequest queries the same
 * path.
 */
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
}
