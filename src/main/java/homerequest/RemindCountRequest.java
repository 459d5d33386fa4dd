/*
 * Fetches the unread message count and turns the response's noRead field into an Integer.
 */
package homerequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public final class RemindCountRequest extends BaseRequest {
    /**
     * 新消息路径
     */
    @Override
    public String path() {
        return "im/news.remind.groovy";
    }

    /**
     * 解析数据格式
     */
    @Override
    public Object parse(HttpJsonResponse jsonRes) {
        return parseNoReadCount(jsonRes);
    }

    private static Integer parseNoReadCount(HttpJsonResponse jsonRes){
        // Starts at 0, so a missing body, a missing noRead field or a non-numeric value all yield
        // 0 instead of throwing.
        Integer noReadCount = 0;
        try {
            JsonObject jsonObj = jsonRes.getBody();
            JsonElement element = jsonObj.get("noRead");
            noReadCount = element.getAsInt();
        } catch (Exception e) {
            return noReadCount;
        }
        return noReadCount;
    }
}
