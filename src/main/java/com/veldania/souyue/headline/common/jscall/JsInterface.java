/*
 * Bridges a WebView's JavaScript calls into Java: the page passes a JSON string to onJSClick, Gson
 * turns it into a JSClick, and the registered JsCallBack receives it. Parse or callback failures
 * are logged with the raw string rather than thrown back to the page.
 */
package com.veldania.souyue.headline.common.jscall;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.net.http.log.HttpLog;

/**
 *
 * JS调用接口
 *
 */
public class JsInterface implements DontObfuscateInterface {
    public static final String JSINTERFACE_NAME = "JavascriptInterface";
    public static final String TAG = "JsInterface";

    /**
     * Can be swapped through setCb; while it is null, calls from the page are dropped without
     * parsing.
     */
    private JsCallBack cb;

    public JsInterface(JsCallBack cb) {
        this.cb = cb;
    }

    public JsCallBack getCb() {
        return cb;
    }

    public void setCb(JsCallBack cb) {
        this.cb = cb;
    }

    /**
     * js 交互接口
     *
     * @param js
     */
    @JavascriptInterface
    public void onJSClick(String js) {
        try {
            if (cb != null) {
                JSClick jsc = new Gson().fromJson(js, JSClick.class);
                cb.onJSClick(jsc);
            }
        } catch (Exception e) {
            HttpLog.e(TAG, "jsclick call error js = %s", js);
        }
    }

    public interface JsCallBack extends DontObfuscateInterface {

        public void onJSClick(JSClick jsclick);
    }


}
