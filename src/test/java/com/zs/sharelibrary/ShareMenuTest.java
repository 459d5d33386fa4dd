/*
 * Opens the share menu of a favourites row through HomeListManager.doShare and taps its entries
 * one type at a time. It checks what reaches WeChat, QQ, Weibo and the clipboard with the fixed
 * title and link. Each test gets a fresh CollectActivity, with external storage mounted,
 * WXAPIFactory.installed set and a com.tencent.mobileqq package present. The After method sets
 * installed back to false and SsoHandler.grant back to null. choose resets the static double-tap
 * guard before every doShare, so several taps within one test are not dropped. Results are read
 * from static fields on the SDK classes: WXAPIFactory.sent, Tencent.lastCall and lastParams, and
 * AsyncWeiboRunner.lastParams.
 */
package com.zs.sharelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.BaseListManager;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.mine.collect.CollectActivity;
import com.zs.sharelibrary.acitivity.ShareWeiboActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** The share menu of a list row (favourites): each item reaches its platform's stand-in with the title and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {
    private static final String TITLE = "必看的一篇文章";
    private static final String LINK = "http://m.news.example/a1020";
    private CollectActivity page;
    private HomeListManager rows;
    /**
     * Parsed from JSON so that the title, the invoke url and the footView shareUrl are all set,
     * with the same link in both places.
     */
    private final BaseListData item = new Gson().fromJson("{\"title\":\"" + TITLE + "\",\"invoke\":{\"url\":\"" + LINK
            + "\"},\"footView\":{\"shareUrl\":\"" + LINK + "\"}}", BaseListData.class);

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void openPage() {
        // These conditions are set before the page is built, so they already hold when the menu
        // opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WXAPIFactory.installed = true;
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        page = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // rows works on the page, so doShare opens its dialog there.
        rows = new HomeListManager(page);
    }

    @After
    public void standInsAsShipped() {
        WXAPIFactory.installed = false;
        SsoHandler.grant = null;
    }

    /** The list's double-tap guard (a static time) would drop taps that come quicker than a hand. */
    public static void resetDoubleTapGuard(Class<?> owner) {
        try {
            // Sets the private static long lastClickTime of owner to 0 by reflection. A missing
            // field or denied access becomes an AssertionError, so the test fails at this point.
            Field last = owner.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the row's share menu and taps the entry of that menu type. */
    private void choose(int menuType) throws InterruptedException {
        resetDoubleTapGuard(BaseListManager.class);
        rows.doShare(item);
        // The menu is expected in the latest dialog, as a GridView with id share_gridview backed
        // by a ShareMenuAdapter.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        ShareMenuAdapter adapter = (ShareMenuAdapter) grid.getAdapter();
        // Every position whose menu type matches is clicked; if the type is absent, nothing is
        // clicked and the wait that follows runs without result.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getMenuType(i) == menuType) shadowOf(grid).performItemClick(i);
        }
        // Idling runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachItemReachesItsPlatform() throws Exception {
        for (int type : new int[]{2, 3}) {
            // sent keeps growing across the loop, so the size taken before each choice marks which
            // request is new.
            int before = WXAPIFactory.sent.size();
            choose(type);
            DetailTests.until(() -> WXAPIFactory.sent.size() > before);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
            assertEquals(TITLE, req.message.title);
            // The link must be sent with a clickFrom query appended to it.
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(LINK + "?clickFrom="));
            // Type 3 must use scene 1, and type 2 scene 0.
            assertEquals(type == 3 ? 1 : 0, req.scene);
        }
        for (int type : new int[]{4, 5}) {
            // Cleared first so that until waits for this entry's call and not the previous one.
            Tencent.lastParams = null;
            choose(type);
            DetailTests.until(() -> Tencent.lastParams != null);
            // Type 4 must call shareToQQ, and type 5 shareToQzone.
            assertEquals(type == 4 ? "shareToQQ" : "shareToQzone", Tencent.lastCall);
            assertEquals(TITLE, Tencent.lastParams.getString("title"));
            assertTrue(Tencent.lastParams.getString("targetUrl").startsWith(LINK));
        }
        Bundle grant = new Bundle();
        grant.putString("uid", "9");
        grant.putString("access_token", "t9");
        grant.putString("expires_in", "3600");
        // With a grant set, choosing type 1 goes on to start ShareWeiboActivity.
        SsoHandler.grant = grant;
        choose(1);
        Intent compose = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareWeiboActivity.class.getName(), compose.getComponent().getClassName());
        ShareWeiboActivity weibo = Robolectric.buildActivity(ShareWeiboActivity.class, compose).setup().get();
        // Tapping text_btn on the compose page sends the status, which is read back from
        // AsyncWeiboRunner.lastParams; it must start with the title and contain the link.
        weibo.findViewById(R.id.text_btn).performClick();
        String status = (String) AsyncWeiboRunner.lastParams.get("status");
        assertTrue(status, status.startsWith(TITLE) && status.contains(LINK));
    }

    @Test
    public void copyLinkFillsTheClipboard() throws InterruptedException {
        // Type 6 must copy the plain link to the clipboard.
        choose(6);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
