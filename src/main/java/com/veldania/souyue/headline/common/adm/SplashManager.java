/*
 * Keeps the splash screen image in step with the server. checkSplash sends a SplashRequest, and
 * the reply may ask for a wipe of cached news, channel and like data. When the current time falls
 * inside the ad's window, the reply can download a new image. The image is stored in the cache
 * "splash" folder under the MD5 of its URL, and its display settings go into preferences. When the
 * reply has no times and no URL, the old image and settings are removed. checkLastSplashConfig,
 * getSplashFile and setImage read back what was stored.
 */
package com.veldania.souyue.headline.common.adm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.commonlist.request.DownloadGifRequest;
import app.check.StringUtils;
import app.check.DateUtils;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.ChannelDao;
import com.veldania.souyue.headline.db.dao.DbListDao;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import cache.LocalListStore;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.net.http.log.HttpLog;
import com.veldania.souyue.headline.utils.CodeUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;

import java.io.File;
import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

/**
 * splashManager
 */
public class SplashManager {


    public static final String DEFAULT_SPLASH_IMAGE_KEY = "defaultSplashImage";
    public static final String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created eagerly at class load. The constructor reads the application's cache dir, so the
     * application must exist before first access.
     */
    private static SplashManager ourInstance = new SplashManager();

    private File downLoadCacheDir = null;
    /**
     * One request object is shared by every checkSplash call, and setParams refills it each time.
     */
    private final SplashRequest request = new SplashRequest();
    private final PreferenceUtils sysp = PreferenceUtils.getInstance();

    private SplashManager() {
        downLoadCacheDir = new File(MyApplication.getApp().getCacheDir(), "splash");
    }

    public static SplashManager getInstance() {
        return ourInstance;
    }

    public void checkSplash() {
        request.setParams();
        Observable<HttpJsonResponse> splashObserver = Http.getInstance().doRequest(request);
        // Only onNext acts. A failed or empty check leaves the stored splash image and settings
        // unchanged.
        splashObserver.subscribe(new Subscriber<HttpJsonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpJsonResponse response) {
                getSplashImageSuccess(response);
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Runs off the calling thread. Each table is wiped in its own try, so an SQL error in one
        // table does not stop the others or the list store clear.
        new Thread() {
            public void run() {
                DbListDao cacheNewsDbDao = DBAdapter.instance().getCacheNewsDbDao();
                UpAndFavDao upAndFavDao = DBAdapter.instance().getUpAndFavDao();
                ChannelDao channelDao = DBAdapter.instance().getChannelDao();
                try {
                    DeleteBuilder<DBList, Integer> deleteBuilder = cacheNewsDbDao.deleteBuilder();
                    // An id below Integer.MAX_VALUE matches every row, so this deletes the whole
                    // table.
                    deleteBuilder.where().lt("id", Integer.MAX_VALUE);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    DeleteBuilder<UpAndFavDb, Long> deleteBuilder = upAndFavDao.deleteBuilder();
                    deleteBuilder.where().lt("id", Integer.MAX_VALUE);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    DeleteBuilder<ChannelItem, Integer> deleteBuilder = channelDao
                            .deleteBuilder();
                    deleteBuilder.where().lt("id", Integer.MAX_VALUE);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Clears the offline list cache after the database tables.
                LocalListStore offLineCache = new LocalListStore();
                offLineCache.clear();
            }
        }.start();
    }

    /**
     * 启屏图片请求回调
     *
     * @param res
     */
    private void getSplashImageSuccess(HttpJsonResponse res) {
        try {
            // A missing or non-numeric cleanNewsList is swallowed, so the splash handling below
            // still runs.
            int cleanNewsList = res.getBodyElement("cleanNewsList").getAsInt();
            if (cleanNewsList == 1) { //清空数据
                clearCache();
            }
        } catch (Exception e) {
        }
        // A missing splashScreen leaves modle null. The resulting exception is caught by the block
        // below.
        final SplashAd modle = new Gson().fromJson(res.getBody().get("splashScreen"), new TypeToken<SplashAd>() {
        }.getType());

        // The last downloaded URL decides both which old file to delete and whether the new URL is
        // already cached.
        final String finalLastSplashUrl = sysp.getString("last_splash_image_url", "");//图片url
        final String lastId = sysp.getString("splash_last_id", "");
        try {
            String startTime = modle.getExpiredStartTime();
            String endTime = modle.getExpiredEndTime();
            final String url = modle.getUrl();
            modle.getId();
            long offsetTime = modle.getOffsetTime();
            //如果有效时间起始时间，截止时间都是0. 启屏图片的url为""
            //更新启屏图片

            long date = DateUtils.parseTime(startTime, DATE_FORMAT_STR);
            long endDate = DateUtils.parseTime(endTime, DATE_FORMAT_STR);
            // The ad's offsetTime shifts the device clock before comparing. An offset of 60000
            // tests the window one minute later.
            long currentTimeMillis = System.currentTimeMillis() + offsetTime;

            // Zero start, zero end and an empty URL mean no splash, so the cached file and
            // settings are dropped. Any other reply outside the window changes nothing.
            if (date == 0 && endDate == 0 && StringUtils.isEmpty(url)) {
                deleteCacheFile(finalLastSplashUrl);
            } else if (currentTimeMillis > date && currentTimeMillis < endDate
                    && StringUtils.isNotEmpty(url) && !url.equals(finalLastSplashUrl)) {
                // Reached only when now lies strictly between start and end, and the URL is
                // non-empty and differs from the stored one, so the same image is never downloaded
                // twice. The MD5 name is the same key getSplashFile and deleteCacheFile use.
                String fileName = CodeUtils.Md5(url);
                // The folder may not exist on first download, so it is created first.
                if (!downLoadCacheDir.exists()) {
                    downLoadCacheDir.mkdirs();
                }
                DownloadGifRequest request = new DownloadGifRequest(downLoadCacheDir.getPath(), fileName, url);
                Observable<DownloadCallBack> downloadCallBackObservable = Http.getInstance().doDownload(request);
                downloadCallBackObservable.subscribe(new Subscriber<DownloadCallBack>() {
                    public DownloadCallBack mDownloadCallback;

                    // Runs only after the download finishes. The old file and keys are deleted
                    // before the new keys are written, because deleteCacheFile removes those same
                    // keys and would erase the new values if run later.
                    @Override
                    public void onCompleted() {
                        //下载成功的时候删除旧的缓存数据
                        deleteCacheFile(finalLastSplashUrl);
                        //下载成功后写入
                        sysp.putString("splash_last_id", modle.getId());
                        // Storing this URL makes the next check skip the download and lets
                        // getSplashFile find the file.
                        sysp.putString("last_splash_image_url", url);
                        sysp.putInt("splash_display_time", modle.getExhibitionTime());
                        sysp.putInt("splash_is_display_jump", modle.getIsJump());
                        sysp.putInt("splash_jump_type", modle.getJumpType());
                        sysp.putString("splash_jump_url", modle.getJumpUrl());
                        sysp.putString("splash_id", modle.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpLog.e("error", "onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DownloadCallBack downloadCallBack) {
                        mDownloadCallback = downloadCallBack;
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the block above is printed, and the stored config stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty URL. Otherwise it deletes the image named by the URL's MD5 and
     * clears the display keys and splash_id, while splash_last_id remains.
     */
    private void deleteCacheFile(String finalLastSplashUrl) {
        if (StringUtils.isNotEmpty(finalLastSplashUrl)) {
            File cacheFile = new File(downLoadCacheDir, CodeUtils.Md5(finalLastSplashUrl));
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            removeConfig();
            sysp.remove("splash_id");
        }
    }

    /**
     * Clears only the display keys; splash_id and splash_last_id are untouched.
     */
    public void removeConfig() {
        sysp.remove("last_splash_image_url");
        sysp.remove("splash_display_time");
        sysp.remove("splash_is_display_jump");
        sysp.remove("splash_jump_type");
        sysp.remove("splash_jump_url");
    }

    public LocalSplashConfig checkLastSplashConfig() {
        // Keys never written read back as "" or 0, so an app with no downloaded splash gets an
        // empty URL and zero display time.
        LocalSplashConfig localSplashConfig = new LocalSplashConfig();
        localSplashConfig.setLastSplashUrl(sysp.getString("last_splash_image_url", ""));
        localSplashConfig.setmIsJump(sysp.getInt("splash_is_display_jump", 0));
        localSplashConfig.setmJumpType(sysp.getInt("splash_jump_type", 0));
        localSplashConfig.setmJumpUrl(sysp.getString("splash_jump_url", ""));
        localSplashConfig.setDisplayTime(sysp.getInt("splash_display_time", 0));
        return localSplashConfig;
    }

    /**
     * Returns null when no image for this URL has been downloaded yet, so callers must check
     * before decoding.
     */
    public File getSplashFile(String url) {
        File cacheFile = new File(downLoadCacheDir, CodeUtils.Md5(url));
        return cacheFile.exists() ? cacheFile : null;
    }

    public void setImage(ImageView splashImage, String key, String filePath) {
        Bitmap cacheBitmap = null;
        try {
            // An empty path selects the bundled splash drawable.
            if (StringUtils.isEmpty(filePath)) {//使用默认图片
                cacheBitmap = BitmapFactory.decodeResource(splashImage.getResources(), R.drawable.splash);
            } else {
                cacheBitmap = BitmapFactory.decodeFile(filePath);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // A null bitmap from a failed decode or an OutOfMemoryError falls back to the bundled
        // drawable.
        if (cacheBitmap != null) {
            splashImage.setImageBitmap(cacheBitmap);
        } else {
            splashImage.setImageResource(R.drawable.splash);
        }

    }
    /**
     * 本地启屏维护的数据
     *
     */
    public static class LocalSplashConfig {

        /**
         * Each field mirrors a preference key written when a download completes.
         */
        private String lastSplashUrl;

        private int displayTime;
        private int mIsJump;
        private int mJumpType;
        private String mJumpUrl; // 跳转地址


        public String getLastSplashUrl() {
            return lastSplashUrl;
        }

        public void setLastSplashUrl(String lastSplashUrl) {
            this.lastSplashUrl = lastSplashUrl;
        }

        public int getmIsJump() {
            return mIsJump;
        }

        public void setmIsJump(int mIsJump) {
            this.mIsJump = mIsJump;
        }

        public int getmJumpType() {
            return mJumpType;
        }

        public void setmJumpType(int mJumpType) {
            this.mJumpType = mJumpType;
        }

        public String getmJumpUrl() {
            return mJumpUrl;
        }

        public void setmJumpUrl(String mJumpUrl) {
            this.mJumpUrl = mJumpUrl;
        }

        public int getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(int displayTime) {
            this.displayTime = displayTime;
        }
    }
}
