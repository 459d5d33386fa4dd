/*
 * Parses a list response body into a positional result: Gson, with a custom BaseListData
 * deserializer, reads five named arrays, marks some items with local flags, and packs them with
 * the hasMore header into one list. Callers read it by index: 0 is the Boolean hasMore, then come
 * topList, focusList, newsList, allViewList and hotSearchList.
 */
package headline.request;

import app.check.ListUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有关于“列表Body”的请求地址均基于本类
 */
public abstract class BaseListRequest extends BaseRequest {

    /**
     * Static and shared across instances; each constructor call replaces it with a fresh instance
     * carrying the same adapter.
     */
    public static Gson gson;

    public BaseListRequest() {
        super();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer());
        gson = gsonBuilder.create();
    }

    @Override
    public Object parse(HttpJsonResponse response) {
        return parseList(response);
    }

    public List<Object> parseList(HttpJsonResponse response) {
        boolean hasMore = response.getHeadBoolean("hasMore");

        JsonObject obj = response.getBody();

        List<Object> list = new ArrayList<>();

        JsonElement topListE = obj.get("topList");
        // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson builds
        // BaseListData elements through the registered deserializer.
        List<BaseListData> topList = gson.fromJson(topListE, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());

        JsonElement focusListE = obj.get("focusList");
        List<BaseListData> focusList = gson.fromJson(focusListE, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());

        JsonElement newsListE = obj.get("newsList");
        List<BaseListData> newsList = gson.fromJson(newsListE, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());

        JsonElement allViewListE = obj.get("allViewList");
        List<BaseListData> allviewlist = gson.fromJson(allViewListE, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());

        JsonElement hotSearchListE = obj.get("hotSearchList");
        List<BaseListData> hotSearchList = gson.fromJson(hotSearchListE, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());

        for (BaseListData data : topList) {
            data.setLocalTop(true);
        }

        // allViewList and hotSearchList are checked with ListUtils.isEmpty, so a missing or empty
        // array is skipped; their items get local data type 2.
        if (!ListUtils.isEmpty(allviewlist)) {
            for (BaseListData data : allviewlist) {
                data.setLocalDataType(2);
            }
        }

        if (!ListUtils.isEmpty(hotSearchList)) {
            for (BaseListData data : hotSearchList) {
                data.setLocalDataType(2);
            }
        }

        // The explicit indexes fix the order callers depend on; a null from an absent array still
        // takes its slot.
        list.add(0, hasMore);
        list.add(1, topList);
        list.add(2, focusList);
        list.add(3, newsList);
        list.add(4, allviewlist);
        list.add(5, hotSearchList);

        return list;
    }
}
