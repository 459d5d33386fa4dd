/*
 * Supplies home-screen data as RxJava Observables. loadHomeTitles either wraps the user's saved
 * channels locally or fetches the channel list over HTTP and, while caching is on, saves each
 * non-empty result through ChannelManager. loadSearchBox passes through the SearchBoxRequest
 * result.
 */
package homedata;

import homerequest.GroupChildrenRequest;
import homerequest.HomeChannelListRequest;
import homerequest.RemindCountRequest;
import homerequest.SearchBoxRequest;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import app.check.ListUtils;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class HomeDataLoader {

    /**
     * Never reassigned here, so network channel lists are always persisted.
     */
    private boolean cacheEnabled = true;

    private HomeChannelListRequest channelRequest = new HomeChannelListRequest();

    private GroupChildrenRequest groupRequest = new GroupChildrenRequest();

    private SearchBoxRequest searchRequest = new SearchBoxRequest();

    private RemindCountRequest remindRequest = new RemindCountRequest();

    private ChannelManager channelManager = ChannelManager.getInstance();

    public Observable<HomeTitleBody> loadHomeTitles(boolean fromLocal) {
        // The channel parameter is added on every call, including the local path, which does not
        // send the request.
        channelRequest.addChannelParam();

        Observable<HomeTitleBody> observable;
        if (fromLocal) {
            // Observable.just evaluates getUserChannels eagerly on the calling thread. Because
            // observeOn comes before map, the body wrapping runs on the main thread.
            observable = Observable.just(HomeTitleBean.getListFromChannelList(ChannelManager.getUserChannels()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<List<HomeTitleBean>, HomeTitleBody>() {
                        @Override
                        public HomeTitleBody call(List<HomeTitleBean> list) {
                            HomeTitleBody body = new HomeTitleBody();
                            body.setDataList(list);
                            return body;
                        }
                    });
        } else {
            observable = Http.getInstance().doRequest(channelRequest);
            if (cacheEnabled) {
                // Only onNext acts. Errors and completion pass through unchanged, and null bodies
                // or empty lists save nothing.
                observable = observable.doOnEach(new Observer<HomeTitleBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HomeTitleBody body) {
                        if (body != null) {
                            List<HomeTitleBean> dataList = body.getDataList();
                            if (!ListUtils.isEmpty(dataList)) {
                                channelManager.saveChannels(ChannelItem.getHomeList(dataList, 1));
                            }
                        }
                    }
                });
            }
        }

        return observable;
    }

    public Observable<String> loadSearchBox() {
        return Http.getInstance().doRequest(searchRequest);
    }
}
