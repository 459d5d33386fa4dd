/*
 * A screen implements this pair of callbacks to learn whether subscribing worked, receiving either
 * the new item or an error message.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

public interface ChannelSubscribeView {
    void addSubscribeSuccess(ChannelItem channelItem);
    void addSubscribeFailed(String errorMsg);
}
