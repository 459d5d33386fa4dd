/*
 * Fetches the server's splash-screen settings, downloads the splash image into a cache subfolder,
 * and stores its display settings in preferences for later launches. loadSplash sends a request
 * built from device and app details. The response may first start a background wipe of the cached
 * news, up/favourite and channel tables. It then uses the splash time window and image URL to
 * either clear the old image or download a new one. On the download path, the previous image is
 * deleted and the new URL, id, display time and jump settings are saved after the download
 * completes, so getCacheFile and showSplash can use the image on a later start.
 */
package com.veldania.souyue.headline.common.admoudle;

import headline.request.FileDownloadRequest;

import app.check.DateUtils;
import app.check.StringUtils;

import cache.LocalListStore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.FileNameUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.ChannelDao;
import com.veldania.souyue.headline.db.dao.DbListDao;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.io.File;
import java.sql.SQLException;

import rx.Subscriber;

/**
 * @说明: 闪屏的管理类
 */
public final class SplashManager {

    /**
     * Folder named splash under the app cache directory; each image is stored here under the name
     * FileNameUtils derives from its URL.
     */
    private File cacheDir = null;
    /**
     * Eagerly created singleton, so the constructor calls MyApplication.getApp() when this class
     * is first initialized; the application object must exist by then.
     */
    private static SplashManager instance = new SplashManager();

    /**
     * One request object shared by every loadSplash call; its parameters are added again on each
     * call.
     */
    private final SplashRequest request = new SplashRequest();

    private SplashManager() {
        cacheDir = new File(MyApplication.getApp().getCacheDir(), "splash");
    }

    public static SplashManager getInstance() {
        return instance;
    }

    /**
     * Starts an asynchronous fetch and returns at once; all work happens in the subscriber below
     * and nothing is reported back to the caller.
     */
    public void loadSplash() {
        request.addParams("machineType", "android");
        request.addParams("appName", AppManager.getInstance().getAppName());
        request.addParams("clientTime", System.currentTimeMillis() + "");
        request.addParams("rwidth", String.valueOf(DisplayUtils.getScreenWidth(MyApplication.getApp())));
        request.addParams("rheight", String.valueOf(DisplayUtils.getScreenHeight(MyApplication.getApp())));
        request.addParams("channel", AppManager.getInstance().getChannel());
        // Completion and errors of the settings request are ignored; all handling is in onNext.
        Http.getInstance().<HttpJsonResponse>doRequest(request).subscribe(new Subscriber<HttpJsonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final HttpJsonResponse response) {

                try {// cleanNewsList 为 1 时清空本地缓存
                    // Any failure reading or converting cleanNewsList, such as a non-numeric
                    // value, lands in the empty catch below, so the splash handling still runs.
                    final int json = response.getBodyElement("cleanNewsList").getAsInt();
                    if (json == 1) {
                        // The wipe runs on a plain background thread that is not awaited, so the
                        // splash handling continues immediately and may overlap it.
                        new Thread() {
                            public void run() {
                                DbListDao listDb = DBAdapter.instance().getCacheNewsDbDao();
                                UpAndFavDao collDb = DBAdapter.instance().getUpAndFavDao();
                                ChannelDao channelDao = DBAdapter.instance().getChannelDao();
                                DeleteBuilder<DBList, Integer> deleteBuilder;
                                // Each table is cleared in its own try, so an SQLException on one
                                // table still lets the remaining tables and the local list store
                                // be cleared.
                                try {
                                    deleteBuilder = listDb.deleteBuilder();
                                    // The condition matches every row whose id is below
                                    // Integer.MAX_VALUE.
                                    deleteBuilder.where().lt("id", Integer.MAX_VALUE);
                                    deleteBuilder.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                DeleteBuilder<UpAndFavDb, Long> uadDb;
                                try {
                                    uadDb = collDb.deleteBuilder();
                                    uadDb.where().lt("id", Integer.MAX_VALUE);
                                    uadDb.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                DeleteBuilder<ChannelItem, Integer> deleteBuilder1;
                                try {
                                    deleteBuilder1 = channelDao.deleteBuilder();
                                    deleteBuilder1.where().lt("id", Integer.MAX_VALUE);
                                    deleteBuilder1.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                new LocalListStore().clear();
                            }
                        }.start();
                    }
                } catch (Exception e) {
                }




                Gson gson = new Gson();
                // The splashScreen object is mapped onto SplashAd; a null result or parse failure
                // surfaces as an exception in the try below and is only printed.
                final SplashAd splash = gson.fromJson(response.getBody().get("splashScreen"), new TypeToken<SplashAd>() {
                }.getType());
                // Both values are read before the download starts, so onCompleted deletes the
                // image that was current when this response arrived.
                final String lastImageUrl = PreferenceUtils.getString("last_splash_image_url", "");
                final String lastSplashId = PreferenceUtils.getString("splash_last_id", "");
                try {
                    String strExpiredStartTime = splash.getExpiredStartTime();
                    String strExpiredEndTime = splash.getExpiredEndTime();
                    final String url = splash.getUrl();
                    splash.getId();
                    long offsetTime = splash.getOffsetTime();

                    long expiredStartTime = DateUtils.parseTime(strExpiredStartTime, "yyyy-MM-dd HH:mm:ss");
                    long expiredEndTime = DateUtils.parseTime(strExpiredEndTime, "yyyy-MM-dd HH:mm:ss");
                    // The window is checked against the device clock shifted by the
                    // server-supplied offsetTime.
                    long currentTimeMillis = System.currentTimeMillis() + offsetTime;

                    // Zero start, zero end and an empty URL mean no splash is wanted, so the last
                    // cached image and its settings are removed.
                    if (expiredStartTime == 0 && expiredEndTime == 0 && StringUtils.isEmpty(url)) { // 不需要启动页
                        clearCache(lastImageUrl);
                    } else if (currentTimeMillis > expiredStartTime && currentTimeMillis < expiredEndTime && StringUtils.isNotEmpty(url) && !url.equals(lastImageUrl)) { // 需要启动页
                        final String imageFileName = FileNameUtils.getFileName(url);
                        // Creates the splash folder on first use; the result of mkdirs is not
                        // checked.
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        // The file is written under the same derived name that clearCache and
                        // getCacheFile compute from a URL, which is how later lookups find it.
                        FileDownloadRequest downloadRequest = new FileDownloadRequest(cacheDir.getPath(), imageFileName, url);
                        Http.getInstance().doDownload(downloadRequest).subscribe(new Subscriber<DownloadCallBack>() {

                            public DownloadCallBack callback;

                            @Override
                            public void onCompleted() {
                                // 下载完成后再删除上一个缓存的闪屏图片
                                clearCache(lastImageUrl);
                                // Clearing must come before these writes, because clearCache
                                // removes last_splash_image_url and the display keys; in the
                                // reverse order the values just saved would be erased. The id is
                                // stored under both splash_last_id and splash_id.
                                prefs.put("splash_last_id", splash.getId());
                                prefs.put("last_splash_image_url", url);
                                prefs.put("splash_display_time", splash.getExhibitionTime());
                                prefs.put("splash_is_display_jump", splash.getIsJump());
                                prefs.put("splash_jump_type", splash.getJumpType());
                                prefs.put("splash_jump_url", splash.getJumpUrl());
                                prefs.put("splash_id", splash.getId());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed download leaves the previous image and its preferences
                                // in place.
                                HttpLog.e("error", "onError");
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(DownloadCallBack downloadCallBack) {
                                callback = downloadCallBack;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据imageUrl删除本地Splash缓存
     *
     * @param imageUrl
     */
    final void clearCache(String imageUrl) {
        // An empty URL means nothing to delete, so neither the file nor any preference is touched.
        if (StringUtils.isNotEmpty(imageUrl)) {
            File file = new File(cacheDir, FileNameUtils.getFileName(imageUrl));
            if (file.exists()) {
                file.delete();
            }
            // Removes the display keys and splash_id; splash_last_id is left as it is.
            clearPrefs();
            PreferenceUtils.remove("splash_id");
        }
    }

    /**
     * 清空上次启动页缓存信息
     */
    public static void clearPrefs() {
        PreferenceUtils.remove("last_splash_image_url");
        PreferenceUtils.remove("splash_display_time");
        PreferenceUtils.remove("splash_is_display_jump");
        PreferenceUtils.remove("splash_jump_type");
        PreferenceUtils.remove("splash_jump_url");
    }

    /**
     * Returns the cached image for a URL, or null when that file is not on disk, for example after
     * clearCache deleted it.
     */
    public File getCacheFile(String imageUrl) {
        File file = new File(cacheDir, FileNameUtils.getFileName(imageUrl));
        return file.exists() ? file : null;
    }

    public static void showSplash(ImageView imageView, String type, String path) {
        Bitmap bmp = null;
        try {
            if (StringUtils.isEmpty(path)) {
                bmp = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.splash);
            } else {
                bmp = BitmapFactory.decodeFile(path);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // A null bitmap, whether from a failed decode, a missing file or an out-of-memory error,
        // falls back to the bundled splash drawable.
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        } else {
            imageView.setImageResource(R.drawable.splash);
        }
    }


    /**
     * Groups in one object the display values that onCompleted stores as separate preference keys.
     */
    public static final class SplashPrefs {
        private String lastImageUrl;
        private int isJump;
        private int jumpType;
        private String jumpUrl;
        private int exhibitionTime;

        public String getLastImageUrl() {
            return lastImageUrl;
        }

        public void setLastImageUrl(String lastImageUrl) {
            this.lastImageUrl = lastImageUrl;
        }

        public int getIsJump() {
            return isJump;
        }

        public void setIsJump(int isJump) {
            this.isJump = isJump;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getExhibitionTime() {
            return exhibitionTime;
        }

        public void setExhibitionTime(int exhibitionTime) {
            this.exhibitionTime = exhibitionTime;
        }
    }

    /**
     * Although declared last, this instance initializer runs before the constructor body, so prefs
     * is set before any download callback uses it.
     */
    final PreferenceUtils prefs = PreferenceUtils.getInstance();
}
