package com.veldania.souyue.headline.net.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.request.BaseListRequest;
import com.veldania.souyue.headline.commonlist.request.CancleCollectReq;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.request.HomeListRequest;
import com.veldania.souyue.headline.home.request.HomeTitleRequest;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rx.observers.TestSubscriber;

import static org.robolectric.Shadows.shadowOf;

/** Requests of the start and the home page through Http to the stub server, and the error path. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureStarted();
    }

    /** Runs the main looper until the subscriber (results come on the main thread) is done. */
    private static <T> TestSubscriber<T> await(rx.Observable<T> o) throws InterruptedException {
        TestSubscriber<T> ts = new TestSubscriber<>();
        o.subscribe(ts);
        for (int i = 0; i < 500 && ts.getCompletions() == 0 && ts.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ts;
    }

    @Test
    public void startGetsAGuestToken() throws Exception {
        User user = DetailTests.guest();
        assertFalse(user.getToken().isEmpty());
        assertTrue(user.getUserId() > 0);
    }

    @Test
    public void homeGetsChannelsThenNews() throws Exception {
        DetailTests.guest();
        HomeTitleRequest channels = new HomeTitleRequest();
        channels.setParams();
        TestSubscriber<HomeTitleBody> ts = await(Http.getInstance().doRequest(channels));
        ts.assertNoErrors();
        List<HomeTitleBean> tabs = ts.getOnNextEvents().get(0).getDataList();
        assertFalse(tabs.isEmpty());

        HomeTitleBean tab = tabs.get(0);
        HomeListRequest news = new HomeListRequest();
        news.setParams(tab.getSrpId(), tab.getKeyword(), tab.getCategory() + "", "", "0");
        TestSubscriber<List<Object>> list = await(Http.getInstance().doRequest(news));
        list.assertNoErrors();
        List<?> items = (List<?>) list.getOnNextEvents().get(0).get(BaseListRequest.HOME_DATA_INDEX_NEWSLIST);
        assertFalse(items.isEmpty());
        assertNotNull(((BaseListData) items.get(0)).getTitle());
    }

    @Test
    public void anErrorStatusReachesOnErrorAndShowsTheMessage() throws Exception {
        DetailTests.guest();
        CancleCollectReq request = new CancleCollectReq();
        request.setParamsForOpenFlag("no-such-doc", "1", "", 1, 3);
        TestSubscriber<Object> ts = await(Http.getInstance().doRequest(request));
        assertEquals(1, ts.getOnErrorEvents().size());
        ApiException e = (ApiException) ts.getOnErrorEvents().get(0);
        assertTrue(e.getResCode() >= 700);
        assertEquals(e.getErrorMessege(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStaleTokenFailsTheCallAndFetchesANewGuestToken() throws Exception {
        User stale = DetailTests.guest();
        stale.setToken("stale");
        UserManager.getInstance().setUser(stale);
        HomeTitleRequest channels = new HomeTitleRequest();
        channels.setParams();
        TestSubscriber<Object> ts = await(Http.getInstance().doRequest(channels));
        assertEquals(601, ((ApiException) ts.getOnErrorEvents().get(0)).getResCode());
        for (int i = 0; i < 500 && "stale".equals(UserManager.getInstance().getToken()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("stale".equals(UserManager.getInstance().getToken()));
    }

    @Test
    public void offlineTheChannelsComeFromTheCache() throws Exception {
        DetailTests.guest();
        HomeTitleRequest online = new HomeTitleRequest();
        online.setParams();
        await(Http.getInstance().doRequest(online)).assertNoErrors();

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                MyApplication.getApp().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeTitleRequest offline = new HomeTitleRequest();
        offline.setParams();
        TestSubscriber<HomeTitleBody> ts = await(Http.getInstance().doRequest(offline));
        ts.assertNoErrors();
        assertFalse(ts.getOnNextEvents().get(0).getDataList().isEmpty());
    }
}
