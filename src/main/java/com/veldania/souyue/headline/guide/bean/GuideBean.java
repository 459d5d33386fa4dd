/*
 * Holds one guide entry as Gson reads and writes it, and keeps a pending selection list in
 * preferences until the server accepts it. saveGuideBean serialises the list to JSON under
 * SAVED_KEY. resendSavedGuideBean reads it back, wraps it in a GuideListRequest and sends it
 * through Http, deleting the key only when the request completes.
 */
package com.veldania.souyue.headline.guide.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.net.http.core.Http;

import app.request.GuideListRequest;
import headline.request.BaseListRequest;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class GuideBean implements DontObfuscateInterface{
    /**
     * Preference key shared by the save, the resend and the removal after a completed resend.
     */
    public static final String SAVED_KEY = "SAVED_KEY";
    private int loveId;
    private String keyword;
    private String category;
    private String srpId;
    /**
     * Kept as an int rather than a boolean; the shown code only passes it through.
     */
    private int isSelected;
    private String image;

    public void setLoveId(int loveId) {
        this.loveId = loveId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLoveId() {
        return loveId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCategory() {
        return category;
    }

    public String getSrpId() {
        return srpId;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getImage() {
        return image;
    }


    public static void saveGuideBean(List<GuideBean> subItem) {
        // Overwrites any earlier saved list; an empty list still stores the non-empty JSON "[]",
        // so a later resend will send it.
        String json = BaseListRequest.DEFAULT_GSON.toJson(subItem);
        PreferenceUtils.init();
        PreferenceUtils.put(SAVED_KEY, json);
    }

    /**
     * Returns null when nothing is saved, so callers must check before subscribing.
     */
    public static Observable<Object> resendSavedGuideBean() {
        PreferenceUtils.init();
        String json = PreferenceUtils.getString(SAVED_KEY, "");
        Observable observable = null;
        if (!TextUtils.isEmpty(json)) {
            List<GuideBean> subItem = BaseListRequest.DEFAULT_GSON.fromJson(json, new TypeToken<List<GuideBean>>() {
            }.getType());
            GuideListRequest listRequest = new GuideListRequest();
            listRequest.setGuides(subItem);
            observable = Http.getInstance()
                    .doRequest(listRequest)
                    .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    PreferenceUtils.init();
                    PreferenceUtils.remove(SAVED_KEY);
                }
            });

        }

        return observable;
    }

}
