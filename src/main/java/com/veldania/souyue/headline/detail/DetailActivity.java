/*
 * Shows one article in a WebView placed as the first header of a comment ListView, with a divider
 * as the second header, so the article and its comments scroll as one list. The launching Intent,
 * built by the invoke overloads, carries the document ids, keyword, click source and tab tag.
 * initData reads these extras, creates the template, JavaScript-bridge and comment presenters, and
 * asks the template presenter to load the content. loadDataWithBaseUrl and loadUrl are the
 * DetailView entry points that put a page into the WebView. When a page finishes loading, the
 * activity hides the loading animation, notifies the JS presenter, loads the footer and, if asked,
 * jumps to the comments. Bottom-bar buttons, the title bar, the font dialog, the danmaku overlay
 * and page JavaScript clicks all feed into the presenters, which call back through the DetailView
 * methods.
 */
package com.veldania.souyue.headline.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.view.CustomWebView;
import com.veldania.souyue.headline.common.view.FontSizeDialog;
import com.veldania.souyue.headline.common.view.SlideChangeFontView;
import com.veldania.souyue.headline.common.view.WifiModeDialog;
import com.veldania.souyue.headline.detail.comment.CommentPresenter;
import com.veldania.souyue.headline.detail.comment.CommentView;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.mine.push.PushResultActivity;
import com.veldania.souyue.headline.net.http.log.TimerHelper;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import guide.GuideHighlight;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import so.raw.danmaku.DanmakuBean;
import so.raw.danmaku.DanmakuView;

public class DetailActivity extends BaseActivity implements View.OnClickListener,
		SlideChangeFontView.OnSelectListener, DetailView {

	private static final String TAG = DetailActivity.class.getSimpleName();
	/**
	 * Extra keys shared by the invoke methods and initData; a key changed on one side and not the
	 * other makes the value arrive as null or default.
	 */
	public static final String NAME_CLICK_FROM = "clickFrom";
	public static final String NAME_DOCID = "docId";
	public static final String NAME_SRPID = "srpId";
	public static final String NAME_KEYWORD = "keyword";
	public static final String NAME_DOCTYPE = "docType";
	public static final String NAME_SKIP_COMMENT = "isSkipComment";
	/**
	 * Private, so only the invoke overload taking home_tag sets this extra; the other launch path
	 * leaves mHomeTag null.
	 */
	private static final String NAME_HOME_TAG = "NAME_HOME_TAG";

	private WifiModeDialog wifiModeDialog;

	private String mClickFrom;

	/**
	 * Created in code in initView rather than bound, because it is inserted into mCommentList as a
	 * list header instead of living in the layout.
	 */
	CustomWebView mWebView;

	private DetailJsHandler mDetailJSPresenter;
	private CommentView mDetailPresenter;

	private TemplatePresenter mTemplatePresenter;
	private String mHomeTag;

	@BindView(R.id.comment_list)
	ListView mCommentList;

    @BindView(R.id.tv_jump_comment_window)
    TextView mTvJumpCommentWindow;

	// 未评论
	ImageView mNoComment;

	@BindView(R.id.detail_exception_data)
	ImageView mIvExceptionData;

	@BindView(R.id.detail_custom_loading)
	LinearLayout mCustomLoading; // loading bird
	@BindView(R.id.custom_loading_bird)
	ImageView mIvBird;

	/**
	 * Last count passed to setDiscussNum, returned unchanged by getDiscussNum.
	 */
	private int mCommentNum;

	@BindView(R.id.ib_detail_discuss)
	ImageButton mIbDetailDiscuss;

	@BindView(R.id.ib_detail_share)
	ImageButton mIbDetailShare;

	@BindView(R.id.ib_detail_discuss_num)
	TextView mIbDetailDiscussNum;

	@BindView(R.id.ll_detail)
	RelativeLayout mLlDetail;

	@BindView(R.id.detail_danmuview)
	DanmakuView mDanmakuView;

	@BindView(R.id.ib_detail_danmu)
	ImageButton mIbDetailDanmu;

	private boolean hasFavorited;
	private boolean isSkipComment;
	private boolean needBacktoTitle;

	private String mKeyword;
	private String mSrpId;
	private String mDocType;
	private String mDocId;

	@TargetApi(19)
	private void setWebViewDebug() {
	}

	@Override
	protected void beforeCreateWindow() {
		super.beforeCreateWindow();
		setEnableFitSystemWindow(true);
		enableHideTitleBar = true;
	}

	@Override
	protected void initView() {
		setTitleEnable(false);
		// Inflated with no parent and then added to mFlContent by hand, so the layout's root
		// params are replaced by defaults from mFlContent.
		View detailView = LayoutInflater.from(this).inflate(
				R.layout.activity_detail, null, false);
		mFlContent.addView(detailView);
		// 绑定ButterKnife
		initViewInner();
		// Must run before mCommentList is used below, because the bound fields are null until
		// then.
		ButterKnife.bind(this, detailView);
		detailTitleMenu.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// 初始化webview
		mWebView = new CustomWebView(this);
		// 把 WebView 加到 CommentList 中去, 实现随评论列表滚动
		mCommentList.addHeaderView(mWebView);

		// 把 divider 加到 CommentList 中去, 实现随评论列表滚动
		View divider = View.inflate(this, R.layout.divider_detail, null);
		// Header order matters: the WebView is position 0 and this 10 dp divider position 1, so
		// setSelection(1) elsewhere jumps to the start of the comments and setSelection(0) back to
		// the article.
		divider.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this,
						10)));
		mCommentList.addHeaderView(divider);
		// Needs mWebView already created above.
		setWebView();

		// 添加无评论页面
		initNoCommentView();
		// The loading bird stays visible until onPageFinished hides it.
		setCustomLoadingVisible(View.VISIBLE);
		setCanRightSwipe(true);
		common_titlebar = (ViewGroup) findViewById(R.id.detail_common_titlebar);
		common_titlebar.setOnClickListener(this);
        // Restores the danmaku button icon from the saved preference.
        boolean isOpen = PreferenceUtils.isDanmuEnabled();
        toggleDanmuButton(isOpen);
    }

    private View detailTitleMenu;

    /**
     * Fills title-bar fields; it must run before initView attaches listeners to detailTitleMenu
     * and ivBack, which would otherwise be null.
     */
    private void initViewInner() {
        titleView = (TextView) findViewById(R.id.titlebar_title);
        detailTitleMenu = findViewById(R.id.titlebar_menu);
        ivBack = (ImageView) findViewById(R.id.titlebar_back);
    }

    @Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView together with the activity; onResume resumes it.
		mWebView.onPause();
	}

	/**
	 * Null checks let these calls arrive when mDanmakuView is unbound without failing; the list
	 * and the fixed 1500L value go straight to DanmakuView.addDanmakus.
	 */
	public void startDanmaku(List<? extends DanmakuBean> danmakuList) {
		if (mDanmakuView != null) {
			mDanmakuView.addDanmakus(danmakuList, 1500L);
		}
	}
	
	public void biu(DanmakuBean danmaku) {
		if (mDanmakuView != null) {
			mDanmakuView.showDanmaku(danmaku);
		}
	}

	public void stopDanmaku() {
		if (mDanmakuView != null) {
			mDanmakuView.stop();
		}
	}

	@Override
	protected void onDestroy() {
		// 回收 shareHelper
		mDetailPresenter.getShareHelper().finishView();
		if (wifiModeDialog != null) {
			wifiModeDialog.dismiss();
		}
		if (mDanmakuView != null) {
			mDanmakuView.stop();
		}
		if (mWebView != null) {
			// The WebView is hidden at once with zoom controls turned on, but destroyed only after
			// the zoom-controls timeout; the Timer cancels itself so its thread ends after this
			// single run, and the teardown is posted to the UI thread where WebView calls must
			// happen.
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.setVisibility(View.GONE);
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								// Re-checked because the field is cleared inside this block; any
								// exception from teardown is printed and swallowed so it cannot
								// crash the closing activity.
								if (mWebView != null) {
									mWebView.stopLoading();
									mWebView.removeAllViews();
									mWebView.destroyDrawingCache();
									mWebView.destroy();
									mWebView = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}, timeout);
		}
		super.onDestroy();
	}

	// 分享的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mDetailPresenter.getShareHelper().onActivityResult(requestCode, resultCode, data);
	}

	private void setWebView() {
		WebSettings webSettings = mWebView.getSettings();
		mWebView.getSettings().setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);
		// Exposes this activity to page JavaScript under the name JavascriptInterface; only
		// methods annotated @JavascriptInterface, here onJSClick, are callable from the page.
		mWebView.addJavascriptInterface(this, "JavascriptInterface");
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from navigating when a link in the page is
				// followed, so the article stays in place.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished load, including retries from the exception image; the
				// JS presenter gets -1 here rather than a dialog index from 0 to 2.
				mDetailJSPresenter.onFontSizeChanged(-1);
				mDetailPresenter.showLoading();

				mTemplatePresenter.loadFoot();
                // With the skip-comment extra, after 200 ms the list jumps to the divider at
                // position 1 and hands mLlDetail to the comment presenter's handleClick, the same
                // path as the jump-to-comment text.
                if(DetailActivity.this.isSkipComment){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCommentList.setSelection(1);
                            mDetailPresenter.handleClick(mLlDetail);
                        }
                    }, 200);
                }
				mCustomLoading.setVisibility(View.GONE);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView webView,
										WebResourceRequest webResourceRequest,
										WebResourceError webResourceError) {
				super.onReceivedError(webView, webResourceRequest, webResourceError);
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mDetailPresenter.finishView();
		mWebView.onResume();
	}

	/**
	 * 无评论时显示
	 */
	private void initNoCommentView() {
		// Built once and kept detached; setNoCommentVisible adds it as a list header after the
		// WebView and divider when it is shown.
		mNoComment = new ImageView(this);
		mNoComment.setBackgroundColor(Color.WHITE);
		mNoComment.setImageResource(R.drawable.mine_no_comment_icon);
		mNoComment.setVisibility(View.GONE);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		mNoComment.setLayoutParams(lp);
		mNoComment.setPadding(0, DisplayUtils.dpToPx(this, 40), 0,
				DisplayUtils.dpToPx(this, 40));
		// Tapping the empty-state image follows the same path as the jump-to-comment text: scroll
		// to the divider, then call handleClick.
		mNoComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommentList.setSelection(1);
				mDetailPresenter.handleClick(mLlDetail);
			}
		});
	}

	@Override
	public void initData() {
		TimerHelper.count("Detail");
        Intent intent = getIntent();
        mClickFrom = intent.getStringExtra(NAME_CLICK_FROM);

        mDocType = intent.getStringExtra(NAME_DOCTYPE);
        mSrpId = intent.getStringExtra(NAME_SRPID);
        mKeyword = intent.getStringExtra(NAME_KEYWORD);
        mDocId = intent.getStringExtra(NAME_DOCID);
        mHomeTag = intent.getStringExtra(NAME_HOME_TAG);

        // Defaults to false when the extra is absent, as with the first invoke overload.
        isSkipComment = intent.getBooleanExtra(NAME_SKIP_COMMENT,false);
		// MVP
		mTemplatePresenter = new TemplatePresenterImpl(this);
		mDetailJSPresenter = new DetailJsBridge(this);
		mDetailPresenter = new CommentPresenter(this);

		mTemplatePresenter.setHomeTag(mHomeTag);
        mTemplatePresenter.loadContent();
		fontChangedWindow = new FontSizeDialog( this, R.style.MMTheme_DataSheet );

		initListener();
		setWebViewDebug();
		// After 500 ms the wifi-mode dialog is offered, and the back-to-top guide, when one was
		// built, is shown from that dialog's dismiss listener.
		mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					final GuideHighlight supportHighlight = initBackToTopGuide();
					wifiModeDialog = new WifiModeDialog(DetailActivity.this.self);
					wifiModeDialog.showIfNeeded(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (supportHighlight != null) {
								supportHighlight.setIntercept(false).show();
							}
						}
					});
				}
			}, 500);
	}

	private GuideHighlight initBackToTopGuide() {
		// When checkAndMarkFirstRun returns true for the "detail_guide" key, no guide is built and
		// null is returned, which the dismiss listener skips.
		if (ConfigManager.getInstance().checkAndMarkFirstRun(self, "detail_guide")) {
			return null;
		}
		GuideHighlight supportHighlight = GuideHighlight.with(this)
				.setIntercept(false)
				.setMaskColor(getResources().getColor(R.color.transparent_75))
				.addHighlight(common_titlebar, R.layout.detail_backtotop_guide, new GuideHighlight.PositionCallback() {
					@Override
					public void onPosition(float x, float y, RectF rectF, GuideHighlight.MarginInfo marginInfo) {
						// Places the guide 50 dp from the top and flush left, whatever position
						// the title bar was measured at.
						marginInfo.topMargin = DisplayUtils.dpToPx(self, 50);
						marginInfo.leftMargin = 0;
					}
				});
		return supportHighlight;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press first asks the comment presenter to refresh the list, then the base
		// class handles the key normally.
		mDetailPresenter.refreshList();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean isCanRightSwipe() {
		return true;
	}

	private void initListener() {
		setCommentListListener();
	}

	private FontSizeDialog fontChangedWindow;

	private void showFontPopupWindow() {
		fontChangedWindow.setOnSelectListener(this);

		// The index is read before showing, and setProgress runs after show, so the dialog opens
		// on the saved size.
		int index = getCurrentFontSize();
		fontChangedWindow.show();
		fontChangedWindow.setProgress(index);
	}

	/**
	 * 获取当前字体大小
	 *
	 * @return
	 */
	private int getCurrentFontSize() {
		ConfigManager configManager = ConfigManager.getInstance();
		float fontSize = configManager.getFontSize();
		int index;

		// The saved size is truncated to int and mapped to a slider index: 16 gives 0 and 20 gives
		// 2, while 16.5 truncates to 16 and gives 0, and 18 or 24 give 1.
		switch ((int) fontSize) {
		case 16: {
			index = 0;
			break;
		}
		case 20: {
			index = 2;
			break;
		}
		default: {
			index = 1;
			break;
		}
		}
		return index;
	}

	@Override
	public void onSelect(int index) {
		// Only indices 0 to 2 reach the JS presenter; any other value is ignored.
		switch (index) {
		case 0:
			mDetailJSPresenter.onFontSizeChanged(0);
			break;
		case 1:
			mDetailJSPresenter.onFontSizeChanged(1);
			break;
		case 2:
			mDetailJSPresenter.onFontSizeChanged(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置评论列表的监听
	 */
	private void setCommentListListener() {
		// Scroll events go straight to the comment presenter: state changes to setDingNum, and the
		// first visible position and visible count to setCounts.
		mCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				mDetailPresenter.setDingNum(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mDetailPresenter.setCounts(firstVisibleItem, visibleItemCount);
			}
		});
	}

	/**
	 * Handles the five views given click listeners in the view binder; an id added here also needs
	 * a listener there to be reached.
	 */
	@OnClick({ R.id.detail_exception_data, R.id.tv_jump_comment_window,
			R.id.ib_detail_discuss, R.id.ib_detail_share, R.id.ib_detail_danmu })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.detail_exception_data:
			// Retry path: hide the error image, show the loading bird again and reload;
			// onPageFinished hides the loading once the page arrives.
			setExceptionImageVisible(View.GONE);
			setCustomLoadingVisible(View.VISIBLE);
			mTemplatePresenter.loadContent();
			break;
        case R.id.tv_jump_comment_window:
            mCommentList.setSelection(1);
            mDetailPresenter.handleClick(mLlDetail);
            ZSSdkUtil.onEvent(this, "detail.comment.post", new HashMap<String, String>());
            break;
		case R.id.ib_detail_discuss: {
			// 查看评论详情
			try {
				// Position 2 is the first row after the WebView and divider headers, so it lands
				// on the no-comment image while that is attached and on the first comment
				// otherwise; any exception from setSelection is ignored.
				mCommentList.setSelection(2);
			} catch (Exception e) {
			}
			break;
		}
		case R.id.ib_detail_share:
			mDetailPresenter.getShareHelper().share();
			ZSSdkUtil.onEvent(this, "detail.share", new HashMap<String, String>());
			break;
		case R.id.ib_detail_danmu:
			mDetailPresenter.setDingChecked(false);
			break;
		}
	}

	public void toggleDanmuButton(boolean isOpen) {
		if (isOpen) {
			mIbDetailDanmu.setImageResource(R.drawable.danmaku_open);
		} else {
			mIbDetailDanmu.setImageResource(R.drawable.danmaku_close);
		}
	}

	/**
	 * 切换收藏状态
	 */
	public void dofav() {
		if (hasFavorited) {
			mDetailPresenter.showError();
		} else {
			mDetailPresenter.hideLoading();
		}
		ZSSdkUtil.onEvent(this, "detail.favorite", new HashMap<String, String>());
	}

	@JavascriptInterface
	public void onJSClick(String jsonString) {
		// Invoked by page JavaScript on the WebView's bridge thread, not the main thread; the JSON
		// string goes unchanged to the JS presenter.
		mDetailJSPresenter.onJsClick(jsonString);
	}

	@Override
	public void onBackPressed() {
		mDetailPresenter.loadMore();
        // For the two push-notice sources matched here, PushResultActivity is opened before this
        // screen finishes.
        if( "push_notice_jpush".equals( mClickFrom )
                || "push_notice_mipush".equals( mClickFrom ) ) {
            PushResultActivity.invoke( this, true );
        }

		finish();
		super.onBackPressed();
	}

	@Override
	public void loadDataWithBaseUrl(String baseUrl, String data) {
		// Loaded as HTML in UTF-8, with baseUrl used to resolve relative links and no history URL.
		mWebView.loadDataWithBaseURL(baseUrl, data, "text/html",
				"utf-8", null);
	}

	@Override
	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	@Override
	public void setCommentAdapter(BaseAdapter adapter) {
		mCommentList.setAdapter(adapter);
	}

	@Override
	public ListView getCommentList() {
		return mCommentList;
	}

	@Override
	public String getKeyword() {
		return mKeyword;
	}

	@Override
	public String getSrpId() {
		return mSrpId;
	}

	@Override
	public String getDocType() {
		return mDocType;
	}

	@Override
	public String getDocId() {
		return mDocId;
	}

	@Override
	public String getClickFrom() {
		return mClickFrom;
	}

	@Override
	public TemplatePresenter getTemplatePresenter() {
		return mTemplatePresenter;
	}

	@Override
	public CommentView getDetailPresenter() {
		return mDetailPresenter;
	}

	@Override
	public void setHasFavorited(boolean hasFav) {
		hasFavorited = hasFav;
		changeFavoriteState(hasFav);
	}

	private void changeFavoriteState(boolean hasFav) {
	}

	@Override
	public void setNoCommentVisible(int visible) {
		if (visible == View.VISIBLE) {
			// Each VISIBLE call adds mNoComment as a header after the WebView and divider; GONE
			// removes it only when more than one header exists, and INVISIBLE changes visibility
			// alone without touching the headers.
			mCommentList.addHeaderView(mNoComment);
		} else {
			if (visible == View.GONE && mCommentList.getHeaderViewsCount() > 1) {
				mCommentList.removeHeaderView(mNoComment);
			}
		}
		mNoComment.setVisibility(visible);
	}

	@Override
	public void setExceptionImageVisible(int visible) {
		mIvExceptionData.setVisibility(visible);
	}

	@Override
	public void setExceptionImage(int redId) {
		mIvExceptionData.setImageResource(redId);
	}

	@Override
	public void setCustomLoadingVisible(int visible) {
		// Assumes mIvBird's drawable is an AnimationDrawable; any value other than VISIBLE,
		// including INVISIBLE, stops the animation.
		if (visible == View.VISIBLE) {
			((AnimationDrawable) mIvBird.getDrawable()).start();
		} else {
			((AnimationDrawable) mIvBird.getDrawable()).stop();
		}
		mCustomLoading.setVisibility(visible);
	}

	@Override
	public void setDiscussNum(int num) {
		// Zero or a negative count hides the label; a positive count also switches the discuss
		// icon to its has-comments image, which this method does not switch back.
		if (num <= 0) {
			mIbDetailDiscussNum.setVisibility(View.GONE);
		} else {
			mIbDetailDiscussNum.setVisibility(View.VISIBLE);
			mIbDetailDiscuss.setImageResource(R.drawable.detail_comment_has);
		}
		mCommentNum = num;
		// 超过一万时以“万”为单位显示
		String tempStr = String.valueOf(num);
		// The division is done in double: 25000 shows "2.5万" and 12345 shows "1.2345万", while
		// exactly 10000 is not above the limit and shows "10000".
		if (num > 10000) {
			tempStr = (double) num / 10000 + "万";
		}
		mIbDetailDiscussNum.setText(tempStr);
	}

	@Override
	public int getDiscussNum() {
		return mCommentNum;
	}

	@Override
	public int getListViewHeadNum() {
		// Counts the WebView and divider, plus mNoComment while it is attached as a header.
		return mCommentList.getHeaderViewsCount();
	}

	public static void invoke(Context context, String docId, String docType,
			String srpId, String keyword, String clickFrom, String tag) {
		// Delegates with isSkipComment false.
		invoke(context, docId, docType, srpId, keyword, clickFrom, tag, false);
	}
	
	/**
	 * 在任何界面打开
	 * 
	 * @param context
	 * @param docId
	 * @param docType
	 * @param srpId
	 * @param keyword
	 * @param clickFrom
	 *            当前点击来源是哪个页面
	 * @param home_tag
	 *            当前tab
	 * @param isSkipComment 是否跳到评论界面    
	 */
	public static void invoke(Context context, String docId, String docType,
			String srpId, String keyword, String clickFrom, String home_tag,boolean isSkipComment) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra(NAME_CLICK_FROM, clickFrom);
		intent.putExtra(NAME_DOCID, docId);
		intent.putExtra(NAME_DOCTYPE, docType);
		intent.putExtra(NAME_SRPID, srpId);
		intent.putExtra(NAME_KEYWORD, keyword);
		intent.putExtra(NAME_HOME_TAG, home_tag);
		intent.putExtra(NAME_SKIP_COMMENT, isSkipComment);
		// Launches from these three push-notice sources add FLAG_ACTIVITY_NEW_TASK, which Android
		// requires when context is not an Activity.
		if ("push_notice_jpush".equals(clickFrom)
                || "push_notice_mipush".equals(clickFrom)
				|| "push_notice_hwpush".equals(clickFrom)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void invoke(Context context, String docId, String docType,
			String srpId, String keyword,boolean isSkipComment,String clickFrom) {
		// Unlike the other full overload, this one sets no home tag, and only two push sources add
		// FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra(NAME_DOCID, docId);
		intent.putExtra(NAME_CLICK_FROM, clickFrom);
		intent.putExtra(NAME_DOCTYPE, docType);
		intent.putExtra(NAME_SRPID, srpId);
		intent.putExtra(NAME_KEYWORD, keyword);
		intent.putExtra(NAME_SKIP_COMMENT, isSkipComment);
		if ("push_notice_jpush".equals(clickFrom)
                || "push_notice_mipush".equals(clickFrom)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// One empty attribute map is shared by both events logged below.
		HashMap<String, String> attr = new HashMap<String, String>();
		switch(v.getId()){
			// Tapping the title bar scrolls back to the top of the article.
			case R.id.detail_common_titlebar:
				backToTitle();
				break;
			case R.id.titlebar_back:
				onBackPressed();
				ZSSdkUtil.onEvent(this, "detail.back.click", attr);
				break;
			case R.id.titlebar_menu:
				showFontPopupWindow();
				ZSSdkUtil.onEvent(this, "detail.font.menu", attr);
				break;

		}
	}

	private void backToTitle() {
		// A zero-distance smoothScrollBy halts any fling in progress, so the fling cannot override
		// setSelection(0).
		mCommentList.smoothScrollBy(0,0);
		mCommentList.setSelection(0);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The swipe event is logged only when the base class reports that it handled the fling.
		boolean fling = super.onFling(e1, e2, velocityX, velocityY);
		if (fling) {
			ZSSdkUtil.onEvent(this, "detail.slide.right", new HashMap<String, String>());
		}
		return fling;
	}
}
