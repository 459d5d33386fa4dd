/*
 * Callback contract that lets the list's host stop GIF playback at a position and record the
 * big-image holder in use.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

/**
 * 用于缓存管理上一个操作item的render
 */
public interface IItemInvokeGif {
	
	/**
	 * 刷新时前一个item停止播放
	 * @param position
	 */
	public void stopPlayingGif(int position);

	public void setBigImageRender(FocusItemViewHolder render, int mposition);
}
