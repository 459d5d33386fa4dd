// Stand-in for com.tencent.connect.auth.QQToken (QQ open SDK, not served).
package com.tencent.connect.auth;

/**
 * appId and openId are stored but nothing here reads them back, unlike the QQ SDK's QQToken, which
 * has getAppId and getOpenId.
 */
public class QQToken {
    private final String appId;
    private String openId, accessToken;

    public QQToken(String appId) { this.appId = appId; }

    public void setOpenId(String openId) { this.openId = openId; }

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
