/*
 * Robolectric tests of the article screen against the stub server: open starts DetailActivity the
 * way a home row does and waits until its WebView has received the rendered page, and loaded reads
 * that last page back. The tests then check the template page and its base url, the first
 * back-to-top guide, wifi picture mode, template download and unpacking, favourite toggling,
 * script and font callbacks, and sharing to WeChat. Stored state such as templateVersion carries
 * between steps through PreferenceHelper.
 */
package com.veldania.souyue.headline.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.common.utils.PreferenceHelper;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.utils.TemplateUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.zs.sharelibrary.ShareMenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** Opens an article the way a home row does (InvokeUtils, invoke type 10). */
    public static DetailActivity open(String docId) throws Exception {
        // A plain activity launches the invoke, so the intent InvokeUtils builds can be taken from
        // its shadow.
        Activity home = Robolectric.setupActivity(Activity.class);
        BaseInvoke row = new BaseInvoke();
        row.setType(InvokeUtils.INVOKE_DETAIL);
        row.setDocId(docId);
        row.setDocType(1);
        InvokeUtils.invoke(home, row);
        // The detail screen is built from the started intent, so it reads the same docId and
        // docType extras a real start would pass.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The page is rendered only after the article loads in the background, so open waits for
        // the first loadDataWithBaseURL call.
        DetailTests.until(() -> loaded(detail) != null);
        return detail;
    }

    static ShadowWebView.LoadDataWithBaseURL loaded(DetailActivity detail) {
        // mWebView wraps the WebView; its shadow records the last loadDataWithBaseURL call with
        // its data and base url.
        return shadowOf((WebView) detail.mWebView.getView()).getLastLoadDataWithBaseURL();
    }

    static int templateVersion() {
        // The stored template version the template tests compare with 2.
        return PreferenceHelper.getInstance().getInt2(0, "templateVersion", 1);
    }

    @Test
    public void anArticleFromAHomeRowShowsInTheTemplate() throws Exception {
        DetailTests.guest();
        DetailActivity detail = open("a1019");
        ShadowWebView.LoadDataWithBaseURL page = loaded(detail);
        // Title and body text both come from the stub server's article a1019.
        assertTrue(page.data.contains("折叠屏手机进入轻薄时代"));
        assertTrue(page.data.contains("铰链结构的改进让折痕几乎看不见"));
        // the page's base is the unpacked template's folder, named after "!" in templateVersion
        assertTrue(page.baseUrl, page.baseUrl.contains("/template/detail/#wifi="));
        // The error image stays hidden when the article loaded.
        assertEquals(View.GONE, detail.mIvExceptionData.getVisibility());
    }

    @Test
    public void theFirstArticlesBackToTopGuideGoesOnATap() throws Exception {
        DetailTests.guest();
        DetailActivity detail = open("a1019");
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // The guide's mask is a second child of the decor, shown after the page loads.
        DetailTests.until(() -> decor.getChildCount() == 2); // the guide's mask over the page
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make one tap, which removes the mask and leaves only
        // the page.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(1, decor.getChildCount());
    }

    @Test
    public void wifiModeKeepsThePicturesOnWifi() throws Exception {
        DetailTests.guest();
        PreferenceUtils.setWifiMode(MyApplication.getApp(), true);
        // Wifi mode is on and the active network is reported as a connected wifi network, so
        // pictures are kept.
        shadowOf((ConnectivityManager) MyApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(loaded(open("a1019")).baseUrl.contains("hasPic=1"));
    }

    @Test
    public void aNewerTemplateIsDownloadedUnpackedAndRemembered() throws Exception {
        DetailTests.guest();
        open("a1018"); // the server's template is "tpl2": 2 > 1 stored
        // The zip is named after the server's template and saved in the template folder.
        File zip = new File(TemplateUtils.getTemplatePath(MyApplication.getApp()), "tpl2.zip");
        DetailTests.until(() -> zip.length() > 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // unpacked 3 s after the download
        // The stored version becomes 2 only once unpacking has finished, and the unpacked
        // detail.html must then exist.
        DetailTests.until(() -> templateVersion() == 2);
        assertEquals(2, templateVersion());
        assertTrue(new File(TemplateUtils.getTemplatePath(MyApplication.getApp()), "detail/detail.html").isFile());
    }

    @Test
    public void anUpToDateTemplateIsNotDownloaded() throws Exception {
        DetailTests.guest();
        // With version 2 already stored, the server's template is not newer, so no download
        // starts.
        PreferenceHelper.getInstance().putInt(0, "templateVersion", 2);
        open("a1016");
        // Four seconds covers the three-second unpack delay, so a download, if started, would have
        // left its zip by now.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(new File(TemplateUtils.getTemplatePath(MyApplication.getApp()), "tpl2.zip").exists());
    }

    @Test
    public void theShareMenusFavouriteAddsThenRemoves() throws Exception {
        DetailTests.guest();
        DetailActivity detail = open("a1011");
        detail.dofav(); // share menu item 8
        String added = detail.getString(com.veldania.souyue.headline.R.string.favorite_success);
        // The toast comes after the background request, so the test waits for its text.
        DetailTests.until(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        // A second call on the same article removes the favourite again.
        detail.dofav();
        String removed = detail.getString(com.veldania.souyue.headline.R.string.favorite_cancel_success);
        DetailTests.until(() -> removed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(removed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePagesScriptAndTheFontDialogAreAnswered() throws Exception {
        DetailTests.guest();
        DetailActivity detail = open("a1010");
        // The page's script reports a tap on a related article; the screen opens another
        // DetailActivity for the given docId.
        detail.onJSClick("{\"category\":\"detail\",\"docId\":\"a1009\",\"docType\":\"1\"}");
        android.content.Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("a1009", related.getStringExtra(DetailActivity.NAME_DOCID));

        detail.onSelect(2); // the font size dialog's "big"
        // Choosing "big" sends the font change to the page as a javascript url and stores 20 in
        // ConfigManager.
        assertEquals("javascript:changeFontSize({\"fontsize\":\"big\"})",
                shadowOf((WebView) detail.mWebView.getView()).getLastLoadedUrl());
        assertEquals(20, (int) com.veldania.souyue.headline.manager.config.ConfigManager.getInstance().getFontSize());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareMenuSendsToWeChatFriendAndMomentsWithTheArticlesPicture() throws Exception {
        DetailTests.guest();
        DetailActivity detail = open("a1020");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // WXAPIFactory.installed makes WeChat count as installed; the finally block resets it so
        // later tests see the default.
        WXAPIFactory.installed = true;
        try {
            for (int menuType : new int[]{2, 3}) { // WeChat friend, moments
                // The count before each share lets get(sent) read exactly the request sent in this
                // round.
                int sent = WXAPIFactory.sent.size();
                detail.findViewById(com.veldania.souyue.headline.R.id.ib_detail_share).performClick();
                GridView grid = ShadowDialog.getLatestDialog().findViewById(com.zs.sharelibrary.R.id.share_gridview);
                ShareMenuAdapter menu = (ShareMenuAdapter) grid.getAdapter();
                for (int i = 0; i < menu.getCount(); i++) {
                    // Only the grid item whose menu type matches is clicked, since item order in
                    // the menu is not assumed.
                    if (menu.getMenuType(i) == menuType) shadowOf(grid).performItemClick(i);
                }
                DetailTests.until(() -> WXAPIFactory.sent.size() > sent);
                SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(sent);
                // Scene 1 is the WeChat moments timeline and 0 a chat with a friend.
                assertEquals(menuType == 3 ? 1 : 0, req.scene);
                assertEquals("河畔新区的夜间图书馆开放", req.message.title);
                assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("/share/a1020?clickFrom="));
                Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
                assertEquals(16, thumb.getWidth()); // the article's 16x12 picture, not the share logo
            }
        } finally {
            WXAPIFactory.installed = false;
        }
    }
}
