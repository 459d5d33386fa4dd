/*
 * Base for list rows: a subclass assigns itemView, then initView finds the shared title and bottom
 * divider, and bind restyles them from the adapter's BaseListData before handing off to an
 * optional BottomBaseHolder callback. One static Wi-Fi flag is seeded when the class loads and
 * refreshed by any instance's network callbacks. In loadImage, that flag decides whether no-image
 * mode shows the default drawable. The manager is injected through setManager and read by
 * subclasses.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageListener;
import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.connection.NetChangeListener;

public abstract class BaseListItem implements View.OnClickListener, ItemHolder, NetChangeListener {
    
    static {
        ConfigManager.getInstance();
        isWifi = ConfigManager.isWifiConnected();
    }
    protected BaseListManager manager;
    protected BottomBaseHolder callback = null;
    protected BaseItemAdapter adapter = null;
    protected Context context;
    protected View itemView;
    protected int bottomType;
    protected View bottomDivider;
    protected TextView titleView;
    /**
     * Last read state applied to the title color. It starts false to match the unread color set in
     * initView, so bind recolors the title only when the state flips.
     */
    private boolean hasRead;
    private static boolean isWifi;
    /**
     * Starts at 0, so the first bind applies 18sp and later binds skip the call.
     */
    private float titleSize;

    public BaseListItem(Context context, int itemType, int bottomType,
            BaseItemAdapter adapter) {
        this.context = context;
        this.bottomType = bottomType;
        this.adapter = adapter;
        // Each instance registers itself, so a callback on any row refreshes the static flag for
        // all rows.
        ConnectionManager.getInstance().addNetChangeListener(this);
    }
    
	private static void updateWifiState() {
		isWifi = ConnectionManager.getInstance().getNetType().equals(ConnectionManager.NetType.WIFI);
	}
    @Override
    public View initView() {
        // Subclasses must assign itemView before calling this; if none is set, nothing is looked
        // up and null is returned.
        if (itemView != null) {
            titleView = (TextView) itemView.findViewById(R.id.title);
            if (titleView != null) {
                titleView.setTextColor(context.getResources().getColor(
                        R.color.list_has_no_read));
            }
            bottomDivider = itemView.findViewById(R.id.list_bottom_divider);
        }

        return itemView;
    }
    @Override
    public void onRecycle() {
        if (callback != null) {
            callback.onRecycle();
        }
    }

    @Override
    public void bind(int position) {
        int visible = View.GONE;
        BaseListData bean = (BaseListData) adapter.getItem(position);

        // The divider shows only when the adapter enables dividers and the item asks for one; in
        // every other case it is set to GONE, so a reused row does not keep an old state.
        if (adapter.isShowDivider()) {
            if (bottomDivider != null) {
                visible = bean.isShowBottomDevider() ? View.VISIBLE
                        : View.GONE;
                bottomDivider.setVisibility(visible);
            }
        } else {
            if (bottomDivider != null) {
                bottomDivider.setVisibility(View.GONE);
            }
        }

        if (titleView != null) {
            if (bean.isHasRead() != hasRead) {
                hasRead = bean.isHasRead();
                int colorHasRead;
                if (hasRead) {
                    colorHasRead = context.getResources().getColor(
                            R.color.list_has_read);
                } else {
                    colorHasRead = context.getResources().getColor(
                            R.color.list_has_no_read);
                }
                titleView.setTextColor(colorHasRead);
            }

            if (titleSize != 18.0f) {
                titleSize = 18.0f;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }

            // Falls back to the description when the title is empty, and hides the view when both
            // are empty.
            ListItemUtils.setTextOrHide(this.titleView, getTitleOrDesc(bean));
        }

        if (callback != null) {
            callback.bind(position);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Example: title "" with desc "Rain" gives "Rain"; title "Sun" gives "Sun" whatever the desc
     * is.
     */
    protected static String getTitleOrDesc(BaseListData bean) {
        return TextUtils.isEmpty(bean.getTitle()) ? bean.getDesc() : bean
                .getTitle();
    }
    @Override
    public final void onNetUnavailable() {
    	updateWifiState();
    }

    @Override
    public final void onNetTypeChanged(ConnectionManager.NetType type) {
    	updateWifiState();
    }
    
    @Override
    public final void setManager(BaseListManager listmanager) {
        manager = listmanager;
    }
    /**
     * Shows the local default only when no-image mode is on and the device is off Wi-Fi; otherwise
     * the URL loads with the list option set built from defaultId.
     */
    public final void loadImage(ZSImageView imageView,
            String url, int defaultId, ZSImageListener zsImageListener) {
        PreferenceUtils.getInstance();
        if (PreferenceUtils.isNoImageMode(MyApplication.getApp()) && !isWifi) { // 不是wifi无图或者是手动无图时
            imageView.setImageResource(defaultId);
        } else {
            imageView.setImageURL(url, ZSImageOptions.getDefaultConfigList(context, defaultId), null);
        }
    }

    /**
     * Same load as the online branch of loadImage, but with the general option set and no no-image
     * check.
     */
    public final void loadImageWithConfig(ZSImageView imageView, String img,
            int defaultId, ZSImageListener zsImageListener) {
        imageView.setImageURL(img,
                ZSImageOptions.getDefaultConfig(context, defaultId), null);
    }

    /**
     * Uses the option set with no default image, and forwards the listener to the image view.
     */
    public final void loadImageNoDefault(ZSImageView imageView, String img,
            Drawable defandloadimg, ZSImageListener zsImageListener) {
        imageView.setImageURL(img,
                ZSImageOptions.getDefaultConfigForNone(context), zsImageListener);
    }
}
