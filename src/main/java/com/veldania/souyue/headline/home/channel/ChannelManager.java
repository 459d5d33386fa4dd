/*
 * Keeps the user's subscribed channels in the local database and tells registered listeners when
 * they change. Each write goes through ChannelDao. Only when the DAO reports success is
 * notifyObservers called, with type 1 for additions and 2 for removals and the changed item or
 * list. Listeners are held by weak reference, so registering does not keep them alive.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.ChannelDao;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChannelManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ChannelManager _instance = null;
    /**
     * Cleared references are skipped when notifying but are never removed from the list.
     */
    private ArrayList<WeakReference<ChannelChangeListener>> observers =
            new ArrayList<>();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (null == _instance) {
            _instance = new ChannelManager();
        }
        return _instance;
    }

    public static List<ChannelItem> getUserChannels() {
        List<ChannelItem> channelItemList = new ArrayList<>();
        return DBAdapter.instance().getChannelDao().getUserChannelItemList();
    }

    public final void saveChannels(List<ChannelItem> channelItemList) {
        ChannelDao channelDao = DBAdapter.instance().getChannelDao();
        // The old user list is deleted before the insert. If the insert fails, the deletion stands
        // and no listener is told.
        channelDao.deleteUserChannelList();
        if (channelDao.insertChannelItemList(channelItemList)) {
            notifyObservers(1, channelItemList);
        }
    }

    public final void saveChannel(ChannelItem item) {
        int category = item.getCategory();
        ChannelDao channelDao = DBAdapter.instance().getChannelDao();
        // Marks the caller's item as a user channel before storing it, which changes the object
        // passed in.
        item.setUserType(1);
        if (channelDao.insertChannelItem(item)) {
            notifyObservers(1, item);
        }
    }

    public final void addChannel(int category, String srpId, String keyword) {
        ChannelItem item = new ChannelItem();
        item.setCategory(category);
        item.setSrpId(srpId);
        item.setKeyword(keyword);
        item.setTitle(keyword);
        item.setUserType(1);
        if (DBAdapter.instance().getChannelDao().insertChannelItem(item)) {
            notifyObservers(1, item);
        }
    }

    public final void removeChannel(ChannelItem item) {
        if (DBAdapter.instance().getChannelDao().deleteChannelItem(item)) {
            notifyObservers(2, item);
        }
    }

    /**
     * Builds an item from srpId and keyword only, with no category set, for the DAO's delete.
     */
    public final void removeChannelBySrp(String srpId, String keyword) {
        ChannelItem item = new ChannelItem();
        item.setSrpId(srpId);
        item.setKeyword(keyword);
        item.setTitle(keyword);
        item.setUserType(1);
        if (DBAdapter.instance().getChannelDao().deleteChannelItem(item)) {
            notifyObservers(2, item);
        }
    }


    private void notifyObservers(int type, Object value) {

        if (observers.isEmpty()) return;

        // The size is read once, so an observer added during a callback is not called in this
        // pass.
        int size = observers.size();

        for (int i = 0; i < size; ++i) {
            ChannelChangeListener listener = observers.get(i).get();
            if (listener == null)
                continue;
            // An exception from one listener is swallowed, so the remaining listeners still
            // receive the change.
            try {
                listener.onChannelChange(type, value);
            } catch (Exception e) {
            }
        }
    }

    public void addObserver(ChannelChangeListener observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // Registering the same listener twice makes it receive every change twice.
        observers.add(new WeakReference<>(observer));
    }
}
