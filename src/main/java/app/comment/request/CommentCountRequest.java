/*
 * Fetches a comment count by giving the base request its server path.
 */
package app.comment.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 获取评论数
 */
public final class CommentCountRequest extends BaseRequest {

	@Override
	public final String path() {
		return "comment/comment.count.groovy";
	}
}
