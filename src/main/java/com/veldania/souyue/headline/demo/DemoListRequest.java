/*
 * GET request for a page of homepage news, always in category 100, positioned by lastId and
 * indexId.
 */
package com.veldania.souyue.headline.demo;

import com.veldania.souyue.headline.commonlist.request.BaseListRequest;

public class DemoListRequest extends BaseListRequest {


    @Override
    public String path() {
        return "webdata/homepage.news.groovy";
    }

    @Override
    public int method() {
        return GET;
    }

    /**
     * Call this before each request to set the paging position.
     */
    public void setParams(String lastId, String indexId) {
        addParams("category", "100");
        addParams("lastId", lastId);
        addParams("indexId", indexId);
    }
}
