/*
 * Callbacks that ChannelPresenter drives on the channel management screen: title and list loads,
 * subscription add and cancel results, and sort results.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

import java.util.List;

public interface ChannelView extends ChannelSubscribeView {

    void setTitle(List<HomeTitleBean> titleList);

    void setRecommend(List<HomeTitleBean> list);

    void setGetTitleError();

    void setRecommendError();

    /**
     * These have the same signatures as ChannelCancelView, though this interface does not extend
     * it.
     */
    void cancelSubscribeSuccess(ChannelItem channelItem);

    void cancelSubscribeFailed(String errorMsg);

    void sortSubscribeSuccess();

    void sortSubscribeFailed(String errorMsg);
}
