/*
 * Base class for a screen section tied to an Activity. The root view is built once, in the
 * constructor. onShow, onPause and onReshow track visibility in isShow, which getShowState
 * exposes. The other lifecycle hooks are empty for subclasses to override.
 */
package com.veldania.souyue.headline.base;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.veldania.souyue.headline.common.utils.ToastUtils;

/**
 * 页面基类
 */
public abstract class BasePage {
	public View mRootView;
	protected Activity mActivity;
	/** 初始化*/
	public boolean mInit;
	protected boolean isShow;

	public BasePage(Activity activity) {
		this.mActivity = activity;
		// getView runs inside the base constructor, before subclass fields are initialized, so it
		// must not rely on them.
		this.mRootView = getView();
	}

	protected boolean getShowState(){
		return isShow;
	}

	public void initData() {

	}

	protected abstract View getView();

	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	protected void showToast(int resId) {
		ToastUtils.makeText(mActivity,
				mActivity.getResources().getString(resId), Toast.LENGTH_SHORT)
				.show();
	}



	public void onResume() {
	}

	public void onDestroyed() {

	}

	public void onStop() {

	}

	/**
	 * Visibility is taken from the argument, so onShow(false) marks the page hidden.
	 */
	public void onShow(boolean refresh){
		isShow = refresh;
	}

	public void onMyTabClick(){

	}

	public void onPause(boolean refresh){
		isShow = false;
	}
	public void onReshow(boolean refresh){
		isShow = true;
	}
}
