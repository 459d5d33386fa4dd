/*
 * Lets the user edit and post a Weibo status carrying the shared text, link and picture, then
 * reports the outcome by broadcast. invoke packs a ShareContent into intent extras, onCreate
 * rebuilds it and fills the editor, and a text watcher keeps a live character counter against
 * WEIBO_MAX_LENGTH. Sending calls upload, which posts through AsyncWeiboRunner with this activity
 * as the RequestListener, so onComplete or onWeiboException ends the flow. API error codes pick a
 * toast, and two codes log out and start SSO authorization, whose result returns through
 * onActivityResult.
 */
package com.zs.sharelibrary.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageLoader;
import com.facebook.drawee.view.ZSImageView;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.utils.LogUtil;
import com.zs.sharelibrary.R;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.platform.ShareUtils;
import com.zs.sharelibrary.platform.WeiboShareHelper;
import com.zs.sharelibrary.platform.WeiboTokenStore;

public class ShareWeiboActivity extends Activity implements View.OnClickListener,
		IWeiboHandler.Response, RequestListener {
	EditText contentEdit;
	TextView limitText;
	String limitFormat;
	private FrameLayout picContainer;
	private Context context;
	private ProgressDialog progressDialog = null;
	private SsoHandler ssoHandler;
	private ShareContent shareContent;

	/**
	 * The limit is compared with ShareUtils.getLength rather than String.length, so the counter
	 * and the trimming both follow that measure.
	 */
	public static final int WEIBO_MAX_LENGTH = 120;
	public static final String SPACE = "  ";
	public static final String API_SERVER = "https://api.weibo.com/2";
	public static final String SERVER_URL_PRIX = API_SERVER + "/statuses";
	public static final String HTTPMETHOD_POST = "POST";

    /**
     * The extra keys here must match the ones read in onCreate; the picture URL travels under
     * INVOKE_CONTENT_IMAGE.
     */
    public static void invoke(Activity from, ShareContent shareContent) {
        Intent intent = new Intent(from, ShareWeiboActivity.class);
        intent.putExtra("INVOKE_CONTENT_TITLE", shareContent.getTitle());
        intent.putExtra("INVOKE_CONTENT_CONTENT", shareContent.getContent());
        intent.putExtra("INVOKE_CONTENT_IMAGE", shareContent.getPicUrl());
        intent.putExtra("INVOKE_CONTENT_URL", shareContent.getUrl());
        intent.putExtra("INVOKE_CONTENT_SRPID", shareContent.getSrpId());
        intent.putExtra("INVOKE_CONTENT_KEYWORD", shareContent.getKeyword());
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_weibo);
		context = this;
		Intent invokeIntent = getIntent();
        if (invokeIntent != null) {
		    String title = invokeIntent.getStringExtra("INVOKE_CONTENT_TITLE");
		    String content = invokeIntent.getStringExtra("INVOKE_CONTENT_CONTENT");
		    String picUrl = invokeIntent.getStringExtra("INVOKE_CONTENT_IMAGE");
		    String url = invokeIntent.getStringExtra("INVOKE_CONTENT_URL");
		    String srpId = invokeIntent.getStringExtra("INVOKE_CONTENT_SRPID");
		    String keyword = invokeIntent.getStringExtra("INVOKE_CONTENT_KEYWORD");
		    shareContent = new ShareContent(title, content, picUrl, url, srpId, keyword);
        }
		limitFormat = this.getString(R.string.share_word_limit);
		limitText = (TextView) findViewById(R.id.tv_text_limit);
		// The counter first shows the full allowance of WEIBO_MAX_LENGTH; onTextChanged replaces
		// it on every edit.
		limitText.setText(String.format(limitFormat, WEIBO_MAX_LENGTH) + SPACE);

		contentEdit = (EditText) findViewById(R.id.etEdit);
		contentEdit.setText(shareContent.getContent());
		
		picContainer = (FrameLayout) findViewById(R.id.flPic);
		ZSImageView contentPic = (ZSImageView) findViewById(R.id.ivImage);		
        contentPic.setImageURL(shareContent.getPicUrl());

		findViewById(R.id.text_btn).setOnClickListener(this);
		findViewById(R.id.titlebar_search_back).setOnClickListener(this);
		limitText.setOnClickListener(this);
		findViewById(R.id.ivDelPic).setOnClickListener(this);
		contentEdit.addTextChangedListener(new TextWatcher() {

			private CharSequence previousText;
			private int selectionStart;
			private int selectionEnd;

			public void afterTextChanged(Editable s) {
				selectionStart = contentEdit.getSelectionStart();
				selectionEnd = contentEdit.getSelectionEnd();
				// previousText is the text captured in beforeTextChanged. Trimming runs only when
				// that text was already over the limit: it cuts everything after index
				// WEIBO_MAX_LENGTH + 1, then deletes the character just before the cursor.
				if (ShareUtils.getLength(previousText.toString()) > WEIBO_MAX_LENGTH) {
					if (ShareUtils.getLength(s.toString()) > WEIBO_MAX_LENGTH) {
						s.delete(WEIBO_MAX_LENGTH + 1, ShareUtils.getLength(s
								.toString()));
					}
					if (selectionStart > 0) {
						s.delete(Math.min(selectionStart, s.length()) - 1,
								Math.min(selectionEnd, s.length()));
					}
					// The cursor is clamped to the new length before setText, because setSelection
					// past the end throws IndexOutOfBoundsException.
					int tempSelection = Math.min(selectionStart, s.length());
					contentEdit.setText(s);
					contentEdit.setSelection(tempSelection);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				previousText = s;
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows the characters remaining in black, or the overflow in red. For
				// example, a length of 100 shows 20, and a length of 130 shows 10 in red.
				int len = ShareUtils.getLength(contentEdit.getText().toString());
				int resultLen;
				if (len <= WEIBO_MAX_LENGTH) {
					resultLen = WEIBO_MAX_LENGTH - len;
					limitText.setTextColor(Color.BLACK);
				} else {
					resultLen = len - WEIBO_MAX_LENGTH;
					limitText.setTextColor(Color.RED);
				}
				limitText.setText(String.format(limitFormat, resultLen) + SPACE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_btn) {
			// Taps that ShareUtils.isFastClick reports as too quick are dropped, so one status is
			// not posted twice.
			if (ShareUtils.isFastClick()) {
				return;
			}

			String content = contentEdit.getText().toString();
			String tip = "【 " + getString(R.string.share_weibo_from) + "必看 】";
			// The posted status is the edited text, the tip and the share URL joined without
			// separators.
			content = content + tip + shareContent.getUrl();
			// The picture comes from the image loader for the share picture URL; a null result
			// makes upload use the bundled logo instead.
			Bitmap bmap = ZSImageLoader.getImage(shareContent.getPicUrl());
			upload(content, bmap, shareContent.getPicUrl(), null, null, this);
			// The progress dialog opens after the asynchronous request has started; onComplete and
			// onWeiboException both dismiss it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.share_weibo_shareing));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else if (id == R.id.tv_text_limit) {
			new AlertDialog.Builder(ShareWeiboActivity.this).setTitle(
					R.string.share_attention).setMessage(
					R.string.share_delete_all).setPositiveButton(
					R.string.share_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming clears the editor, and the watcher then resets the
							// counter to the full allowance.
							contentEdit.setText("");
						}
					}).setNegativeButton(R.string.share_cancel, null).create()
					.show();
		} else if (id == R.id.ivDelPic) {
			new AlertDialog.Builder(ShareWeiboActivity.this).setTitle(
					R.string.share_attention).setMessage(R.string.share_del_pic)
					.setPositiveButton(R.string.share_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									picContainer.setVisibility(View.GONE);
								}
							}).setNegativeButton(R.string.share_cancel, null)
					.create().show();
		} else if (id == R.id.titlebar_search_back) {
			// Status 2 marks a share left through the back button; 1 is sent on success and 0 on
			// error.
			sendShareResult(2);
			finish();
		}
	}

	
	/**
	 * Posts a status with a picture; if that fails, posts the picture URL instead.
	 * 
	 * @param content
	 * @param file
	 * @param picUrl
	 * @param lat
	 * @param lon
	 * @param listener
	 */
	public void upload(String content, Bitmap file, String picUrl, String lat,
			String lon, RequestListener listener) {
		WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
		params.put("status", content);
		// lat and lon are added only when non-empty; the send button passes null for both, so they
		// are not sent from there.
		if (!TextUtils.isEmpty(lon)) {
			params.put("long", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		try {
            // A null bitmap is replaced by the bundled logo drawable, so the picture upload always
            // carries some image.
            if (file != null) {
			    params.put("pic", ShareUtils.scaleShareIcon(file));
            } else {
                params.put("pic", BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
            }
			// The picture post goes to the statuses upload.json endpoint built from API_SERVER.
			this.postRequest(SERVER_URL_PRIX + "/upload.json", params,
					HTTPMETHOD_POST, listener);
		} catch (Exception e) {
			e.printStackTrace();
			// 分享有图网络
			if (picUrl.startsWith("http://")) {
				params.put("url", picUrl);
				this.postRequest(SERVER_URL_PRIX + "/upload_url_text.json",
						params, HTTPMETHOD_POST, listener);
			}
		}
	}

	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param params
	 * @param httpMethod
	 * @param listener
	 */
	private void postRequest(String url, WeiboParameters params,
			String httpMethod, RequestListener listener) {
		// Every request gets the stored access token added here, so callers need not put it in
		// params.
		params.put("access_token", WeiboTokenStore.readToken(this).getToken());
		new AsyncWeiboRunner(this).requestAsync(url, params, httpMethod,
				listener);
	}

	@Override
	public void onComplete(String response) {
		// Broadcasts success before closing the dialog and finishing the activity.
		sendShareResult(1);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();
	}

    /**
     * Sends the ShareContent and a status code (1 success, 0 error, 2 back) as a broadcast, so
     * receivers outside this activity learn the result.
     */
    private void sendShareResult(int shareStatus) {
        Intent intent = new Intent();
        intent.setAction("com.veldania.headline.weibo.share");
        Bundle bundle = new Bundle();
        bundle.putSerializable("ShareContent", shareContent);
        bundle.putInt("share_status", shareStatus);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtil.e("ShareWeiboActivity", e.getMessage());

		// 发送结果广播
        sendShareResult(0);

		// ErrorInfo is parsed from the exception message. The UI runnable treats a null result or
		// a non-numeric error_code as -1, which falls to the default toast.
		final ErrorInfo info = ErrorInfo.parse(e.getMessage());
		try {
			// Switching to the UI thread lets the toasts and the authorization run there, whatever
			// thread delivers this callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int code;
					try {
						code = info != null ? Integer.parseInt(info.error_code) : -1;
					} catch (NumberFormatException ex) {
						code = -1;
					}
					// Most codes only pick a toast, and several codes share one message. 20003 and
					// 403 also re-authorize, and 40111 clears the token.
					switch (code) {
					case 20003:
						showToast(R.string.share_weibo_result_20003);
						// token过期从新登陆
						WeiboShareHelper.getInstance(context);
						// Clears the stored login and starts SSO authorization. Keeping ssoHandler
						// lets onActivityResult pass the result back to it.
						WeiboShareHelper.logout(ShareWeiboActivity.this);
						// 新浪微博授权
						ssoHandler = WeiboShareHelper
								.getInstance(context)
								.authorize(
										ShareWeiboActivity.this,
										WeiboShareHelper
												.getInstance(context).new AuthListener(
												ShareWeiboActivity.this));
						break;
					case 400:
						showToast(R.string.share_weibo_result_400);
						break;
					case 403:
						showToast(R.string.share_weibo_result_403);
						WeiboShareHelper.getInstance(context);
						WeiboShareHelper.logout(ShareWeiboActivity.this);
						// 新浪微博授权
						ssoHandler = WeiboShareHelper
								.getInstance(context)
								.authorize(
										ShareWeiboActivity.this,
										WeiboShareHelper
												.getInstance(context).new AuthListener(
												ShareWeiboActivity.this));
						break;
					case 10001:
					case 10002:
					case 10003:
						showToast(R.string.share_weibo_result_10001);
						break;
					case 10009:
					case 10010:
					case 10011:
						showToast(R.string.share_weibo_result_10009);
						break;
					case 10013:
						showToast(R.string.share_weibo_result_10013);
						break;
					case 10014:
						showToast(R.string.share_weibo_result_10014);
						break;
					case 10022:
					case 10023:
					case 10024:
						showToast(R.string.share_weibo_result_10024);
						break;
					case 20012:
						showToast(R.string.share_weibo_result_20012);
						break;
					case 20015:
						showToast(R.string.share_weibo_result_20015);
						break;
					case 20016:
						showToast(R.string.share_weibo_result_20016);
						break;
					case 20017:
					case 20019:
						showToast(R.string.share_weibo_result_20019);
						break;
					case 20018:
					case 20020:
					case 20021:
						showToast(R.string.share_weibo_result_20021);
						break;
					case 20111:
						showToast(R.string.share_weibo_result_20111);
						break;
					case 40008:
						showToast(R.string.share_weibo_result_40008);
						break;
					case 40012:
						showToast(R.string.share_weibo_result_40012);
						break;
					case 40013:
						showToast(R.string.share_weibo_result_40013);
						break;
					case 40023:
						showToast(R.string.share_weibo_result_40023);
						break;
					case 40025:
						showToast(R.string.share_weibo_result_40025);
						break;
					case 40038:
						showToast(R.string.share_weibo_result_40038);
						break;
					case 40045:
						showToast(R.string.share_weibo_result_40045);
						break;
					case 40072:
						showToast(R.string.share_weibo_result_40072);
						break;
					case 40111:
						// token已过期
						WeiboTokenStore
								.clearToken(ShareWeiboActivity.this);
						// Clears the saved token and all WebView cookies, so the next share starts
						// without the old session.
						CookieSyncManager.createInstance(ShareWeiboActivity.this);
						CookieManager.getInstance().removeAllCookie();
						showToast(R.string.share_weibo_result_40111);
						break;
					default:
						showToast(R.string.share_weibo_result_default);
						break;
					}
				}
			});

		} catch (Exception e2) {
		}
		// The dialog is closed at once, without waiting for the posted runnable to show its toast.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(int msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The SSO authorization started in onWeiboException reports back here; without this forwarding
	 * the handler never completes the login.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * This only delegates to the superclass, so a new intent does not replace the one read in
	 * onCreate.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only ERR_OK finishes the activity; cancel and failure leave the editor open for another
		// try.
		progressDialog.dismiss();
		switch (baseResp.errCode) {
		case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.share_btn_cancel, Toast.LENGTH_LONG)
					.show();
			break;
		case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, getString(R.string.share_fail),
					Toast.LENGTH_LONG).show();
			break;
		}
	}

}
