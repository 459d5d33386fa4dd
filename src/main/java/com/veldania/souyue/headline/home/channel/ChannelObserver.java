package com.veldania.souyue.headline.home.channel;

public interface ChannelObserver {
    /**
     * 参数1： 动作，add 和 del
     * 参数2： 当新增和删除的时候，有变化的item.参数可能是ChannelItem也可能是List
     */
    public static int ACTION_ADD=1;
    public static int ACTION_DEL=2;


    /**
     * Called on the thread that changed the channels, right after a successful database write.
     */
    public void onChannelChange(int action, Object... content);
}
