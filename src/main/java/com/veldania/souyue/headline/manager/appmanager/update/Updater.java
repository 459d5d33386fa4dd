/*
 * Checks the server for a newer app version and hands any update to UpdateNewVersion. checkVersion
 * builds a CheckVersionRequest, sends it through Http and delivers the response on the Android
 * main thread to getUpdateInfoSuccess. That method parses the JSON body into an UpdateBean,
 * compares its version with the installed one, and decides whether the update is forced. When no
 * newer version exists, only a manual check shows a toast.
 */
package com.veldania.souyue.headline.manager.appmanager.update;

import com.google.gson.Gson;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.mine.setting.setManage.CheckVersionRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class Updater {

    public static final int AUTO_UPDATE=0;//当天自动检查更新
    /**
     * 1000*60*60*24 = 86,400,000 ms, which is one day.
     */
    public static final int CHECK_TIME=1000*60*60*24;//检查更新的时间间隔
    public static final int MAMUAL_UPDATE=2;//手动检查更新

    /**
     * Saved so the anonymous subscriber can pass it on; each call to checkVersion overwrites it.
     */
    private int mFromType;
    private CheckVersionRequest mCheckVersionRequest;

    public void checkVersion(int fromType){
        mFromType=fromType;
        mCheckVersionRequest=new CheckVersionRequest();
        mCheckVersionRequest.setParams();
        Observable<HttpJsonResponse>observable= Http.getInstance().doRequest(mCheckVersionRequest);

        Subscriber<HttpJsonResponse>subscriber=new Subscriber<HttpJsonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpJsonResponse response) {
                getUpdateInfoSuccess(response,mFromType);
            }
        };
        // Results are observed on the main thread because getUpdateInfoSuccess shows a toast or
        // starts update UI.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void getUpdateInfoSuccess(HttpJsonResponse res, int fromType) {

        UpdateBean updateBean;
        Gson gson=new Gson();
        updateBean=gson.fromJson(res.getBody(), UpdateBean.class);

        // Proceeds only when the server version string differs from the installed one and
        // isVersionBig ranks it higher.
        if (!updateBean.getVersion().equals(AppManager.getInstance().getAppVersionName())&&
                AppManager.isVersionBig(updateBean.getVersion(), AppManager.getInstance().getAppVersionName())) {
            // The update is forced if isVersionBig ranks minVersion above the installed version,
            // or if the installed version appears in the disable array.
            boolean isMustUpdate=false;
            if(AppManager.isVersionBig(updateBean.getMinVersion(), AppManager.getInstance().getAppVersionName())){
                isMustUpdate=true;
            }
            for(int i=0;i<updateBean.getDisable().length;i++){
                if(updateBean.getDisable()[i].equals(AppManager.getInstance().getAppVersionName())) {
                    isMustUpdate = true;
                }
            }
            UpdateNewVersion updateNewVersion=new UpdateNewVersion(MyApplication.getApp(),isMustUpdate,updateBean,fromType);
            updateNewVersion.update();
        } else {
            // AUTO_UPDATE stays silent. Only MAMUAL_UPDATE (2) toasts, so any other fromType, such
            // as 1, shows nothing either.
            if (fromType != AUTO_UPDATE) {
                if (fromType == MAMUAL_UPDATE) {
                    ToastUtils.makeText(MyApplication.getApp(),"已经是最新版本，无需更新", 500).show();
                }
            }
        }
    }




}
