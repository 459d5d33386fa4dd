/*
 * Runs third-party sign-in through the Weibo, QQ and WeChat SDKs and reports each success through
 * one of three LoginCallback.doLoginSuccess overloads. Building a manager creates the QQ helper
 * and the Weibo AuthInfo, and registers a receiver for the WeChat login broadcast, so WeChat
 * results arrive as broadcasts. Weibo and QQ results arrive only through handleActivityResult,
 * which the hosting Activity must forward from its own onActivityResult. A Weibo login stores its
 * token and then fetches the user profile before calling back. release must be called to
 * unregister the receiver.
 */
package com.zs.sharelibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zs.sharelibrary.bean.AccountInfo;
import com.zs.sharelibrary.bean.QQUserInfo;
import com.zs.sharelibrary.bean.WeiBoUserInfo;
import com.zs.sharelibrary.bean.WeiXinUserInfo;
import com.zs.sharelibrary.platform.QqAuthHelper;
import com.zs.sharelibrary.platform.WeiboTokenStore;
import com.zs.sharelibrary.platform.WxState;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager{

	/**
	 * Must be an Activity: getInstance enforces this, and loginWithWeibo casts it.
	 */
	private Context context;

	private LoginCallback callback;

	/**
	 * Replaced on every getInstance call and cleared only by release.
	 */
	private static LoginManager instance;

	/**
	 * Stays null until loginWithWeibo runs, so handleActivityResult skips Weibo before then.
	 */
	private SsoHandler ssoHandler;
	
	private QqAuthHelper qqHelper;
	
	private AuthInfo authInfo;
	
	private IWXAPI wxApi;

	/**
	 * Static, so the last parsed Weibo token is shared by every manager instance.
	 */
	public static Oauth2AccessToken accessToken;
	
	/**
	 * 接收微信登录返回值广播
	 */
	public WxLoginReceiver loginReceiver;

	/**
	 * 获取登录实例
	 *
	 * @param context
	 * @return
	 */
	public static synchronized LoginManager getInstance(Context context,LoginCallback callback) {

		// content不是Activity就抛异常
		if (!(context instanceof Activity)) throw new RuntimeException("传递的 Context 必须是 Activity");

		// A new manager, with its own receiver registration, is built on every call; the previous
		// instance is not released here, so its receiver stays registered until its own release
		// runs.
		instance = new LoginManager(context,callback);
		return instance;
	}

	/**
	 * 私有构造方法
	 */
	private LoginManager(Context context,LoginCallback callback) {

		this.context = context;
		this.callback = callback;
		
		// Always true when reached through getInstance, which has already rejected any
		// non-Activity context.
		if(context instanceof Activity){
			Activity activity = (Activity) context;
			qqHelper = new QqAuthHelper(activity, new QqAuthCallback());
		}
		
		//Weibo
		authInfo = new AuthInfo(this.context, "YOUR_WEIBO_APP_KEY", "http://login.example", null);
		
		/** 注册微信登录返回广播 */
		if (loginReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.veldania.headline.login.wxlogin");
			loginReceiver = new WxLoginReceiver();
			// Because the receiver is registered with a broadcast permission, only senders holding
			// <package>.permission.INNER_BROADCAST can reach it.
			context.registerReceiver(loginReceiver, filter, context.getPackageName() + ".permission.INNER_BROADCAST", null);
		}

	}

	/**
	 * 微博登录第三方帐号
	 */
	public void loginWithWeibo()
	{
		
		Activity activity = (Activity) context;

		// Clears WebView cookies before authorizing, so a web-based authorization page does not
		// start with cookies from an earlier session.
		CookieSyncManager.createInstance(context);   
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		
		// A new handler is made on each login and kept in the field so handleActivityResult can
		// pass the SSO result back to it.
		ssoHandler = new SsoHandler(activity, authInfo);
		ssoHandler.authorize(new WeiboAuthCallback());
		
	}
	
	private final class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			String uid = values.getString("uid");
			// The Weibo uid is recorded as login_token, together with the login type, before the
			// token is parsed.
			ShareStatistics.getInstance(context).put("login_token", uid);
			ShareStatistics.getInstance(context).put("login_type", "" + AccountInfo.THIRDTYPE.SINA_WEIBO);
			// The parsed token goes into the static field and is persisted; the profile fetch that
			// follows parses the Bundle a second time.
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			
			// 保存 Token
			WeiboTokenStore.saveToken(context, accessToken);
		
			// 获取微博用户信息对象
			fetchWeiboUser(uid, Oauth2AccessToken.parseAccessToken(values));
		}
		
		/**
		 * Left empty, so the caller gets no callback when Weibo login fails.
		 */
		@Override
		public void onWeiboException(WeiboException paramWeiboException) {
			//微博登录异常回调
		}
		
		/**
		 * Left empty, so the caller gets no callback when the user cancels.
		 */
		@Override
		public void onCancel() {
			//微博登录取消
		}
	}
	
	
	/**
	 * 根据用户ID获取用户信息
	 * @param uid	用户ID
	 * @param accessToken accessToken
	 */
	public void fetchWeiboUser(String uid, Oauth2AccessToken accessToken) {
		UsersAPI usersAPI = new UsersAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
		// If uid is null or not a number, the exception is swallowed and the lookup is made with
		// uid 0.
		long uidLong = 0L;
		try {
			uidLong = Long.parseLong(uid);
		} catch (Exception e) {}
		// Runs asynchronously; the callback fires only from onComplete, after the profile has been
		// parsed.
		usersAPI.show(uidLong, new RequestListener() {
			@Override
			public void onComplete(String response) {
			
				//获取微博用户信息成功
				try {
					JSONObject resp = new JSONObject(response);
					// getString throws JSONException when a key is missing, which skips both the
					// save and the callback.
					String o_id = resp.getString("id");
					String nickName = resp.getString("name");
					// Only checks that profile_image_url exists; the value itself is discarded.
					resp.getString("profile_image_url");
					AccountInfo.saveThirdLogin(context, AccountInfo.THIRDTYPE.SINA_WEIBO.toString(), o_id, nickName);//保存o_id+type
					// The whole response is also mapped by Gson into WeiBoUserInfo for the
					// callback.
					WeiBoUserInfo user = new Gson().fromJson(response, WeiBoUserInfo.class);
					
					// 监听微博登录是否成功
					if (callback != null) {
						callback.doLoginSuccess(user);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			
			// Profile request failures are ignored, so no callback is made.
			@Override
			public void onWeiboException(WeiboException e) {}
		});
	}

	
	/** QQ登录 */
	public void loginWithQq() {
		// The helper is null only if the context was not an Activity; the call then does nothing.
		if(qqHelper == null) return;
		qqHelper.login();
	}
	
	/** 微信登录 */
	public void loginWithWeixin() {
		// The API object is created and registered again on every WeChat login.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Without WeChat installed, only a toast is shown and no callback fires.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "登录失败,您还没有安装微信!", Toast.LENGTH_LONG).show();
		} else {
			WxState.setWxState(context, 3);
			
			// send oauth request
			final SendAuth.Req req = new SendAuth.Req();
			// Requests the user-info scope, so the login result can carry profile data.
			req.scope = "snsapi_userinfo";
			req.state = "get_simple_userinfo";
			wxApi.sendReq(req);
		}
	}
	
	 /** QQ 登录回调 */
    private final class QqAuthCallback implements QqAuthHelper.QqLoginCallback {

		@Override
		public void onLoginSuccess(QQUserInfo info) {
			// 监听QQ登录是否成功
			if (callback != null) {
				// QQ results reach this class only through handleActivityResult forwarding to
				// qqHelper.
				callback.doLoginSuccess(info);
			}
		}
	}
	
	//微信登录的回调
	private final class WxLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// Expects the user info as a Serializable under the weiXinUserInfo extra.
				WeiXinUserInfo userInfo = (WeiXinUserInfo) bundle.getSerializable("weiXinUserInfo");
				// 监听微信登录是否成功
				if (callback != null) {
					callback.doLoginSuccess(userInfo);
				}
			}
		}
	}
	
	/**
	 * Intent分发
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data){
		
		//新浪微博
		if(ssoHandler != null){
			// Every result goes to both handlers; nothing here filters by requestCode.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		//QQ登录
		if(qqHelper != null){
			qqHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 销毁广播
	 */
	public void release(){
		// After the first call the receiver is null, so later calls do nothing, and instance is
		// cleared only when a receiver was registered.
		if(loginReceiver != null){
			context.unregisterReceiver(loginReceiver);
			loginReceiver = null;
			instance = null;
		}
	}
	
	/**
	 * 登录回调接口
	 *
	 */
	public static interface LoginCallback {
		
		/**
		 * 新浪微博登录回调
		 */
		void doLoginSuccess(WeiBoUserInfo weiBoUserInfo);
		
		/**
		 * qq登录回调
		 */
		void doLoginSuccess(QQUserInfo qqUserInfo);
		
		/**
		 * 微信登录回调
		 */
		void doLoginSuccess(WeiXinUserInfo weiXinUserInfo);
	}
}
