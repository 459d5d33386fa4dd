/*
 * Chooses the concrete list-data class from the numeric viewType field and parses the same JSON
 * object into it and into a BaseInvoke, then links the two in both directions. The invoke's type
 * is taken from invokeType, and the raw JSON text is kept on the data object.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 自定义ListData反序列化(根据viewType指定)
 */
public final class BaseListDataDeserializer implements JsonDeserializer<BaseListData> {

    /**
     * A plain Gson with no custom adapters, so the concrete classes below are parsed by reflection
     * without passing back through this deserializer.
     */
    private Gson gson = new Gson();

    @Override
    public final BaseListData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        //解析出视图类型
        int viewType = jsonObject.get("viewType").getAsInt();
        //解析invokeType字段
        int invokeType = jsonObject.get("invokeType").getAsInt();

        BaseListData data;
        switch (viewType) {
            case 1:
            case 11:
            case 13:
            case 50:
            case 81:
                data = gson.fromJson(jsonObject, DefaultItemBean.class);
                break;

            case 3:
                data = gson.fromJson(jsonObject, HotSearchItemData.class);
                break;

            case 40:
                data = gson.fromJson(jsonObject, SpecialItemData.class);
                break;

            case 10:
            case 19:
            case 80:
                data = gson.fromJson(jsonObject, SigleBigImgBean.class);
                break;

            case 20:
                data = gson.fromJson(jsonObject, CrouselItemBean.class);
                break;

            case 95:
                data = gson.fromJson(jsonObject, ChannelListData.class);
                break;
            case 62:
                data = gson.fromJson(jsonObject, SearchItemData.class);
                break;
            // Any viewType not listed, such as 7, falls back to DefaultItemBean, the same class
            // used for 1, 11, 13, 50 and 81.
            default:
                data = gson.fromJson(jsonObject, DefaultItemBean.class);
        }

        BaseInvoke invoke = gson.fromJson(jsonObject, BaseInvoke.class);

        // The type is set after parsing, so the invokeType number is what the invoke ends up with.
        invoke.setType(invokeType);

        data.setJsonResource(jsonObject.toString());//记录原json
        invoke.setData(data);
        data.setInvoke(invoke);
        return data;

    }

}
