/*
 * Routes a list item's BaseInvoke to the screen its type names and reports whether a launch was
 * requested. invoke switches on getType(). The gallery types build a GalleryNewsHomeBean, while
 * channel and video call their screens directly. The remaining types go through the private detail
 * and web helpers, which return false for an empty docId or URL.
 */
package com.veldania.souyue.headline.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.detail.video.view.VideoDetailActivity;
import com.veldania.souyue.headline.gallerynews.GalleryNewsActivity;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsHomeBean;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;

/**
 * Opens an item by its invoke type: detail, gallery, special, channel home, web page or video,
 * each through the screen's own invoke.
 */
public final class InvokeUtils {

    /**
     * INVOKE_DETAIL has no case of its own, so the default branch handles it along with unknown
     * types.
     */
    public static final int INVOKE_DETAIL = 10;
    public static final int INVOKE_GALLERY = 20;
    public static final int INVOKE_GALLERY_NEWS = 30;
    public static final int INVOKE_SPECIAL = 40;
    public static final int INVOKE_CHANNEL = 60;
    public static final int INVOKE_WEB = 70;
    public static final int INVOKE_VIDEO = 80;

    private InvokeUtils() {
    }

    /**
     * Returns false when the invoke names nothing that can be opened.
     */
    public static boolean invoke(Context context, BaseInvoke invoke) {
        if (context == null || invoke == null) {
            return false;
        }
        switch (invoke.getType()) {
            case INVOKE_GALLERY:
            case INVOKE_GALLERY_NEWS:
                GalleryNewsHomeBean item = new GalleryNewsHomeBean();
                item.setDocId(invoke.getDocId());
                // The doc type is passed on as its string form, both here and to the video and
                // article screens.
                item.setDocType(String.valueOf(invoke.getDocType()));
                item.setSrpId(invoke.getSrpId());
                item.setKeyword(invoke.getKeyword());
                item.setClickFrom(invoke.getClickedFrom());
                item.setCategory(invoke.getChan());
                GalleryNewsActivity.invoke(context, item);
                return true;
            case INVOKE_CHANNEL:
                ChannelHomeActivity.invoke(context, invoke.getKeyword(), invoke.getClickedFrom());
                return true;
            case INVOKE_WEB:
                return web(context, invoke.getUrl());
            case INVOKE_SPECIAL:
                // A special with a URL opens as a web page. Without one it opens as an article,
                // which still needs a non-empty docId or the call returns false.
                return TextUtils.isEmpty(invoke.getUrl()) ? detail(context, invoke) : web(context, invoke.getUrl());
            case INVOKE_VIDEO:
                // A video needs a docId, and a URL alone is not enough. The URL is only passed
                // along as the last argument.
                if (TextUtils.isEmpty(invoke.getDocId())) {
                    return false;
                }
                VideoDetailActivity.invoke(context, invoke.getDocId(), String.valueOf(invoke.getDocType()),
                        invoke.getSrpId(), invoke.getKeyword(), invoke.getClickedFrom(), invoke.getUrl());
                return true;
            default: // detail and unknown types open the article page
                // The web page wins only when docId is empty and a URL is set. Empty docId with a
                // URL opens the web view. docId "123" opens the article even when a URL is
                // present. If both are empty, detail returns false.
                return TextUtils.isEmpty(invoke.getDocId()) && !TextUtils.isEmpty(invoke.getUrl())
                        ? web(context, invoke.getUrl()) : detail(context, invoke);
        }
    }

    private static boolean detail(Context context, BaseInvoke invoke) {
        if (TextUtils.isEmpty(invoke.getDocId())) {
            return false;
        }
        DetailActivity.invoke(context, invoke.getDocId(), String.valueOf(invoke.getDocType()), invoke.getSrpId(),
                invoke.getKeyword(), invoke.getClickedFrom(), invoke.getChan(), invoke.isFalg(0));
        return true;
    }

    private static boolean web(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        WebSrcViewActivity.invoke(context, url);
        return true;
    }
}
