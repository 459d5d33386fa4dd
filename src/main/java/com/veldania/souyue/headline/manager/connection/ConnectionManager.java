/*
 * Keeps one process-wide instance. Once init() has registered a receiver for connectivity
 * broadcasts, it compares each new network type with the last one seen and notifies listeners only
 * when the type differs. Listeners are held through weak references, so a listener that nothing
 * else refers to can be collected without unregistering. isConnected() and getNetType() ask
 * NetworkUtils directly and work without init().
 */
package com.veldania.souyue.headline.manager.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.veldania.souyue.headline.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Network state of the app and the listeners told when it changes.
 */
public final class ConnectionManager
{
    public enum NetType
    {
        NONE, WIFI, CMNET, CMWAP
    }

    private static final ConnectionManager instance = new ConnectionManager();

    /**
     * Cleared references are removed only while onChange() walks the list, so stale entries can
     * stay here until the next real change.
     */
    private final ArrayList<WeakReference<NetChangeListener>> mListeners = new ArrayList<>();

    private BroadcastReceiver mReceiver;

    /**
     * Broadcasts that leave the type unchanged are skipped by comparing against this value.
     */
    private NetType mLastType;

    private ConnectionManager()
    {
    }

    public static ConnectionManager getInstance()
    {
        return instance;
    }

    /**
     * Starts watching connectivity changes (once).
     */
    public static synchronized void init()
    {
        // A second call returns here, so the receiver is registered at most once.
        if (instance.mReceiver != null)
        {
            return;
        }
        // The type is seeded before registering, so the first broadcast notifies only if the type
        // differs from the one at init.
        instance.mLastType = instance.getNetType();
        instance.mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                instance.onChange();
            }
        };
        MyApplication.getApp().registerReceiver(instance.mReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void register(NetChangeListener listener)
    {
        instance.addNetChangeListener(listener);
    }

    public static void unregister(NetChangeListener listener)
    {
        synchronized (instance)
        {
            for (Iterator<WeakReference<NetChangeListener>> it = instance.mListeners.iterator(); it.hasNext(); )
            {
                // Matching is by identity, not equals(), so an equal but different listener object
                // is not removed.
                if (it.next().get() == listener)
                {
                    it.remove();
                }
            }
        }
    }

    public synchronized void addNetChangeListener(NetChangeListener listener)
    {
        for (WeakReference<NetChangeListener> ref : mListeners)
        {
            // The identity check keeps a listener from being added twice, so it gets one callback
            // per change.
            if (ref.get() == listener)
            {
                return;
            }
        }
        mListeners.add(new WeakReference<>(listener));
    }

    private synchronized void onChange()
    {
        NetType type = getNetType();
        if (type == mLastType)
        {
            return;
        }
        mLastType = type;
        for (Iterator<WeakReference<NetChangeListener>> it = mListeners.iterator(); it.hasNext(); )
        {
            NetChangeListener l = it.next().get();
            if (l == null)
            {
                it.remove();
            }
            else if (type == NetType.NONE)
            {
                // Loss of network goes to onNetUnavailable(), while any other new type, such as
                // WIFI after CMNET, goes to onNetTypeChanged().
                l.onNetUnavailable();
            }
            else
            {
                l.onNetTypeChanged(type);
            }
        }
    }

    public boolean isConnected()
    {
        return NetworkUtils.isNetworkAvailable(MyApplication.getApp());
    }

    public boolean isNetworkAvailable()
    {
        return isConnected();
    }

    public boolean isNetworkConnected()
    {
        return isConnected();
    }

    public NetType getNetType()
    {
        return NetworkUtils.getNetType(MyApplication.getApp());
    }

    /**
     * The type as sent to the server: "wifi", "cmnet", "cmwap" or "none".
     */
    public String getCurrentNetworkType()
    {
        // For example, CMWAP gives "cmwap". Locale.ROOT keeps the lowercasing independent of the
        // device language.
        return getNetType().name().toLowerCase(Locale.ROOT);
    }
}
