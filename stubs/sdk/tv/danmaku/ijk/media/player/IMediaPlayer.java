// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer, not served).
package tv.danmaku.ijk.media.player;

/**
 * Only three getters here; ijkplayer's IMediaPlayer also declares start, pause, setDataSource and
 * more.
 */
public interface IMediaPlayer {
    int getVideoWidth();
    int getVideoHeight();
    long getCurrentPosition();

    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnBufferingUpdateListener { void onBufferingUpdate(IMediaPlayer mp, int percent); }
    interface OnSeekCompleteListener { void onSeekComplete(IMediaPlayer mp); }
    interface OnVideoSizeChangedListener { void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }
    interface OnInfoListener { boolean onInfo(IMediaPlayer mp, int what, int extra); }
}
