/*
 * Wraps the five channel requests in methods that return observables, for ChannelPresenter. Each
 * method fills one request object made in the constructor and hands it to Http, which returns an
 * observable of the parsed reply.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import homerequest.HomeChannelListRequest;
import rx.Observable;

public final class ChannelRepository {

    /**
     * Each request object is reused for every call, so its parameters are added to the same
     * instance on each call instead of a fresh one.
     */
    private final HomeChannelListRequest homeTitleRequest;
    private final AddChannelRequest addRequest;
    private final DeleteChannelRequest deleteRequest;
    private final ChannelListRequest userChannelsRequest;
    private final SortChannelRequest sortRequest;

    public ChannelRepository() {
        homeTitleRequest = new HomeChannelListRequest();
        userChannelsRequest = new ChannelListRequest();
        addRequest = new AddChannelRequest();
        deleteRequest = new DeleteChannelRequest();
        sortRequest = new SortChannelRequest();
    }

    public final Observable<HomeTitleBody> loadHomeTitle() {
        homeTitleRequest.addChannelParam();
        return Http.getInstance().doRequest(homeTitleRequest);
    }

    public final Observable<HomeTitleBody> loadUserChannels() {
        // Sends the app's channel value from AppManager along with the list request.
        userChannelsRequest.addParams("channel", AppManager.getInstance().getChannel());
        return Http.getInstance().doRequest(userChannelsRequest);
    }
    /**
     * clickFrom identifies the calling screen. The observable emits the category the server
     * assigned.
     */
    public final Observable<Integer> addSubscribe(String category, String keyword, String srpId, String clickFrom) {
        addRequest.putParams(category, keyword, srpId, clickFrom);
        return Http.getInstance().doRequest(addRequest);
    }

    public final Observable<List<HomeTitleBean>> deleteSubscribe(String category, String keyword, String srpId, String clickFrom) {
        deleteRequest.putParams(category, keyword, srpId, clickFrom);
        return Http.getInstance().doRequest(deleteRequest);
    }

    /**
     * Returns a raw Observable, since callers only check whether the sort succeeded.
     */
    public final Observable sortChannels(String channels) {
        sortRequest.setChannels(channels);
        return Http.getInstance().doRequest(sortRequest);
    }
}
