/*
 * Pages the news list for one home title through a single reused HomepageNewsRequest. Each of the
 * three ListSource methods rewrites the request's params before sending it. setTitleBean must be
 * called first, or getCategory throws NullPointerException.
 */
package homedata;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import app.check.ListUtils;
import homerequest.HomepageNewsRequest;
import newslist.ListSource;
import rx.Observable;
import rx.functions.Action1;

public final class HomeTitlePager implements ListSource {
    private HomeTitleBean titleBean;
    /**
     * Both ids stay "0" until setPageIds is called.
     */
    private String firstId = "0";
    private String lastId = "0";
    /**
     * -1 means not yet counted. getTopItems sets it to 0 when the call is made and to the sum when
     * a response arrives.
     */
    private int total = -1;
    private final HomepageNewsRequest request = new HomepageNewsRequest();


    public void setTitleBean(HomeTitleBean mData) {
        titleBean = mData;
    }

    @Override
    public Observable<List<Object>> getItems() {
        // Category 100 sends only the category and ids. Other categories also send srpId and
        // keyword.
        if (titleBean.getCategory() == 100) {
            request.addCategoryParams("100", firstId, lastId);
        } else {
            request.addSrpParams(titleBean.getSrpId(), titleBean.getKeyword(), titleBean.getCategory() + "", firstId, lastId);
        }
        // Sends the current firstId and lastId together.
        return Http.getInstance().doRequest(request);
    }

    @Override
    public Observable<List<Object>> getTopItems() {
        total = 0;
        if (titleBean.getCategory() == 100) {
            request.addCategoryParams("100", firstId, "0");
        } else {
            // Both ids are "0", which asks for the newest page.
            request.addSrpParams(titleBean.getSrpId(), titleBean.getKeyword(), titleBean.getCategory() + "", "0", "0");
        }
        return Http.getInstance().doRequest(request).doOnNext(new Action1<List<Object>>() {
            @Override
            public void call(List<Object> objects) {
                // total number of items in the list sections 1 to 5 of the result
                total = ListUtils.size((List<?>) objects.get(1)) + ListUtils.size((List<?>) objects.get(2)) + ListUtils.size((List<?>) objects.get(3)) + ListUtils.size((List<?>) objects.get(4)) + ListUtils.size((List<?>) objects.get(5));
            }
        });
    }

    public int getTotal() {
        return total;
    }


    @Override
    public Observable<List<Object>> getFavItems() {
        if (titleBean.getCategory() == 100) {
            // indexId is "0" and lastId is kept, which requests items after the last loaded id.
            request.addCategoryParams("100", "0", lastId);
        } else {
            request.addSrpParams(titleBean.getSrpId(), titleBean.getKeyword(), titleBean.getCategory() + "", "0", lastId);
        }
        return Http.getInstance().doRequest(request);
    }

    public void setPageIds(String firstId, String lastId) {
        this.firstId = firstId;
        this.lastId = lastId;
    }

    public void resetTotal() {
        total = -1;
    }

}
