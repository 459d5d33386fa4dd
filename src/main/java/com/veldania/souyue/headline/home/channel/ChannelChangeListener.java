/*
 * Receives changes to the channel list. ChannelManager passes type 1 for additions and 2 for
 * removals, with the changed item or list.
 */
package com.veldania.souyue.headline.home.channel;

public interface ChannelChangeListener {
    void onChannelChange(int type, Object... extra);
}
