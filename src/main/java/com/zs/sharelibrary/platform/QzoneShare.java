/*
 * Shares a web link to Qzone through the Tencent SDK in the same way as QqShare, but with its own
 * static Tencent client and instance. share requires the QQ app and stores the activity, content
 * and callback. It builds a bundle with longer text limits and a list of image URLs, then calls
 * shareToQzone on a new background thread. Results come back through onActivityResult to listener,
 * which reports 1, 2 or 0 to the stored callback. onError posts its toast through runOnUiThread
 * rather than showing it directly.
 */
package com.zs.sharelibrary.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager.ShareCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class QzoneShare {
    private static QzoneShare instance;
    public static String appId = "YOUR_QQ_APP_ID";
    public static Tencent tencent;
    public Activity activity;
    private ShareContent content;
    private ShareCallback callback;
    private int reqType = 1;

    private QzoneShare() {
    }

    public static QzoneShare getInstance() {
        if (QzoneShare.instance == null) {
            QzoneShare.instance = new QzoneShare();
        }
        return QzoneShare.instance;
    }

    public final void share(final Activity context,
                            final ShareContent content, final ShareCallback callBack) {
        // Checks for the QQ package, the same one QqShare requires.
        if (!QqShare.isAppInstalled(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "您尚未安装QQ客户端，无法进行分享", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        this.activity = context;
        this.content = content;
        this.callback = callBack;
        if (QzoneShare.tencent == null) {
            QzoneShare.tencent = Tencent.createInstance(QzoneShare.appId,
                    this.activity);
        }
        // Limits here are 300 title characters and 600 summary characters, ten times the QQ title
        // limit and fifteen times the QQ summary limit.
        final String title = QqShare.truncate(content.getTitle(), 300);
        final String desc = QqShare.truncate(
                content.getContent(), 600);
        final Bundle params = new Bundle();
        final ArrayList<String> imageUrls = new ArrayList<String>();
        // With no picture URL, an empty list is still put under imageUrl.
        if (!TextUtils.isEmpty(content.getPicUrl())) {
            imageUrls.add(content.getPicUrl());
        }
        params.putInt("req_type", this.reqType);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", content.getUrl());
        params.putStringArrayList("imageUrl", imageUrls);
        // Copied into a final local so the background thread uses the activity of this call, even
        // if a later share replaces the field.
        final Activity activity = this.activity;
        new Thread(new Runnable() {
            public final void run() {
                tencent.shareToQzone(activity, params, listener);
            }
        }).start();
    }

    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (QzoneShare.tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.listener);
        }
    }

    IUiListener listener = new IUiListener() {
        public final void onCancel() {
            callback.doShareResult(2, content);
        }

        public final void onComplete(final Object arg0) {
            new StringBuilder("share to tencent qzone success")
                    .append(arg0.toString());
            callback.doShareResult(1, content);
            if (arg0 != null) {
                try {
                    final JSONObject resp = new JSONObject(arg0.toString());
                    // The ret value is read only so that a JSON error shows up in the log, and it
                    // does not change what the callback received.
                    resp.getInt("ret");
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public final void onError(final UiError e) {
            // Reports the failure before the toast, and the toast is skipped when no activity has
            // been stored.
            callback.doShareResult(0, content);
            new StringBuilder("share to tencent onError: ")
                    .append(e.errorMessage);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }
    };
}
