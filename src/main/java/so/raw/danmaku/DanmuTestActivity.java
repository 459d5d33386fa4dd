package so.raw.danmaku;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Demo screen where one button shows a sample comment and any other click stops the view.
 */
public class DanmuTestActivity extends Activity implements View.OnClickListener {

    private DanmakuView danmakuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danmu_activity_main);

        findViewById(R.id.biu).setOnClickListener(this);
        findViewById(R.id.stop).setOnClickListener(this);

        danmakuView = (DanmakuView) findViewById(R.id.danmuvuew);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.biu) {
            danmakuView.showDanmaku(new SampleDanmakuBean());
        } else {
            danmakuView.stop();
        }
    }
}
