/*
 * Requests the same endpoint as the comment list but parses only the hasMore flag from the
 * response head, so the call yields a Boolean.
 */
package com.veldania.souyue.headline.mine.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public final class HasMoreRequest extends BaseRequest {


    @Override
    public Object parse(HttpJsonResponse response) {
        return response.getHeadBoolean("hasMore");
    }

    @Override
    public String path() {
        return "comment/comment.list.my.groovy";
    }
}
