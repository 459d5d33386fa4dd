package so.raw.danmaku;

import android.text.SpannableString;

/**
 * Fixed test comment with a remote avatar image, used by the demo screen.
 */
public final class SampleDanmakuBean extends DanmakuBean {

    @Override
    public final String getHeadUrl() {
        return "http://www.qqzhuangban.com/uploadfile/2014/07/1/20140718035154142.jpg";
    }

    @Override
    public final SpannableString getComment() {
        return new SpannableString("我是测试的弹幕啦啦啦啦");
    }
}
