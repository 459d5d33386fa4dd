/*
 * Receives a channel subscribe result: the added item, or a failure message.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

public interface AddSubScribeView {
    void addSubscribeSuccess(ChannelItem item);

    void addSubscribeFailed(String msg);
}
