/*
 * Process-wide singleton holding an in-memory key/value store for runtime flags. It also offers a
 * static helper that measures elapsed time against a timestamp saved in PreferenceUtils. The store
 * lives only in memory, while checkTimeOut persists its timestamps across launches.
 */
package com.veldania.souyue.headline.manager.config;

import app.check.StringUtils;
import com.veldania.souyue.headline.net.http.log.HttpLog;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;

import java.util.WeakHashMap;

public class RuntimeConfig {

    private static RuntimeConfig ourInstance = new RuntimeConfig();

    /**
     * WeakHashMap holds its keys weakly, so an entry can disappear once its key string is no
     * longer strongly referenced elsewhere.
     */
    private WeakHashMap<String, Object> datas;

    public static RuntimeConfig getInstance() {
        return ourInstance;
    }

    private RuntimeConfig() {
        super();
        datas = new WeakHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key,T defaultvalue){
        // A key stored with a null value returns null, not the default. The unchecked cast fails
        // with ClassCastException at the caller's assignment if the stored type differs.
        return datas.containsKey(key)?(T)datas.get(key):defaultvalue;
    }

    public void put(String key,Object object){
        datas.put(key,object);
    }

    public void remove(String key){
        try{
            datas.remove(key);
        }catch (Exception e){}
    }

    /**
     * Returns true when no time is stored, when the stored time is older than time ms, or when it
     * cannot be parsed. Example: stored 1000, now 5000, time 3000 gives 4000 > 3000, so true, and
     * now is saved if the flag is set. An elapsed time exactly equal to time returns false.
     */
    public static boolean checkTimeOut(String lasttime,long time,boolean revemoLoatTime){
        boolean isTimeOut = true ;
        Long timistamp = System.currentTimeMillis();
        String lastTime = PreferenceUtils.getInstance().getString(lasttime, "");
        String curTime = timistamp.toString();
        HttpLog.i("overtime", "上次时间 ： %s , 本次时间 %s , 间隔 %s", String.valueOf(lastTime), String.valueOf(timistamp), String.valueOf(time));
        if (StringUtils.isEmpty(lastTime)) {
            if (revemoLoatTime) {
                PreferenceUtils.getInstance().putString(lasttime, curTime);
            }
        } else {
            try {
                Long last = Long.parseLong(lastTime);
                if (timistamp - last > time) {
                    if (revemoLoatTime) {
                        PreferenceUtils.getInstance().putString(lasttime, curTime);
                    }
                } else {
                    isTimeOut = false;
                }
            } catch (NumberFormatException e) {
                // An unparsable stored value is replaced with the current time even when the flag
                // is false, and the result stays true.
                PreferenceUtils.getInstance().putString(lasttime, curTime);
            }
        }
        return isTimeOut;
    }



}
