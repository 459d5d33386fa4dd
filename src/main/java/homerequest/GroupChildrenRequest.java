/*
 * Requests a group's child subscriptions and parses the response body as a JSON array into a
 * List<HomeGroupChild>.
 */
package homerequest;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.bean.HomeGroupChild;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.List;

public final class GroupChildrenRequest extends BaseRequest {

    @Override
    public String path() {
        return "/subscribe/group.children.groovy";
    }

    @Override
    public Object parse(HttpJsonResponse jsonRes) {
        com.google.gson.JsonElement jsonObject = jsonRes.getBodyElement();
        // Because the raw BaseRequest type is used, parse returns Object, and callers must cast it
        // to the list.
        List<HomeGroupChild> list = gson().fromJson(jsonObject, new TypeToken<List<HomeGroupChild>>() {}.getType());
        return list;
    }
}
