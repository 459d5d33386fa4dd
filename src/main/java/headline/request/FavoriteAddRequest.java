/*
 * Builds the add-favorite request: fillParams puts docId, docType, srpId and keyword into the
 * parameters, and path points at the favorite.add endpoint.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 收藏文章
 */
public final class FavoriteAddRequest extends BaseRequest {

    public final void fillParams(String docId, String docType, String dataType, String url,
                                 int operflag, String srpId, String keyword, String title, String imageUrl) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("srpId", srpId);
        addParams("keyword", keyword);
    }

    @Override
    public final String path() {
        return "favorite/favorite.add.groovy";
    }
}
