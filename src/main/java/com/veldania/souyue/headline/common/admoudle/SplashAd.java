/*
 * Data bean for the splash-screen ad: display window, image url, id, timing and jump target, each
 * with a getter and setter. Serializable, so the whole ad can travel as an Intent extra.
 */
package com.veldania.souyue.headline.common.admoudle;

import java.io.Serializable;

/**
 * 开机广告：splash.screen.groovy 的 body.splashScreen；点击时作为 MainActivity.AD_INFO 传递。
 */
public class SplashAd implements Serializable {
    /**
     * A fixed version id keeps a serialized ad readable after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String expiredStartTime; // yyyy-MM-dd HH:mm:ss
    private String expiredEndTime;
    private String url;
    private String id;
    private long offsetTime;
    private int exhibitionTime;
    /**
     * isJump and jumpType are kept as the raw ints from the JSON; this class gives them no
     * meaning.
     */
    private int isJump;
    private int jumpType;
    private String jumpUrl;

    public String getExpiredStartTime() { return expiredStartTime; }
    public void setExpiredStartTime(String expiredStartTime) { this.expiredStartTime = expiredStartTime; }
    public String getExpiredEndTime() { return expiredEndTime; }
    public void setExpiredEndTime(String expiredEndTime) { this.expiredEndTime = expiredEndTime; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getOffsetTime() { return offsetTime; }
    public void setOffsetTime(long offsetTime) { this.offsetTime = offsetTime; }
    public int getExhibitionTime() { return exhibitionTime; }
    public void setExhibitionTime(int exhibitionTime) { this.exhibitionTime = exhibitionTime; }
    public int getIsJump() { return isJump; }
    public void setIsJump(int isJump) { this.isJump = isJump; }
    public int getJumpType() { return jumpType; }
    public void setJumpType(int jumpType) { this.jumpType = jumpType; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
