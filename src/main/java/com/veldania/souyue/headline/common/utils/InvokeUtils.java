package com.veldania.souyue.headline.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;

/**
 * Opens an item by its invoke type: detail, gallery, special, channel home, web page or video.
 * Screens are started by class name with the extras their own invoke methods set, so this works
 * from any context (a non-Activity context starts a new task).
 */
public final class InvokeUtils {

    public static final int INVOKE_DETAIL = 10;
    public static final int INVOKE_GALLERY = 20;
    public static final int INVOKE_GALLERY_NEWS = 30;
    public static final int INVOKE_SPECIAL = 40;
    public static final int INVOKE_CHANNEL = 60;
    public static final int INVOKE_WEB = 70;
    public static final int INVOKE_VIDEO = 80;

    private static final String PKG = "com.veldania.souyue.headline.";
    static final String DETAIL = PKG + "detail.DetailActivity";
    static final String GALLERY = PKG + "gallerynews.GalleryNewsActivity";
    static final String CHANNEL = PKG + "home.channel.ChannelHomeActivity";
    static final String WEB = PKG + "common.view.WebSrcViewActivity";
    static final String VIDEO = PKG + "detail.video.view.VideoDetailActivity";

    private InvokeUtils() {
    }

    /**
     * Returns false when the invoke names nothing that can be opened.
     */
    public static boolean invoke(Context context, BaseInvoke invoke) {
        if (context == null || invoke == null) {
            return false;
        }
        Intent intent;
        switch (invoke.getType()) {
            case INVOKE_GALLERY:
            case INVOKE_GALLERY_NEWS:
                intent = component(context, GALLERY);
                intent.putExtra("extra_is_from_push", true);
                intent.putExtra("extra_pushid", invoke.getDocId());
                intent.putExtra("EXTRA_CLICK_FROM", invoke.getClickedFrom());
                break;
            case INVOKE_CHANNEL:
                intent = component(context, CHANNEL);
                intent.putExtra("EXTRA_KEYWORD", invoke.getKeyword());
                intent.putExtra("EXTRA_SOURCE", invoke.getClickedFrom());
                break;
            case INVOKE_WEB:
                intent = web(context, invoke.getUrl());
                break;
            case INVOKE_SPECIAL:
                intent = TextUtils.isEmpty(invoke.getUrl()) ? detail(context, invoke) : web(context, invoke.getUrl());
                break;
            case INVOKE_VIDEO:
                intent = detail(context, invoke);
                if (intent != null) {
                    intent.setClassName(context, VIDEO).putExtra("videoUrl", invoke.getUrl());
                }
                break;
            default: // detail and unknown types open the article page
                intent = TextUtils.isEmpty(invoke.getDocId()) && !TextUtils.isEmpty(invoke.getUrl())
                        ? web(context, invoke.getUrl()) : detail(context, invoke);
        }
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Intent detail(Context context, BaseInvoke invoke) {
        if (TextUtils.isEmpty(invoke.getDocId())) {
            return null;
        }
        Intent intent = component(context, DETAIL);
        intent.putExtra("clickFrom", invoke.getClickedFrom());
        intent.putExtra("docId", invoke.getDocId());
        intent.putExtra("docType", String.valueOf(invoke.getDocType()));
        intent.putExtra("srpId", invoke.getSrpId());
        intent.putExtra("keyword", invoke.getKeyword());
        intent.putExtra("NAME_HOME_TAG", invoke.getChan());
        intent.putExtra("isSkipComment", invoke.isFalg(0));
        return intent;
    }

    private static Intent web(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return component(context, WEB).putExtra("WebSrcViewActivity_EXTRA_URL", url);
    }

    private static Intent component(Context context, String className) {
        return new Intent().setClassName(context, className);
    }
}
