/*
 * Shows a web page in the base activity's content area. initView inflates the layout, adds it to
 * mFlContent, binds the WebView and hides the shared title bar. initData reads the URL from the
 * EXTRA_URL extra and loads it with JavaScript on and GBK as the default text encoding. invoke
 * puts a URL under EXTRA_URL and starts WebSrcViewActivity.
 */
package com.veldania.souyue.headline.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;

/**
 * 关于页面
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_webview)
    WebView about_webview;
    private String ABOUTURL = "";
    /**
     * Key under which invoke stores the URL and initData reads it back.
     */
    public static final String EXTRA_URL = "WebSrcViewActivity_EXTRA_URL";

    @Override
    protected void initView() {
        View view = getAboutView();
        mFlContent.addView(view);
        // Binding happens against the inflated view, so about_webview is found there. initData
        // depends on this field being set.
        ButterKnife.bind(this, view);
        setTitleEnable(false); // 不需要公共头部
    }

    private View getAboutView() {
        return View.inflate(this, R.layout.activity_about, null);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the intent carries no such extra.
        ABOUTURL = getIntent().getStringExtra(EXTRA_URL);
        about_webview.loadUrl(ABOUTURL);
        WebSettings webSettings = about_webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置js可用
        // GBK applies only when a page does not declare its own charset.
        webSettings.setDefaultTextEncodingName("GBK"); // 设置编码
        about_webview.setWebChromeClient(new WebChromeClient());
        about_webview.setWebViewClient(new WebViewClient() { // 这个类帮助WebView处理各种通知，请求事件，但WebChromeClient（辅助WebView处理JavaScript的对话框）

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, ABOUTURL);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    public static void invoke(Context context, String url) {
        // The extra is added before startActivity, so the started activity receives the URL in its
        // intent.
        Intent i = new Intent(context, WebSrcViewActivity.class);
        i.putExtra(EXTRA_URL, url);
        context.startActivity(i);
    }
}
