/*
 * Sends requests through Http.getInstance().doRequest to the local server, which is started once
 * for the class, and subscribes to each one through DetailTests.answer. answer returns a
 * TestSubscriber, and the tests read its error and next events. Each test first calls
 * DetailTests.guest. The stale-token test alters the User it returns and puts that user back into
 * UserManager, so the next request carries the altered token.
 */
package com.veldania.souyue.headline.net.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.commonlist.request.CancleCollectReq;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.request.HomeTitleRequest;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

import static org.robolectric.Shadows.shadowOf;

/** Http against the stub server: an error status, a stale token, the channels from the cache offline. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, since every request below goes to this server.
        stubserver.StubServer.ensureStarted();
    }

    @Test
    public void anErrorStatusReachesOnErrorAndShowsTheMessage() throws Exception {
        DetailTests.guest();
        CancleCollectReq request = new CancleCollectReq();
        // Only these request parameters differ from a normal call; the assertions below expect the
        // call to fail.
        request.setParamsForOpenFlag("no-such-doc", "1", "", 1, 3);
        TestSubscriber<Object> ts = DetailTests.answer(Http.getInstance().doRequest(request));
        assertEquals(1, ts.getOnErrorEvents().size());
        ApiException e = (ApiException) ts.getOnErrorEvents().get(0);
        // The test requires an error code of at least 700 for this failure.
        assertTrue(e.getResCode() >= 700);
        // Comparing with the latest toast shows that doRequest is expected to display the error
        // text itself, not leave that to the subscriber.
        assertEquals(e.getErrorMessege(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStaleTokenFailsTheCallAndFetchesANewGuestToken() throws Exception {
        User stale = DetailTests.guest();
        // Changing the token on the returned user and passing it back to setUser makes the next
        // request carry "stale".
        stale.setToken("stale");
        UserManager.getInstance().setUser(stale);
        HomeTitleRequest channels = new HomeTitleRequest();
        channels.setParams();
        TestSubscriber<Object> ts = DetailTests.answer(Http.getInstance().doRequest(channels));
        // The call itself must fail with code 601, and the replacement token is checked separately
        // after it.
        assertEquals(601, ((ApiException) ts.getOnErrorEvents().get(0)).getResCode());
        // This is polled rather than checked at once, because the new guest token may arrive after
        // the error event has been delivered.
        DetailTests.until("a new guest token", () -> !"stale".equals(UserManager.getInstance().getToken()));
        assertFalse("stale".equals(UserManager.getInstance().getToken()));
    }

    @Test
    public void offlineTheChannelsComeFromTheCache() throws Exception {
        DetailTests.guest();
        HomeTitleRequest online = new HomeTitleRequest();
        online.setParams();
        // The online request must succeed first, so that a stored answer exists for the offline
        // one.
        DetailTests.answer(Http.getInstance().doRequest(online)).assertNoErrors();

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                MyApplication.getApp().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network on Robolectric's ConnectivityManager shadow makes the app
        // see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeTitleRequest offline = new HomeTitleRequest();
        offline.setParams();
        TestSubscriber<HomeTitleBody> ts = DetailTests.answer(Http.getInstance().doRequest(offline));
        // With no network, the request is expected to finish without error and give a non-empty
        // channel list.
        ts.assertNoErrors();
        assertFalse(ts.getOnNextEvents().get(0).getDataList().isEmpty());
    }
}
