/*
 * Shows a web page whose URL comes from an intent extra. A loading indicator stays up until the
 * page finishes, and the page title becomes the screen title. The back key and the back icon step
 * back through the page's history unless a second extra disables this. When they can't step back,
 * the back key gets the default handling and the icon closes the screen. Page scripts call back
 * through a JavaScript bridge: share requests open a share menu built from the request's fields,
 * and other requests go to a presenter. The static invoke methods build the starting intent.
 */
package com.veldania.souyue.headline.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.drawee.view.ZSImageLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.jscall.JSClick;
import com.veldania.souyue.headline.common.jscall.JsInterface;
import com.veldania.souyue.headline.common.jscall.JsPresenter;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

@SuppressLint("NewApi")
public class WebSrcViewActivity extends BaseActivity implements
  View.OnClickListener,JsInterface.JsCallBack
{


	@BindView(R.id.web_view_content)public  CustomWebView mWebView;
	public static final String EXTRA_URL = "WebSrcViewActivity_EXTRA_URL";
	public static final String EXTRA_DISABKE_BACKSTACK = "EXTRA_DISABKE_BACKSTACK";
	/**
	 * Read from the intent extra; it is false when the extra is absent, as with the first two
	 * invoke methods.
	 */
	private boolean disableBackStack = false;

	/**
	 * Replaced on each share request; the copy-link callback reads this field rather than its
	 * parameter.
	 */
	private ShareContent shareContent = null;

	@Override
	protected void initView() {
		setView(R.layout.web_layout);
	}

	@SuppressLint("JavascriptInterface") @Override
	public void initData() {
		// The indicator is hidden again only in onPageFinished or onTooManyRedirects.
		setLoading();
		Intent intent = getIntent();
		// getExtras() must not be null here; each invoke method adds the URL extra.
		String url = intent.getExtras().getString(EXTRA_URL);
		disableBackStack = intent.getExtras().getBoolean(EXTRA_DISABKE_BACKSTACK);
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		} else {
			ToastUtils.showToast(this, "传入地址为空");
		}

		// Created before the bridge is attached, so script calls that aren't shares find a
		// presenter in onJSClick.
		mJsPresenter = new JsPresenter(this);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public final void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				titleView.setText(view.getTitle());
				goneLoading();
			}



			@Override
			public final void onTooManyRedirects(WebView webView, Message kananMessage, Message patayMessage) {
				super.onTooManyRedirects(webView, kananMessage, patayMessage);
				goneLoading();
				// When redirects pile up, this hides the indicator and stops loading instead of
				// waiting for a finish that may not come.
				mWebView.stopLoading();
			}
		});

		// Exposes JsInterface to page scripts under the name "JavascriptInterface", with this
		// activity as its callback.
		mWebView.addJavascriptInterface(new JsInterface(this),"JavascriptInterface");
		ivBack.setOnClickListener(this);
		setTitleMenuString("");
		FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		setTitleEnable(true);
		setTitleLineEnable(false);

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the key only when there is web history to go back to and going back is allowed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack() && !disableBackStack) {
			mWebView.goBack();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null)
			mWebView.destroy();
	}

	public static void invoke(Context context, @NonNull String url) {
		Intent intent = new Intent(context, WebSrcViewActivity.class);
		if (!(context instanceof Activity)) {
			// 调用activity的方法意味着任务栈中已经有了activity，所以不必添加new_task这个flag
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(WebSrcViewActivity.EXTRA_URL, url);
		context.startActivity(intent);
	}
	/**
	 * Sets only the URL extra, so back navigation within the page stays enabled.
	 */
	public static void invoke(Context context,@NonNull String url,@NonNull String navigation) {
		Intent intent = new Intent(context, WebSrcViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}


	public static void invoke(Context context,@NonNull String url,boolean  disableBackStack) {
		Intent intent = new Intent(context, WebSrcViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_DISABKE_BACKSTACK, disableBackStack);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// For the back icon: goes back in web history when possible and allowed; otherwise it
		// closes the screen.
		if (mWebView.canGoBack() && !disableBackStack) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onJSClick(JSClick json){
		// Only the "share" category opens the share menu; every other category goes to the
		// presenter.
		if ("share".equals(json.getCategory())) {
			String title = json.getTitle();
			String content = json.getContent();
			String picUrl = json.getPicUrl();
			String url = json.getUrl();
			// The bitmap is null when the request has no picture URL, so the share content then
			// has no image.
			Bitmap img = getImage(json.getPicUrl());
			shareContent = new ShareContent(title, url, img, content, picUrl);
			ShareManager.getInstance(WebSrcViewActivity.this, new ShareManager.ShareCallback() {
				@Override
				public ShareContent getShareContent() {
					return shareContent;
				}

				@Override
				public void clickCallBack(int position, ShareContent shareContent) {
					// 复制链接
					if (position == 6) {
						// Puts the URL of the current share content on the clipboard as plain
						// text.
						ClipboardManager clip = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE); // 剪贴板管理器
						ClipData myClip;// 剪贴板数据类
						myClip = ClipData.newPlainText("article url", WebSrcViewActivity.this.shareContent.getUrl());
						clip.setPrimaryClip(myClip);
						ToastUtils.showToast(WebSrcViewActivity.this, getResources().getString(R.string.copy_success));
					}
					// 举报
					if (position == 7) {
						// Opens the report screen with an empty first argument and the URL
						// captured from this share request.
						ReportActivity.invoke(self, "", url);
					}
				}

				@Override
				public void doShareResult(int result, ShareContent shareContent) {
					// Only a result of 1 counts as success; any other value shows the failure
					// message.
					if (result == 1) {
						ToastUtils.showToast(self, self.getString(R.string.share_success));
					} else {
						ToastUtils.showToast(self, self.getString(R.string.share_fail));
					}
				}
			}).showShareMenu();
		}else{
			mJsPresenter.onJSClick(json);
		}

	}

	private JsPresenter mJsPresenter;

	/**
	 * Returns null for a null or empty URL without calling the loader; otherwise returns whatever
	 * the image loader gives for that URL.
	 */
	private Bitmap getImage(String url) {
		Bitmap img = null;
		if (!TextUtils.isEmpty(url)) {
			img = ZSImageLoader.getImage(url);
		}
		return img;
	}
}
