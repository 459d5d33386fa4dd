// Stand-in for com.tencent.mm.sdk.openapi.SendAuth (old WeChat SDK, not served).
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The authorization code (old SDK name). */
        public String token;
        public String state;
    }
}
