/*
 * Uploads a user's file to an UpYun bucket on a background thread and hands the resulting image
 * URL to a callback. excute builds a task and starts doUpload. doUpload signs a policy whose save
 * key comes from getSaveKey, then uploads the file.
 */
package com.api.utils;

import com.api.IUpYunConfig;
import com.api.Uploader;
import com.veldania.souyue.headline.net.http.core.Http;

import java.io.File;
import java.util.Random;

public class NewUploadTask implements IUpYunConfig {

	/** 用户ID */
	private long uid;

	private File file;

	/**
	 * 上传执行方法
	 * 
	 * @param callbackHandler
	 * @param uid
	 * @param file
	 */
	public static void excute(Uploader.UploadCallback callbackHandler, long uid, File file) {
		// Each call gets a fresh task. The method returns at once, and the callback fires later on
		// the worker thread.
		NewUploadTask task = new NewUploadTask(uid, file);
		task.doUpload(callbackHandler);
	}

	/**
	 * 构造方法
	 * 
	 * @param uid
	 * @param file
	 */
	public NewUploadTask(long uid, File file) {
		this.uid = uid;
		this.file = file;

	}

	/**
	 * 执行上传
	 */
	public void doUpload(final Uploader.UploadCallback callbackHandler) {
		new Thread() {
			@Override
			public void run() {
				try {
					String POLICY = UpYunUtils.makePolicy(getSaveKey(), Uploader.getExpiration(), "souyue-image");
					// The signature covers the policy joined to the form secret by "&".
					String SIGNATURE = UpYunUtils.signature(POLICY + "&YOUR_UPYUN_FORM_API_SECRET");
					String resultImgUrl = Uploader.upload(POLICY, SIGNATURE, Http.HOST("http://v0.api.upyun.com", "/upyun") + "/souyue-image", file);
					// The returned path is joined to the public host and tagged with the current
					// millis as r, so each reported URL differs.
					if (callbackHandler != null)
						callbackHandler.uploadSuccess(Http.HOST("http://souyue-image.b0.upaiyun.com", "/upyun/souyue-image") + resultImgUrl + "?r=" + System.currentTimeMillis());
				} catch (UpYunException e) {
					e.printStackTrace();
					// Failure is reported through uploadSuccess with an empty string.
					if (callbackHandler != null)
						callbackHandler.uploadSuccess("");
				}
			}
		}.start();

	}

	@Override
	public String getSaveKey() {
		// Example: uid 123 pads to "00000123", becomes "0000/0123", then "/user/0000/0123" plus,
		// say, "4821.jpg".
		StringBuffer bucket = new StringBuffer(uid + "");
		while (bucket.length() < 8)
			bucket.insert(0, '0');
		bucket.insert(4, '/');
		return bucket.insert(0, "/user/").append(randomTo4()).append(".jpg").toString();
	}

	private String randomTo4() {
		// nextInt(9999) gives 0..9998, and values below 1000 get 1000 added, so the result always
		// has four digits (42 becomes 1042).
		int intCount = new Random().nextInt(9999);
		if (intCount < 1000)
			intCount = 1000 + intCount;
		return intCount + "";
	}
}
