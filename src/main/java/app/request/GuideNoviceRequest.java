/*
 * Describes the novice-guide request: path() gives the relative endpoint, and getTypeToken()
 * builds the Gson GuideBody type through an anonymous TypeToken subclass.
 */
package app.request;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.guide.bean.GuideBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 新手引导
 */
public final class GuideNoviceRequest extends BaseRequest<List<GuideBean>>{
	@Override
	public String path() {
		return "webdata/guide.novice.show.groovy";
	}

	@Override
	public Type getTypeToken() {
		return new TypeToken<GuideBody>() {
		}.getType();
	}

}
