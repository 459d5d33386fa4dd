/*
 * Describes the push-message list endpoint and turns its JSON body into a six-slot result list.
 */
package com.veldania.souyue.headline.mine.push;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import headline.request.BaseListRequest;

public final class PushListRequest extends BaseListRequest {
    @Override
    public final Object parse(HttpJsonResponse response) {
        return parseList(response);
    }

    @Override
    public final String path() {
        return "im/news.list.groovy";
    }

    @Override
    public final List<Object> parseList(HttpJsonResponse response) {
        JsonElement body = response.getBodyElement();
        // Gson needs the TypeToken to keep the element type of the generic list when reading the
        // body's newsList array into BaseListData items.
        List<BaseListData> baseListDataList = gson.fromJson(body.getAsJsonObject().get("newsList"), new TypeToken<List<BaseListData>>() {
        }.getType());
        List<Object> objects = new ArrayList<>();
        // Slots are filled by index: slot 0 is false, slot 3 holds the parsed news, and slots 1,
        // 2, 4 and 5 stay null, giving a list of size six.
        objects.add(0, false);
        objects.add(1, null);
        objects.add(2, null);
        objects.add(3, baseListDataList);
        objects.add(4, null);
        objects.add(5, null);
        return objects;
    }
}
