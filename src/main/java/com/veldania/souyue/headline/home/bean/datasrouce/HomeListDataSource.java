/*
 * Supplies home list pages from the server for one title tab. Each fetch writes parameters into
 * one shared request object, chosen by the tab's category and the stored first and last ids, and
 * then issues that request through Http. setHomeTitle must be called before any fetch, and setId
 * moves the paging window. A pull also records how many items it brought in, which getUpDateCount
 * reports until resetCount.
 */
package com.veldania.souyue.headline.home.bean.datasrouce;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import app.check.ListUtils;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.request.HomeListRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

public class HomeListDataSource implements BaseListDataHttpSource {

    /**
     * Tab being loaded; every fetch reads its category, and most also read srpId and keyword, so
     * it must be set first.
     */
    private HomeTitleBean mData;
    private String mFirstId = "0";
    private String mLastId = "0";
    /**
     * -1 means no pull has been counted yet; 0 means a pull is pending or returned nothing.
     */
    private int upDateCount = -1;

    private final HomeListRequest mRequest = new HomeListRequest();

    public void setHomeTitle(HomeTitleBean data) {
        mData = data;
    }

    @Override
    public Observable<List<Object>> getList() {
        // Category 100 uses the home-specific parameter form, which sends no srpId or keyword.
        if (mData.getCategory() == 100) {
            mRequest.setParamsForHome("100", mFirstId, mLastId);
        } else {
            mRequest.setParams(mData.getSrpId(), mData.getKeyword(), mData.getCategory() + "", mFirstId, mLastId);
        }
        return Http.getInstance().doRequest(mRequest);

    }

    @Override
    public Observable<List<Object>> pullFromServer() {
        // Reset before the request so that a reader sees 0, not the previous pull's count, while
        // this pull is pending.
        upDateCount = 0;
        if (mData.getCategory() == 100) {
            mRequest.setParamsForHome("100", mFirstId, "0");
        } else {
            mRequest.setParams(mData.getSrpId(), mData.getKeyword(), mData.getCategory() + "", "0", "0");
        }
        Observable<List<Object>> objectObservable = Http.getInstance().doRequest(mRequest);
        return objectObservable.doOnNext(new Action1<List<Object>>() {
            @Override
            public void call(List<Object> objects) {
                // Indices 1 to 5 of the response list hold the item lists summed below; index 0 is
                // not counted.
                List<BaseListData> topList = (List<BaseListData>) objects.get(1);
                List<BaseListData> focusList = (List<BaseListData>) objects.get(2);
                List<BaseListData> newsList = (List<BaseListData>) objects.get(3);
                List<BaseListData> allView = (List<BaseListData>) objects.get(4);
                List<BaseListData> hotSearchList = (List<BaseListData>) objects.get(5);
                upDateCount = ListUtils.size(topList)
                        + ListUtils.size(focusList) + ListUtils.size(newsList) + ListUtils
                        .size(allView) + ListUtils.size(hotSearchList);
            }
        });
    }

    public int getUpDateCount() {
        return upDateCount;
    }

    @Override
    public Observable<List<Object>> pushFromServer() {
        if (mData.getCategory() == 100) {
            mRequest.setParamsForHome("100", "0", mLastId);
        } else {
            mRequest.setParams(mData.getSrpId(), mData.getKeyword(), mData.getCategory() + "", "0", mLastId);
        }
        return Http.getInstance().doRequest(mRequest);
    }

    @Override
    public Scheduler getScheduler() {
        return Http.getInstance().getHttpScheduler();
    }

    /**
     * 设置index
     * @param firstId
     * @param lastId
     */
    public void setId(String firstId, String lastId) {
        this.mFirstId = firstId;
        this.mLastId = lastId;
    }


    public void resetCount() {
        upDateCount = -1;
    }
}
