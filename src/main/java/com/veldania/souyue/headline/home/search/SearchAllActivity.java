/*
 * Runs the search screen: an input box, a suggestion list with a shadow overlay behind it, and two
 * fragments stacked in one container that are swapped by hiding one and showing the other. The
 * show fragment is the starting state and the data fragment holds results. Each edit copies the
 * input into keyword, and suggestions are fetched through SearchDataManager only while the static
 * isFromUserInput flag is set. A reply is dropped once isSearching is set. Submitting from the
 * keyboard or picking a suggestion goes through searchResult, which runs the search in the data
 * fragment and saves history. doGetResult puts a subscribe or unsubscribe label on the cancel
 * view, and onClick picks its action from that label.
 */
package com.veldania.souyue.headline.home.search;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.SearchItemAdapter;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import app.check.StringUtils;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.module.SuberedItemInfo;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.home.channel.ChannelCancelView;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.ChannelSubscribeView;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.search.Fragment.SearchDataFragment;
import com.veldania.souyue.headline.home.search.Fragment.SearchShowFragment;
import com.veldania.souyue.headline.home.search.bean.SrpInfo;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.BaseListManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 * 
 */
@TargetApi(3)
public class SearchAllActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		ChannelSubscribeView, ChannelCancelView, SearchAllCallback {

	private EditText searchInput;
	private ListView autoCompleteList;// 自动补全listview
	private TextView cancelView;
	private View shadowView;// 阴影view
	private ImageButton clearButton;
	private View titleWriteView;
	private ImageView backButton;
	private View inputBgView;

	/**
	 * Mirrors the input text through onTextChanged; initData seeds it from the intent, using ""
	 * when the extra is absent.
	 */
	private String keyword;// 搜索关键字
	private Handler handler = new Handler();
	private SrpInfo srpInfo;// 搜索结果
	/**
	 * Set from the intent; when true the screen opens on results and onAttachedToWindow hides the
	 * keyboard.
	 */
	private boolean isMustSearch;// 是否必须搜索
	/**
	 * Latest suggestion list; the item click handler indexes into it by position.
	 */
	List<SuberedItemInfo> searchResults;
	SearchDataManager searchManager;
	/**
	 * srpId is set by a suggestion click and cleared inside searchResult; clickFrom tags analytics
	 * events and is passed along with each search.
	 */
	String srpId, clickFrom;
	private InputMethodManager inputMethodManager;

	private SearchDataFragment dataFragment;// 搜索fragment
	private SearchShowFragment searchShowFragment;

	/**
	 * Static, so shared by every instance. isFromUserInput gates suggestion requests in
	 * afterTextChanged, and isSearching makes doSearchAllSuccess ignore replies after a submit;
	 * tapping the input sets the first and clears the second.
	 */
	public static boolean isFromUserInput = false;
	public static boolean isSearching = false;
	public static final String INVOKE_KEYWORD = "INVOKE_KEYWORD";
	public static final String INVOKE_MUST_SEARCH = "INVOKE_MUST_SEARCH";
	public static final String INVOKE_CLICK_FROME = "INVOKE_CLICK_FROME";

	/**
	 * Without extras the keyword becomes "", so initData takes the plain-search path: show
	 * fragment first, keyboard raised.
	 */
	public static void invoke(Context context) {
		Intent intent = new Intent(context, SearchAllActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void beforeCreateWindow() {
		super.beforeCreateWindow();
		setEnableFitSystemWindow(true);
	}

	/**
	 * 热点搜索入口
	 * 
	 * @param context
	 * @param key
	 *            热点关键字
	 * @param isMustSearch
	 *            是否必须搜索
	 */
	public static void invoke(Context context, String key,
			boolean isMustSearch, String clickFrome) {
		// The extras are read back by initView (click source) and initData (keyword, must-search);
		// on the hot-search path the whole bundle becomes the data fragment's arguments.
		Intent intent = new Intent(context, SearchAllActivity.class);
		intent.putExtra(INVOKE_KEYWORD, key);
		intent.putExtra(INVOKE_MUST_SEARCH, isMustSearch);
		intent.putExtra(INVOKE_CLICK_FROME, clickFrome);
		context.startActivity(intent);
	}

	@Override
	public void initView() {

		setView(R.layout.activity_search);
		setTitleEnable(false);
		setCanRightSwipe(true);
		searchInput = (EditText) findViewById(R.id.enter_search);
		autoCompleteList = (ListView) findViewById(R.id.search_auto_complete);
		cancelView = (TextView) findViewById(R.id.cancel);
		clearButton = (ImageButton) findViewById(R.id.iv_delect_input);
		titleWriteView = findViewById(R.id.search_title_write);
		backButton = (ImageView) findViewById(R.id.titlebar_search_back);
		inputBgView = findViewById(R.id.input_bg_view);
		shadowView = findViewById(R.id.search_shadow);

		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
		searchInput.setOnFocusChangeListener(this);
		searchInput.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		shadowView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		DisplayUtils.applyStatusBarPadding(titleWriteView);

		// A local that shadows the field; if the caller gave no source, the map stores a null
		// value, which HashMap accepts.
		String clickFrom = getIntent().getStringExtra(INVOKE_CLICK_FROME);
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("clickFrom", clickFrom);
		ZSSdkUtil.onEvent(this, "search.view", properties);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initData() {

		// Both fragments are created new on every initData, and the removal loop below drops any
		// restored copies before these two are added.
		dataFragment = new SearchDataFragment();
		searchShowFragment = new SearchShowFragment();
		searchResults = new ArrayList<SuberedItemInfo>();
		searchManager = new SearchDataManager();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Fragments restored after a recreate give way to the new pair, so they are not stacked.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			ft.remove(restored);
		}
		// Both fragments go into the same container, so which one the user sees depends only on
		// the hide/show calls in switchFragment.
		ft.add(R.id.search_fragment_container, dataFragment);
		ft.add(R.id.search_fragment_container, searchShowFragment);
		ft.commit();
		keyword = getIntent().getStringExtra(INVOKE_KEYWORD);
		// Turning null into "" keeps the hint concat below and the keyword.length() checks from
		// failing.
		keyword = android.text.TextUtils.isEmpty(keyword) ? "" : keyword;
		isMustSearch = getIntent().getBooleanExtra(INVOKE_MUST_SEARCH, false);
		// The hint is the hot-search label followed by the keyword; a plain invoke shows the label
		// alone.
		searchInput.setHint(getResources().getString(R.string.home_hot_search)
				.concat(keyword));

		if (isMustSearch) { // 热点搜索
			clickFrom = "home_hot_search";
			switchFragment(dataFragment, searchShowFragment);
			dataFragment.setArguments(getIntent().getExtras());
			// This must come before setText: setText fires the TextWatcher, and with the flag
			// false afterTextChanged does not request suggestions for the preset keyword.
			setIsFromUser(false);
			searchInput.setText(keyword);
		} else {// 点击搜索
			switchFragment(searchShowFragment, dataFragment);
			// The keyboard is toggled after 400 ms; onDestroy removes this runnable if the screen
			// closes first.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showKeyboard();
				}
			}, 400);
		}
	}

	/**
	 * Sets the title bar to the toolbar color, a white and empty cancel label, and the rounded
	 * input background.
	 */
	public void setTopViewRed(boolean isRed) {
		titleWriteView.setBackgroundColor(getResources().getColor(
				R.color.toolbar_color));
		backButton.setImageResource(R.drawable.click_selector);
		cancelView.setTextColor(Color.WHITE);
		cancelView.setText("");
		inputBgView.setBackgroundResource(R.drawable.round_textview);
	}

	/**
	 * Hide and show go in one transaction, so the two fragments switch together; commit applies it
	 * asynchronously.
	 */
	private void switchFragment(Fragment show, Fragment hide) {

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(hide);
		ft.show(show);
		ft.commit();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Closes the suggestions, and the focus loss lets onFocusChange hide the keyboard.
		case R.id.search_shadow://底部阴影部分
			setAutoVisibility(View.GONE);
			clearEditFocus();
			break;

		case R.id.enter_search:

			// The next edits count as typed by the user, so suggestions are fetched, and replies
			// are accepted again.
			isFromUserInput = true;
			isSearching = false;
			break;

		case R.id.titlebar_search_back:
			handleBack();
			break;

		case R.id.cancel:
			
			// This flag is set on every tap of the cancel view, including a plain cancel.
			MemoryCache.getInstance().put("CONFIG_HOME_NEED_REFRESH", true);

			// The cancel view has three roles, chosen by its current text. An empty label, which
			// afterTextChanged sets on each edit, falls through to the plain-cancel branch.
			String tvCancelText = cancelView.getText().toString();
			if (tvCancelText
					.equalsIgnoreCase(getString(R.string.subscrible_add))) {
				if (srpInfo != null) {
					String keyword = srpInfo.getKeyword();
					String srpId = srpInfo.getSrpId();
					String clickFrom =  this.clickFrom;
					HashMap<String, String> properties = new HashMap<String, String>();
					properties.put("channel", keyword);
					properties.put("channelId", srpId);
					properties.put("clickFrom", clickFrom);
					ZSSdkUtil.onEvent(this, "search.subscribe.add",
							properties);
					// The category is passed as ""; the result comes back through
					// addSubscribeSuccess or addSubscribeFailed on this activity.
					searchManager.subscribe("", srpInfo.getKeyword(),
							srpInfo.getSrpId(), this);
				}
			} else if (tvCancelText
					.equalsIgnoreCase(getString(R.string.subscrible_cancel))) {
				if (srpInfo != null) {
					String keyword = srpInfo.getKeyword();
					String srpId = srpInfo.getSrpId();
					String clickFrom =  this.clickFrom;
					HashMap<String, String> properties = new HashMap<String, String>();
					properties.put("channel", keyword);
					properties.put("channelId", srpId);
					properties.put("clickFrom", clickFrom);
					ZSSdkUtil.onEvent(this, "search.subscribe.cancel",
							properties);
					// The result comes back through cancelSubscribeSuccess or
					// cancelSubscribeFailed.
					searchManager.unsubscribe("", srpInfo
							.getKeyword(), srpInfo.getSrpId(), this);
				}
			} else {
				// Clearing the text fires the watcher, so keyword becomes "" and the suggestions
				// are hidden.
				searchInput.setText("");
				onClickCancel();
				clearEditFocus();
			}

			break;
		case R.id.iv_delect_input:
			searchInput.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the title back button, onBackPressed and finishAnimation. If results are showing,
	 * it returns to the show fragment; otherwise it logs an event and closes the screen.
	 */
	private void handleBack() {

		if (!dataFragment.isHidden()) {
			switchFragment(searchShowFragment, dataFragment);
			setAutoVisibility(View.GONE);
		} else {
			ZSSdkUtil.onEvent(this, "search.back", new HashMap<String, String>());
			finish();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed only while the data fragment is visible; any other key, or back on the
		// show fragment, gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !dataFragment.isHidden()) {
			switchFragment(searchShowFragment, dataFragment);
			setAutoVisibility(View.GONE);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	public void setIsFromUser(boolean isFrom) {
		isFromUserInput = isFrom;
	}

	/**
	 * Works like handleBack but leaves the suggestion list alone, sends no analytics event and
	 * finishes with a slide animation.
	 */
	public void onClickCancel() {

		if (!dataFragment.isHidden()) {
			switchFragment(searchShowFragment, dataFragment);
		} else {
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs for typed edits and for programmatic setText alike, so keyword always ends up equal
		// to the input text.
		keyword = s.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (StringUtils.isEmpty(keyword)) {
			setAutoVisibility(View.GONE);
		}
		// keyword is never null here because onTextChanged set it from the text.
		if (keyword.length() != 0 && isFromUserInput) {
			searchManager.requestHotSearch(this);
		}
		// Any edit empties the cancel label, so a later tap on it acts as a plain cancel until
		// doGetResult sets a label again.
		cancelView.setText("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are stopped so that no callbacks reach this activity after it is
		// destroyed; the handler drops the delayed keyboard toggle.
		searchManager.cancelAllRequests();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean ret = false;
		switch (actionId) {
		// IME_NULL covers a hardware Enter. Every action listed is consumed, even when offline or
		// the text is empty; only a key down or a null event counts as submit.
		case EditorInfo.IME_NULL:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_DONE:
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				ret = true;
				break;
			}
			AppManager.init();
			// When offline, only a toast is shown and the input stays as it is.
			if (AppManager.checkNetwork(SearchAllActivity.this)) {
				clickFrom = "search_text";
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							v.getApplicationWindowToken(), 0);
				}
				setAutoVisibility(View.GONE);
				// With empty text the keyboard and suggestions are closed, but no search is run.
				if (keyword != null && keyword.length() > 0) {
					// Set before searching, so a suggestion reply that is still in flight is
					// ignored by doSearchAllSuccess.
					SearchAllActivity.isSearching = true;
					searchResult(keyword);
					searchManager.saveSearchHistory(keyword);
				}
			} else {
				showToast(getString(R.string.neterror));
			}
			ret = true;
			break;
		default:
			break;
		}
		return ret;

	}

	public void setClickFrome(String from) {
		clickFrom = from;
	}

	public String getClickFrome() {
		return clickFrom;
	}

	// 进入搜索一条结果过的界面
	public void searchResult(String searchWord) {
		if (searchWord != null) {
			// setText below fires the watcher, and isFromUserInput decides whether that triggers a
			// suggestion request; the cursor then goes to the end, for example to position 2 for a
			// two-character word.
			searchInput.clearFocus();// 先清除焦点
			searchInput.setText(searchWord);
			searchInput.setSelection(searchWord.length());
			// srpId is set by a suggestion click and goes with that search only.
			dataFragment.search(searchWord, srpId, clickFrom);
			srpId = null;
			switchFragment(dataFragment, searchShowFragment);
			dataFragment.release();
			if (dataFragment != null && !dataFragment.isHidden()) {
				dataFragment.scrollToTop();
			}
		}
		setAutoVisibility(View.GONE);
	}

	/**
	 * The shadow and the suggestion list always share one visibility.
	 */
	public void setAutoVisibility(int visibility) {
		shadowView.setVisibility(visibility);
		autoCompleteList.setVisibility(visibility);
	}

	public void setEditHint(String title, String hint) {
		// A non-null title clears the text, which through the watcher also hides the suggestions,
		// before the hint is set.
		if (title != null) {
			searchInput.setText("");
		}
		searchInput.setHint(hint);
	}

	public void clearEditFocus() {
		searchInput.clearFocus();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == R.id.enter_search) {
			// Focus is lost through clearEditFocus, a tap on the shadow and searchResult, and each
			// of these closes the keyboard here.
			if (!hasFocus) {
				IBinder token = searchInput.getWindowToken();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(token, 0);
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isMustSearch) { // 热点搜索界面,不弹出输入法
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 2);
		}
	}

	public void showKeyboard() {

		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// This toggles rather than shows, so a keyboard that is already up would be hidden.
		manager.toggleSoftInput(0, 2);
	}

	// 关闭软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that no child view consumed hides the keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public String getKeyword() {
		return keyword;
	}

	@Override
	public void doSearchAllSuccess(List<SuberedItemInfo> list) {

		
		if (isSearching) {
			return;
		}

		String searchText = searchInput.getText().toString();
		// The list is filled only when the input is non-empty and matches keyword, ignoring case.
		if (!android.text.TextUtils.isEmpty(searchText)
				&& !android.text.TextUtils.isEmpty(keyword)
				&& keyword.equalsIgnoreCase(searchText)) {

			searchResults = list;
			setAutoVisibility(View.VISIBLE);
			autoCompleteList.setBackgroundColor(getResources().getColor(
					R.color.white));
			// A new adapter is built for every reply; the click handler reads from searchResults,
			// which was set just above.
			final SearchItemAdapter mSearchAdapter = new SearchItemAdapter(
					SearchAllActivity.this, searchResults,
					R.layout.item_search_list);
			autoCompleteList.setAdapter(mSearchAdapter);
			autoCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Rapid repeat taps are ignored, and taps made while offline do nothing.
					if (!BaseListManager.isFastDoubleClick()) {
						AppManager.init();
						if (!AppManager.checkNetwork(SearchAllActivity.this)) {
							return;
						}
						ZSSdkUtil.onEvent(SearchAllActivity.this,
								"search.result.click", new HashMap<String, String>());
						clickFrom = "search.result.click";
						// Cleared so that the setText inside searchResult does not fetch
						// suggestions for the chosen title.
						SearchAllActivity.isFromUserInput = false;
						SuberedItemInfo info = searchResults.get(position);
						// searchResult passes this id to the data fragment with the search and
						// then clears it.
						srpId = info.getSrpId();
						String keywords = info.getTitle();
						setAutoVisibility(View.GONE);
						searchResult(keywords);
						searchManager.saveSearchHistory(keywords);
					}
				}
			});
			mSearchAdapter.notifyDataSetChanged();
			dataFragment.refreshList();
		}
	}

	@Override
	public void doSearchAllFailed(String errMsg) {

		ToastUtils.show(this, errMsg);
		dataFragment.refreshList();
	}

	// 获取搜索结果
	public void doGetResult(SrpInfo info) {
		srpInfo = info;
		if (info.getSubscribe() == 0) {// 添加
			cancelView.setVisibility(View.VISIBLE);
			cancelView.setText(R.string.subscrible_add);
		} else if (1 == info.getSubscribe()) {// 取消订阅
			cancelView.setVisibility(View.VISIBLE);
			cancelView.setText(R.string.subscrible_cancel);
		} else if (3 == info.getSubscribe()) {
			cancelView.setText("");
		}
	}

	@Override
	public void addSubscribeSuccess(ChannelItem mChannelItem) {
		
		showToast("订阅成功");
		// The label flips, so the next tap unsubscribes; the new channel is also saved through
		// ChannelManager.
		cancelView.setText(R.string.subscrible_cancel);
		ChannelManager.getInstance().saveChannel(mChannelItem);
	}

	@Override
	public void showToast(String message) {
		ToastUtils.show(this, message);
	}

	@Override
	public void addSubscribeFailed(String message) {
		showToast(message);
	}

	@Override
	public void cancelSubscribeSuccess(ChannelItem mChannelItem) {
		
		showToast("取消订阅成功");
		// The label flips back to add, and the channel is removed through ChannelManager.
		cancelView.setText(R.string.subscrible_add);
		ChannelManager.getInstance().removeChannel(mChannelItem);

	}

	@Override
	public void cancelSubscribeFailed(String message) {
		
		showToast(message);
	}

	@Override
	public void finishAnimation(Activity activity) {
		// Routes to handleBack, so this path also returns to the show fragment first when results
		// are visible.
		handleBack();
	}
}
