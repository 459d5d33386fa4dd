/*
 * Requests the "im/news.list.groovy" path and turns the response into a six-slot positional list
 * that carries the parsed news items.
 */
package com.veldania.souyue.headline.mine.push;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.request.BaseListRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.ArrayList;
import java.util.List;

public class PushResultListRequest extends BaseListRequest {


    @Override
    public String path() {
        return "im/news.list.groovy";
    }


    public void setParams(String lastUpdate) {
        // The value is sent as the "lastUpdate" parameter, for example "0" from
        // PushResultDataResouce.getList.
        addParams("lastUpdate", lastUpdate);
    }

    @Override
    public List<Object> parse(HttpJsonResponse response) {
        final JsonElement bodyElement = response.getBodyElement();
        // If the body has no "newsList" member, get returns null and Gson's fromJson returns null,
        // so slot 3 is null.
        final List<BaseListData> datas = LISTGSON.fromJson(bodyElement.getAsJsonObject().get("newsList"), new TypeToken<List<BaseListData>>() {
        }.getType());
        List<Object> list = new ArrayList<>();
        // The slots are filled by index: 0 holds false, 3 holds the parsed items, and 1, 2, 4 and
        // 5 hold null.
        list.add(0, false);
        list.add(1, null);
        list.add(2, null);
        list.add(3, datas);
        list.add(4, null);
        list.add(5, null);
        return list;
    }
}
