package com.zs.sharelibrary.bean;

/** QQ user: the openid of the login plus the nickname and avatar of get_user_info. */
public class QQUserInfo {
    private String id;
    private String nickname;
    private String figureurl_qq_1;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickname() { return nickname; }
    public String getFigureurl_qq_1() { return figureurl_qq_1; }
}
