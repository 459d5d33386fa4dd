/*
 * Builds a request for comment.reply.add.groovy under Http.HOST(): addReply fills its form
 * parameters, path supplies the full URL, and parse hands back the response body unchanged.
 */
package app.login;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class ReplyAddRequest extends BaseRequest {

	private String url = Http.HOST() + "comment/comment.reply.add.groovy";

	@Override
	public Object parse(HttpJsonResponse result) {
		return result.getBody();
	}

	@Override
	public String path() {
		return this.url;
	}

	/**
	 * Always sends operFlag "3" alongside the four caller values.
	 */
	public void addReply(String docType, String docId, String content,
			String commentId) {
		this.addParams("docType", docType);
		this.addParams("docId", docId);
		this.addParams("content", content);
		this.addParams("commentId", commentId);
		this.addParams("operFlag", "3");
	}
}
