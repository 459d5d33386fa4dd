/*
 * Parses a home-list response into a List<Object> with fixed positions. Position 0 holds the
 * head's hasMore flag, and positions 1 to 5 hold BaseListData lists read from the body's topList,
 * focusList, newsList, allViewList and hotSearchList arrays. Each array is deserialized with a
 * Gson that routes BaseListData through BaseListDataDeserializer. Before packing, top items are
 * flagged as local-top, and opinion and hot-search items get local data type 2. Callers read the
 * results by the HOME_DATA_INDEX constants, which must match the insertion order in parse.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import app.check.ListUtils;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据解析原请求
 */
public abstract class BaseListRequest extends BaseRequest<List<Object>> {

    /**
     * Kept as a string so subclasses can pass it directly as a request param.
     */
    protected static final String PAGE_SIZE = "20"; // 页面请求的条数
    /**
     * Each HOME_DATA_INDEX value is the position of one entry in the list parse returns.
     */
    public static final int HOME_DATA_INDEX_HASMORE = 0; // 首页列表解析 是否有更多的数据
    public static final int HOME_DATA_INDEX_TOPLIST = 1; // 首页 置顶的数据
    public static final int HOME_DATA_INDEX_FOCUS = 2;      // 首页 轮询信息集合
    public static final int HOME_DATA_INDEX_NEWSLIST = 3;   // 首页 新闻列表
    public static final int HOME_DATA_INDEX_ALLVIEWLIST = 4;// 首页 观点列表
    public static final int HOME_DATA_INDEX_HOTSEARCHLIST = 5;//首页 热闻列表

    /**
     * Static and reassigned by every constructor, so all instances share whichever Gson was built
     * last; each build registers the same adapter.
     */
    public static Gson LISTGSON;

    public BaseListRequest() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer());
        LISTGSON = builder.create();
    }

    @Override
    public List<Object> parse(HttpJsonResponse response) {
        // 是否有更多的数据
        boolean hasmore = response.getHeadBoolean("hasMore");
        JsonObject obj = response.getBody();
        List<Object> list = new ArrayList<>();

        // Gson.fromJson returns null for a null JsonElement, so a missing key leaves a null list
        // at that position instead of an empty one.
        JsonElement topListJson = obj.get("topList");
        // 首页列表解析 置顶信息集合
        List<BaseListData> topList = LISTGSON.fromJson(topListJson,
                new TypeToken<ArrayList<BaseListData>>() {
                }.getType());
        JsonElement focusListJson = obj.get("focusList");
        // 首页 轮询信息集合
        List<BaseListData> focusList = LISTGSON.fromJson(focusListJson,
                new TypeToken<ArrayList<BaseListData>>() {
                }.getType());
        JsonElement newsListJson = obj.get("newsList");
        // 首页 新闻列表
        List<BaseListData> newsList = LISTGSON.fromJson(newsListJson,
                new TypeToken<ArrayList<BaseListData>>() {
                }.getType());
        JsonElement allViewList = obj.get("allViewList");
        // 首页 观点列表
        List<BaseListData> allviewlist = LISTGSON.fromJson(allViewList, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());
        JsonElement hotSearchListJson=obj.get("hotSearchList");
        //首页 热闻列表
        List<BaseListData> hotSearchList=LISTGSON.fromJson(hotSearchListJson, new TypeToken<ArrayList<BaseListData>>(){}.getType());
        //观点和热闻并不在topList,focusList,newsList里
        if (!ListUtils.isEmpty(topList)) {
            for(BaseListData data:topList){
                data.setLocalTop(true);
            }
        }

        if (!ListUtils.isEmpty(allviewlist)) {
            for (BaseListData data : allviewlist) {
                //观点和热闻并不在topList,focusList,newsList里,正常的列表需要根据数据类型判断
                data.setLocalDataType(2);

            }
        }

        if(!ListUtils.isEmpty(hotSearchList)){
            for (BaseListData data : hotSearchList) {
                data.setLocalDataType(2);
            }
        }

        // ArrayList.add(index, value) throws if the index exceeds the current size, so the adds
        // must run 0 through 5 in order; each index then equals the size at that moment (size 0,
        // then 1, and so on).
        list.add(HOME_DATA_INDEX_HASMORE, hasmore);
        list.add(HOME_DATA_INDEX_TOPLIST, topList);
        list.add(HOME_DATA_INDEX_FOCUS, focusList);
        list.add(HOME_DATA_INDEX_NEWSLIST, newsList);
        list.add(HOME_DATA_INDEX_ALLVIEWLIST, allviewlist);
        list.add(HOME_DATA_INDEX_HOTSEARCHLIST,hotSearchList);

        return list;
    }

}
