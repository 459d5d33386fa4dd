/*
 * Shows the launch screen and decides where startup goes next. onCreate picks an HTTP config from
 * Http.env and initializes AppManager before SplashManager.loadSplash. It then compares the stored
 * version preferences with the current version name and takes one of three paths. The guide path
 * records the version and opens MainActivity after splashDelay. The WeChat path turns query
 * parameters of the launch URI into a BaseInvoke. The normal path requests a token when none is
 * stored and shows the cached ad for its configured time. Exits go through finishWithAnim, which,
 * like onDestroy, clears the shared handler's pending runnables.
 */
package com.veldania.souyue.headline.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import support.HttpConfig;
import support.StatusBarHelper;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import app.check.StringUtils;
import app.login.TokenRequest;
import app.request.GuideListRequest;
import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.admoudle.SplashAd;
import com.veldania.souyue.headline.common.admoudle.SplashManager;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.zs.sharelibrary.ShareManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 闪屏页，开机广告页
 */
public class SplashActivity extends Activity implements OnClickListener {

    /**
     * Shows the splash or ad picture. In the ad path it carries a SplashAd as its tag, which
     * onClick reads back to decide whether a tap opens the ad target.
     */
    private ImageView adImage;
    /**
     * Visible only in the ad path, and only when the saved splash_is_display_jump preference
     * equals 1.
     */
    private Button skipButton;

    private boolean showGuide;

    /**
     * Bound to the main looper, so delayed runnables run on the UI thread and may start
     * activities.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds for the guide and WeChat paths. The ad path computes its own delay
     * from preferences.
     */
    private long splashDelay = 2 * 1000; // 默认等待时间，两秒

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 透明导航栏
        }
        //配置环境
        switch (Http.env) {
            // Env values 0 and 3 share one config. Value 1 passes 60 as the second argument, and 2
            // or any other value passes 600.
            case 0:
            case 3:
                HttpConfig.setConfig(3, 0);
                break;
            case 1:
                HttpConfig.setConfig(2, 60);
                break;
            case 2:
                HttpConfig.setConfig(2, 10 * 60);
                break;
            default:
                HttpConfig.setConfig(2, 10 * 60);
                break;
        }

        // 设置状态栏模式
        if (this != null) {
            StatusBarHelper.setTransparentStatusBar(this);
            StatusBarHelper.setStatusBarMode(this);
        }
        AppManager.getInstance().init();// 初始化一些系统信息 (before loadSplash, which reads appName and channel)
        SplashManager.getInstance().loadSplash();
        setContentView(R.layout.activity_splash);

        // 判断是否显示引导页面
        final AppManager appInfo = AppManager.getInstance();
        boolean isNewVersion = false;
        // Both preferences must be non-empty to skip the guide. On a first launch neither is set,
        // so isNewVersion becomes true.
        String showGuideFromServer = PreferenceUtils.getString("showGuide_new_502", "");
        String showGuideFromSD = PreferenceUtils.getString("version_name", "");
        if (StringUtils.isEmpty(showGuideFromServer) || StringUtils.isEmpty(showGuideFromSD))
        {
            isNewVersion = true;
        }
        else
        {
            // When the stored version equals the current one, isNewVersion stays false and the
            // guide is skipped.
            if(!showGuideFromSD.equals(appInfo.getVersionName())) {
                // Compares dot-separated numeric segments up to the shorter length. For example,
                // stored 5.0.1 against current 5.1: segment 0 is 5 on both sides, segment 1 is 1
                // against 0, so the current version is higher and the loop breaks.
                String[] versionNameNew = appInfo.getVersionName().split("\\.");
                String[] versionNameOld = showGuideFromSD.split("\\.");
                int loop = (versionNameNew.length < versionNameOld.length ? versionNameNew.length
                        : versionNameOld.length);
                boolean isHigherVersion = false;
                for (int i = 0; i < loop; i++) {
                    // A non-numeric segment makes Integer.valueOf throw NumberFormatException, and
                    // onCreate does not catch it.
                    if (Integer.valueOf(versionNameNew[i]) != Integer.valueOf(versionNameOld[i])) {
                        if (Integer.valueOf(versionNameNew[i]) > Integer
                                .valueOf(versionNameOld[i])) {
                            isHigherVersion = true;
                        }
                        break;
                    }
                    // When every shared segment matches, the longer name counts as higher. For
                    // example, current 5.0.1 against stored 5.0 gives true.
                    if (i == loop - 1) {
                        if (versionNameNew.length > versionNameOld.length) {
                            isHigherVersion = true;
                        }
                    }
                }
                // A higher current version yields no guide. A lower one shows the guide unless the
                // server flag equals souyue5.0.
                isNewVersion = isHigherVersion ? false : !showGuideFromServer.equals("souyue5.0");
            }
        }

        // 是否显示引导页面
        showGuide = isNewVersion;

        // 初始化控件，包括跳过按钮、广告图imageView
        skipButton = (Button) findViewById(R.id.btn_splash_skipe);
        adImage = (ImageView) findViewById(R.id.splash_ad_image);

        // 判断是否显示新手引导页面，默认为否，看实际是否从微信跳转
        if (showGuide) {
            adImage.setImageResource(R.drawable.splash);

            // 获取默认频道列表
            GuideListRequest request = new GuideListRequest();
            // Sent with an empty data list. The subscriber ignores results and errors, so nothing
            // here depends on the response.
            request.setDataList(new ArrayList<>());
            Http.getInstance().doRequest(request).subscribe(
                    new Subscriber<Object>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object t) {
                        }
                    });

            // Both flags are read above and were written nowhere: record this install here, so a
            // later start of the same version leaves the guide branch (token, ad, WeChat link).
            PreferenceUtils.putString("version_name", appInfo.getVersionName());
            PreferenceUtils.putString("showGuide_new_502", appInfo.getVersionName());

            // 延迟后进入主框架
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.invoke(SplashActivity.this);
                    finishWithAnim();
                }
            }, splashDelay);

        } else if (ShareManager.isFromWeixin(SplashActivity.this)) {
            // 微信跳转到主框架
            adImage.setImageResource(R.drawable.splash);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a non-empty data string that starts with the prefix built below leads
                    // to MainActivity. Any other launch data leaves this activity on screen
                    // without starting anything from this runnable.
                    Intent intent = getIntent();

                    if (intent != null) {
                        String data = intent.getDataString() == null ? ""
                                : intent.getDataString();
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                // If decoding fails, the exception is printed and the undecoded
                                // string is used.
                                data = URLDecoder.decode(data, "utf-8");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            String tmpStr = "YOUR_WECHAT_APP_ID".concat("://wx");
                            if (data.startsWith(tmpStr)) {
                                Uri uri = Uri.parse(data);
                                if (uri != null) {
                                    // 解析Uri传过来的参数
                                    String invokeType = uri
                                            .getQueryParameter("invokeType");
                                    String srpId = uri.getQueryParameter("srpId");
                                    String keyword = uri
                                            .getQueryParameter("keyword");
                                    String docType = uri.getQueryParameter("docType");
                                    String docId = uri.getQueryParameter("docId");

                                    BaseInvoke obj = null;

                                    try {
                                        obj = new BaseInvoke();
                                        // Integer.parseInt throws NumberFormatException for a
                                        // missing or non-numeric invokeType or docType. The catch
                                        // prints it, and every setter after the failing one is
                                        // skipped.
                                        obj.setType(Integer.parseInt(invokeType));
                                        obj.setSrpId(srpId);
                                        obj.setDocId(docId);
                                        obj.setDocType(Integer.parseInt(docType));
                                        obj.setKeyword(keyword);
                                        // The channel is fixed to share_html for every WeChat
                                        // launch.
                                        obj.setChan("share_html");
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    if (obj != null) {
                                        MainActivity.invoke(SplashActivity.this, obj);
                                        finishWithAnim();
                                    }
                                }
                            }
                        }
                    }
                }
            }, splashDelay);
        } else {
            // 获取token
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                // A token is fetched only when none is stored. Success is handled on the main
                // thread by tokenSuccess, and errors are ignored.
                TokenRequest request = new TokenRequest();
                request.addUserParams(this);
                Http.getInstance()
                        .<HttpJsonResponse>doRequest(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<HttpJsonResponse>() {

                                       @Override
                                       public void call(HttpJsonResponse resp) {
                                           tokenSuccess(resp);
                                       }
                                   },
                                new Action1<Throwable>() {

                                    @Override
                                    public void call(Throwable e) {

                                    }
                                });
            }

            // 初始化广告数据
            if (showGuide)
            {
                skipButton.setVisibility(View.GONE);
                adImage.setImageResource(R.drawable.splash);
            }
            else
            {
                SplashManager splashManager = SplashManager.getInstance();
                // Each field falls back to an empty string or 0 when its preference is unset.
                SplashManager.SplashPrefs prefs = new SplashManager.SplashPrefs(); // 默认的展示信息
                prefs.setLastImageUrl(PreferenceUtils.getString("last_splash_image_url", ""));
                prefs.setIsJump(PreferenceUtils.getInt("splash_is_display_jump", 0));
                prefs.setJumpType(PreferenceUtils.getInt("splash_jump_type", 0));
                prefs.setJumpUrl(PreferenceUtils.getString("splash_jump_url", ""));
                prefs.setExhibitionTime(PreferenceUtils.getInt("splash_display_time", 0));

                // 初始化控件点击事件
                adImage.setOnClickListener(this);
                skipButton.setOnClickListener(this);

                // 保存ad信息
                SplashAd ad = new SplashAd();
                ad.setJumpType(prefs.getJumpType());
                ad.setJumpUrl(prefs.getJumpUrl());
                // onClick reads this tag back to get the jump type and URL.
                adImage.setTag(ad);

                String currentImageUrl = prefs.getLastImageUrl(); // 最新的图片地址
                // 根据配置决定是否显示跳过按钮
                if (prefs.getIsJump() == 1) {
                    skipButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.GONE);
                }

                // 设置广告展示图片
                if (adImage != null) {
                    if (StringUtils.isNotEmpty(currentImageUrl)) {
                        // get image file from cache
                        File file = splashManager.getCacheFile(currentImageUrl);
                        if (file != null) {
                            splashManager
                                    .showSplash(adImage, currentImageUrl,
                                            file.getAbsolutePath());
                        } else { // 无缓存则显示默认启动页
                            splashManager
                                    .showSplash(adImage, "defaultSplashImage", "");
                            splashManager.clearPrefs();// 清空广告图相关信息
                        }
                    } else {
                        splashManager.showSplash(adImage, "defaultSplashImage", "");
                    }
                }

                // 根据广告显示时间定时跳转
                int delaySecond = prefs.getExhibitionTime();
                if(delaySecond <= 0) {
                    delaySecond = 2 * 1000;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.invoke(SplashActivity.this);
                        finishWithAnim();
                    }
                }, delaySecond);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending runnables so a delayed launch cannot start MainActivity after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Parses the response body into a User, sets its type to "0" and stores it through
     * UserManager. If the head has a non-empty cpmRecommend, it saves "userId,value" under
     * KEY_SHOW_GUEST_SPECIAL; for example, user 42 with cpmRecommend 1 is saved as "42,1".
     */
    public void tokenSuccess(HttpJsonResponse resp) {
        User user = new Gson().fromJson(resp.getBody(), User.class);
        user.setUserType("0");
        UserManager.getInstance().setUser(user);

        if (StringUtils
                .isNotEmpty(resp.getHead().get("cpmRecommend"))) {
            PreferenceUtils.init();
            PreferenceUtils.putString("KEY_SHOW_GUEST_SPECIAL",
                    user.getUserId()
                            + ","
                            + resp.getHead()
                            .get("cpmRecommend")
                            .getAsString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below, so the push library sees this activity's
        // resume and pause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 页面退出动画
     */
    public void finishWithAnim() {
        // Clears queued runnables first. Otherwise, after a skip or ad click, the pending timer
        // could still call MainActivity.invoke and open it a second time.
        handler.removeCallbacksAndMessages(null);
        // Applies the left_in/left_out animation to the transition away from this activity.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.splash_ad_image: // 广告图片点击
                // A tap opens MainActivity with the ad only when the jump type is non-zero and the
                // URL is non-empty. Otherwise the tap does nothing and the timer keeps running.
                if (v.getTag() != null) {
                    SplashAd ad = (SplashAd) v.getTag();
                    if (ad.getJumpType() != 0 && !TextUtils.isEmpty(ad.getJumpUrl())) {
                        MainActivity.invoke(this, ad);
                        finishWithAnim();
                    }
                }
                break;

            case R.id.btn_splash_skipe: // 跳过按钮点击
                // Skip goes straight to MainActivity without the ad and cancels the pending timer
                // through finishWithAnim.
                MainActivity.invoke(SplashActivity.this);
                finishWithAnim();
                break;

            default:
                break;
        }
    }
}
