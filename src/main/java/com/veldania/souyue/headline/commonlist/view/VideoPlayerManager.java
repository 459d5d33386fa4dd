/*
 * Forwards each IjkMediaPlayer callback to the primary PlayerEventListener through its matching
 * method with the 2 suffix. On a size change it also caches the video width and height.
 * getInstance keeps one lazily created manager that owns its own player, and the context argument
 * is not used. The manager does not register itself on that player here, so callers must attach it
 * as the player's listeners before any callback arrives.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * player's listener manager
 */
public final class VideoPlayerManager implements
		IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
		IMediaPlayer.OnSeekCompleteListener,
		IMediaPlayer.OnVideoSizeChangedListener {

	public int videoWidth = 0;
	public int videoHeight = 0;

	public PlayerEventListener listener;
	public PlayerEventListener secondaryListener;
	public int status;
	private static VideoPlayerManager instance;
	public IjkMediaPlayer player;

	public VideoPlayerManager() {
		player=new IjkMediaPlayer();
	}

	public static VideoPlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new VideoPlayerManager();
		}
		return instance;
	}

	public void onPrepared(IMediaPlayer mp) {

		if (listener != null)
			listener.onPrepared2();

	}

	public void onBufferingUpdate(IMediaPlayer mp, int percent) {


		if (listener != null)
			listener.onBufferingUpdate2(percent);

	}

	public void onCompletion(IMediaPlayer mp) {
		if (listener != null) 
			listener.onCompletion2();

	}

	/**
	 * Returns true whether or not a listener is set, telling the player the error has been
	 * handled.
	 */
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		if (listener != null)
			listener.onError2(what, extra);
		
		return true;
	}
	
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num,int sar_den) {
		// Reads the size back from the player instead of using the width and height arguments; the
		// aspect-ratio values are ignored.
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		if (listener != null)
			listener.onVideoSizeChanged2();
	}

	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		if (listener != null)
			listener.onInfo2(what, extra);
		
		// Returns false, so info events are reported as not handled.
		return false;
	}

	public void onSeekComplete(IMediaPlayer mp) {
		if (listener != null)
			listener.onSeekComplete2();
		
	}

	/**
	 * get Player's currentPosition, 0 when there is no player
	 */
	public final long getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}
	
	public interface PlayerEventListener {

		public void onPrepared2();
		public void onBufferingUpdate2(final int percent);
		public void onCompletion2();
		public void onError2(int what, int extra);
		public void onVideoSizeChanged2();
		public void onInfo2(int what, int extra);
		public void onSeekComplete2();
		public void onRelease();
	}
}
