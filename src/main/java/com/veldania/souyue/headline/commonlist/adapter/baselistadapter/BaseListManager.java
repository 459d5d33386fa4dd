/*
 * Base for the object that list renders call back into, holding the Activity, a shared
 * double-click guard, the item-click hook and the item font size.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.app.Activity;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * 基类, 只对实体调用. 对BaseListTypeRender, BaseBottomViewRender可见
 */
public abstract class BaseListManager {

    Activity mActivity;

    public BaseListManager(Activity context) {
        mActivity = context;
    }

    private static long lastClickTime;

    /**
     * 防止快速点击造成的跳二次push
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is static, so one guard spans all managers; clicks at t, t+500 and t+900
        // ms give false, true, false, since a blocked click leaves the time unchanged.
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 列表item点击事件
     */
    public abstract void clickItem(BaseListData listData);

    /**
     * 返回新闻item的字号
     */
    public float getFontSize() {
        return 18f;
    }

}
