/*
 * Hosts the mine page: shows the activity_main layout without a title and places a single MinePage
 * fragment in main_content. invoke starts the activity from any Context.
 */
package com.veldania.souyue.headline.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;

/**
 * 我的页
 *
 *
 */
public class MineActivity extends BaseActivity {

	@BindView(R.id.main_content)
	FrameLayout mainContent;

	private MinePage minePage;
	private FragmentManager fragmentManager;

	@Override
	protected void initView() {
		setTitleEnable(false);
		setView(R.layout.activity_main);
	}

	@Override
	public void initData() {

		setCanRightSwipe(true);

		fragmentManager = getSupportFragmentManager();
		// If the fragment manager already holds a MinePage in the container, for example after the
		// activity is recreated, that fragment is reused rather than adding a second one.
		if (fragmentManager.findFragmentById(R.id.main_content) instanceof MinePage) {
			minePage = (MinePage) fragmentManager.findFragmentById(R.id.main_content);
			return;
		}
		minePage = new MinePage();
		fragmentManager.beginTransaction().add(R.id.main_content, minePage).commit();
	}

	public static void invoke(Context context) {
		Intent intent = new Intent(context, MineActivity.class);
		// Starting from a non-Activity context, such as the application, requires
		// FLAG_ACTIVITY_NEW_TASK.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
