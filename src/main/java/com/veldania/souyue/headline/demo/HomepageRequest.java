/*
 * GET request for the homepage news path, used by HomepageDataSource on top of the shared list
 * request base.
 */
package com.veldania.souyue.headline.demo;

import headline.request.BaseListRequest;

public final class HomepageRequest extends BaseListRequest {

    @Override
    public String path() {
        return "webdata/homepage.news.groovy";
    }

    @Override
    public int method() {
        return GET;
    }
}
