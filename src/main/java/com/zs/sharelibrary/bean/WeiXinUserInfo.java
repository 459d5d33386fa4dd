package com.zs.sharelibrary.bean;

import java.io.Serializable;

/** WeChat user as sns/userinfo answers it (only the fields the login uses). */
public class WeiXinUserInfo implements Serializable {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() { return unionid; }
    public String getNickname() { return nickname; }
    public String getHeadimgurl() { return headimgurl; }
}
