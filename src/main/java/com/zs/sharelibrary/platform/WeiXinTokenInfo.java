package com.zs.sharelibrary.platform;

/** Answer of WeChat's sns/oauth2/access_token (only the fields used). */
public class WeiXinTokenInfo {
    private String access_token;
    private String openid;

    public String getAccess_token() { return access_token; }
    public String getOpenid() { return openid; }
}
