/*
 * Targets report.unfit.groovy under Http.HOST() and returns the response body as is; this class
 * sets no parameters itself.
 */
package app.login;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class ReportUnfitRequest extends BaseRequest {

	private String url = Http.HOST() + "news/report.unfit.groovy";

	@Override
	public Object parse(HttpJsonResponse result) {
		return result.getBody();
	}

	@Override
	public String path() {
		return this.url;
	}

}
