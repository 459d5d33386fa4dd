/*
 * Searches subscribable content by keyword: the request posts to a fixed relative path, sends the
 * keyword as the keyword parameter, and has the base request parse the reply into SubItemBody
 * through the type token.
 */
package com.veldania.souyue.headline.home.search;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.search.bean.SubItemBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public class SuberSearchRequest extends BaseRequest<SubItemBody> {

    private final String URL = "recommend/search.enjoy.content.groovy";

    @Override
    public String path() {
        return URL;
    }

    public void setParams(String kw) {
    	addParams("keyword", kw);

    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<SubItemBody>() {
        }.getType();
    }


}
