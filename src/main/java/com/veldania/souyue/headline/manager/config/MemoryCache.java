/*
 * Process-wide key-value cache plus a preference-backed timer check. The map holds its keys
 * weakly, so an entry can vanish once its key string is no longer strongly referenced elsewhere.
 * isExpired compares the time stored under a key with now and can record now as the new start.
 */
package com.veldania.souyue.headline.manager.config;

import app.check.StringUtils;

import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.util.WeakHashMap;

/**
 * 内存缓存, 如果获取key时不需要携带泛型参数， 那么可以使用这个内存Map Weak 若内存不够.GC垃圾回收时 不存在的
 * 所以做为这种内存缓存使用效果不是最好的 弱引用
 * 
 */
public final class MemoryCache {

    private static MemoryCache instance    = new MemoryCache();

    private WeakHashMap<String, Object> cache = new WeakHashMap<String, Object>();

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(String key, T defaultvalue) {
        // A key stored with a null value returns null, not the default, because containsKey is
        // checked first.
        return cache.containsKey(key) ? (T) cache.get(key) : defaultvalue;
    }

    public final void put(String key, Object value) {
        cache.put(key, value);
    }

    public final void remove(String key) {
        try {
            cache.remove(key);
        } catch (Exception e) {

        }
    }

    /**
     * @param key
     * @param time
     *            超时时间
     * @return
     */
    public static boolean isExpired(String key, long time, boolean revemoLoatTime) {
        boolean ret = true;
        Long current = System.currentTimeMillis();
        String last = PreferenceUtils.getInstance()
                                     .getString(key, "");
        String tmepCurrent = current.toString();
        HttpLog.i("overtime", "上次时间 ： %s , 本次时间 %s , 间隔 %s",
                             String.valueOf(last), String.valueOf(current), String.valueOf(time));

        // With no stored time the result is true, so a first check always counts as expired.
        if (StringUtils.isEmpty((Object) last)) {
            if (revemoLoatTime) {
                PreferenceUtils.getInstance()
                               .putString(key, tmepCurrent);
            }

        } else {
            try {
                Long lastTimeExpire = Long.parseLong(last);
                if (current - lastTimeExpire > time) {
                    if (revemoLoatTime) {
                        PreferenceUtils.getInstance()
                                       .putString(key, tmepCurrent);
                    }

                } else {
                    ret = false;
                }
            } catch (NumberFormatException e) {
                // An unparsable stored value is replaced with now even when the flag is false, and
                // the result stays true.
                PreferenceUtils.getInstance()
                               .putString(key, tmepCurrent);
            }
        }

        return ret;
    }
}
