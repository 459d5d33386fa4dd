/*
 * Sits between the list screens and BottomInvoke4Manager. It opens tapped rows through their
 * BaseInvoke, routes each bottom-bar callback to one of the base class's do* requests, and passes
 * lifecycle, network and activity-result events to base methods. When the base class reports that
 * a favourite was added or removed, or that an up or a down succeeded, the overrides let the base
 * handling run first and then tell every registered ItemActionListener the row and its new state.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of HomeListManager: opens rows, and takes the bottom bars' up, down, comment, favourite and
 * share taps (ItemActionListener) to BottomInvoke4Manager's requests. Each finished up, down or
 * favourite is told to the ItemActionListeners added here, which keep the state in the database.
 */
public abstract class ListItemCallback extends BottomInvoke4Manager
        implements com.veldania.souyue.headline.commonlist.adapter.baselistadapter.ItemActionListener {

    /**
     * Told after the server took an action: the item and its new state (1 done, 0 undone).
     */
    public interface ItemActionListener {
        void onFav(BaseListData item, int state);

        void onUp(BaseListData item, int state);

        void onDown(BaseListData item, int state);
    }

    /**
     * Registered observers, in the order they were added; nothing here removes them.
     */
    private final List<ItemActionListener> listeners = new ArrayList<>();

    public ListItemCallback(Activity context) {
        super(context);
    }

    public void addListener(ItemActionListener listener) {
        // contains compares with equals, so adding the same listener twice still notifies it only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String getChannel() {
        return mChannel;
    }

    @Override
    public void clickItem(BaseListData listData) {
        openItem(listData);
    }

    public void openItem(BaseListData data) {
        // A row without an invoke does nothing when tapped.
        BaseInvoke invoke = data.getInvoke();
        if (invoke != null) {
            InvokeUtils.invoke(mActivity, invoke);
        }
    }

    public void stopPlay() {
        forceStopPlay();
    }

    public void release() {
        // The player is released before the base teardown runs.
        mediaPlayRelease();
        super.onDestroy();
    }

    public void onRefreshVideo(Intent intent) {
        dealWithBroaCast(intent);
    }

    public void onMobileNetwork() {
        showNetChangeDialog();
    }

    public void onNoNetwork() {
        dealWithNoNet();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareCallBack(requestCode, resultCode, data);
    }

    // Bottom-bar taps (VoteBottomViewHolder, CricleBottomViewHolder)

    @Override
    public void onChildClick(BaseBottomViewHolder holder, View view, BaseListData data) {
        // The pairing of callbacks to requests: a child click is up, a holder click is down, a
        // dismiss is comment, a long click is favourite, and share is share.
        doUp(holder, view, data);
    }

    @Override
    public void onHolderClick(BaseBottomViewHolder holder, BaseListData data) {
        doDown(holder, data);
    }

    @Override
    public void onItemDismiss(BaseListData data) {
        doComment(data);
    }

    @Override
    public void onHolderLongClick(BaseBottomViewHolder holder, BaseListData data) {
        doFavorite(holder, data);
    }

    @Override
    public void onItemShare(BaseListData data) {
        doShare(data);
    }

    // Server answers

    @Override
    public void newFavoriteAddSuccess(BaseBottomViewHolder holder, BaseListData data) {
        // Base handling first, then each listener gets state 1; cancelCollectSuccess below sends 0
        // to the same onFav.
        super.newFavoriteAddSuccess(holder, data);
        for (ItemActionListener l : listeners) l.onFav(data, 1);
    }

    @Override
    public void cancelCollectSuccess(BaseBottomViewHolder holder, BaseListData data) {
        super.cancelCollectSuccess(holder, data);
        for (ItemActionListener l : listeners) l.onFav(data, 0);
    }

    @Override
    public void commentUpSuccess(BaseBottomViewHolder holder, BaseListData data) {
        super.commentUpSuccess(holder, data);
        for (ItemActionListener l : listeners) l.onUp(data, 1);
    }

    @Override
    public void commentDownSuccess(BaseBottomViewHolder holder, BaseListData data) {
        super.commentDownSuccess(holder, data);
        // A successful down is reported with state 1; nothing here reports 0 for up or down.
        for (ItemActionListener l : listeners) l.onDown(data, 1);
    }
}
