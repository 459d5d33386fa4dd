/*
 * Tests the image gallery screen as opened from a home row and from a push message, against data
 * from the server that DetailTests.guest starts. The shared helper builds a BaseInvoke gallery
 * row, lets InvokeUtils.invoke start it from a plain host activity and builds the started
 * GalleryNewsActivity. The tests cover the loaded images, captions, counter and recommendation
 * page, the retry area for an unknown gallery, saving an image to the public pictures folder, and
 * the channel extras handed to the comment screen from a push.
 */
package com.veldania.souyue.headline.gallerynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.gallery.news.GalleryPagerAdapter;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.gallerynews.gallery.GalleryViewPager;
import com.veldania.souyue.headline.push.PushMessageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryNewsActivityTest {

    /** As a guest, opens a gallery the way a tapped home row does. */
    private static GalleryNewsActivity openFromAHomeRow(String docId) throws Exception {
        DetailTests.guest();
        Activity home = Robolectric.setupActivity(Activity.class);
        BaseInvoke row = new BaseInvoke();
        row.setType(InvokeUtils.INVOKE_GALLERY_NEWS);
        row.setDocId(docId);
        InvokeUtils.invoke(home, row);
        // The recorded intent carries the extras a real tap would pass, so the activity is built
        // from it.
        return Robolectric.buildActivity(GalleryNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aGalleryFromAHomeRowShowsItsImagesTextsCountAndRecommendations() throws Exception {
        GalleryNewsActivity gallery = openFromAHomeRow("g1017");
        GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.gallery_viewer);
        TextView count = (TextView) gallery.findViewById(R.id.follow_post_count);
        View loading = gallery.findViewById(R.id.ent_footer_loading);
        // The adapter appears and the loading footer hides only after the gallery's answer
        // arrives.
        DetailTests.until(() -> pager.getAdapter() != null && loading.getVisibility() == View.GONE);

        assertEquals(5, pager.getAdapter().getCount()); // 4 images + the recommendation page
        TextView desc = (TextView) gallery.findViewById(R.id.gallerynews_activity_desc);
        assertTrue(desc.getText().toString().contains("春天，站台边的油菜花开了。"));
        // The counter starts at 1 and counts images only: page 0 shows 1/4, and page 1 shows 2/4.
        assertEquals("1/4", ((TextView) gallery.findViewById(R.id.gallery_image_count)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/4", ((TextView) gallery.findViewById(R.id.gallery_image_count)).getText().toString());
        assertEquals("0", count.getText().toString()); // comment count of the gallery

        // Index 4 is the recommendation page after the four images; idling lets its list fill.
        pager.setCurrentItem(4);
        shadowOf(gallery.getMainLooper()).idle();
        // The list is searched through the pager because it lives inside that page's view.
        android.widget.ListView relate = (android.widget.ListView) pager.findViewById(R.id.gallery_recommend_list);
        assertEquals(3, relate.getAdapter().getCount()); // 2 + 1 + 2 related galleries/articles
    }

    @Test
    public void aGalleryTheServerNoLongerHasShowsTheRetryArea() throws Exception {
        // The server has no gallery g404, so loading fails and the retry area shows.
        GalleryNewsActivity gallery = openFromAHomeRow("g404");
        View retry = gallery.findViewById(R.id.gallery_news_loadingerror);
        DetailTests.until(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSaveButtonShowsOnceTheLastImageHasLoadedAndSavesIt() throws Exception {
        GalleryNewsActivity gallery = openFromAHomeRow("g1017");
        GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.gallery_viewer);
        View save = gallery.findViewById(R.id.images_save);
        DetailTests.until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(3); // the last image, which no other screen loads
        String last = ((GalleryPagerAdapter) pager.getAdapter()).getItemKey(3).toString();
        // downloadedImages is private and read by reflection; it maps an image key to whether that
        // image finished downloading.
        Field marks = GalleryNewsActivity.class.getDeclaredField("downloadedImages");
        marks.setAccessible(true);
        // The wait ends when the last image's key is marked true, after which the save button must
        // be visible.
        DetailTests.until("image 4 downloaded", () -> Boolean.TRUE.equals(((Map<?, ?>) marks.get(gallery)).get(last)));
        assertEquals(View.VISIBLE, save.getVisibility());

        shadowOf(gallery.getApplication()).grantPermissions( // the user allows storage when asked
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage allowed beforehand, the save proceeds without a permission prompt.
        save.performClick();
        String saved = gallery.getString(R.string.down_image_success);
        DetailTests.until(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        // The image goes into a headline folder under the public Pictures directory, and exactly
        // one non-empty file must be there.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "headline");
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    @Test
    public void aGalleryFromAPushKeepsTheChannelTheServerNames() throws Exception {
        DetailTests.guest();
        PushMessageRouter.openGalleryNews("g1017", 1);
        // openGalleryNews starts the screen from the application, so its intent is read from the
        // application shadow and not from an activity.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryNewsActivity gallery = Robolectric.buildActivity(GalleryNewsActivity.class, push).setup().get();
        GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.gallery_viewer);
        DetailTests.until(() -> pager.getAdapter() != null);

        // The follow-post button opens the comment screen, and its intent's srpId and keyword must
        // match the channel the server named for this gallery.
        gallery.findViewById(R.id.follow_post_imagebutton).performClick();
        Intent comments = shadowOf(gallery).getNextStartedActivity();
        assertEquals("srp_travel", comments.getStringExtra("srpId"));
        assertEquals("旅行", comments.getStringExtra("keyword"));
    }
}
