/*
 * Supplies the home page's tab titles and related lookups: a tab's child groups, the hot search
 * text and the unread count, each as an Observable. getHomeTitle either rebuilds titles from the
 * user channels stored by ChannelManager or fetches them from the server. A non-empty server
 * result is saved back into ChannelManager, so a later local refresh shows it. Each request object
 * is created once as a field, so each method reconfigures the same instance on every call.
 */
package com.veldania.souyue.headline.home.bean.datasrouce;

import app.check.ListUtils;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.request.HomeGroupChildRequest;
import com.veldania.souyue.headline.home.request.HomeHotSearchRequest;
import com.veldania.souyue.headline.home.request.HomeTitleRequest;
import com.veldania.souyue.headline.home.request.HomeUnReadCountRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeTitleDataSource {
    private final HomeTitleRequest mHomeTitleRequest = new HomeTitleRequest();
    private final HomeGroupChildRequest mHomeGroupChildRequest = new HomeGroupChildRequest();
    private final HomeHotSearchRequest mHomeHotSearchRequest = new HomeHotSearchRequest();
    private final HomeUnReadCountRequest mHomeUnReadCountRequest = new HomeUnReadCountRequest();

    private final ChannelManager mChannelManager = ChannelManager.getInstance();

    public Observable<HomeTitleBody> getHomeTitle(boolean refreshFromLocal) {
        // Parameters are set even on the local path, where this request is not sent.
        mHomeTitleRequest.setParams();
        Observable<HomeTitleBody> observable;
        if (refreshFromLocal) {
            // The channel list is read and converted on the calling thread when getHomeTitle runs,
            // not at subscription; the map below runs on the Android main thread because it
            // follows observeOn.
            List<ChannelItem> allChannel = ChannelManager.getUserChannels();
            List<HomeTitleBean> listFromChannelList = HomeTitleBean.getListFromChannelList(allChannel);
            observable = Observable.just(listFromChannelList).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).map(new Func1<List<HomeTitleBean>, HomeTitleBody>() {
                @Override
                public HomeTitleBody call(List<HomeTitleBean> homeTitleBeen) {
                    HomeTitleBody b = new HomeTitleBody();
                    b.setDataList(homeTitleBeen);
                    return b;
                }
            });
        } else {
            Observable<HomeTitleBody> objectObservable = Http.getInstance().doRequest(mHomeTitleRequest);
            // doOnEach only observes, so errors and completion reach the subscriber unchanged and
            // onNext adds the caching side effect.
            observable = objectObservable.doOnEach(new Observer<HomeTitleBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(HomeTitleBody homeTitleBody) {
                    if (null != homeTitleBody) {
                        List<HomeTitleBean> dataList = homeTitleBody.getDataList();
                        // A null body or an empty list leaves the stored channels unchanged.
                        if (!ListUtils.isEmpty(dataList)) {
                            mChannelManager.saveChannels(ChannelItem.
                                    getHomeList(dataList, 1));
                        }
                    }
                }
            });
        }
        return observable;
    }

    public Observable<HttpJsonResponse> getHomeTitleChild(HomeTitleBean mData) {
        // Child groups are requested by the given tab's srpId alone.
        mHomeGroupChildRequest.setParams(mData.getSrpId());
        return Http.getInstance().doRequest(mHomeGroupChildRequest);
    }

    public Observable<String> getHotSearch() {
        // The hot search and unread count requests get no parameters here.
        return Http.getInstance().doRequest(mHomeHotSearchRequest);
    }

    public Observable<Integer> getUnReadCount() {
        return Http.getInstance().doRequest(mHomeUnReadCountRequest);
    }


}
