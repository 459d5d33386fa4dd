/*
 * Sends a web page message to WeChat through one shared IWXAPI client, registered with appId when
 * the instance is first built. share stops with a toast if WeChat is missing or, for timeline
 * posts, too old. It then records the target in WxState, builds the message with a thumbnail and
 * statistics, and sends it.
 */
package com.zs.sharelibrary.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zs.sharelibrary.R;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareStatistics;

public final class WeChatShare {
    public static String appId;
    private Context context;
    public IWXAPI api;
    private static WeChatShare instance;

    static {
        WeChatShare.appId = "YOUR_WECHAT_APP_ID";
    }

    /**
     * The context given to the first getInstance call is kept for every later share and toast.
     */
    private WeChatShare(final Context context) {
        this.context = context;
        (this.api = WXAPIFactory.createWXAPI(this.context, WeChatShare.appId, false)).registerApp(WeChatShare.appId);
    }

    public static WeChatShare getInstance(final Context context) {
        if (WeChatShare.instance == null) {
            WeChatShare.instance = new WeChatShare(context);
        }
        return WeChatShare.instance;
    }

    public final void share(final ShareContent content, final boolean isFriends) {
        if (!this.api.isWXAppInstalled()) {
            Toast.makeText(this.context, R.string.share_weixin_tips, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Sharing to the timeline needs a minimum WeChat API level
        if (isFriends && this.api.getWXAppSupportAPI() < 553779201) {
            Toast.makeText(this.context, R.string.share_wx_version, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // WxState gets 2 for a timeline share and 1 for a chat share, before the request is sent.
        if (isFriends) {
            WxState.setWxState(this.context, 2);
        } else {
            WxState.setWxState(this.context, 1);
        }
        final WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = content.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(object);
        // Timeline posts use the body text as the title while chats use the real title, and both
        // use the body as the description.
        if (isFriends) {
            msg.title = content.getContent();
        } else {
            msg.title = content.getTitle();
        }
        msg.description = content.getContent();
        if (content.getImage() != null) {
            msg.setThumbImage(content.getImage());
        } else {
            // Without a content image the bundled share logo is used; it is recycled right after
            // setThumbImage, so it is not touched again here.
            final Bitmap bitmap = ShareUtils
                    .loadShareLogo(this.context);
            if (bitmap != null) {
                msg.setThumbImage(bitmap);
                bitmap.recycle();
            }
        }
        if (content != null) {
            ShareStatistics.getInstance(this.context).put("keyword", content.getKeyword());
            ShareStatistics.getInstance(this.context).put("srpid", content.getSrpId());
            ShareStatistics.getInstance(this.context).put("shareurl", content.getUrl());
            ShareStatistics.getInstance(this.context).put("content", content.getContent());
        }
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes transaction ids differ between requests sent in different
        // milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Scene 1 targets the timeline and scene 0 a chat, matching the WxState values chosen
        // above.
        req.scene = (isFriends ? 1 : 0);
        this.api.sendReq(req);
    }
}
