/*
 * Builds the remove-favorite request, typed to a JSON response; fillParams sends docId and docType
 * from the caller, plus dataType and operflag as the fixed strings 1 and 3.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

/**
 * 取消收藏文章
 */
public final class FavoriteDeleteRequest extends BaseRequest<HttpJsonResponse> {

    public final void fillParams(String docId, String docType, String url, int dataType, int openflag) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("dataType", "1");
        addParams("operflag", "3");
    }

    @Override
    public final String path() {
        return "favorite/favorite.delete.groovy";
    }
}
