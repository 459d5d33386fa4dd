/*
 * Hosts the home screen. onCreate puts an InformationPage into main_content, registers a
 * permission-guarded receiver for push broadcasts and schedules a push-token upload 5 seconds
 * later; onDestroy undoes the receiver and any pending handler work. Each push broadcast shows a
 * ConfirmDialog on whichever activity CurrentActivityHolder reports as current, and the Open
 * button routes by the broadcast's invoke code. The static invoke overloads start this activity,
 * optionally carrying a BaseInvoke that onResume runs once after a second, or a SplashAd whose
 * jump URL goToAd opens in WebSrcViewActivity.
 */
package com.veldania.souyue.headline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldania.souyue.headline.common.admoudle.SplashAd;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.home.InformationPage;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.appmanager.CurrentActivityHolder;
import com.veldania.souyue.headline.push.PushChannelHelper;
import com.veldania.souyue.headline.push.PushMessageRouter;
import com.veldania.souyue.headline.push.PushRegistrar;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.Serializable;
import java.util.HashMap;

public class MainActivity extends AutoLayoutActivity {
	private InformationPage informationPage; //资讯页

	/**
	 * The dialog and the activity it was built for are kept as a pair, so the receiver can tell
	 * when the dialog belongs to an activity that is no longer current.
	 */
	private com.veldania.souyue.headline.home.channel.view.ConfirmDialog pushDialog;
	private Activity pushDialogActivity;


	public static final String ACTION_SHOWHOMEHIGHTLIGHT = "ACTION_SHOWHOMEHIGHTLIGHT";
	PushReceiver2 pushReceiver;
	public static final String AD_INFO = "ad_info";

	private FragmentManager fragmentManager;
	/**
	 * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
	 * the toast.
	 */
	private long lastBackPressTime;// 记录上次点击back键的时间
	private LocalBroadcastManager localBroadcastManager;
	@BindView(R.id.main_content)
	FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PushChannelHelper.resumePush(this);
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Runs before setContentView and reads the launch intent, so a SplashAd extra opens its
		// web page on top of this activity right at startup.
		goToAd(getIntent());
		setContentView(R.layout.activity_main);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		pushReceiver = new PushReceiver2();
		IntentFilter pushFilter = new IntentFilter("com.veldania.souyue.myheadline.push");
		// Only senders holding this package's INNER_BROADCAST permission can deliver to the
		// receiver; it is unregistered in onDestroy.
		registerReceiver(pushReceiver, pushFilter, getPackageName() + ".permission.INNER_BROADCAST", null);

		// Must follow setContentView, because the binder looks up main_content in the inflated
		// layout.
		ButterKnife.bind(this); //注册赋值
		informationPage = new InformationPage();

		fragmentManager = getSupportFragmentManager();// 拿到一个碎片管理器
		fragmentManager.beginTransaction().replace(R.id.main_content, informationPage).commit();

		// Uses the handler field, so onDestroy's removeCallbacksAndMessages cancels the upload if
		// the activity dies within 5 seconds.
		handler.postDelayed(new UploadTokenTask(this), 5000);

		ZSSdkUtil.onEvent(this, "main.view", new HashMap<String, String>());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (intent != null) {
			// hasRead defaults to true, so only an intent built by invoke(Context, BaseInvoke)
			// with a non-null invoke, which sets it false, triggers the task.
			BaseInvoke invoke = (BaseInvoke) intent.getSerializableExtra("main_invoke");
			boolean hasRead = intent.getBooleanExtra("main_invoke_hasread", true);
			if (invoke != null && !hasRead) {
				// Posted on a new Handler rather than the handler field, so onDestroy's cleanup
				// does not remove this task.
				new Handler().postDelayed(new RunInvokeTask(this, invoke, intent), 1 * 1000);
			}
		}
		AppManager.refresh();
		AppManager.setMode(0);
		// Obfuscated plug-in call (hidden name, in no served package); left out of the build:
		// com.plugin.core.manager.a_2.a(MyApplication.getApp()).b(MyApplication.getApp());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		unregisterReceiver(pushReceiver);
	}

	/**
	 * Field initializers run before onCreate, so this handler already exists when onCreate posts
	 * to it.
	 */
	private Handler handler = new Handler();

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		switch (keyCode) {
			// 拦截返回键
			case KeyEvent.KEYCODE_BACK: {

				// Example: a press at t=10000 ms shows the toast and stores 10000; a press at
				// 11500 (difference 1500) finishes; a press at 12500 (difference 2500) would show
				// the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {

					ToastUtils.showMessage(this, "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					this.finish();
				}
			}
			break;
			// res stays true, so the menu key is consumed after opening the fixed web page.
			case KeyEvent.KEYCODE_MENU:
				WebSrcViewActivity.invoke(this, "http://portal.example/");
				break;
			default:
				res = super.onKeyDown(keyCode, event);
				break;
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every activity result is forwarded unchanged as a local, in-process broadcast so that
		// receivers registered with LocalBroadcastManager for this action can handle it.
		Intent intent = new Intent("ACTION_ONWEIBOCALLBACK");
		intent.putExtra("ACTION_ONWEIBOCALLBACK_DATA", data);
		intent.putExtra("ACTION_ONWEIBOCALLBACK_REQUESTCODE", requestCode);
		intent.putExtra("ACTION_ONWEIBOCALLBACK_RESULTCODE", resultCode);
		localBroadcastManager.sendBroadcast(intent);

	}

	final class PushReceiver2 extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, final Intent intent) {
			// Pushes that arrive while this activity is finishing are dropped without showing a
			// dialog.
			if (isFinishing()) {
				return;
			}
			String action = intent.getAction();
			if ("com.veldania.souyue.myheadline.push".equals(action)) {
				final String title = intent.getStringExtra("title");
				final String desc = intent.getStringExtra("desc");
				final int from = intent.getIntExtra("from", 0);
				final String invoke = intent.getStringExtra("invoke");
				final String docId = intent.getStringExtra("docId");
				final String docType = intent.getStringExtra("docType");
				final String srpId = intent.getStringExtra("srpId");
				final String keyword = intent.getStringExtra("keyword");

				Activity currentActivity = CurrentActivityHolder.getInstance().getActivity();
				// A dialog is tied to the window of the activity it was created with, so a new one
				// is built whenever the foreground activity differs from the one the cached dialog
				// belongs to.
				if (pushDialog == null || pushDialogActivity != currentActivity) {
					pushDialog = new com.veldania.souyue.headline.home.channel.view.ConfirmDialog(currentActivity, 40, R.layout.push_message, R.style.im_dialog_style,
							false);
					pushDialogActivity = currentActivity;
				}
				pushDialog.setCanceledOnTouchOutside(false);//dialog外部点击事件
				Button btnCancel = (Button) pushDialog.findViewById(R.id.push_message_ignore);
				Button btnOpen = (Button) pushDialog.findViewById(R.id.push_message_open);

				TextView pushTitle = (TextView) pushDialog.findViewById(R.id.push_message_title);
				TextView pushDesc = (TextView) pushDialog.findViewById(R.id.push_message_desc);
				pushTitle.setText(title);
				pushDesc.setText(desc);


				// The listeners are reassigned on every broadcast, so a reused dialog's buttons
				// act on the latest push's extras.
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pushDialog.dismiss();
					}
				});
				btnOpen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pushDialog.dismiss();
						// Codes other than the three handled here only dismiss the dialog.
						switch (invoke) {
							case "10": //详情页
								PushMessageRouter.openNewsDetail(docId,docType,srpId,keyword,from);
								break;
							case "20": //图集
								PushMessageRouter.openGalleryNews(docId,from);
								break;
							case "30": //H5
								// For this code, docId carries the page address that the web
								// activity loads.
								WebSrcViewActivity.invoke(MyApplication.getApp(),docId);
								break;
						}
					}
				});
				pushDialog.show();

			}
		}
	}

	/**
	 * App 呼起
	 *
	 * @param context
	 */
	public static void invoke(Context context) {
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(context, MainActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}


	public static void invoke(Context context, BaseInvoke invoke) {
		Intent intent = new Intent(context, MainActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// With a null invoke this is a plain launch, and onResume schedules nothing.
		if (invoke != null) {
			intent.putExtra("main_invoke", invoke);
			intent.putExtra("main_invoke_hasread", false);
		}
		context.startActivity(intent);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the following onResume read the new intent's
		// main_invoke extras instead of the original launch intent's.
		setIntent(intent);
	}


	public void goToAd(Intent intentGO) {
		// instanceof is false for a missing extra, so intents without an ad do nothing here.
		Serializable object = intentGO.getSerializableExtra(AD_INFO);
		if (object instanceof SplashAd) {
			SplashAd ad = (SplashAd) object;
			Intent intent = new Intent();
			intent.setClass(this, WebSrcViewActivity.class);
			intent.putExtra("WebSrcViewActivity_EXTRA_URL", ad.getJumpUrl());
			startActivity(intent);
		}
	}

	/**
	 * Unlike the other overloads, this one adds no FLAG_ACTIVITY_NEW_TASK, so callers pass an
	 * Activity context.
	 */
	public static void invoke(Context context, SplashAd ad) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(MainActivity.AD_INFO, ad);
		context.startActivity(intent);
	}

	/**
	 * Holds the activity strongly until it runs; cancelled by onDestroy if still pending.
	 */
	static final class UploadTokenTask implements Runnable {
		final MainActivity activity;

		UploadTokenTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override public final void run() {
			final PushRegistrar loginManager = new PushRegistrar(activity);
			loginManager.uploadCurrentToken();
		}
	}

	static final class RunInvokeTask implements Runnable {
		final MainActivity activity;
		final BaseInvoke invoke;
		final Intent intent;

		RunInvokeTask(MainActivity activity, BaseInvoke invoke, Intent intent) {
			this.activity = activity;
			this.invoke = invoke;
			this.intent = intent;
		}

		@Override public final void run() {
			InvokeUtils.invoke(activity, invoke);
			// Marks the stored intent as read after the invoke runs, so later onResume calls with
			// the same intent do not run it again.
			intent.putExtra("main_invoke_hasread", true);
		}
	}
}
