/*
 * Download request for an update package whose request path is the full download URL.
 */
package com.veldania.souyue.headline.manager.appmanager.update;

import com.veldania.souyue.headline.net.http.base.BaseDownloadRequest;

public final class UpdateDownloadRequest extends BaseDownloadRequest{

	/**
	 * Returned as-is by path(), so it must hold the complete URL, not a relative path.
	 */
	public String url = "";

	@Override
	public String path() {
		return url;
	}
	public UpdateDownloadRequest(String path, String name, String url) {
		super(path, name);
		this.url = url;
	}

}
