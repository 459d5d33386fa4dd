/*
 * Builds the search-content list request and extends the base list parsing with the page's srpInfo
 * object. Paging uses lastId and firstId parameters. Every setParams call adds keyword and srpId
 * only when they are non-empty, and it first adds lastId as "0". The four-argument form then adds
 * its own lastId and firstId after that default.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.request.BaseListRequest;
import com.veldania.souyue.headline.home.search.bean.SrpInfo;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

public class CommenListRequest extends BaseListRequest {
    private String keyword;
    private String lastid="0";

    /**
     * Position at which parse inserts the SrpInfo into the list it returns.
     */
    public static final int HOME_DATA_INDEX_SRPINFO = 6;

    @Override
    public String path() {
        return Http.HOST() + "search/search.content.groovy";
    }

    /**
     * A null or empty keyword or srpId is not sent at all, and lastId starts as "0".
     */
    public void setParams(String keyword,String srpId) {
        if (!TextUtils.isEmpty(keyword)) {
            addParams("keyword", keyword);
        }
        if (!TextUtils.isEmpty(srpId)) {
            addParams("srpId", srpId);
        }
        addParams("lastId", "0");
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
        addParams("lastId", lastid);
    }

    /**
     * Example: ("120", "0", kw, id) first adds lastId "0" through the two-argument form, then adds
     * lastId "120" and firstId "0".
     */
    public void setParams(String _lastId, String _firstId, String keyword,String srpId) {
        setParams(keyword,srpId);
        addParams("lastId", _lastId);
        addParams("firstId", _firstId);
    }

    @Override
    public List<Object> parse(HttpJsonResponse response) {
        JsonObject obj = response.getBody();

        // The base class turns the body into list items; srpInfo is read separately from the same
        // body.
        List<Object> list = super.parse(response);

        JsonElement focusList1 = obj.get("srpInfo");
        SrpInfo info = LISTGSON.fromJson(focusList1, new TypeToken<SrpInfo>() {
        }.getType());
        // Inserting at index 6 moves every item from that position onward one place later.
        list.add(HOME_DATA_INDEX_SRPINFO, info);
        return list;
    }
}
