/*
 * Request for disliking a news item, defined by its endpoint path alone.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public final class NewsDisLikeRequest extends BaseRequest {

    @Override
    public final String path() {
        return "news/disLike.groovy";
    }
}
