/*
 * Request for deleting history entries, typed to a JSON response; the constructor sets the
 * endpoint path once and path returns it.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public final class HistoryDeleteRequest extends BaseRequest<HttpJsonResponse> {

    private final String historyDelPath;

    public HistoryDeleteRequest() {
        historyDelPath = "webdata/history.del.groovy";
    }

    @Override
    public final String path() {
        return historyDelPath;
    }
}
