/*
 * Describes the explore-page request and turns its JSON body into an ExploreInfo. The body is
 * parsed twice: once for the newFoundList array into BaseListData items using the shared list
 * Gson, and once as a whole into ExploreInfo. The separately parsed list is then attached to the
 * result.
 */
package com.veldania.souyue.headline.explore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.request.BaseListRequest;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>explore数据请求</p>
 */

public class ExploreListRequest extends BaseRequest<ExploreInfo> {

    @Override
    public String path() {
        return "webdata/love.explore.groovy";
    }

    @Override
    public String getCacheKey() {
        // The request URL is the cache key, which together with enableOffline lets a cached
        // response be looked up per URL.
        return url();
    }

    @Override
    public ExploreInfo parse(HttpJsonResponse response) {
        JsonObject body = response.getBody();
        JsonElement newFoundList = body.get("newFoundList");
        // If the body has no newFoundList, get returns null, and Gson's fromJson then returns
        // null, so the attached list can be null.
        List<BaseListData> list = BaseListRequest.LISTGSON.fromJson(newFoundList, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());
        ExploreInfo info = BaseListRequest.LISTGSON.fromJson(body, ExploreInfo.class);
        info.setNewFoundCommonList(list);
        return info;
    }

    @Override
    public boolean enableOffline() {
        return true;
    }
}
