/*
 * Builds the home news page request. The two helpers set the category and the paging ids, with or
 * without srpId and keyword.
 */
package homerequest;

import headline.request.BaseListRequest;

public final class HomepageNewsRequest extends BaseListRequest {

    @Override
    public String path() {
        return "webdata/homepage.news.groovy";
    }

    /**
     * Callers pass indexId before lastId, for example ("…","…","3","0","0") for the first page.
     */
    public void addSrpParams(String srpId, String keyword, String category, String indexId, String lastId) {
        addParams("srpId", srpId);
        addParams("keyword", keyword);
        addParams("category", category);
        addParams("lastId", lastId);
        addParams("indexId", indexId);
    }

    public void addCategoryParams(String category, String indexId, String lastId) {
        addParams("category", category);
        addParams("lastId", lastId);
        addParams("indexId", indexId);
    }
}
