/*
 * Wraps the channel-management network calls: all titles, recommended channels, subscribe,
 * unsubscribe and reorder. Each call fills one of its request objects and returns the Observable
 * that Http gives for it. Each request object is created once and reused, so calls on one instance
 * reconfigure shared requests.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.request.HomeTitleRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;

public class ChannelDataSource {
    private final HomeTitleRequest mHomeTitleRequest = new HomeTitleRequest();
    private final UserChannelRequest mUserChannelRequest = new UserChannelRequest();
    private final ChannelAddSubscribeRequest mAddSubscribeRequest = new ChannelAddSubscribeRequest();
    private final ChannelCancelSubscribeRequest mCancelSubscribeRequest = new ChannelCancelSubscribeRequest();
    private final ChannelSortRequest mChannelSortRequest = new ChannelSortRequest();

    public Observable<HomeTitleBody> getHomeTitle() {
        mHomeTitleRequest.setParams();
        return Http.getInstance().doRequest(mHomeTitleRequest);
    }

    /**
     * Recommended channels come from UserChannelRequest but are parsed into the same HomeTitleBody
     * shape as the full title list.
     */
    public Observable<HomeTitleBody> getRecommend() {
        mUserChannelRequest.setParams();
        return Http.getInstance().doRequest(mUserChannelRequest);
    }


    /**
     * 添加订阅栏目
     */
    public Observable<Integer> doAddSubcribe(String category, String keyword, String srpId) {
        // The Observable emits the category parsed by ChannelAddSubscribeRequest.
        mAddSubscribeRequest.setParams(category, keyword, srpId);
        return Http.getInstance().doRequest(mAddSubscribeRequest);
    }

    //取消订阅频道
    public Observable<List<HomeTitleBean>> doCancelSubcribe(String category, String keyword, String srpId) {
        mCancelSubscribeRequest.setParams(category, keyword, srpId);
        return Http.getInstance().doRequest(mCancelSubscribeRequest);
    }

    public Observable doSortSubcribe(String channels) {
        // The whole ordering is passed as a single string parameter.
        mChannelSortRequest.setParams(channels);
        return Http.getInstance().doRequest(mChannelSortRequest);
    }
}
