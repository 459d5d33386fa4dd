package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

/**
 * A row that plays a video inline, as the list manager controls it.
 */
public interface VideoRender {

    void stopPlay();

    void startPlay();

    void pausePlay();

    void releasePlay();

    boolean isPlaying();

    int getCurrentPosition();
}
