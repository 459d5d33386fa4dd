/*
 * Picks one push provider per device from build fields and drives that provider's SDK: MiPush when
 * the fingerprint, brand or manufacturer contains "xiaomi", Huawei push when a Huawei device
 * reports an EMUI version above 3.5, and JPush otherwise. The two device checks are rerun in
 * setup, registration-id lookup, channel reporting and pause/resume, with the Xiaomi check first
 * each time. PushInitHandler message 0 runs the three setup methods in turn, and each one switches
 * its own SDK on or off. Successful JPush tag results are stored in currentTags. A failed tag call
 * made while the network is up is retried a minute later through DelayedPushHandler.
 */
package com.veldania.souyue.headline.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.net.http.core.Http;

import app.check.StringUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 推送通道，用于专门处理各厂商的Push通道相关的功能
 */
public final class PushChannelHelper {
	
	/**
	 * 华为推送通道设置
	 * @param context
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public static void setupHuaweiPush(Context context)
	{
		 // Devices that fail the check, including Huawei devices at EMUI 3.5 or lower, have
		 // notification receipt switched off.
		 if (isHuaweiEmui()) {
			PushManager.requestToken(context); // 注册华为token
			Map<String , String> tag = new HashMap<String, String>();
			// A single tag is sent under the key "hwtag", with its value taken from Http.
			tag.put("hwtag", Http.getHWPushTag());
			PushManager.setTags(context, tag);
		} else {
			PushManager.enableReceiveNotifyMsg(context, false);
		}
		 
	}
	
	@SuppressWarnings("unused")
	public static void setupXiaomiPush(Context context){
		if(isXiaomiDevice())
		{
			List<RunningAppProcessInfo> processes = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
			boolean isMiPushProcess = false;
			String packName = context.getPackageName();
			int pid = android.os.Process.myPid();
			// The flag is true only when a process with this pid is named exactly as the package,
			// which is the main process. Other processes skip the unsubscribe and register steps.
			for (RunningAppProcessInfo appProcess : processes) {
				if (appProcess.pid == pid && packName.equals(appProcess.processName)) {
					isMiPushProcess = true;
				}
			}
			// 如果是主进程，取消订阅除当前话题以外的所有话题
			if (isMiPushProcess) {
				// Every topic except the current one from Http is dropped, so a new topic value
				// replaces the old subscription instead of adding to it.
				List<String> allTopic = MiPushClient.getAllTopic(context);
				for (Object topic : allTopic) {
					if (!topic.equals(Http.getMiPushTopic())) {
						MiPushClient.unsubscribe(context, (String) topic, null);
					}
				}
				MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID",
						"YOUR_MIPUSH_APP_KEY");
			}
			// Subscribe runs in every process on a Xiaomi device, not only in the main one.
			MiPushClient.subscribe(context, Http.getMiPushTopic(), null);
			
			// The installed logger discards all SDK output.
			Logger.setLogger(context, new LoggerInterface() {

				public void setTag(String tag) {

				}

				public void log(String content) {

				}

				@Override
				public void log(String content, Throwable t) {

				}
			});
		}
		else
		{
			MiPushClient.unregisterPush(context);
		}
	}
	
	public static void setupJPush(Context context){
		// Precedence matches getPushChannel, so a device on MiPush or Huawei push never keeps
		// JPush running.
		if(isXiaomiDevice() || PushChannelHelper.isHuaweiEmui())
		{
			// 小米和华为设备不使用极光推送
			JPushInterface.stopPush(context);
		} else {
			// Init runs before the stopped check, so a service stopped earlier by pausePush is
			// resumed here.
			JPushInterface.setDebugMode(Http.isTest());
			JPushInterface.init(context);

			if(JPushInterface.isPushStopped(context))
				JPushInterface.resumePush(context);

			setJPushTags(context, Http.getJPushTag());
		}
	}
	
	public static void setJPushTags(final Context context,String tag) {
		
		Set<String> tags = new HashSet<String>();
		tags.add(tag);
		// The SDK removes any tag it rejects as invalid before the set is sent.
		tags = JPushInterface.filterValidTags(tags);
		JPushInterface.setTags(context, tags, new TagAliasCallback() {
			
			@Override
			public void gotResult(int responseCode, String alias, Set<String> resultTags) {
				// Code 0 means success, and resultTags replaces currentTags. On any other code a
				// what=0 message is posted 60,000 ms later (1000 * 60), but only while connected;
				// offline failures are not retried. Each retry calls this method again with a
				// fresh tag from Http, so failures keep rescheduling once a minute.
				if(responseCode == 0){
					currentTags = resultTags;
				}else{
					// 设置失败且网络可用时，一分钟后重试
					if (ConnectionManager.getInstance().isConnected()) {
						// The no-argument Handler binds to the Looper of the thread running this
						// callback.
						DelayedPushHandler handler = new DelayedPushHandler();
						Message m = handler.obtainMessage();
						m.obj = context;
						m.what = 0;
						handler.sendMessageDelayed(m, 1000 * 60);
					}
				}
				new StringBuilder("souyue tags : ").append(resultTags.toString());
			}
		});
	}
	
	/**
	 * 判断是否为Xiaomi的手机
	 * @return true代表符合标准，否则不符合标准
	 */
	private static boolean isXiaomiDevice() {
		String xiaomi = "xiaomi";
		// Locale.ROOT keeps the lowercasing independent of the device locale.
		return Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains(xiaomi)
				|| Build.BRAND.toLowerCase(Locale.ROOT).contains(xiaomi)
				|| Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(xiaomi);
	}
	
	/**
	 * 判断是否是华为EMUI版本
	 * @return true代表符合标准，否则不符合标准
	 */
	private static boolean isHuaweiEmui() {
		String huawei = "huawei";
		// Unlike the Xiaomi check, manufacturer is not consulted here.
		boolean huaweiDevice = Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains(huawei)
				|| Build.BRAND.toLowerCase(Locale.ROOT).contains(huawei);
		if (huaweiDevice) {
			String emui_build = "ro.build.version.emui";
			double deemui = 0.0;
			// The version is the text after the first "_". For example "abc_4.0" gives 4.0, which
			// is above 3.5, so the result is true. A parse failure leaves 0.0, giving false. An
			// empty property skips the check and returns false.
			String emui = getSystemProperty(emui_build);
			if (!StringUtils.isEmpty(emui)) {
				String[] split = emui.split("_");
				String emui3 = split[1];
				try {
					deemui = Double.parseDouble(emui3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The comparison is strict, so "abc_3.5" yields false.
				return deemui > 3.500000;
			}
		}
		return false;
	}
	
	/**
	 * Reads android.os.SystemProperties.get(String) by reflection. It is a static method, so the
	 * receiver passed to invoke is ignored. Any exception yields "".
	 */
	private static String getSystemProperty(String key) {
		String emui = "";
		try {
			@SuppressWarnings("rawtypes")
			Class spClz = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method method = spClz.getDeclaredMethod("get", String.class);
			emui = (String) method.invoke(spClz, key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return emui;
	}
	
	
	/**
	 * 预留的推送预热处理，当前为空实现
	 * @param context
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	public static void warmUpPush(Context context) throws Exception
	{
	}
	
	/**
	 * 获取RegistrationID
	 * @param context
	 * @return 注册id
	 */
	public static String getRegistrationId(Context context)
	{
		// Stays null on a qualifying Huawei device, or when an SDK call throws; the exception is
		// swallowed.
		String registrationId=null;
		try
		{
			if(isXiaomiDevice())
				registrationId =  MiPushClient.getRegId(context);
			else if(isHuaweiEmui())
			{
				// 华为设备不返回注册id
			}
			else
				registrationId = JPushInterface.getRegistrationID(context);
		}
		catch(Exception e)
		{
			
		}
		return registrationId;
	}
	
	/**
	 * 获取当前推送的通道类型
	 * @return
	 * 		1-小米, 2-极光, 4-华为
	 */
	public static int getPushChannel()
	{
		// Default 2 is JPush. Because Xiaomi is checked first, a device matching both checks
		// reports 1.
		int channel = 2;
		if(isXiaomiDevice())
			channel = 1;
		else if(isHuaweiEmui())
			channel = 4;
		return channel;
	}
	
	// 存放当前的标签
	static Set<String> currentTags = new HashSet<String>();
	
	/**
	 * Huawei devices also land in the JPush branch here.
	 */
	public static void pausePush(Context context) {
		if (isXiaomiDevice())
			MiPushClient.pausePush(context, null);
		else
			JPushInterface.stopPush(context);
	}

	public static void resumePush(Context context) {
		if (isXiaomiDevice())
			MiPushClient.resumePush(context, null);
		else {
			// resumePush is called only when JPush reports itself stopped.
			if(JPushInterface.isPushStopped(context))
				JPushInterface.resumePush(context);
		}
	}
	
	static final class DelayedPushHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Both cases cast msg.obj to Context, so senders must put a Context there.
			switch(msg.what) {
			case 0: // 注册标签
				PushChannelHelper.setJPushTags((Context)msg.obj, Http.getJPushTag());
				break;
			case 1:
				try {
					PushChannelHelper.warmUpPush((Context)msg.obj);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
		}
	}
	
	/**
	 * 初始化推送服务
	 */
	public static final class PushInitHandler extends Handler {
		
		WeakReference<Context> contextRef;
		
		public PushInitHandler(Context context)
		{
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 初始化极光配置
				// All three setups receive the application context from MyApplication.
				PushChannelHelper.setupJPush(MyApplication.getApp());
				// 初始化小米的推送
				PushChannelHelper.setupXiaomiPush(MyApplication.getApp());
				// 在华为的情况下，注册具备EMUI的华为手机进行特殊处理
				PushChannelHelper.setupHuaweiPush(MyApplication.getApp());
				break;
			}
		}
	}
}
