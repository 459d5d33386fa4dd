package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * Shared Gson instances: the plain one of the requests, and one that reads list items
 * (BaseListData) by their type.
 */
public final class GsonHelper
{
    public static final Gson DEFAULT_GSON = BaseRequest.DEFAULT_GSON;

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer()).create();

    private GsonHelper()
    {
    }
}
