/*
 * Keeps push plugin state in one private SharedPreferences file: plugin descriptions as a set of
 * JSON strings, a version number, the last update-check time, a device UUID and boolean flags.
 * savePlugin and loadPlugins convert PluginBean objects to and from JSON through JsonMapper.
 * needsUpdate compares a candidate name, type and version against what loadPlugins returns.
 * shouldCheckUpdate limits how often checks run by using a stored timestamp.
 */
package plugin.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldania.souyue.headline.MyApplication;
import com.plugin.third.bean.DeviceInfo;
import com.plugin.third.bean.PluginBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import json.JsonMapper;

public class PluginPrefs {

    public static final String TAG = PluginPrefs.class.getSimpleName();

    /**
     * All the methods here use this file name, but isFirstLaunch spells it out as a literal, so a
     * rename must change both.
     */
    private static  final String mPushSharedPreName="pushplusplus";
    private static  final String mPushData="PUSH_INFO_KEY";
    private static  final String mVersionKey="VERSION_KEY";
    private static  final String mPushUpdateKey="PUSH_CHECKUPDATE";
    private static final String Key_Deviceid = "DEVICE_UUID";

    /**
     * Each stored JSON string becomes one bean, and an empty or missing set gives an empty list.
     * The order of the list comes from the set's iteration.
     */
    public static List<PluginBean> loadPlugins(final Context ctx) {
        final SharedPreferences pp = ctx.getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE);
        final List<PluginBean> pushBeanList = new ArrayList<PluginBean>();
        Set<String> set  =pp.getStringSet(mPushData,new HashSet<String>());
        if (set.size()>0){
            for (final String json : set) {
                PluginBean pushBean = JsonMapper.getInstance().fromJson(PluginBean.class, json);
                pushBeanList.add(pushBean);

            }
        }

        return pushBeanList;
    }

    /**
     * Returns true when no stored plugin has this name. For a stored plugin with the name, it is
     * true only when the type matches and the given version is greater: a stored plugin of type 1
     * and version 3 gives true for version 4, but false for version 3 or for type 2. If several
     * stored plugins share the name, the last one visited decides.
     */
    public static boolean needsUpdate(final Context context, final String pushName, int pluginType, int version) {
        final List<PluginBean> plugins = PluginPrefs.loadPlugins(context);
        int isHasPush=0;
        boolean result=false;
        for (final PluginBean pushBean : plugins) {
            if(pushBean.getPushName().equals(pushName)){

                Logger2.info(TAG,"检测更新 ... 本地存在插件");
                if(pushBean.getPluginType()==pluginType) {
                    if(version>pushBean.getPushVersion()){
                        result=true;
                    }else {
                        result=false;
                    }
                }else{
                    result=false;
                }
                isHasPush++;

            }
        }
        if(isHasPush==0){
            result=true;
        }


        return result;
    }
    /**
     * Uses the application context from MyApplication rather than a context passed in.
     */
    public static void saveVersion(int version){
        MyApplication.getApp().getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE).edit().putInt(mVersionKey,version).apply();
    }
    public static int getVersion(){
        // -1 means no version has been saved.
        int pp=MyApplication.getApp().getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE).getInt(mVersionKey,-1);
        return pp;
    }
    public static void savePlugin(final Context context, final PluginBean push) {
        Logger2.info(TAG,"保存插件信息 .." +push.getPushName());
        SharedPreferences pp = context.getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE);
        // 复制一份，直接修改返回的集合不会被写回存储
        Set<String> set = new HashSet<String>(pp.getStringSet(mPushData,new HashSet<String>()));
        // An equal JSON string is stored only once. Any older entry with the same name is
        // replaced by this bean.
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            PluginBean old = JsonMapper.getInstance().fromJson(PluginBean.class, it.next());
            if (old != null && TextUtils.equals(old.getPushName(), push.getPushName())) {
                it.remove();
            }
        }
        // The new JSON is added after the removal pass, so no other parsed entry with this name
        // remains beside it.
        set.add(JsonMapper.getInstance().toJsonString(push));
        // A new set instance is written back, and apply commits it asynchronously.
        pp.edit().putStringSet(mPushData,set).apply();
    }

    /**
     *
     * @return true，表示可以检测
     */
    public static boolean shouldCheckUpdate(Context context,long time){
        SharedPreferences pp = context.getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE);
        boolean result;

        Long now = System.currentTimeMillis();

        // The stamp is kept as a decimal string of milliseconds, and an empty value means no check
        // has run yet.
        String pushTime=pp.getString(mPushUpdateKey,"");
        String timeM=now.toString();

        Logger2.warn(TAG, "上次时间 ： %s , 本次时间 %s , 间隔 %s", "" + pushTime,"" + now,"" + time);

        if(TextUtils.isEmpty(pushTime)){
            //没有数据
            pp.edit().putString(mPushUpdateKey,timeM).apply();
            result=true;
        }else {
           try{
               // Example: a stamp of 1000, now of 5000 and an interval of 3000 give 4000 > 3000,
               // so the result is true and the stamp becomes 5000; a gap equal to the interval
               // returns false.
               Long time0=Long.parseLong(pushTime);
               // The gap is the given interval. Once more than that has passed, the check passes
               // and the stamp is overwritten.
               if(now-time0>time){
                   //可以检测
                   pp.edit().putString(mPushUpdateKey,timeM).apply();
                   result=true;
               }else {
                   result=false;
               }
           }catch (NumberFormatException numF){
               // An unparsable stamp is overwritten with the current time and treated like a first
               // check.
               pp.edit().putString(mPushUpdateKey,timeM).apply();
               return true;
           }


        }
        return result;
    }

    /**
     * The value is generated from DeviceInfo on the first call and stored, so later calls return
     * the same value; an empty generated value causes a new one to be generated on the next call.
     */
    public static String getDeviceUuid(Context context) {
        SharedPreferences pp = context.getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE);
        String result=pp.getString(Key_Deviceid,"");
        if(TextUtils.isEmpty(result)){
            DeviceInfo deviceInfo = new DeviceInfo();
            result=deviceInfo.deviceUUID;
            pp.edit().putString(Key_Deviceid,result).apply();
        }
        return result;
    }

    public static void saveBoolean(Context context,boolean yes_no,String key){
        context.getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE).edit().putBoolean(key,yes_no).apply();
    }
    /**
     * Flags default to false when they were never saved.
     */
    public static boolean getBoolean2(Context context,String key){
        return context.getSharedPreferences(mPushSharedPreName, Context.MODE_PRIVATE).getBoolean(key,false);
    }
    /**
     * Returns true until a boolean is stored under FIRSTI in this file, for example with
     * saveBoolean.
     */
    public static boolean isFirstLaunch(Context context){
        SharedPreferences sp=context.getSharedPreferences("pushplusplus",context.MODE_PRIVATE);
        return sp.getBoolean("FIRSTI",true);
    }
}
