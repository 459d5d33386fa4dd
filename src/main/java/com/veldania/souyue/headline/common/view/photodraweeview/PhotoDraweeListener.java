/*
 * Called for a confirmed single tap, with its position in the view.
 */
package com.veldania.souyue.headline.common.view.photodraweeview;

import android.view.View;

/**
 * 图片被轻点时回调（x, y 为点击位置）
 */
public interface PhotoDraweeListener {
    void onViewTap(View view, float x, float y);
}
