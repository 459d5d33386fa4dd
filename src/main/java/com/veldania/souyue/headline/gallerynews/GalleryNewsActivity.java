/*
 * Shows one picture-news item as a swipeable full-screen gallery, with a caption and an "n/total"
 * counter for each picture, and a bottom bar for comments, favorites and sharing. The item is
 * found either from a push id or from a serialized GalleryNewsHomeBean passed in the intent. Every
 * HTTP request subscribes this activity as its Observer, and onNext and onError route each reply
 * by its request id into onHttpResponse or onHttpError. Those handlers fill the shared fields
 * (newsList, docId, docType, srpId, keyword, favorited, commentsCount) that the click, share and
 * favorite code reads later. loadData must run before any of those fields or the toast are used,
 * and the pager adapter must exist before showPage runs.
 */
package com.veldania.souyue.headline.gallerynews;

import app.gallery.news.GalleryPagerAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.ZSImageLoader;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.JsonUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.photodraweeview.PhotoDraweeListener;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.veldania.souyue.headline.gallerynews.comment.GalleryNewsCommentActivity;
import com.veldania.souyue.headline.gallerynews.gallery.GalleryViewPager;
import com.veldania.souyue.headline.gallerynews.gallery.UrlTouchImageView;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsHomeBean;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsItem;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsList;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.net.http.core.OtherException;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import headline.request.FavoriteAddRequest;
import headline.request.FavoriteDeleteRequest;
import app.comment.request.CommentCountRequest;
import app.comment.request.PushNewsRequest;
import app.comment.request.NewsDetailRequest;
import app.check.StringUtils;
import image.save.ImageSaveTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the pager's item-click listener, the gesture listener fed by dispatchTouchEvent, the
 * image tap and download callback, the share menu callback and the Observer for every request it
 * sends.
 */
public class GalleryNewsActivity extends AutoLayoutActivity implements GalleryPagerAdapter.OnItemClickListener,
    GestureDetector.OnGestureListener, View.OnClickListener, PhotoDraweeListener,
    UrlTouchImageView.DownloadCallback, ShareManager.ShareCallback, Observer<HttpJsonResponse> {

  /**
   * Sent as the device-origin argument of both favorite add and favorite delete requests.
   */
  public static final int DEVICE_COME_FROM = 3;
  public static final String EXTRA_PUSH_ID = "extra_pushid";

  public static final String EXTRA_IS_FROM_PUSH = "extra_is_from_push";

  private GalleryViewPager viewPager;
  private View errorView;
  private RelativeLayout controllerLayout;
  private ImageButton saveButton, followButton, collectButton, shareButton;
  private ImageButton backButton;
  private GalleryPagerAdapter pagerAdapter;
  private TextView followCountView;
  private TextView imageCountView;
  /**
   * A second copy of the "n/total" counter, always updated together with imageCountView in
   * showPage.
   */
  private TextView galleryImageCount;

  private View commentView;
  private TextView descView;
  ScrollView descScroll;

  /**
   * Holds the launch bean; a push launch replaces it with an empty bean that the detail response
   * then fills.
   */
  private GalleryNewsHomeBean homeBean;
  private GalleryNewsList newsList;

  private ShareManager shareHelper;

  private LinearLayout footerLoading;

  /**
   * Set from the comment-count reply and from the add and delete favorite replies; onClick reads
   * it to choose between the add and delete requests.
   */
  private boolean favorited; // 收藏状态

  private boolean fromPush; // 是否是从push跳转过来的

  private String pushId; // 推送id

  private String docType;
  private String docId;
  private String clickFrom;
  private String srpId;
  private String keyword = "";
  private String title;
  private String desc;
  private String imageUrl;
  private int commentsCount;
  private String shareUrl; // 短地址
  private Bitmap shareBitmap;

  /**
   * True while the back button and controller bar are hidden by a tap; onBackPressed and
   * onBackClick then restore the bars instead of leaving.
   */
  private boolean barsHidden = false;
  private GestureDetector gestureDetector;

  private int initialPosition = 0;
  /**
   * Read by the swipe-to-close check in dispatchTouchEvent and by onFling, so both close gestures
   * work only on the first page.
   */
  int currentPage = 0;

  private Toast toast;
  private String currentImageUrl = "";
  /**
   * Maps each image URL to whether its picture has finished loading; loading the gallery seeds it
   * with false, downLoadSuccess sets true, and showPage shows the save button only for true.
   */
  private Map<String, Boolean> downloadedImages = new HashMap<String, Boolean>();

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    // Full screen hides the status bar, so the pictures take the whole display.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_gallerynews);

    descScroll = (ScrollView) findViewById(R.id.desc);
    // The activity is its own gesture listener, and only onFling returns true, so the detector
    // consumes an event only for a close fling.
    gestureDetector = new GestureDetector(this);
    errorView = findViewById(R.id.gallery_news_loadingerror);

    // The extra data (channel, version, device id and user id) is attached to every share this
    // helper makes.
    shareHelper = ShareManager.getInstance(this, this);
    String versionCode = AppManager.getInstance().getVersionCode();
    String imei = AppManager.getInstance().getImei();
    String channel = AppManager.getInstance().getChannel();
    long userId = UserManager.getInstance().getUser().getUserId();
    ShareManager.ShareExtraData extraData =
        new ShareManager.ShareExtraData(channel, versionCode, imei, String.valueOf(userId));
    shareHelper.setExtraData(extraData);

    errorView.setOnClickListener(this);
    imageCountView = (TextView) findViewById(R.id.gallerynews_activity_image_count);
    commentView = findViewById(R.id.gallerynews_activity_comment);
    galleryImageCount = (TextView) findViewById(R.id.gallery_image_count);
    backButton = (ImageButton) findViewById(R.id.images_back);
    footerLoading = (LinearLayout) findViewById(R.id.ent_footer_loading);
    // Makes the loading footer blend with the dark gallery background.
    footerLoading.setBackgroundColor(Color.BLACK);
    saveButton = (ImageButton) findViewById(R.id.images_save);
    controllerLayout = (RelativeLayout) findViewById(R.id.controller_layout);
    descView = (TextView) findViewById(R.id.gallerynews_activity_desc);
    followButton = (ImageButton) findViewById(R.id.follow_post_imagebutton);
    collectButton = (ImageButton) findViewById(R.id.collect_imagebutton);
    shareButton = (ImageButton) findViewById(R.id.share_imagebutton);
    followCountView = (TextView) findViewById(R.id.follow_post_count);

    viewPager = (GalleryViewPager) findViewById(R.id.gallery_viewer);

    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int pos) {

        // Resets the caption scroll so each new page's text starts at the top.
        descScroll.scrollTo(0, 0);

        showPage(pos);
        currentPage = pos;
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageScrollStateChanged(int arg0) {

      }

    });

    // Passes false because onResume loads the comment and favorite status on first resume, as
    // needRefresh starts out true.
    loadData(false);

    followButton.setOnClickListener(this);
    collectButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    commentView.setOnClickListener(this);

	// Logs one view event per activity creation.
	ZSSdkUtil.onEvent(this, "gallerynews.view", new HashMap<String,String>());
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // A recognised close fling finishes the activity, and the event is swallowed so the pager
    // never sees it.
    if (gestureDetector.onTouchEvent(event)) {
      return true;
    }
    final int action = event.getAction();
    final float x = event.getX();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mTouchDownX = x;
        break;
      // Example: with a decor width of 1080 the limit is 540, so a finger that goes down at x 100
      // and moves to x 700 (600 px to the right) closes the gallery on page 0.
      case MotionEvent.ACTION_MOVE:
        // swiping right over half the screen on the first page closes the gallery
        if(x - mTouchDownX > getWindow().getDecorView().getMeasuredWidth()/2 && currentPage ==0){
          // Flags the close so the ACTION_UP that follows the finish is swallowed too.
          mSwipeFinishing = true;
          finish();
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // When no close is pending, this case falls through to default, which only breaks, and the
        // event goes on to the views.
        if (mSwipeFinishing) {
          mSwipeFinishing = false;
          return true;
        }
      default:
        break;
    }
    // Any exception thrown while dispatching is swallowed, and the event is then reported as
    // consumed.
    try {
      return super.dispatchTouchEvent(event);

    } catch (Exception e2) {
    }

    return true;
  }

  /**
   * Asks for the comment count and favorite state; the footer spinner shows until the 1001403
   * reply or error calls updateBottomBar(true).
   */
  private void loadStatus() {
    updateBottomBar(false);
    CommentCountRequest request = new CommentCountRequest();
    request.setId(1001403);
    request.addParams("docId", docId);
    request.addParams("docType", docType);
    request.addParams("operflag", "3");
    Http.getInstance().doRequest(request).subscribe(this);
  }

  /**
   * Downloads the first gallery image into shareBitmap for share thumbnails; the result arrives
   * asynchronously, and a failure leaves the previous bitmap in place.
   */
  private void loadShareBitmap() throws ExecutionException, InterruptedException {
    if (!TextUtils.isEmpty(imageUrl)) {
      // With CallerThreadExecutor the subscriber runs on whichever thread delivers the result, not
      // on a fixed thread.
      ZSImageLoader.download(Uri.parse(imageUrl)).subscribe(new BaseBitmapDataSubscriber() {
        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
          shareBitmap = bitmap;
        }

        @Override
        protected void onFailureImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
      }, CallerThreadExecutor.getInstance());

    }
  }

  /**
   * Sends either the push lookup or the detail request; with no push flag and no bean in the
   * intent, no request is sent. The reply comes back through onNext.
   */
  private void loadData(boolean loadStatus) {
    errorView.setVisibility(View.GONE);
    fromPush = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUSH, false);
    pushId = getIntent().getStringExtra(EXTRA_PUSH_ID);
    clickFrom = getIntent().getStringExtra("EXTRA_CLICK_FROM");
    Intent intent = getIntent();
    homeBean = (GalleryNewsHomeBean) intent.getSerializableExtra("item");
    // A push launch has only the push id, so docId and docType stay unset here and are not filled
    // from the reply in this class.
    if (fromPush) { // 从push过来
      homeBean = new GalleryNewsHomeBean();
      PushNewsRequest request = new PushNewsRequest();
      request.setId(912301);
      request.addParams("keyId", pushId);
      Http.getInstance().doRequest(request).subscribe(this);
    } else if (null != homeBean) {
      srpId = homeBean.getSrpId();
      keyword = homeBean.getKeyword();
      docType = homeBean.getDocType();
      docId = homeBean.getDocId();
      NewsDetailRequest request = new NewsDetailRequest();
      request.setId(1001301);
      // The intent's click-from extra takes priority over the bean's own value.
      String requestClickFrom = TextUtils.isEmpty(clickFrom) ? homeBean.getClickFrom() : clickFrom;
      String msgId = homeBean.getMsgId();
      String pushFrom = homeBean.getPushFrom();
      String category = homeBean.getCategory();
      request.addParams("docId", docId);
      request.addParams("docType", docType);
      request.addParams("clickfrom", requestClickFrom);
      request.addParams("mid", msgId);
      request.addParams("pushfrom", pushFrom);
      request.addParams("url", "");
      request.addParams("keyword", keyword);
      request.addParams("srpId", srpId);
      // homeTag is sent only when the bean has a category.
      if (!TextUtils.isEmpty(category)) {
        request.addParams("homeTag", category);
      }
      Http.getInstance().doRequest(request).subscribe(this);
    }
    // True only for a retry from the error view, which also reloads the comment and favorite
    // status.
    if (loadStatus) {
      loadStatus();
    }
    // Made once and reused by onClick to show the offline message without stacking toasts.
    toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
  }

  /**
   * Starts true so the first onResume loads the comment status; the count reply clears it, and
   * opening comments sets it again so the count is reloaded on return.
   */
  private boolean needRefresh = true;

  /**
   * false shows the loading footer; true hides it and shows the current values, hiding the count
   * when it is zero or less.
   */
  private void updateBottomBar(boolean enabled) {
    footerLoading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    if (enabled) {
      if (commentsCount <= 0) {
        followCountView.setVisibility(View.GONE);
      } else {
        followCountView.setVisibility(View.VISIBLE);
      }
      followCountView.setText(Integer.toString(commentsCount));
      collectButton.setImageResource(favorited ? R.drawable.video_after_collect_item
          : R.drawable.video_before_collect_item);
    }
  }

  @Override
  public void onCompleted() {
    
  }

  /**
   * OtherException carries its request and ApiException its response, so their id reaches the
   * per-request handling in onHttpError; other unknown failures only show a toast.
   */
  @Override
  public void onError(Throwable e) {
    ApiException error = ApiException.get(e);
    if (error == null) {
      OtherException otherException = OtherException.get(e);
      if (otherException != null) {
        onHttpError(otherException.getRequest().getId());
      } else {
        ToastUtils.show(this, "网络好像不给力，一会在试试吧");
      }
    } else {
      onHttpError(error.getResp().getId());
    }
  }

  @Override
  public void onNext(final HttpJsonResponse response) {
    switch (response.getId()) {
      // Both the push lookup and the detail request return the same gallery body.
      case 912301:
      case 1001301: {
        JsonObject object = response.getBody();
        GalleryNewsList json =
            new Gson().fromJson(object, new TypeToken<GalleryNewsList>() {
            }.getType());
        // The keyword, time, source, srpid and title fields are copied from the "data" object, and
        // the short URL from the top level of the body, with no null checks, so the reply needs
        // all six.
        JsonObject dataJson = object.getAsJsonObject("data");
        json.setKeyword(dataJson.get("keyword").getAsString());
        json.setNewstime(dataJson.get("newstime").getAsString());
        json.setSource(dataJson.get("source").getAsString());
        json.setSrpid(dataJson.get("srpid").getAsString());
        json.setTitle(dataJson.get("title").getAsString());
        json.setUrl(object.get("shortUrl").getAsString());
        onHttpResponse(response.getId(), response, json);
        break;
      }
      default: {
          onHttpResponse(response.getId(), response, null);
          break;
      }
    }
  }

  public void onHttpResponse(int requestId, HttpJsonResponse response, Object obj) {
    switch (requestId) {
      // Favorite delete reply.
      case 10010: {
        cancelCollectSuccess(response);
        break;
      }
      // Share reply.
      case 30003: {
          shareSuccess();
          break;
      }
      // Favorite add reply.
      case 40011: {
        newFavoriteAddSuccess(response);
        break;
      }
      case 912301:
      case 1001301: {
        // Any exception while building the page goes to onHttpError, which shows the retry view,
        // and nothing below it in this case runs.
        newsList = (GalleryNewsList) obj;
        if (newsList != null) {
          try {
            title = newsList.getTitle();
            homeBean.setSource(newsList.getSource());
            homeBean.setPubTime(newsList.getNewstime());
            homeBean.setTitle(newsList.getTitle());
            if (!TextUtils.isEmpty(newsList.getUrl())) {
              homeBean.setUrl(newsList.getUrl());
            }
            // The first caption is kept as desc for sharing; each page shows its own caption in
            // showPage.
            desc = newsList.getContent().get(0).getDesc();
            for (String item : newsList.getImages()) {
              downloadedImages.put(item, false);
            }
            pagerAdapter = new GalleryPagerAdapter(GalleryNewsActivity.this, newsList);
            viewPager.setAdapter(pagerAdapter);
            // initialPosition is 0 here, as it is not changed anywhere in this class.
            viewPager.setCurrentItem(initialPosition);
            shareUrl = newsList.getUrl();
            // Called directly so the first page gets its caption, counters and save-button state
            // without waiting for a page change.
            showPage(initialPosition);
          } catch (Exception e) {
            onHttpError(requestId);
            break;
          }
          try {
            // The first image is used as the share thumbnail source and as the image sent with a
            // favorite or a recommended item.
            imageUrl = newsList.getImages().get(0);
            loadShareBitmap();
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Overwrites the srpId and keyword taken in loadData with the bean's current values, or
          // with the response's values for a push launch.
          srpId = fromPush ? newsList.getSrpid() : homeBean.getSrpId();
          keyword = fromPush ? newsList.getKeyword() : homeBean.getKeyword();
          try {
            loadShareBitmap();
          } catch (ExecutionException e) {
            e.printStackTrace();
          } catch (InterruptedException e) {
            e.printStackTrace();
          } catch (Exception e) {
          }
        }
        break;
      }
      case 1001403: { // 处理评论数
        JsonObject jsonObject = response.getBody();
        try {
          // Both values fall back to 0 when absent; only hasFavorited equal to 1 counts as
          // favorited.
          commentsCount = JsonUtils.getInt(jsonObject, "commentsCount",0);
          favorited = JsonUtils.getInt(jsonObject, "hasFavorited",0) == 1;
        } catch (JSONException e) {
          commentsCount = 0;
          favorited = false;
        } finally {
          needRefresh = false;
          updateBottomBar(true);
          // Runs after updateBottomBar, so these detail drawables replace the icon that
          // updateBottomBar just set.
          if (favorited) {
            collectButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.detail_collect_after));
          } else {
            collectButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.detail_collect_before));
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Gallery failures show the error view, which can be clicked to retry; status failures just drop
   * the spinner and show the values already held.
   */
  public void onHttpError(int requestId) {
    switch (requestId) {
      case 912301:
      case 1001301: {
        errorView.setVisibility(View.VISIBLE);
        ToastUtils.show(this, "网络好像不给力，一会在试试吧");
        break;
      }
      case 1001401: {
        updateBottomBar(true);
        break;
      }
      case 1001403: { // 处理评论数
        updateBottomBar(true);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // The first back press with hidden bars brings the bars back instead of leaving.
    if (barsHidden) {
      toggleBars(true);
    } else {
      super.onBackPressed();
      onBackPressClick(null);

    }
  }

  /**
   * Returns RESULT_OK with both flags false to the caller, then slides out to the right.
   */
  public void onBackPressClick(View view) {
    Intent data = new Intent();
    data.putExtra("isQuite", false);
    data.putExtra("isBackSearchRefresh", false);
    setResult(Activity.RESULT_OK, data);
    finish();
    overridePendingTransition(R.anim.right_in, R.anim.right_out);
  }

  public void onBackClick(View v) {
    if (barsHidden) {
      toggleBars(true);
    } else {
      finish();
    }
  }

  /**
   * Updates the bars, caption, counters and save button for the page at pos.
   */
  private void showPage(int pos) {
    // The page with the "relate" key shows recommendations, so the picture controls are hidden and
    // the bars are treated as shown.
    if ("relate".equals(pagerAdapter.getItemKey(pos))) {
      saveButton.setVisibility(View.INVISIBLE);
      imageCountView.setVisibility(View.INVISIBLE);
      controllerLayout.setVisibility(View.GONE);
      backButton.setVisibility(View.VISIBLE);
      barsHidden = false;
      ZSSdkUtil.onEvent(this, "gallerynews.recommend.view", new HashMap<String,String>());
    } else {
      if (!barsHidden) {
        controllerLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        imageCountView.setVisibility(View.INVISIBLE);
      } else {
        imageCountView.setVisibility(View.VISIBLE);
      }

      currentImageUrl = pagerAdapter.getItemKey(pos).toString();
      if (descView != null) {
        // Example: pos 2 in a gallery with 8 captions shows "3/8".
        int currentPosition = pos + 1;
        descView.setText("");
        // Two leading spaces indent the caption.
        descView.append("  " + newsList.getContent().get(pos).getDesc());
        imageCountView.setText(Html.fromHtml(String.format("%d/%d", currentPosition,
            newsList.getContent().size())));

        galleryImageCount.setText(Html.fromHtml(String.format("%d/%d", currentPosition,
            newsList.getContent().size())));

      }
      if (downloadedImages == null || !downloadedImages.get(currentImageUrl)) {
        saveButton.setVisibility(View.INVISIBLE);
      } else {
        saveButton.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Saves the current page's image to storage after a permission check.
   */
  public void onSaveToSdClick(View v) {
    if (currentImageUrl != null) {
      Toast.makeText(this, R.string.down_image_ing, Toast.LENGTH_SHORT).show();
      RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                  // granted is true only when both storage permissions are granted.
                  if (granted) {
                    ImageSaveTask saveTask = new ImageSaveTask(GalleryNewsActivity.this);
                    saveTask.execute(currentImageUrl);
                  } else {
                      Toast.makeText(GalleryNewsActivity.this,  "下载失败，没有权限", Toast.LENGTH_SHORT).show();
                  }
                }
              });
    } else {
      Toast.makeText(this, R.string.down_image_fail, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onViewTap(View view, float x, float y) {
    toggleBars(true);
  }

  /**
   * Flips between showing the back button and controller bar and showing only the image counter,
   * then records the new state.
   */
  private void toggleBars(boolean gone) {
    if (!barsHidden) {
      backButton.setVisibility(View.GONE);
      controllerLayout.setVisibility(View.GONE);
      imageCountView.setVisibility(View.VISIBLE);
    } else {
      backButton.setVisibility(View.VISIBLE);
      controllerLayout.setVisibility(View.VISIBLE);
      imageCountView.setVisibility(View.GONE);
    }
    barsHidden = !barsHidden;
  }

  /**
   * Marks the URL as loaded and shows the save button.
   */
  @Override
  public void downLoadSuccess(String url) {
    downloadedImages.put(url, true);
    saveButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {

    // 没网络，点击各按钮提示信息
    if (!ConnectionManager.getInstance().isConnected()) {
      switch (v.getId()) {
        case R.id.gallery_news_loadingerror:  //首次加载页面失败区域
        case R.id.gallerynews_activity_comment:  //评论
        case R.id.follow_post_imagebutton:  //跟帖
        case R.id.collect_imagebutton:  //收藏
        case R.id.share_imagebutton:  //分享
          toast.setText("网络不可用");
          toast.show();
          break;
      }
      return;
    }
    switch (v.getId()) {
      case R.id.gallery_news_loadingerror: {
        loadData(true);
        break;
      }
      case R.id.follow_post_imagebutton:
      case R.id.gallerynews_activity_comment: {
        // The follow button opens comments without the keyboard; the comment area opens them with
        // the keyboard.
        boolean isShowKeyBord = v.getId() == R.id.follow_post_imagebutton ? false : true;
        openComment(isShowKeyBord);
        break;
      }
      case R.id.collect_imagebutton:
        // The reply handlers for 40011 and 10010 update favorited and the icon, so a second tap
        // before a reply sends the same request again.
        if (!favorited) {
          ZSSdkUtil.onEvent(this, "gallerynews.favorite", new HashMap<String,String>());
          FavoriteAddRequest request = new FavoriteAddRequest();
          request.setId(40011);
          request.fillParams(docId, docType, "1", shareUrl, DEVICE_COME_FROM, srpId, keyword, title,
              imageUrl);
          Http.getInstance().doRequest(request).subscribe(this);
        } else {
          FavoriteDeleteRequest request = new FavoriteDeleteRequest();
          request.setId(10010);
          request.fillParams(docId, docType, shareUrl, 1, DEVICE_COME_FROM);
          Http.getInstance().doRequest(request).subscribe(this);
        }
        break;
      case R.id.share_imagebutton:
        shareHelper.showShareMenu();
        ZSSdkUtil.onEvent(this, "gallerynews.share", new HashMap<String,String>());
        break;

      default:
        break;
    }
  }

  /**
   * 收藏结果
   */
  public void newFavoriteAddSuccess(HttpJsonResponse response) {

    // Only code 200 counts as success.
    if (response.getCode() != 200) {
      ToastUtils.show(this, "收藏失败", 0);
      ToastUtils.showCurrent();
    } else {
      ToastUtils.show(this, "收藏成功", 0);
      ToastUtils.showCurrent();
      favorited = true;
      collectButton
          .setImageDrawable(getResources().getDrawable(R.drawable.detail_collect_after));
    }

  }

  /**
   * 取消收藏成功
   */
  public void cancelCollectSuccess(HttpJsonResponse response) {
    // Only code 200 counts as success; any other code changes nothing and shows nothing.
    if (response.getCode() == 200) {
      ToastUtils.show(this, "取消收藏", 0);
      ToastUtils.showCurrent();
      favorited = false;
      collectButton.setImageDrawable(getResources().getDrawable(
          R.drawable.detail_collect_before));
    }
  }

  /**
   * Sets needRefresh so that returning from the comment screen reloads the comment count in
   * onResume.
   */
  private void openComment(boolean isShowKeyBord) {
    ZSSdkUtil.onEvent(this, "gallerynews.comment", new HashMap<String,String>());
    needRefresh = true;
    GalleryNewsCommentActivity.invoke(this, isShowKeyBord, docType, docId, srpId, keyword);
  }

  /**
   * Opens the chosen recommendation in a new gallery activity.
   */
  @Override
  public void onItemClick(GalleryNewsItem item) {
    Intent intent = new Intent(getApplicationContext(), GalleryNewsActivity.class);
    GalleryNewsHomeBean bean = new GalleryNewsHomeBean();
    // The recommended item's url is used as its docId, with docType "3" and click-from
    // "detail_recommend", which loadData sends when the intent has no click-from extra.
    bean.setDocId(item.getUrl());
    bean.setDocType("3");
    bean.setSrpId(item.getSrpid());
    bean.setKeyword(item.getKeyword());
    bean.setPubTime(item.getNewstime());
    bean.setSource(item.getSource());
    bean.setImage(imageUrl);
    bean.setTitle(item.getTitle());
    bean.setCategory(homeBean.getCategory());
    bean.setClickFrom("detail_recommend");
    intent.putExtra("item", bean);
    startActivity(intent);
    String newstitle = bean.getTitle();
    String newsuni =bean.getDocId();
	HashMap<String,String> map = new HashMap<>();
	map.put("title", newstitle);
	map.put("docId", newsuni);
	ZSSdkUtil.onEvent(this, "gallerynews.recommend.item.click", map);
  }

  private boolean mSwipeFinishing = false;
  private float mTouchDownX;

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {

  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    // Example: velocityX 2000 and velocityY 400 give a ratio of 0.2, under 0.27 (about 15 degrees
    // from horizontal), so a fast rightward fling on page 0 closes the gallery. With velocityX 0
    // the float division gives infinity and does not throw, and the speed test then fails.
    if (currentPage == 0) {
      float absV = Math.abs(velocityY / velocityX);
      if (velocityX > 1000 && absV < 0.27) {
        finish();
        return true;
      }
    }
    return false;
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
    if (shareHelper != null) {
      shareHelper.release();
    }

  }

  @Override
  protected void onResume() {
    // Runs before super.onResume and only while needRefresh is set.
    if (needRefresh) {
      loadStatus();
    }
    super.onResume();
  }

  /**
   * Builds the share payload: the share title comes from StringUtils.titleOrDesc given title and
   * desc, the link is the short URL, and the text is the caption cut to 50 characters.
   */
  public ShareContent getNewsShareContent() {
    try {
      // Starts a new thumbnail download, but shareBitmap is read right away, so the thumbnail is
      // whatever an earlier download stored, or null.
      loadShareBitmap();
    } catch (ExecutionException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    String title = StringUtils.titleOrDesc(this.title, desc);
    String targetUrl = shareUrl;
    Bitmap thumb = shareBitmap;
    String content = "";
    if (!StringUtils.isEmpty(desc)) {
      // Example: a 120-character caption becomes its first 50 characters; a shorter one is used
      // whole.
      if (desc.length() > 50) {
        content = desc.substring(0, 50);
      } else {
        content = desc;
      }
    }
    ShareContent shareContent = new ShareContent(title, targetUrl, thumb, content, imageUrl);
    shareContent.setKeyword(keyword);
    shareContent.setSrpId(srpId);
    return shareContent;
  }

  public void shareSuccess() {
     ToastUtils.show(this, R.string.share_success, 0);
     ToastUtils.showCurrent();
  }
  
  @Override
  public ShareContent getShareContent() {
      return getNewsShareContent();
  }

  /**
   * Last share menu id chosen, -1 until a menu item is clicked; it is reported again when a share
   * result arrives.
   */
  private int shareClickPosition = -1;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (shareHelper != null) {
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }
  }

  public static void invoke(Context ctx, GalleryNewsHomeBean item) {
    Intent intent = new Intent(ctx, GalleryNewsActivity.class);
    intent.putExtra("item", item);
    ctx.startActivity(intent);
  }
  
  /**
   * Opens the gallery for a push id; setFlags then replaces all flags with FLAG_ACTIVITY_NEW_TASK
   * alone, so the intent carries that flag whatever kind of context is given.
   */
  public static void invokePush(Context context, String pushId, String clickfrom) {
    Intent intent = new Intent(context, GalleryNewsActivity.class);
    if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra(EXTRA_IS_FROM_PUSH, true);
    intent.putExtra(EXTRA_PUSH_ID, pushId);
    intent.putExtra("EXTRA_CLICK_FROM", clickfrom);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

}
/**
 * Handles a share menu tap; every id, including 6 and 7, is stored and reported after the switch.
 */
@Override
public void clickCallBack(int shareId, ShareContent shareContent) {
    switch (shareId) {
    case 6: // copy url
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("article url",shareUrl);
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(this, "复制成功", Toast.LENGTH_SHORT);
        ToastUtils.showCurrent();
        break;
    case 7: // report
        ReportActivity.invoke(this, docType, docId);
        break;
    default:
        break;
}
shareClickPosition = shareId;
UpEventAgent.Common_shareMenu(GalleryNewsActivity.this, "gallerynews", title, docId, shareId);
}

/**
 * A toast and the callback event are shown and sent only when sharePlatform is 1.
 */
@Override
public void doShareResult(int sharePlatform, ShareContent shareContent) {
if (sharePlatform == 1) {
  ToastUtils.show(this, "分享成功");
  UpEventAgent.Common_ShareCallBack(this, "gallerynews", title, docId, shareClickPosition);
}  

}
}
