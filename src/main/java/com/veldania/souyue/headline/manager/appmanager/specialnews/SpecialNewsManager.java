/*
 * Fetches the column config from the server, makes sure its images are on local storage, then
 * saves the config as JSON in preferences. checkForUpdate starts the request; when the config says
 * to show, it downloads both images through downloadIfAbsent and saves only after both downloads
 * complete. Images live in a "special" folder under the app's files directory, made by the
 * constructor, and a file whose name already exists there is not fetched again.
 */
package com.veldania.souyue.headline.manager.appmanager.specialnews;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.common.utils.FileNameUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import headline.request.BaseListRequest;
import headline.request.FileDownloadRequest;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * 专栏配置请求，保存，下载
 * 
 */
public final class SpecialNewsManager {

    private final PreferenceUtils prefs;
    /**
     * Directory shared by every download; both the existence check and the download target use it.
     */
    private final File            specialDir;

    public SpecialNewsManager() {
        prefs = PreferenceUtils.getInstance();
        specialDir = new File(MyApplication.getApp()
                                           .getFilesDir(), "special");

        if (!specialDir.exists()) {
            specialDir.mkdirs();
        }
    }

    /**
     * 检查更新
     * 
     */
    public final void checkForUpdate() {
        // Request and config-download failures are both ignored, so the previously saved config
        // stays in place.
        SpecialNewsRequest specialNewsChecker = new SpecialNewsRequest();

        Http.getInstance()
            .doRequest(specialNewsChecker)
            .subscribe(new Subscriber<SpecialNewsBean>() {
                @Override
                public final void onCompleted() {

                }

                @Override
                public final void onError(Throwable e) {

                }

                @Override
                public final void onNext(final SpecialNewsBean bean) {
                    if (bean.isShow()) {
                        Observable<DownloadCallBack> downloadUnClickedUrl =
                                downloadIfAbsent(bean.getUnClickedUrl());
                        Observable<DownloadCallBack> downloadClickedUrl =
                                downloadIfAbsent(bean.getClickedUrl());

                        // concatWith runs the clicked image first and the unclicked image only
                        // after it completes; an error in either skips saveConfig, so no config is
                        // saved without both images.
                        downloadClickedUrl.concatWith(downloadUnClickedUrl)
                                          .subscribe(new Subscriber<DownloadCallBack>() {
                            @Override
                            public final void onCompleted() {
                                saveConfig(bean);
                            }

                            @Override
                            public final void onError(Throwable e) {
                                e.printStackTrace();
                                HttpLog.e("onError", "onError");
                            }

                            @Override
                            public final void onNext(DownloadCallBack downloadCallBack) {
                                HttpLog.e("downloadCallBack", "downloadCallBack");
                            }
                        });
                    } else {
                        saveConfig(bean);
                    }
                }
            });
    }

    /**
     * 下载任务，文件已存在时不再下载
     * 
     * @param url
     * @return
     */
    private Observable<DownloadCallBack> downloadIfAbsent(String url) {
        // Returns a stream that finishes once the file is local. A cached file gets a single
        // placeholder DownloadCallBack so concatenation still sees an item and completes;
        // otherwise a download is started into specialDir under the name derived from the URL.
        Observable<DownloadCallBack> rs = null;

        String fileName = FileNameUtils.getFileName(url);
        // Two URLs that yield the same file name share one file, and the second is treated as
        // already present.
        File dest = new File(specialDir.getPath(), fileName);

        if (dest.exists()) {
            rs = Observable.just(new DownloadCallBack());
        } else {
            FileDownloadRequest fileDownloadRequest =
                    new FileDownloadRequest(specialDir.getPath(), fileName, url);

            rs = Http.getInstance()
                     .doDownload(fileDownloadRequest);
        }

        return rs;
    }

    /**
     * 保存专栏配置
     * 
     * @param bean
     */
    public static void saveConfig(SpecialNewsBean bean) {
        // Static, so callers can store a config without an instance; the whole bean is serialized
        // with the shared request Gson.
        PreferenceUtils.putString("CONFIG_SAVEDKEY",
                                BaseListRequest.DEFAULT_GSON.toJson(bean));
    }
}
