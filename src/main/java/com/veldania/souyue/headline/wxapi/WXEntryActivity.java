/*
 * Handles the WeChat SDK's callbacks for sharing and login. onCreate hands the launching Intent to
 * the SDK, whose onResp uses WxState to pick the flow: 2 and 1 are the two share targets, and 3 is
 * login. Share results are broadcast together with share data read from ShareStatistics. Login
 * trades the returned code for an access token and then for user info, each on its own thread, and
 * the JSON is posted back to WeixinAuthHandler. The activity finishes as soon as onResp returns,
 * while those threads keep running and deliver their results to the handler.
 */
package com.veldania.souyue.headline.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldania.souyue.headline.net.http.core.Http;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareStatistics;
import com.zs.sharelibrary.bean.WeiXinUserInfo;
import com.zs.sharelibrary.platform.WeChatShare;
import com.zs.sharelibrary.platform.WeiXinTokenInfo;
import com.zs.sharelibrary.platform.WxState;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private Context context;
	private WeixinAuthHandler handler;
	private IWXAPI wxApi;
	/**
	 * These values are sent as the share-type extra: state 1 sends "3" and state 2 sends "4".
	 */
	public static final String CALL_BACKF = "3"; // 朋友圈
	public static final String CALL_BACK = "4"; // 微信朋友
	public static final int GET_ACCESSTOKEN = 10;
	public static final int GET_USERINFO = 11;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = this;
		wxApi = WXAPIFactory.createWXAPI(this, WeChatShare.appId, false);
		// The handler must exist before any login thread posts to it.
		handler=new WeixinAuthHandler();
		wxApi.handleIntent(getIntent(), this);
	}

	/**
	 * 微信发送请求到第三方应用时，会回调到该方法
	 */
	@Override
	public void onReq(BaseReq req)
	{
		new StringBuilder("req =").append(req.transaction);
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// A share broadcast goes out for states 1 and 2 whatever the errCode is. Login (state 3)
		// sends none here.
		if(WxState.getWxState(context) == 2)
			broadcastShareResult(resp.errCode, CALL_BACK);
		else if (WxState.getWxState(context) == 1)
			broadcastShareResult(resp.errCode,CALL_BACKF);
		// Only ERR_OK does further work; every other code just finishes.
		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_OK:
				if (WxState.getWxState(context) == 2)
					clearShareCache(CALL_BACK);
				else if (WxState.getWxState(context) == 1)
					clearShareCache(CALL_BACKF);
				else if(WxState.getWxState(context)==3){
					// In the login flow the response is cast to SendAuth.Resp, and its token field
					// is sent as the code parameter of the token exchange.
					SendAuth.Resp authResp=(SendAuth.Resp)resp;
					getAccess_token(authResp.token);
				}
				break;
		}
		
		finish();
	}

	private void clearShareCache(final String call)
	{
		// The shareurl, keyword and srpid entries are removed only when shareurl is non-empty;
		// "content" is kept.
		if (!TextUtils.isEmpty(ShareStatistics.getInstance(context).getString("shareurl","")))
		{
			ShareStatistics.getInstance(context).remove("shareurl");
			ShareStatistics.getInstance(context).remove("keyword");
			ShareStatistics.getInstance(context).remove("srpid");
		}
	}
	final class WeixinAuthHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			
			
			switch(msg.what){
			// The token JSON feeds getUserInfo, which chains the second request. The user-info
			// JSON is then broadcast under "weiXinUserInfo".
			case GET_ACCESSTOKEN:
				String str=(String)msg.obj;
				WeiXinTokenInfo tokenInfo=new Gson().fromJson(str, WeiXinTokenInfo.class);

				WXEntryActivity.this.getUserInfo(tokenInfo);
				break;
			case GET_USERINFO:
				String uinfo=(String)msg.obj;
				WeiXinUserInfo weiXinUserInfo=new Gson().fromJson(uinfo, WeiXinUserInfo.class);
				Intent intent = new Intent();
				intent.setAction("com.veldania.headline.login.wxlogin");
				// setPackage limits delivery to receivers in this app.
				intent.setPackage(WXEntryActivity.this.getPackageName());
				Bundle data = new Bundle();
				data.putSerializable("weiXinUserInfo", weiXinUserInfo);
				data.putSerializable("weiXinUserInfo", weiXinUserInfo);
				intent.putExtras(data);
				WXEntryActivity.this.sendBroadcast(intent);
				break;
			
			}
		}
	}
	public void getAccess_token(String thirdcode)
	{
		final String url = Http.HOST("https://api.weixin.qq.com", "/weixin") + "/sns/oauth2/access_token?appid=" + WeChatShare.appId + "&secret=YOUR_WX_APP_SECRET&code=" + thirdcode + "&grant_type=authorization_code";
		// Network work runs off the main thread. Only an HTTP 200 posts the body; other statuses
		// and IOExceptions end without a message, so no login broadcast follows.
		new Thread(new Runnable()
		{			
			@Override
			public void run()
			{
				HttpGet httpGet=new HttpGet(url);
				DefaultHttpClient client = new DefaultHttpClient();
				try
				{
					HttpResponse resp= client.execute(httpGet);
					if(resp.getStatusLine().getStatusCode()==200)
					{
						String  result=EntityUtils.toString(resp.getEntity());
						Message message=handler.obtainMessage(GET_ACCESSTOKEN, result);
						message.sendToTarget();
						
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					// Shutdown in finally frees the client's connections on every path.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	public void getUserInfo(WeiXinTokenInfo info)
	{
		// The access token and openid from the parsed token reply form the query.
		final String url=Http.HOST("https://api.weixin.qq.com", "/weixin") + "/sns/userinfo?access_token="+info.getAccess_token()+"&openid="+info.getOpenid();
		new Thread(new Runnable()
		{			
			@Override
			public void run()
			{
				HttpGet httpGet=new HttpGet(url);
				httpGet.getParams().setParameter ("http.protocol.content-charset", "UTF-8");
				DefaultHttpClient client = new DefaultHttpClient();
				try
				{
					HttpResponse resp= client.execute(httpGet);
					if(resp.getStatusLine().getStatusCode()==200)
					{
						// This body is decoded as UTF-8 explicitly.
						String  result=EntityUtils.toString(resp.getEntity(),HTTP.UTF_8);
						Message message=handler.obtainMessage(GET_USERINFO, result);
						message.sendToTarget();
						
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	/**
	 * errCode maps to share_status as follows: 0 gives 1, -2 (the SDK's user-cancel code) gives 2,
	 * and anything else gives 0.
	 */
	private void broadcastShareResult(int status, String type)
	{
		ShareContent content = new ShareContent();
		// Missing ShareStatistics entries default to "".
		content.setUrl(ShareStatistics.getInstance(context).getString("shareurl",""));
		content.setSrpId(ShareStatistics.getInstance(context).getString("srpid",""));
		content.setKeyword(ShareStatistics.getInstance(context).getString("keyword",""));
		content.setContent(ShareStatistics.getInstance(context).getString("content",""));

		Intent intent = new Intent();
		intent.setAction("com.veldania.headline.wx.share");
		intent.setPackage(getPackageName());
		Bundle bundle = new Bundle();
		bundle.putString("com.veldania.headline.wx.share.type", type);
		if (status == 0)
		{
			bundle.putInt("share_status", 1);
		}
		else if (-2 == status)
		{
			bundle.putInt("share_status", 2);
		}
		else
		{
			bundle.putInt("share_status", 0);
		}		
		bundle.putSerializable("ShareContent", content);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}
}
