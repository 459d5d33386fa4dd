/*
 * Shows a settings screen as a list, where the inner adapter builds each row from the set_content
 * string array and picks the row's controls by its position. initView inflates the layout and
 * binds the views. initData then loads the titles, creates the adapter and computes the cache
 * size. onResume rereads the font size, no-image mode and push preference, and posts a cache-size
 * refresh. onItemClick handles row taps: by position it clears the cache or opens other pages, and
 * it logs every tap. A logout container, shown to logged-in users, asks for confirmation before
 * logging out and finishing the activities.
 */
package com.veldania.souyue.headline.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zhy.autolayout.utils.AutoUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.home.channel.view.ConfirmDialog;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.setting.setManage.CacheManager;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.push.PushRegistrar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Handler handler;
	@BindView(R.id.setting_listview)
	SettingListView mSettingListview;
	@BindView(R.id.ll_logout)
	LinearLayout logout;
	String[] itemTitles;
	private String cacheSize;
	private int fontSize;
	private boolean wifiEnabled = true;
	private boolean pushEnabled = true;
	PushRegistrar pushManager;
	SettingAdapter adapter;
	private static final String TAG = SettingActivity.class.getSimpleName();
	ConfirmDialog logoutDialog;
	private View cancelButton, confirmButton;

	/**
	 * Adds the external cache directory's size to the internal one when external storage is
	 * mounted, then formats the total in 1024-based units with two decimals, rounded half up. For
	 * example, 1,572,864 bytes gives 1536.0 KB, which is not below 1024, so it is divided again to
	 * 1.5 and shown as "1.50 MB". Totals under 1024 bytes read "0 KB".
	 */
	final String computeCacheSize() {
		String result = null;
		try {
			Context context = MyApplication.getApp();
			long size = CacheManager.getSize(context.getCacheDir());
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				size += CacheManager.getSize(context.getExternalCacheDir());
			}
			double number = size / 1024.0;
			if (number < 1) {
				result = "0 KB";
			} else if (number < 1024) {
				// Passing the value through Double.toString gives BigDecimal the double's shortest
				// decimal form, so the rounding works on the digits that would print.
				result = new BigDecimal(Double.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
						+ " KB";
			} else {
				number = number / 1024.0;
				if (number < 1024) {
					result = new BigDecimal(Double.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP)
							.toPlainString() + " MB";
				} else {
					number = number / 1024.0;
					if (number < 1024) {
						result = new BigDecimal(Double.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString() + " GB";
					} else {
						number = number / 1024.0;
						result = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
					}
				}
			}
			// The field changes only after a successful pass, so if an exception is thrown the
			// method returns the previous value (null before the first success).
			cacheSize = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A zero delay still runs the refresh later on the main thread, after onResume returns.
		// The refresh is skipped while the adapter has not been created.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.cacheSize = computeCacheSize();
					adapter.notifyDataSetChanged();
				}

			}
		}, 0);
		fontSize = (int) ConfigManager.getInstance().getFontSize();
		wifiEnabled = PreferenceUtils.isNoImageMode(this);
		// init is called before the push flag is read, in the same order the push toggle listener
		// uses before it writes.
		PreferenceUtils.init();
		pushEnabled = PreferenceUtils.getBoolean("push_checked", true);
	}

	/**
	 * Produces one row per title. Non-header rows share one layout whose controls are shown or
	 * hidden by row type. getView rereads the font size, no-image mode and push preference on
	 * every call, so notifyDataSetChanged picks up values changed elsewhere.
	 */
	final class SettingAdapter extends BaseAdapter {

		public SettingAdapter() {
		}

		/**
		 * Detail text for row 5. It is set by initData, by the onResume refresh and by the
		 * clear-cache action.
		 */
		public String cacheSize;

		final class ViewHolder {
			TextView titleText;
			ImageView arrowIcon;
			LinearLayout fontSizeLayout;
			TextView fontSmallText;
			TextView fontMiddleText;
			TextView fontBigText;
			TextView detailsText;
			ToggleButton wifiToggle;
			ToggleButton pushToggle;
		}

		ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			return itemTitles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			// Returned types run from 1 to 5, all below this count, which lets the list recycle
			// views separately for each type.
			return 6;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0, 4 and 6 are header rows (type 5), 1 is font size (2), 2 and 3 are
			// toggles (3), and 5 and 7 show detail text (4). Any other position, for example 9,
			// matches no case and stays 1, a plain arrow row.
			int type = 1;
			switch (position) {
			case 0:
			case 4:
			case 6:
				type = 5;
				break;
			case 1: // 字体大小
				type = 2;
				break;
			case 3: // 接受推送消息
			case 2: // WiFi连接下载
				type = 3;
				break;
			case 5:
			case 7:
				type = 4;
				break;
			}

			return type;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			fontSize = (int) ConfigManager.getInstance().getFontSize();
			wifiEnabled = PreferenceUtils.isNoImageMode(SettingActivity.this);
			pushEnabled = PreferenceUtils.getBoolean("push_checked", true);

			int type = getItemViewType(position);
			final ViewHolder holder;
			// A new non-header row inflates setting_item and stores its holder as the tag. A
			// header inflates discover_group_item with no holder, which works because header rows
			// skip all binding below.
			if (view == null) {
				holder = new ViewHolder();
				this.holder = holder;

				if (type != 5) {
					view = View.inflate(SettingActivity.this, R.layout.setting_item, null);
					holder.titleText = (TextView) view.findViewById(R.id.set_item_title); // 标题
					holder.arrowIcon = (ImageView) view.findViewById(R.id.set_item_arrow); // 箭头
					holder.fontSizeLayout = (LinearLayout) view.findViewById(R.id.set_font_size); // 字体大小布局
					holder.fontSmallText = (TextView) view.findViewById(R.id.tv_set_font_small); // 字体小
					holder.fontMiddleText = (TextView) view.findViewById(R.id.tv_set_font_middle); // 字体中
					holder.fontBigText = (TextView) view.findViewById(R.id.tv_set_font_big); // 字体大
					holder.detailsText = (TextView) view.findViewById(R.id.tv_set_details); // 详细信息
					holder.wifiToggle = (ToggleButton) view.findViewById(R.id.mTogBtn_wifi); // wifi开关
					holder.pushToggle = (ToggleButton) view.findViewById(R.id.mTogBtn_push); // push开关
					// Both toggles start checked. Type 3 rows then set the real state below.
					holder.wifiToggle.setChecked(true);
					holder.pushToggle.setChecked(true);
					view.setTag(holder);
					AutoUtils.autoSize(view);
				} else {
					view = View.inflate(SettingActivity.this, R.layout.discover_group_item, null);
				}
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Each type shows its own controls and sets the others to GONE, so the shared layout
			// shows only what the row needs.
			if (type != 5) {
				List<View> hideList = new ArrayList<View>();
				List<View> goneList = new ArrayList<View>();
				switch (getItemViewType(position)) {
				case 1:
					holder.arrowIcon.setVisibility(View.VISIBLE);
					goneList.add(holder.detailsText);
					goneList.add(holder.wifiToggle);
					goneList.add(holder.pushToggle);
					goneList.add(holder.fontSizeLayout);
					for (View view2 : goneList) {
						view2.setVisibility(View.GONE);
					}
					break;
				case 2:
					// 16, 18 and 20 highlight small, middle and big. Any other value leaves all
					// three backgrounds unchanged.
					if (fontSize == 16) {
						holder.fontSmallText.setBackgroundResource(R.drawable.font_small_check);
						holder.fontMiddleText.setBackgroundResource(R.drawable.font_middle_normal);
						holder.fontBigText.setBackgroundResource(R.drawable.font_big_normal);
					} else if (fontSize == 18) {
						holder.fontSmallText.setBackgroundResource(R.drawable.font_small_normal);
						holder.fontMiddleText.setBackgroundResource(R.drawable.font_middle_check);
						holder.fontBigText.setBackgroundResource(R.drawable.font_big_normal);
					} else if (fontSize == 20) {
						holder.fontSmallText.setBackgroundResource(R.drawable.font_small_normal);
						holder.fontMiddleText.setBackgroundResource(R.drawable.font_middle_normal);
						holder.fontBigText.setBackgroundResource(R.drawable.font_big_check);
					}
					holder.fontSizeLayout.setVisibility(View.VISIBLE);
					hideList.add(holder.arrowIcon);
					hideList.add(holder.detailsText);
					hideList.add(holder.wifiToggle);
					hideList.add(holder.pushToggle);
					for (View view2 : hideList) {
						view2.setVisibility(View.GONE);
					}
					break;
				case 3:
					// Type 3 covers two rows: position 2 shows the wifi toggle and position 3
					// shows the push toggle.
					if (position == 2) {
						if (wifiEnabled) {
							holder.wifiToggle.setChecked(true);
						} else {
							holder.wifiToggle.setChecked(false);
						}
						holder.wifiToggle.setVisibility(View.VISIBLE);
						hideList.add(holder.pushToggle);
					} else {
						if (pushEnabled) {
							holder.pushToggle.setChecked(true);
						} else {
							holder.pushToggle.setChecked(false);
						}
						holder.pushToggle.setVisibility(View.VISIBLE);
						hideList.add(holder.wifiToggle);
					}
					hideList.add(holder.arrowIcon);
					hideList.add(holder.detailsText);
					hideList.add(holder.fontSizeLayout);
					for (View view2 : hideList) {
						view2.setVisibility(View.GONE);
					}
					break;
				case 4:
					holder.detailsText.setVisibility(View.VISIBLE);
					hideList.add(holder.arrowIcon);
					hideList.add(holder.wifiToggle);
					hideList.add(holder.pushToggle);
					hideList.add(holder.fontSizeLayout);
					for (View view2 : hideList) {
						view2.setVisibility(View.GONE);
					}
					// Both type 4 rows share this branch: position 5 shows the cache size and
					// position 7 shows the version name.
					if (position == 5) {
						holder.detailsText.setText(cacheSize);
					} else {
						holder.detailsText.setText(AppManager.getInstance().getVersionName());
					}
					break;
				}

				// These listeners are attached again on every bind and capture this row's holder.
				// Each one highlights its own button, saves 16, 18 or 20 through ConfigManager,
				// and logs under row 1's title.
				holder.fontSmallText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						holder.fontSmallText.setBackgroundResource(R.drawable.font_small_check);
						holder.fontMiddleText.setBackgroundResource(R.drawable.font_middle_normal);
						holder.fontBigText.setBackgroundResource(R.drawable.font_big_normal);
						ConfigManager.getInstance().setFontSize(getApplicationContext(), 16);
						UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[1]);
					}
				});

				holder.fontMiddleText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						holder.fontSmallText.setBackgroundResource(R.drawable.font_small_normal);
						holder.fontMiddleText.setBackgroundResource(R.drawable.font_middle_check);
						holder.fontBigText.setBackgroundResource(R.drawable.font_big_normal);
						ConfigManager.getInstance().setFontSize(getApplicationContext(), 18);
						UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[1]);
					}
				});
				holder.fontBigText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						holder.fontSmallText.setBackgroundResource(R.drawable.font_small_normal);
						holder.fontMiddleText.setBackgroundResource(R.drawable.font_middle_normal);
						holder.fontBigText.setBackgroundResource(R.drawable.font_big_check);
						ConfigManager.getInstance().setFontSize(getApplicationContext(), 20);
						UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[1]);
					}
				});

				// Saves the new state with setWifiMode. Both branches log the same event under row
				// 2's title.
				holder.wifiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton view, boolean isChecked) {
						if (isChecked) {
							PreferenceUtils.setWifiMode(SettingActivity.this, true);
							UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[2]);
						} else {
							PreferenceUtils.setWifiMode(SettingActivity.this, false);
							UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[2]);
						}
					}

				});

				// Updates the registrar first, then saves push_checked, which getView and onResume
				// read back.
				holder.pushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton view, boolean isChecked) {
						if (isChecked) {
							pushManager.updatePushSwitch(true);
							UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[3]);
						} else {
							pushManager.updatePushSwitch(false);
							UpEventAgent.Setting_ItemClick(SettingActivity.this, itemTitles[3]);
						}
						PreferenceUtils.init();
						PreferenceUtils.putBoolean("push_checked", isChecked);
					}
				});

				holder.titleText.setText(itemTitles[position]); // 为标题赋值
			}
			return view;
		}
	}

	@Override
	protected void beforeCreateWindow() {
		super.beforeCreateWindow();
		setEnableFitSystemWindow(true);
	}

	@Override
	protected void initView() {
		// Views are bound against the inflated layout, which must happen before logout is used
		// below. The PushRegistrar created here is the one the push toggle calls.
		View setView = View.inflate(this, R.layout.activity_set, null);
		mFlContent.addView(setView);
		ButterKnife.bind(this, setView);
		setCanRightSwipe(true);
		pushManager = new PushRegistrar(this);

		// Login state is read once, when the view is built.
		if (UserManager.getInstance().isLogin()) {
			logout.setVisibility(View.VISIBLE);
		} else {
			logout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		titleView.setText(R.string.setting);
		titleMenu.setVisibility(View.GONE);

		itemTitles = new String[] {};
		// The array length sets the row count. The position cases in getItemViewType and
		// onItemClick only take effect if the array is long enough to produce those rows.
		itemTitles = getResources().getStringArray(R.array.set_content);

		adapter = new SettingAdapter();
		mSettingListview.setAdapter(adapter);

		adapter.cacheSize = computeCacheSize();

		setTitleBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog and its two buttons are created on the first tap and reused after
				// that. Their listeners are reassigned on every tap.
				if (logoutDialog == null) {
					logoutDialog = new ConfirmDialog(SettingActivity.this, 40, R.layout.loginout,
							R.style.im_dialog_style, false);

					cancelButton = (Button) logoutDialog.findViewById(R.id.dialog_cancel);
					confirmButton = (Button) logoutDialog.findViewById(R.id.dialog_confirm);
					logoutDialog.setCanceledOnTouchOutside(false);
				}
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (logoutDialog != null) {
							logoutDialog.dismiss();
						}
					}
				});
				confirmButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (logoutDialog != null) {
							logoutDialog.dismiss();
						}
						// Confirming logs the user out and then calls finishAll, which closes the
						// activities AppManager tracks.
						UserManager.getInstance().logout();
						AppManager.getInstance().finishAll();
					}

				});
				logoutDialog.show();
				// The token upload starts as soon as the dialog is shown, before the user confirms
				// or cancels.
				PushRegistrar push = new PushRegistrar(SettingActivity.this);
				push.uploadCurrentToken();
			}
		});
	}

	@Override
	@OnItemClick(R.id.setting_listview)
	public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
		// Position 5 shows a progress toast and clears the cache 500 ms later. Position 7 opens
		// page 2 only while connected. Position 9 opens the market listing only if some activity
		// resolves the intent. Positions with no case still fall through to the logging below.
		switch (position) {
		case 5: // 清理缓存
			ToastUtils.show(SettingActivity.this, R.string.clearing, 300, R.drawable.clearing, 0, 0);
			// Uses the handler created in onResume. After the cache is cleared, the row shows the
			// cleared label instead of a recomputed size.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					CacheManager.clear(getApplicationContext());
					adapter.cacheSize = getString(R.string.pref_clear_show);
					adapter.notifyDataSetChanged();

					ToastUtils.show(SettingActivity.this, R.string.pref_clear_succ, 100, R.drawable.clear_ok, 0, 0);
				}

			}, 500);

			break;
		case 7:
			if (ConnectionManager.getInstance().isConnected()) {
				AppManager.getInstance().showPage(2);
			} else {
				ToastUtils.show(this, R.string.neterror, 300);
			}
			break;
		case 8: // 反馈
			FeedbackActivity.invoke(this);
			break;
		case 9: // 去市场评价
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("market://details?id=" + getPackageName()));
			if (getPackageManager().queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				startActivity(intent2);
			} else {
				showToast(R.string.no_market);
			}

			break;
		case 10: // 关于
			WebSrcViewActivity.invoke(this, Http.HOST()+"html/about/about.html" +
			 		"?vc="+ AppManager.getInstance().getVersionName(), "about");
			break;
		}
		// Every tap is logged under its row title, whether or not a case handled it.
		UpEventAgent.Setting_ItemClick(this, itemTitles[position]);
	}

	public static void invoke(Context context) {
		Intent it = new Intent(context, SettingActivity.class);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(it);
	}

	@Override
	protected void onDestroy() {
		// Drops pending callbacks, such as a queued cache clear, so they do not run after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
