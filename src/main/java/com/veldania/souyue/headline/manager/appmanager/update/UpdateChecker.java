/*
 * Asks the server for the latest version and decides whether to prompt an update. checkUpdate
 * sends the request with fixed product and platform params plus the channel, and hands the
 * response to getUpdateInfoSuccess on the main thread. That method parses the body with Gson and,
 * if the server version is not newer, at most shows a toast; otherwise it builds an
 * UpdateNewVersion, marked mandatory when the current version is below minVersion or listed in
 * disable.
 */
package com.veldania.souyue.headline.manager.appmanager.update;

import com.google.gson.Gson;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.mine.setting.setManage.CheckVersionRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 检查更新
 * 
 */
public final class UpdateChecker {
	/**
	 * Records the caller's fromType so the subscriber can pass it on; a later checkUpdate call
	 * overwrites it.
	 */
	private int fromType;
	private CheckVersionRequest request;

	/**
	 * 检查更新
	 */
	public final void checkUpdate(int fromType) {
		UpdateChecker.this.fromType = fromType;
		request = new CheckVersionRequest();
		request.addParams("p", "bikan");
		request.addParams("channel", AppManager.getInstance().getChannel());
		request.addParams("e", "android");

		Http.getInstance()
				.doRequest(request)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<HttpJsonResponse>() {
					@Override
					public final void onCompleted() {
					}

					@Override
					public final void onError(Throwable e) {
					}

					@Override
					public final void onNext(HttpJsonResponse res) {
						getUpdateInfoSuccess(res, UpdateChecker.this.fromType);
					}
				});
	}

	/**
	 * fromType decides the no-update feedback: 0 stays silent, 2 shows the toast, and other values
	 * also stay silent.
	 */
	public final void getUpdateInfoSuccess(HttpJsonResponse res, int fromType) {
		Gson gson = new Gson();
		UpdateBean data = gson.fromJson(res.getBody(), UpdateBean.class);
		// 服务器版本与当前版本相同，或不比当前版本新
		if (data.getVersion().equals(AppManager.getInstance().getCurrentVersion())
				|| !AppManager.isNewerVersion(data.getVersion(), AppManager
						.getInstance().getCurrentVersion())) {
			if (fromType != 0) {
				if (fromType == 2) {
					ToastUtils.makeText(MyApplication.getApp(),"已经是最新版本，无需更新", 500);
					ToastUtils.show();
				}

			}
		} else {
			// Starts as optional; either rule below can only turn it on, never back off.
			boolean isMustUpdate = false;
			// 更新最小版本
			if (AppManager.isNewerVersion(data.getMinVersion(),
					AppManager.getInstance().getCurrentVersion())) {
				isMustUpdate = true;
			}
			// 不更新版本 array
			for (int i = 0; i < data.getDisable().length; i++) {
				if (data.getDisable()[i].equals(AppManager.getInstance().getCurrentVersion())) {
					// 当前版本
					isMustUpdate = true;
				}
			}
			new UpdateNewVersion(MyApplication.getApp(),isMustUpdate, data, fromType).update();
		}
	}
}
