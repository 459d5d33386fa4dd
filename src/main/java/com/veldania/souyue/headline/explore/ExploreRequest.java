/*
 * Request for the discover page: a fixed path, a cache key equal to its URL, and offline use
 * allowed. parse maps the JSON body to an ExploreInfo.
 */
package com.veldania.souyue.headline.explore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.ArrayList;

import headline.request.BaseListRequest;

/**
 * 发现页请求
 */
public final class ExploreRequest extends BaseListRequest{ // its constructor sets the static BaseListRequest.gson that parse reads
    @Override
    public Object parse(HttpJsonResponse response) {
        JsonObject jsonObject = response.getBody();
        // newFoundList is parsed on its own into BaseListData items and attached with the setter
        // after the whole body has been mapped to ExploreInfo.
        JsonElement jsonElement = jsonObject.get("newFoundList");
        ArrayList<BaseListData> baseListData = BaseListRequest.gson.fromJson(jsonElement,new TypeToken<ArrayList<BaseListData>>(){}.getType());
        ExploreInfo exploreInfo = BaseListRequest.gson.fromJson(jsonObject,ExploreInfo.class);
        exploreInfo.setNewFoundCommonList(baseListData);
        return exploreInfo;
    }

    @Override
    public String path() {
        return "webdata/love.explore.groovy";
    }

    @Override
    public String getCacheKey() {
        // Keying the cache by URL gives each distinct request URL its own cached response.
        return url();
    }

    @Override
    public boolean enableOffline() {
        return true;
    }
}
