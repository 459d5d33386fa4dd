package app.comment.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 图集详情：docId, docType, clickfrom, mid, pushfrom, url, keyword, srpId[, homeTag]；
 * 应答原样交给订阅者（body: content, images, relate, data, shortUrl）
 */
public final class NewsDetailRequest extends BaseRequest {
	@Override
	public final String path() {
		return "detail/news.detail.groovy";
	}
}
