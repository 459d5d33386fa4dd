/*
 * Holds one category request and one child-category request, each created once and reused, and
 * returns their Rx streams through the shared Http client.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.veldania.souyue.headline.home.subscribe.bean.CateChildListBody;
import com.veldania.souyue.headline.home.subscribe.bean.CateListBody;
import com.veldania.souyue.headline.home.subscribe.bean.CateTree;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class SubscribeHttpSource {
    private SubscribeRequest mSubscribeRequest;
    private SubscribeChildRequest mSubscribeChildRequest;

    public SubscribeHttpSource() {
        mSubscribeRequest = new SubscribeRequest();
        mSubscribeChildRequest = new SubscribeChildRequest();
    }

    public Observable<CateListBody> getSubscribeData() {
        return Http.getInstance().doRequest(mSubscribeRequest);
    }

    /**
     * Sets parentId from the category's id on the shared child request before sending it, so each
     * call asks for the given category's children.
     */
    public Observable<CateChildListBody> getSubscribeChildData(CateTree mCateTree) {
        mSubscribeChildRequest.addParams(mCateTree.getCateId());
        return Http.getInstance().doRequest(mSubscribeChildRequest);
    }
}
