// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer, not served; no native decoder): it accepts a data source without opening it, answers prepareAsync with onPrepared on the main looper and counts as playing from start to pause or reset; it shows no video.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private boolean playing;

    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public long getCurrentPosition() { return 0; }

    public void setOnPreparedListener(OnPreparedListener listener) { onPrepared = listener; }

    public void setDataSource(String path) throws IOException { }

    public void setDisplay(SurfaceHolder holder) { }

    public void prepareAsync() {
        handler.post(new Runnable() {
            public void run() {
                if (onPrepared != null) onPrepared.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void start() { playing = true; }

    public void pause() { playing = false; }

    public boolean isPlaying() { return playing; }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
    }
}
