/*
 * Describes the GET request for the home channel list. The response is read as HomeTitleBody, and
 * the request opts in to offline use.
 */
package homerequest;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public final class HomeChannelListRequest extends BaseRequest<HomeTitleBody> {

    @Override
    public String path() {
        return "subscribe/homepage.channel.list.groovy";
    }

    // request method code understood by the HTTP layer
    @Override
    public int method() {
        return GET;
    }

    public void addChannelParam() {
        // Reads the channel from AppManager on each call, so the latest value is sent.
        addParams("channel", AppManager.getInstance().getChannel());
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<HomeTitleBody>() {}.getType();
    }

    @Override
    public boolean enableOffline() {
        return true;
    }
}
