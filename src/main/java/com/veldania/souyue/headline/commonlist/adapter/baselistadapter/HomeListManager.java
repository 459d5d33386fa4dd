/*
 * Coordinates a news list: row taps, long presses and banner removals arrive here and become
 * navigation, dislike or delete requests. The affected row is animated out of the bound ListView
 * and its item removed from the adapter. bindListView must run before any row is hidden or
 * deleted, because those paths read listView and listAdapter. The constructor registers a local
 * receiver for the weibo callback; registerVideoReceiver, showTip, showPrompt and
 * registerCancelAllReceiver add listeners that stop playback or react to network changes, and
 * onDestroy releases them. The manager also acts as the Rx observer for delete requests and
 * ignores their results.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.SearchItemData;
import com.veldania.souyue.headline.commonlist.view.LoadingDialog;
import headline.request.FavoriteDeleteRequest;
import headline.request.HistoryDeleteRequest;
import headline.request.NewsDisLikeRequest;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.mine.collect.CollectActivity;
import com.veldania.souyue.headline.net.http.core.Http;
import systemevents.HomeKeyWatcher;
import systemevents.ScreenStateMonitor;

import java.util.HashMap;

import rx.Observer;
import rx.Subscriber;

public final class HomeListManager extends ListItemCallback implements ItemClickListener, ItemLongClickListener, ItemRemovalListener, FootStateListener, Observer {

    public static String CANCEL_ALL_ACTION = "cancle_all_action";
    CancelAllReceiver cancelAllReceiver;
    VideoUpdateBroadCastRecever videoReceiver;
    CommonListAdapter listAdapter;

    private Activity activity;
    private boolean isReadOnly;
    /**
     * Footer holder and position from the latest onFootBind; a later foot state that differs from
     * this position stops the holder's GIF.
     */
    private FocusItemViewHolder bigImageRender;
    private int gifPlayPosition;
    private View searchAnchorView;
    private SearchItemData searchItem;
    private LoadingDialog searchPanel;
    private boolean searchPanelShown = false;
    private ListView listView;
    protected Animation slideOutAnimation;
    private boolean videoPlayEnabled = false;
    /**
     * Priority for the ordered video and network broadcast, so this receiver runs before
     * lower-priority ones and can abort the broadcast.
     */
    private int videoPriority = 111110;
    /**
     * 全局微博授权回调
     */
    private final LocalBroadcastManager localBroadcastManager;
    private final BroadcastReceiver weiboCallbackReceiver;

    /**
     * 监听Home键及屏幕状态
     */
    private HomeKeyWatcher tipPopup;
    private ScreenStateMonitor promptHelper;

    public HomeListManager(Activity context) {
        super(context);
        activity = context;
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.right_out);

        /**
         * 初始化跟踪全局微博授权回调
         */
        IntentFilter intentFilter = new IntentFilter("ACTION_ONWEIBOCALLBACK");
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        weiboCallbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras default to 0; the values are forwarded to this manager's
                // onActivityResult.
                int requestCode = intent.getIntExtra("ACTION_ONWEIBOCALLBACK_REQUESTCODE", 0);
                int resultCode = intent.getIntExtra("ACTION_ONWEIBOCALLBACK_RESULTCODE", 0);
                Intent data = intent.getParcelableExtra("ACTION_ONWEIBOCALLBACK_DATA");
                HomeListManager.this.onActivityResult(requestCode, resultCode, data);
            }
        };
        // Stays registered until onDestroy unregisters it.
        localBroadcastManager.registerReceiver(weiboCallbackReceiver, intentFilter);

    }

    @Override
    public void onItemAction(BaseListData data) {
        BaseInvoke invoke = data.getInvoke().clone();
        if (invoke != null) {
            FootItemBean bottom = data.getFootView();
            // Items without a footer use channel type 0.
            int channelType = (bottom != null) ? bottom.getChannelInvokeType() : 0;
            invoke.setType(channelType);
            invoke.setChan(mChannel);
            invoke.setClickedFrom(mClickFrom);
            InvokeUtils.invoke(this.activity, invoke);
        }
    }

    /**
     * Handles a not-interested tap: logs an analytics event, shows a toast, hides the row and
     * sends a dislike request built from the item's invoke; the response is ignored. In read-only
     * mode it does nothing.
     */
    @Override
    public void onItemClick(View view, int position, BaseListData data) {
        if (!isReadOnly) {
            HashMap map = new HashMap<>();
            map.put("title", data.getTitle());
            map.put("docId", data.getDocId());
            ZSSdkUtil.onEvent(activity, "home.item.no.interest", map);
            ToastUtils.showToast(activity, "将为您减少此类文章推荐");
            // Guards setAlpha, which older API levels lack; the tapped view is reset to fully
            // opaque before the row animates out.
            if (view != null && (Build.VERSION.SDK_INT > 11)) {
                view.setAlpha(1.0f);
            }
            hideItemWithAnimation(data, position);
            // 不感兴趣REQ
            BaseInvoke invoke = data.getInvoke();
            NewsDisLikeRequest req = new NewsDisLikeRequest();
            req.setId(150004);

            // Appending "" turns the invoke values into strings for addParams.
            String docType = invoke.getDocType() + "";
            String docId = invoke.getDocId() + "";
            String reason = invoke.getKeyword();
            String channel = invoke.getChan();
            String type = data.getCategory();

            req.addParams("docType", docType);
            req.addParams("docId", docId);
            req.addParams("reason", reason);
            req.addParams("channel", channel);
            req.addParams("type", type);
            req.addKeyValueTag("SEARCH_ITEM", data);

            Http.getInstance().doRequest(req).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                }
            });
        }
    }

    /**
     * Stores the anchor and item on every call. Only the first call for a non-private item,
     * outside read-only mode, creates the dialog and sets searchPanelShown.
     */
    public void showSearchPanel(View view, SearchItemData item) {
        searchAnchorView = view;
        searchItem = item;
        if (!isReadOnly) {
            if (!searchPanelShown) {
                if (item.getIsPrivate() != 1) {
                    searchPanelShown = true;
                    searchPanel = new LoadingDialog(
                            activity);
                    item.getIsSubscribe();
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, BaseListData data) {
        // When offline, the long press only shows a network error toast and the row stays.
        if (!ConnectionManager.getInstance().isConnected()) {
            ToastUtils.makeText(activity, R.string.souyue_neterror,
                    1);
            ToastUtils.show();
            return;
        }

        // The row is hidden before the request is sent; this observer's empty callbacks ignore the
        // result.
        hideItemWithAnimation(data, position);

        HistoryDeleteRequest req = new HistoryDeleteRequest();
        req.addParams("id", String.valueOf(data.getId()));
        Http.getInstance().doRequest(req).subscribe(this);
    }

    /**
     * deleteItem acts only while this is true.
     */
    private boolean deleteMode;

    public void setDeleteMode(boolean deleteItem) {
        deleteMode = deleteItem;
    }

    /** The home page's lists take row actions; other lists may be read-only. */
    public void setInformationMode(boolean informationMode) {
        // Read-only turns onItemClick and showSearchPanel into no-ops; onItemLongClick does not
        // check it.
        isReadOnly = !informationMode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Deletes a favorite at a position. Out-of-range positions and calls outside delete mode are
     * ignored, and when offline it only shows a toast.
     */
    public void deleteItem(int position, BaseListData item) {
        if (position < listAdapter.items.size()) {
            if (deleteMode) {
                if (!ConnectionManager.getInstance().isConnected()) {
                    ToastUtils.makeText(activity, "网络异常,删除失败",
                            300);
                    ToastUtils.show();
                    return;
                }

                FavoriteDeleteRequest req = new FavoriteDeleteRequest();
                req.setId(10010);
                req.fillParams(item.getDocId(), String.valueOf(item
                        .getDocType()), "", 1,3);
                // The success toast and the local removal happen right after subscribing, without
                // waiting for the response.
                Http.getInstance().doRequest(req).subscribe(this);
                ToastUtils.makeText(activity, "删除成功",
                        300);
                ToastUtils.show();

                listAdapter.items.remove(position);
                listAdapter.notifyDataSetChanged();
                // An emptied list calls back into the activity, which must then be a
                // CollectActivity or the cast throws.
                if(listAdapter.items.size() == 0){
                CollectActivity act = (CollectActivity) activity;
                act.showEmptyData();
                }
            }

        }
    }

    @Override
    public void onFootBind(FocusItemViewHolder holder, int position) {
        this.bigImageRender = holder;
        this.gifPlayPosition = position;
    }

    @Override
    public void onFootStateChange(int state) {
        // Example: after onFootBind at position 4, a state of 7 stops that holder's GIF, while 4
        // leaves it playing; with no holder bound, nothing happens.
        if (state != gifPlayPosition && bigImageRender != null) {
            bigImageRender.stopGif();
        }
    }

    /**
     * Animates a row out in two stages, a slide-out and then a 300 ms height collapse, and only
     * then removes the item from the adapter.
     */
    private void hideItemWithAnimation(final BaseListData data, int position) {
        int first = listView.getFirstVisiblePosition();
        // The child index is the position relative to the first visible row, plus one: with first
        // 3 and position 5 it is child 3. If no child sits there, for example when the row is off
        // screen, nothing is hidden or removed.
        int lastPos = position - first + 1;
        View view = listView.getChildAt(lastPos);
        if (view == null) {
            return;
        }
        final ViewGroup itemView = (ViewGroup) view;
        itemView.setVisibility(View.INVISIBLE);
        // A fresh slideOutAnimation is loaded per call, so each row keeps its own listener.
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.right_out);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Height shrinks linearly: with a measured height of 120 and interpolated time
                // 0.25, the row is 120 - 30 = 90 pixels tall.
                final int measuredHeight = itemView.getMeasuredHeight();
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(
                            float interpolatedTime, Transformation t) {
                        itemView.getLayoutParams().height = measuredHeight
                                - (int) (measuredHeight * interpolatedTime);
                        itemView.requestLayout();
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Visibility of the row and its children is restored before the item goes,
                        // so the view is not left hidden when the adapter reuses it.
                        itemView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < itemView.getChildCount(); i++) {
                            itemView.getChildAt(i).setVisibility(View.VISIBLE);
                        }

                        // Removes by object, not by position, so the item is still found if
                        // positions shifted during the animation.
                        listAdapter.items.remove(data);
                        listAdapter.notifyDataSetChanged();
                    }
                });
                animation.setDuration(300);

                itemView.clearAnimation();
                itemView.startAnimation(animation);
                // Children are hidden while the container collapses, so only empty space shrinks.
                for (int i = 0; i < itemView.getChildCount(); i++) {
                    itemView.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        });

        itemView.clearAnimation();
        itemView.startAnimation(slideOutAnimation);
    }

    public void bindListView(CommonListAdapter listAdapter,
                             ListView listView) {
        this.listAdapter = listAdapter;
        this.listView = listView;
    }

    @Override
    public void openItem(BaseListData data) {
        BaseInvoke invoke = data.getInvoke();
        if (invoke != null) {
            invoke.setChan(mChannel);
            invoke.setClickedFrom(mClickFrom);
            // Playback stops before navigating away.
            stopPlay();
            InvokeUtils.invoke(activity, invoke);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onItemRemove(BaseListData data) {
        // A removal coming from a banner opens the item.
        openItem(data);
    }

    public void registerVideoReceiver() {
        // A second call while the receiver is registered does nothing.
        if (videoReceiver == null) {
            IntentFilter inf = new IntentFilter();
            inf.addAction("refresh_video");
            inf.addAction("net_status_action");
            inf.setPriority(videoPriority);
            videoReceiver = new VideoUpdateBroadCastRecever();
            activity.registerReceiver(videoReceiver, inf);
        }
    }
    private void unregisterVideoReceiver() {
        // Exceptions from unregistering are swallowed so teardown goes on; the field is cleared
        // only after a successful unregister.
        try {
            if (videoReceiver != null) {
                activity.unregisterReceiver(videoReceiver);
                videoReceiver = null;
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onDestroy() {
        // Releases in order: base resources, video receiver, home-key watcher, screen monitor,
        // cancel-all receiver, and then the local weibo receiver.
        release();
        unregisterVideoReceiver();
        hideTip();
        hidePrompt();
        if (cancelAllReceiver != null) {
            activity.unregisterReceiver(cancelAllReceiver);
            cancelAllReceiver = null;
        }


        /**
         * 释放注册的全局微博授权回调
         */
        try {
            localBroadcastManager.unregisterReceiver(weiboCallbackReceiver);
        } catch (Exception e) {
        }

    }

    public void showTip() {
        // Creates the home-key watcher once; screen off, recent apps and the home key each stop
        // playback until hideTip releases it.
        if (tipPopup == null) {
            tipPopup = new HomeKeyWatcher(activity);
            tipPopup.setListener(new HomeKeyWatcher.HomeKeyListener() {

                @Override
                public void onScreenOff() {
                    stopPlay();
                }

                @Override
                public void onRecentApps() {
                    stopPlay();
                }

                @Override
                public void onHomeKey() {
                    stopPlay();
                }
            });
            tipPopup.register();
        }
    }

    private void hideTip() {
        if (tipPopup != null) {
            tipPopup.unregister();
            tipPopup = null;
        }
    }

    public void showPrompt() {
        // Creates the screen-state monitor once; only screen off acts, by stopping playback.
        if (promptHelper == null) {
            promptHelper = new ScreenStateMonitor(activity);
            promptHelper.setListener(new ScreenStateMonitor.ScreenStateListener() {
                @Override
                public void onUserPresent() {
                }

                @Override
                public void onScreenOn() {
                }

                @Override
                public void onScreenOff() {
                    stopPlay();
                }
            });
            promptHelper.register();
        }
    }

    private void hidePrompt() {
        if (promptHelper != null) {
            promptHelper.unregister();
            promptHelper = null;
        }
    }

    public void registerCancelAllReceiver() {
        // A second call while the receiver is registered does nothing, as in
        // registerVideoReceiver.
        if (cancelAllReceiver == null) {
            IntentFilter inf = new IntentFilter();
            inf.addAction(CANCEL_ALL_ACTION);
            cancelAllReceiver = new CancelAllReceiver();
            activity.registerReceiver(cancelAllReceiver, inf);
        }
    }

    private final class CancelAllReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Drops the video receiver, home-key watcher and screen monitor, but this receiver
            // stays registered until onDestroy.
            if (action.equals(CANCEL_ALL_ACTION)) {
                unregisterVideoReceiver();
                hideTip();
                hidePrompt();

            }
        }
    }

    @Override
    public void onNext(Object arg0) {
    }

    public class VideoUpdateBroadCastRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        /* 接收视频刷新及网络状态变化的广播 */
            String action = intent.getAction();
            if (action.equals("refresh_video")) {
                HomeListManager.this.onRefreshVideo(intent);
            }
            if (action.equals("net_status_action")) {
                String netStatus = intent.getStringExtra("net_status");
                // On mobile data the broadcast is aborted after handling, so lower-priority
                // receivers of this ordered broadcast do not get it; the no-network case lets it
                // pass on.
                if (netStatus.equalsIgnoreCase("net_status_phone")) {
                    HomeListManager.this.onMobileNetwork();
                    abortBroadcast(); // 高优先级
                } else if (netStatus.equalsIgnoreCase("net_status_no")) {
                    HomeListManager.this.onNoNetwork();
                }
            }
        }
    }
    public void setVideoPlayEnabled(boolean enablePlayVideo) {
        this.videoPlayEnabled = enablePlayVideo;
    }

    public boolean isVideoPlayEnabled() {
        return videoPlayEnabled;
    }
}
