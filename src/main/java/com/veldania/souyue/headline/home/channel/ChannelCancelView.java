/*
 * A screen implements this pair of callbacks to learn whether cancelling a channel subscription
 * worked.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

public interface ChannelCancelView {
    void cancelSubscribeSuccess(ChannelItem channelItem);
    void cancelSubscribeFailed(String errorMsg);
}
