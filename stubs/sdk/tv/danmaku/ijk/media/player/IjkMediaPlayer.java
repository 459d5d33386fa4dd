// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer, not served; no native decoder): an idle player with no video.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public long getCurrentPosition() { return 0; }
}
