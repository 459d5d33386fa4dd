// Stand-in for com.tencent.mm.sdk.openapi.WXWebpageObject (old WeChat SDK, not served).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
