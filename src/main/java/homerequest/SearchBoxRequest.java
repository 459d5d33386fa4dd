/*
 * Fetches the search box's text and returns the body's content field as a String.
 */
package homerequest;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public final class SearchBoxRequest extends BaseRequest {

    @Override
    public String path() {
        return "search/searchbox.content.groovy";
    }

    @Override
    public Object parse(HttpJsonResponse jsonRes) {
        JsonObject object = jsonRes.getBody();
        // A missing content field throws NullPointerException.
        String content = object.get("content").getAsString();
        return content;
    }
}
