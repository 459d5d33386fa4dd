package so.raw.danmaku;

import android.text.SpannableString;

/**
 * One comment to show: an avatar image URL and the comment text.
 */
public abstract class DanmakuBean {

    public abstract String getHeadUrl();

    public abstract SpannableString getComment();
}
