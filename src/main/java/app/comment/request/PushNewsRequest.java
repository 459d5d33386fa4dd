/*
 * Request for a news detail opened from a push; it overrides only BaseRequest's server path.
 */
package app.comment.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 推送打开的图集详情：keyId = 推送 id；应答同 NewsDetailRequest
 */
public final class PushNewsRequest extends BaseRequest {
	@Override
	public final String path() {
		return "im/push.news.groovy";
	}
}
