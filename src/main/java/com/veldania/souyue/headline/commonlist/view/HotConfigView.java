package com.veldania.souyue.headline.commonlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

/**
 * The tags drawn in front of a row's title (the title is padded with spaces to make room, see
 * ListItemUtils.padTitleWithSpaces). Same map as BorderTextView: key = text, value = colour.
 */
public class HotConfigView extends BorderTextView {

    public HotConfigView(Context context) {
        super(context);
    }

    public HotConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleIcon(Map<String, String> titleIcon) {
        setTagText(titleIcon);
        if (titleIcon == null || titleIcon.isEmpty()) {
            setVisibility(View.GONE);
        }
    }
}
