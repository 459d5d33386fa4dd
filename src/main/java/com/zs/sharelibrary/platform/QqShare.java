/*
 * Shares a web link to QQ through the Tencent SDK from one shared instance. share checks that the
 * QQ app is installed, stores the activity, content and callback, and lazily creates the static
 * Tencent client. It then sends a bundle holding the truncated title and summary, the link and the
 * image URL. The host activity must pass its results to onActivityResult so the SDK can reach
 * listener. listener reports 1 on completion, 2 on cancel and 0 on error to the stored callback,
 * together with the stored content.
 */
package com.zs.sharelibrary.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager.ShareCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class QqShare {
    private static QqShare instance;
    /**
     * Read only when the static Tencent client is first created, so changes after the first share
     * have no effect.
     */
    public static String appId = "YOUR_QQ_APP_ID";
    public static Tencent tencent;
    public Activity activity;
    private ShareContent content;
    private ShareCallback callback;
    private int reqType = 1;

    private QqShare() {
    }

    public static QqShare getInstance() {
        if (QqShare.instance == null) {
            QqShare.instance = new QqShare();
        }
        return QqShare.instance;
    }

    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (QqShare.tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.listener);
        }
    }

    public final void share(final Activity context, final ShareContent content, final ShareCallback callBack) {
        if (!isAppInstalled(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "您尚未安装QQ客户端，无法进行分享", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        this.callback = callBack;
        this.activity = context;
        this.content = content;
        if (QqShare.tencent == null) {
            QqShare.tencent = Tencent
                    .createInstance(QqShare.appId, this.activity);
        }
        // QQ gets at most 30 title characters and 40 summary characters, and an empty picture URL
        // is sent as an empty string.
        final String title = truncate(content.getTitle(), 30);
        final String desc = truncate(content.getContent(), 40);
        String picUrl = "";
        if (!TextUtils.isEmpty(content.getPicUrl())) {
            picUrl = content.getPicUrl();
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", content.getUrl());
        params.putString("summary", desc);
        params.putString("imageUrl", picUrl);
        params.putString("appName", "必看");
        // Overwrites the req_type put above, so the bundle keeps only this later value.
        params.putInt("req_type", this.reqType);
        params.putInt("cflag", 2);
        QqShare.tencent.shareToQQ(this.activity, params, this.listener);
    }

    public static String truncate(final String source, final int len) {
        // Null and empty strings come back unchanged, and a 45-character string with len 30
        // becomes its first 30 characters.
        if (!TextUtils.isEmpty(source) && source.length() > len) {
            return source.substring(0, len);
        }
        return source;
    }

    public static boolean isAppInstalled(final Context context,
                                         final String appId) {
        boolean installed = false;
        // An empty package name, or one the package manager cannot find, yields false.
        if (!"".equals(appId)) {
            try {
                context.getPackageManager().getApplicationInfo(appId, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        return installed;
    }

    /**
     * Reads the callback, content and activity of the most recent share call, since one instance
     * serves all calls.
     */
    IUiListener listener = new IUiListener() {
        public final void onCancel() {
            callback.doShareResult(2, content);
        }

        public final void onComplete(final Object arg0) {
            new StringBuilder("share to tencent qq success").append(arg0.toString());
            callback.doShareResult(1, content);
            if (arg0 != null) {
                try {
                    final JSONObject resp = new JSONObject(arg0.toString());
                    // A ret of 0 in the JSON response sets the host activity's result to 111, and
                    // unparsable responses are only printed.
                    if (resp.getInt("ret") == 0 && activity != null) {
                        activity.setResult(111);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public final void onError(final UiError e) {
            Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
            callback.doShareResult(0, content);
        }
    };
}
