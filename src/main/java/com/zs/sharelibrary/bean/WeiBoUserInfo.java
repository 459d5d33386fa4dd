package com.zs.sharelibrary.bean;

/** Weibo user as users/show answers it (only the fields the login uses). */
public class WeiBoUserInfo {
    private String id;
    private String name;
    private String profile_image_url;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getProfile_image_url() { return profile_image_url; }
}
