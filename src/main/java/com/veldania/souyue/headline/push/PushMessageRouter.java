/*
 * Turns push payloads from any channel into app actions; channel codes 1, 2 and 4 match the jpush,
 * mipush and hwpush statistics labels. dispatchPushMessage runs when a message arrives. For news
 * it packs the fields into an intent and either posts a local notification (channel 1 while the
 * app is not running) or broadcasts the intent to the app. handlePushClick runs when a
 * notification is opened and, by the invoke code, launches a news detail, a gallery or a web page.
 * Both methods record an open event.
 */
package com.veldania.souyue.headline.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.gallerynews.GalleryNewsActivity;
import com.veldania.souyue.headline.manager.appmanager.AppManager;

import com.veldania.souyue.headline.zssdk.UpEventAgent;

public final class PushMessageRouter {

    public static void dispatchPushMessage(Context context, String sessionResult, int deviceType) {
        Gson gson = new Gson();
        // sessionResult must parse to a message with a non-null type, or the equals call below
        // throws; non-news types skip straight to the statistics.
        PushMessage pushMessage = gson.fromJson(sessionResult, PushMessage.class);
        String type = pushMessage.getType();
        if (type.equals("news")) {
            // A news message must carry data, which is dereferenced without a check.
            PushMessage.Data data = pushMessage.getData();
            String invoke = data.getInvoke();//资讯类型，10---资讯，20---图集，30---消息
            //单个数据详情页的一些跳转信息
            String docId = data.getDocId();
            String docType = data.getDocType();
            String srpId = data.getSprId();
            String keyword = data.getKeyword();

            // The intent has no target yet; the branch below either sets JpushReceiver as its
            // class or gives it the in-app broadcast action.
            Intent intent = new Intent();
            //通用
            intent.putExtra("title", pushMessage.getTitle());
            intent.putExtra("desc", pushMessage.getDesc());
            intent.putExtra("from", deviceType);//源

            //跳转信息
            intent.putExtra("docId", docId);
            intent.putExtra("docType", docType);
            intent.putExtra("srpId", srpId);
            intent.putExtra("keyword", keyword);
            intent.putExtra("invoke", invoke);

            //极光推送且应用未运行时发送本地通知，否则广播给应用处理
            if (deviceType == 1 && !AppManager.getInstance().isAppRunning()) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Since Android 8 a notification without a channel is dropped.
                if (Build.VERSION.SDK_INT >= 26)
                    manager.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_HIGH));
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "push");
                // Tapping the notification broadcasts back to JpushReceiver with the same extras.
                intent.setClass(context, JpushReceiver.class);
                intent.setAction("com.veldania.souyue.myheadline.jpush.custom.message");
                // The request code follows the notification id, so each notification keeps its own extras.
                int notifyId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                // The modulo keeps notifyId between 0 and 2147483646, so the cast never yields a
                // negative id; two messages in the same millisecond share an id, so the later one
                // replaces the earlier notification and its extras.
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifyId,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setContentTitle(pushMessage.getTitle())
                        .setContentText(pushMessage.getDesc())
                        .setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setOngoing(false)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                Notification notification = mBuilder.build();
                // Auto-cancel removes the notification once it is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                manager.notify(notifyId, notification);
            } else {
                intent.setAction("com.veldania.souyue.myheadline.push");
                // Covers every other case, including channel 1 while the app is running.
                context.sendBroadcast(intent);
            }
        }
        //统计信息：通知跳转
        if (deviceType == 1)
            UpEventAgent.pushNoticeOpen(context, "jpush");
        else if (deviceType == 2)
            UpEventAgent.pushNoticeOpen(context, "mipush");
        else if (deviceType == 4)
            UpEventAgent.pushNoticeOpen(context, "hwpush");

    }

    public static void handlePushClick(Context context, String customContentString, int deviceType) {
        Gson gson = new Gson();
        // Same parsing rules as dispatchPushMessage: a missing type throws, and so does a news
        // message without data.
        PushMessage pushMessage = gson.fromJson(customContentString, PushMessage.class);
        String type = pushMessage.getType();
        if (type.equals("news")) {
            PushMessage.Data data = pushMessage.getData();
            String invoke = data.getInvoke();//资讯类型，10---资讯，20---图集，30---消息
            // Switching on a null invoke throws; any code other than 10, 20 or 30 opens nothing,
            // though the open event is still counted.
            switch (invoke) {
                case "10":
                    String docId = data.getDocId();
                    String docType = data.getDocType();
                    String srpId = data.getSprId();
                    String keyword = data.getKeyword();
                    openNewsDetail(docId, docType, srpId, keyword, deviceType);
                    break;
                case "20":
                    String docId2 = data.getDocId();
                    openGalleryNews(docId2, deviceType);
                    break;
                case "30":
                    String docId3 = data.getDocId();
                    // For code 30 the docId is passed as is to the web view.
                    WebSrcViewActivity.invoke(MyApplication.getApp(), docId3);
                    break;
            }

        }

        // Any channel other than 1 and 4 is counted as mipush here.
        if (deviceType == 1)
            UpEventAgent.pushNoticeOpen(context, "jpush");
        else if (deviceType == 4)
            UpEventAgent.pushNoticeOpen(context, "hwpush");
        else
            UpEventAgent.pushNoticeOpen(context, "mipush");
    }

    /**
     * The source label maps 1 to jpush, 2 to mipush and every other code to hwpush, while
     * handlePushClick's statistics fall back to mipush instead.
     */
    public static void openNewsDetail(String docId, String docType, String srpId, String keyword, int deviceType) {
        String source = "";
        if (deviceType == 1) {
            source = "push_notice_jpush";
        } else if (deviceType == 2) {
            source = "push_notice_mipush";
        } else {
            source = "push_notice_hwpush";
        }
        DetailActivity.invoke(MyApplication.getApp(), docId, docType, srpId, keyword, source, "");
    }

    public static void openGalleryNews(String docId, int deviceType) {
        GalleryNewsActivity.invokePush(MyApplication.getApp(), docId, "");
    }
}
