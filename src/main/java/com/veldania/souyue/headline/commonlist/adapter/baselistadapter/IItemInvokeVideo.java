/*
 * Callback contract through which video rows register the active VideoRender, read and update a
 * shared playing flag and position, and stop playback.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

/**
 * DefaultRender接口，用于跟业务层交互的结构
 * 
 * 
 */
public interface IItemInvokeVideo {
    /**
     * video播放
     */
    public void setPlayRender(VideoRender render);

    public boolean getIsPalying();

    public void setIsPalying(boolean isplay);

    public int getPlayPosition();
    
    public void setPlayPosition(int position);
    
    /**
     * 停止播放
     */
    public void stopPlay(int position);
}
