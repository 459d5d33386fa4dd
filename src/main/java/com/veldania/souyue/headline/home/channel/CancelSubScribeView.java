/*
 * Receives a channel unsubscribe result: the removed item, or a failure message.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

public interface CancelSubScribeView {
    void cancelSubscribeSuccess(ChannelItem item);

    void cancelSubscribeFailed(String msg);
}
