/*
 * Shows a bottom share menu and sends a ShareContent to Weibo, WeChat friends, WeChat Moments, QQ
 * or Qzone; favourites, mail and copy-link are handed back to the caller. The caller's
 * ShareCallback supplies fresh content for each share and is told of every click through
 * clickCallBack. WeChat and Weibo results come back through two broadcast receivers registered
 * when the manager is built. sharePosition remembers the last target, so that
 * handleActivityResult, which the Activity must forward, can route results to the matching SDK
 * handler. Before sending, content passes through prepareContent and its URL is tagged by
 * appendClickFrom; release unregisters the receivers.
 */
package com.zs.sharelibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageLoader;
import com.facebook.drawee.view.ZSPreLoadListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.zs.sharelibrary.dialog.LoadingDialog;
import com.zs.sharelibrary.platform.QqShare;
import com.zs.sharelibrary.platform.QzoneShare;
import com.zs.sharelibrary.platform.ShareUtils;
import com.zs.sharelibrary.platform.WeChatShare;
import com.zs.sharelibrary.platform.WeiboShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareManager implements ShareItemClickListener{

	private static final String TAG = ShareManager.class.getName();

	/**
	 * Returned by WeiboShareHelper and used only while sharePosition is 1.
	 */
	private SsoHandler ssoHandler;

	private WxShareReceiver wxShareReceiver;

	private WeiboShareReceiver weiboShareReceiver;

	private Context context;

	private ShareCallback callback;

	/**
	 * Rebuilt on every showShareMenu call.
	 */
	private ShareMenuDialog shareMenu;

	private static ShareManager instance;

	/**
	 * When non-empty, selects the menu variant passed to ShareMenuDialog; it is only set through
	 * getInstanceForType.
	 */
	private String shareType;

	/**
	 * 记录分享类型
	 * 0:无
	 * 1:微博分享
	 * 2:微信好友分享
	 * 3:微信朋友圈分享
	 * 4:QQ分享
	 * 5:Qzone分享
	 * 6:收藏
	 * 7:邮件
	 * 8:复制链接
	 */
	private int sharePosition = 0;

	/**
	 * When set, its fields are appended to every tagged share URL.
	 */
	private ShareExtraData extraData;
	
	/**
	 * 拓展分享信息
	 * @param extraData
	 */
	public void setExtraData(ShareExtraData extraData)
	{
		this.extraData = extraData;
	}

	/**
	 * 获取分享实例
	 *
	 * @param context
	 * @return
	 */
	public static synchronized ShareManager getInstance(Context context, ShareCallback callback) {
		// context不是Activity就抛异常
		if (!(context instanceof Activity)) throw new RuntimeException("传递的 Context 必须是 Activity");

		// Each call builds a fresh instance, and so registers a fresh pair of receivers.
		instance = new ShareManager(context, callback);
		return instance;
	}

	public static synchronized ShareManager getInstanceForType(Context context,ShareCallback callback,String shareType) {
		// context不是Activity就抛异常
		if (!(context instanceof Activity)) throw new RuntimeException("传递的 Context 必须是 Activity");

		instance = new ShareManager(context, callback, shareType);
		return instance;
	}

	/**
	 * 私有构造方法
	 */
	private ShareManager(Context context, ShareCallback callback, String shareType) {
		this.context = context;
		this.callback = callback;
		this.shareType = shareType;
		// Registering both receivers here is what allows doShareResult to reach the callback
		// later.
		registerWxReceiver();
		registerWeiboReceiver();
	}


	/**
	 * 私有构造方法
	 */
	private ShareManager(Context context, ShareCallback callback) {
		this.context = context;
		this.callback = callback;
		// 广播注册
		registerWxReceiver();
		registerWeiboReceiver();
	}

	public void showShareMenu() {
		if(!TextUtils.isEmpty(shareType)){
		    shareMenu = new ShareMenuDialog(context, this,shareType);
		}else{
		    shareMenu = new ShareMenuDialog(context, this);
		}

		// Skips showing when the Activity is finishing, and does not show the menu again while it
		// is already visible.
		if(shareMenu != null && !shareMenu.isShowing() && !((Activity) context).isFinishing()){
            Window window = shareMenu.getWindow();
            window.setWindowAnimations(R.style.share_menu_animstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity together with a MATCH_PARENT width pins the menu as a full-width
            // sheet along the bottom of the screen.
            lp.x = -1;
            lp.y = -1;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            shareMenu.onWindowAttributesChanged(lp);
            shareMenu.setCanceledOnTouchOutside(true);

            shareMenu.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            shareMenu.show();
        }
	}

	@Override
	public void onShareItemSelected(int position) {

	    //判断SD卡状态
        String status = Environment.getExternalStorageState();
        // Sharing requires mounted external storage; otherwise the share_sdcard_exist message is
        // shown and nothing happens.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
        	Toast.makeText(context, context.getString(R.string.share_sdcard_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        // With no network, or no callback, the same share_sdcard_exist message is shown and the
        // selection is dropped.
        if(!isNetworkAvailable(context) || callback == null)
        {
        	Toast.makeText(context, context.getString(R.string.share_sdcard_exist), Toast.LENGTH_SHORT).show();
        	return;
        }
        
		// This content serves positions 6–8 directly; for positions 1–4 its URL is tagged, but the
		// share method then fetches and prepares content again from the callback.
		ShareContent content = prepareContent(callback.getShareContent());
		sharePosition = position;
		
		// Positions follow the numbering in the sharePosition field comment; any other value does
		// nothing.
		switch (position) {
		case 1: {//微博
			//在这里重构URL
			content.setUrl(appendClickFrom(content.getUrl(), "weibo"));
			sharePosition = 1;
			shareToWeibo();
			break;
		}
		case 2: {//微信
			//在这里重构URL
			content.setUrl(appendClickFrom(content.getUrl(), "wxpal"));
			sharePosition = 2;
			//微信好友直接同步分享：参数false
			shareToWxFriend();
			break;
		}
		case 3: {//微信朋友圈
			//在这里重构URL
			content.setUrl(appendClickFrom(content.getUrl(), "wxcircle"));
			sharePosition = 3;
			shareToWxCircle();
			break;
		}
		case 4:{//qq
			//在这里重构URL
			content.setUrl(appendClickFrom(content.getUrl(), "qqpal"));
			sharePosition = 4;
			shareToQq();
			break;
		}

		case 5:{ //qq空间
			content.setUrl(appendClickFrom(content.getUrl(), "qzone"));
				// Qzone checks the network again and builds and tags its own content instead of
				// using the one prepared above.
				if (isNetworkAvailable(context)) {
					sharePosition = 5;
					ShareContent qzoneContent = prepareContent(callback.getShareContent());
					qzoneContent.setUrl(appendClickFrom(qzoneContent.getUrl(), "qzone"));
				QzoneShare.getInstance().share((Activity) context, qzoneContent, callback);
				if(callback != null) callback.clickCallBack(position, qzoneContent);
				}	
			break;
		}
		case 6:{//收藏
			// Favourites, mail and copy-link are not handled here; the caller performs the action
			// in clickCallBack.
			if(callback != null) callback.clickCallBack(position, content);
			break;
		}
		case 7:{//邮件
			if(callback != null) callback.clickCallBack(position, content);
			break;
		}
		case 8:{//复制链接
			if(callback != null) callback.clickCallBack(position, content);
			break;
		}
		}

	}

	/**
     * 准备分享Content
     * @param content
     */
    private ShareContent prepareContent(ShareContent content){
    	
    	// Mutates the given object in place: an empty title gets the default text, and otherwise
    	// it is cut with QqShare.truncate at limit 30.
    	if(TextUtils.isEmpty(content.getTitle())){
    		content.setTitle("必看，给你好看！");
    	}else{
    		content.setTitle(QqShare.truncate(content.getTitle(), 30));
    	}

    	if(TextUtils.isEmpty(content.getContent())){
    		content.setContent("必看，给你好看！");
    	}else{
    		// Body text uses the same rule, with limit 60.
    		content.setContent(QqShare.truncate(content.getContent(), 60));
    	}
    	
    	if(content.getImage() != null){
    		content.setImage(ShareUtils.scaleShareIcon(content.getImage()));
    	}
    	
    	if(TextUtils.isEmpty(content.getUrl())){
    		content.setUrl("http://m.share.example/");
    	}
    	// Without a picture URL, the host comes from the headline.host system property, or else
    	// from the http_env resource (0–3). For example, with no property and http_env 2, the
    	// third host is used and images/headline_logo.png is appended.
    	if(TextUtils.isEmpty(content.getPicUrl())){

    		String httpUrl = System.getProperty("headline.host", "");

    		// The resource is parsed even when the property is set, and a non-integer value throws
    		// NumberFormatException.
    		int env = Integer.parseInt(context.getResources().getString(R.string.http_env));

    		if (httpUrl.isEmpty()) switch (env) {
    		case 0: {
    			httpUrl = "http://203.0.113.1:8889/headline/";
    			break;
    		}

    		case 1: {
    			httpUrl = "http://203.0.113.2:8889/headline/";
    			break;
    		}

    		case 2: {
    			httpUrl = "http://api2.share.example/headline/";
    			break;
    		}

    		case 3: {
    			httpUrl = "http://203.0.113.3:8889/headline/";
    			break;
    		}
    		}

    		// An http_env outside 0–3 leaves the host empty, so this fallback host is used.
    		if (TextUtils.isEmpty(httpUrl))
    			httpUrl = "http://api2.share.example/headline/";

    		content.setPicUrl(httpUrl+"images/headline_logo.png");
    		
    	}

    	return content;
    }
    
	/**
	 * QQ分享
	 */
	public void shareToQq(){
		// Returns silently without a network connection; callback must be non-null, because
		// getShareContent is called on it below.
		if(!isNetworkAvailable(context)) return;
		sharePosition = 4;
		ShareContent shareContent = prepareContent(callback.getShareContent());
		shareContent.setUrl(appendClickFrom(shareContent.getUrl(), "qqpal"));
		QqShare.getInstance().share((Activity) context,shareContent,callback);
		if(callback != null) callback.clickCallBack(4, shareContent);
	}
	
	/**
	 * 微信好友分享
	 */
	public void shareToWxFriend() {

		if(!isNetworkAvailable(context)) return;

		//同步分享到微信朋友
		sharePosition = 2;

		final ShareContent shareContent = prepareContent(callback.getShareContent());
		//在这里重构URL
		shareContent.setUrl(appendClickFrom(shareContent.getUrl(), "wxpal"));

		//判断分享内容中是否存在图片信息，不存在即去加载
		if (shareContent.getImage() == null) {
			// Without a bitmap, the picture URL is preloaded asynchronously and WeChat is called
			// only once loading ends, with a loading dialog shown meanwhile.
			ZSImageLoader.preLoad(shareContent.getPicUrl(), new ZSPreLoadListener() {
				@Override
				public void onStart() {
					LoadingDialog.create(context).show();
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
					LoadingDialog.getInstance(context).dismiss();
					if (bitmap != null) {
						// Friend shares scale the loaded bitmap; a null bitmap falls back to the
						// bundled share logo.
						shareContent.setImage(ShareUtils.scaleShareIcon(bitmap));
					} else {
						shareContent.setImage(ShareUtils.loadShareLogo(context));
					}
					// false sends to a single friend, while shareToWxCircle passes true for
					// Moments.
					WeChatShare.getInstance(context).share(shareContent, false);
				}

				@Override
				public void onFialed() {
					// A failed load still shares, using the bundled logo as the image.
					LoadingDialog.getInstance(context).dismiss();
					shareContent.setImage(ShareUtils.loadShareLogo(context));
					WeChatShare.getInstance(context).share(shareContent, false);
				}
			});
		} else {
			WeChatShare.getInstance(context).share(shareContent, false);
		}
		
		// Reported at once, before any asynchronous image load has finished.
		if(callback != null) callback.clickCallBack(2, shareContent);
	}

	/**
	 * 微信朋友圈分享
	 */
	public void shareToWxCircle() {
		if(!isNetworkAvailable(context)) return;

		sharePosition = 3;

        ShareContent shareC = callback.getShareContent();
        // Moments use the title as the body text, then the content, then the default text; for
        // example, title "A" with content "B" gives content "A", which prepareContent then cuts at
        // limit 60.
        String contentStr=TextUtils.isEmpty(shareC.getTitle())?(TextUtils.isEmpty(shareC.getContent())?"必看，给你好看！":shareC.getContent()):shareC.getTitle();
        shareC.setContent(contentStr);
        
        //异步分享到朋友圈
		final ShareContent shareContent = prepareContent(shareC);
		//在这里重构URL
		shareContent.setUrl(appendClickFrom(shareContent.getUrl(), "wxcircle"));

		//判断分享内容中是否存在图片信息，不存在即去加载
		if (shareContent.getImage() == null) {
			ZSImageLoader.preLoad(shareContent.getPicUrl(), new ZSPreLoadListener() {
				@Override
				public void onStart() {
					LoadingDialog.create(context).show();
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
					LoadingDialog.getInstance(context).dismiss();
					if (bitmap != null) {
						// Unlike the friend share, the loaded bitmap is used here without scaling.
						shareContent.setImage(bitmap);
					} else {
						shareContent.setImage(ShareUtils.loadShareLogo(context));
					}
					WeChatShare.getInstance(context).share(shareContent, true);
				}

				@Override
				public void onFialed() {
					LoadingDialog.getInstance(context).dismiss();
					shareContent.setImage(ShareUtils.loadShareLogo(context));
					WeChatShare.getInstance(context).share(shareContent, true);
				}
			});
		} else {
			WeChatShare.getInstance(context).share(shareContent, true);
		}
		
		if(callback != null) callback.clickCallBack(3, shareContent);
	}

	public void shareToWeibo() {
		if(!isNetworkAvailable(context)) return;

		sharePosition = 1;

		ShareContent shareContent = callback.getShareContent();
		// Weibo applies the same title-first choice of body text as Moments.
		String dialogContent = TextUtils.isEmpty(shareContent.getTitle())?(TextUtils.isEmpty(shareContent.getContent())?"必看，给你好看！":shareContent.getContent()):shareContent.getTitle();
		shareContent.setContent(dialogContent);
		shareContent = prepareContent(shareContent);
		shareContent.setUrl(appendClickFrom(shareContent.getUrl(), "weibo"));
		// The handler is kept so handleActivityResult can pass the Weibo SSO result back to it.
		ssoHandler = WeiboShareHelper.getInstance(context).share((Activity) context,shareContent);
		
		if(callback != null) callback.clickCallBack(1, shareContent);
	}

	/**
	 * Intent分发
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data){

		//新浪微博
		if(sharePosition == 1){
			// Routing uses the last recorded target; WeChat results (2 and 3) arrive by broadcast
			// instead of here.
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

		//QQ
		if (sharePosition == 4 ) {

			QqShare.getInstance().onActivityResult(requestCode, resultCode, data);
		}

		//QQ空间
		if (sharePosition == 5 ) {

			QzoneShare.getInstance().onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 判断是否从微信分享进来
	 * @param
	 * @return
	 */
	public static boolean isFromWeixin(Activity mainActivity) {
		Intent intent = mainActivity.getIntent();
		if (intent == null)
			return false;
		// A null data string is treated as empty, so the check then returns false.
		String st=intent.getDataString()==null?"":intent.getDataString();
		// True only when the launch Intent's data string contains the WeChat app id.
		if(st.contains("YOUR_WECHAT_APP_ID")){
			return true;
		}

		return false;
	}

	// 拼接get参数
	private String appendClickFrom(String url, String clickFrom){
		String splict = "";
		// Picks the separator from whether a query already exists: "a?x=1" with weibo gives
		// "a?x=1&clickFrom=weibo", and "a" gives "a?clickFrom=weibo".
		if(url.contains("?")){
			splict = "&";
		}else{
			splict = "?";
		}
		url += splict + "clickFrom=" + clickFrom;
		// set channel info
		if (extraData != null) {
			// Of these values only channel was URL-encoded, in the constructor; the others are
			// appended as given.
			url += "&channel=" + extraData.channel +
					"&vc=" + extraData.versionCode + // 版本号
					"&imei=" + extraData.imei +
					"&userid=" + extraData.userId;
		}
		return url;
	}

	/**
	 * 判断网络
	 * @param context
	 * @return
	 */
	private static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = mgr.getActiveNetworkInfo();
			// Requires an active network that is both available and connected.
			if (ni != null && ni.isAvailable() && ni.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception, such as a SecurityException, falls through to return false.
			e.toString();
		}
		return false;
	}

	/** 注册微信分享返回广播 */
	private void registerWxReceiver() {
		// The null guard limits each instance to one registration of each receiver.
		if (wxShareReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.veldania.headline.wx.share");
			wxShareReceiver = new WxShareReceiver();
			// Only senders holding <package>.permission.INNER_BROADCAST can reach this receiver.
			context.registerReceiver(wxShareReceiver, filter, context.getPackageName() + ".permission.INNER_BROADCAST", null);
		}
	}

	/** 注册微博分享返回广播 */
	private void registerWeiboReceiver() {
		if (weiboShareReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.veldania.headline.weibo.share");
			weiboShareReceiver = new WeiboShareReceiver();
			context.registerReceiver(weiboShareReceiver, filter, context.getPackageName() + ".permission.INNER_BROADCAST", null);
		}
	}

	//微信分享的回调
	private final class WxShareReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				ShareContent shareContent = (ShareContent) bundle.getSerializable("ShareContent");
				// A missing share_status reads as 0, since Bundle.getInt returns 0 for an absent
				// key.
				int result = bundle.getInt("share_status");
				// 监听微信分享是否成功
				if (callback != null) {
					callback.doShareResult(result, shareContent);
				} else {
					callback.doShareResult(0, shareContent);
				}
			}
		}
	}

	//微博分享的回调
	private final class WeiboShareReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				ShareContent shareContent = (ShareContent)bundle.getSerializable("ShareContent");
				// Reads the same ShareContent and share_status extras as the WeChat receiver.
				int result = bundle.getInt("share_status");
				// 监听微博分享是否成功
				if (callback != null) {
					callback.doShareResult(result, shareContent);
				} else {
					callback.doShareResult(0, shareContent);
				}
			}
		}
	}

	/**
	 * 广播注销
	 */
	public void release(){

		// Nulling each receiver makes a repeated release a no-op for it, while instance is cleared
		// every time.
		if(wxShareReceiver != null){
			context.unregisterReceiver(wxShareReceiver);
			wxShareReceiver = null;
			instance = null;
		}

		if(weiboShareReceiver != null){
			context.unregisterReceiver(weiboShareReceiver);
			weiboShareReceiver = null;
		}

		instance = null;
	}

	/** Older names callers use: the same menu, shares and clean-up. */
	public void showDialog() { showShareMenu(); }
	public void doShareToWeiBO() { shareToWeibo(); }
	public void doShareToWX() { shareToWxFriend(); }
	/**
	 * The names are crossed: doShareToWXFriend posts to Moments, while doShareToWX sends to a
	 * single friend.
	 */
	public void doShareToWXFriend() { shareToWxCircle(); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { handleActivityResult(requestCode, resultCode, data); }
	public void onDestroy() { release(); }
	public void finishView() { release(); }
	public void share() { showShareMenu(); }

	/**
	 * Adds nothing, so an implementation of it is simply a ShareCallback.
	 */
	public static interface ShareManagerCallBack extends ShareCallback {
	}

	public static interface ShareCallback {

		//分享内容得回调
		void doShareResult(int result, ShareContent content);

		/**
		 * Called again on every share, and the returned object is then mutated in place.
		 */
		ShareContent getShareContent();//用以获取分享内容

		/**
		 * position uses the same 1–8 numbering as sharePosition.
		 */
		void clickCallBack(int position, ShareContent content);//回调点击数据
	}

	public static final class ShareExtraData {

		private String channel;
		private String versionCode;
		private String imei;
		private String userId;

		public ShareExtraData(String channel,
							  String versionCode,
							  String imei,
							  String userId) {
			try {
				// Encoded because the channel is placed straight into a share URL's query string.
				this.channel = URLEncoder.encode(channel, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			this.versionCode = versionCode;
			this.imei = imei;
			this.userId = userId;
		}

	}

}
