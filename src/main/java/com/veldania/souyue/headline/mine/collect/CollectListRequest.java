/*
 * Defines the favourites list request: the server path it targets and how its JSON response
 * becomes list data. parse delegates to parseList, which reads the body's dataList array into
 * BaseListData objects with the inherited gson and places them in a fixed six-slot list.
 */
package com.veldania.souyue.headline.mine.collect;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import headline.request.BaseListRequest;

import java.util.ArrayList;
import java.util.List;

public final class CollectListRequest extends BaseListRequest {
    @Override
    public final Object parse(HttpJsonResponse response) {
        return parseList(response);
    }

    @Override
    public final String path() {
        return "favorite/favorite.list.groovy";
    }

    @Override
    public final List<Object> parseList(HttpJsonResponse response) {
        List<BaseListData> bannernlist = gson.fromJson(response.getBodyElement().getAsJsonObject().get("dataList"),
                new TypeToken<List<BaseListData>>() {
                }.getType());
        // Slot 0 holds false, slot 3 the parsed list and the rest null; the slots are filled by
        // position, so index 3 always carries the items.
        List list = new ArrayList();
        int index = 0;
        list.add(index++, false);
        list.add(index++, null);
        list.add(index++, null);
        list.add(index++, bannernlist);
        list.add(index++, null);
        list.add(index++, null);
        return list;
    }

}
