// Stand-in for com.sina.weibo.sdk.net.WeiboParameters (old Weibo SDK, not served).
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {
    private final String appKey;
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

    public WeiboParameters(String appKey) { this.appKey = appKey; }

    public void put(String key, Object value) { params.put(key, value); }

    public Object get(String key) { return params.get(key); }
}
