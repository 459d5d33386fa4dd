// Stand-in for com.sina.weibo.sdk.api.share.BaseResponse (old Weibo SDK, not served).
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
