/*
 * Opens the screen for a tapped push notification. The JSON payload is parsed into a PushMessage,
 * and news messages are routed by their invoke code to the article detail or gallery screen. The
 * open is then reported to UpEventAgent, tagged with the push service it came from.
 */
package com.veldania.souyue.headline.push;

import android.content.Context;

import com.google.gson.Gson;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.gallerynews.GalleryNewsActivity;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

public class PushSkipManager {

    public static final int FROM_JPUSH = 1;
    public static final int FROM_MIPUSH = 2;

    public static final String TYPE_NEWS = "news";
    public static final String INVOKE_DETAIL = "10";
    public static final String INVOKE_GALLEY = "20";

    public static void handlePushClick(Context context, String jsonString, int from) {
        PushMessage pushMessage = new Gson().fromJson(jsonString, PushMessage.class);
        String type = pushMessage.getType();
        // Only the "news" type is handled; other types open nothing, but the open is still
        // reported.
        switch (type) {
            case TYPE_NEWS:
                handleNews(context, pushMessage.getData(), from);
                break;
        }
        // Any from value other than FROM_JPUSH, not just FROM_MIPUSH, is reported as mipush.
        if(from == FROM_JPUSH) {
            UpEventAgent.pushNoticeOpen(context, "jpush");
        } else {
            UpEventAgent.pushNoticeOpen(context, "mipush");
        }
    }

    private static void handleNews(Context context, PushMessage.Data data, int from) {
        String invoke = data.getInvoke();
        // Invoke "10" opens the detail screen and "20" the gallery; any other code opens nothing.
        switch (invoke) {
            case INVOKE_DETAIL:
                skipToDetail(data, from);
                break;
            case INVOKE_GALLEY:
                skipToGalley(data, from);
                break;
        }
    }

    private static void skipToDetail(PushMessage.Data data, int from) {
        String docId = data.getDocId();
        String docType = data.getDocType();
        String sprId = data.getSprId();
        String keyword = data.getKeyword();
        String source;
        if(from == FROM_JPUSH) {
            source = "push_notice_jpush";
        } else {
            source = "push_notice_mipush";
        }
        // Screens start from the application context, not the context given to handlePushClick;
        // the source string records which push service led here.
        DetailActivity.invoke(MyApplication.getApp(), docId, docType, sprId, keyword, source, "");
    }

    private static void skipToGalley(PushMessage.Data data, int from) {
        String docId = data.getDocId();
        GalleryNewsActivity.invokePush(MyApplication.getApp(), docId, "");
    }
}
