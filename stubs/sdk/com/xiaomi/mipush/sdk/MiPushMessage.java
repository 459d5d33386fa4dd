// Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (MiPush SDK, not served): one message as the push service hands it to the app.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String content;
    private final String topic;
    private final String alias;
    private final HashMap<String, String> extra;

    public MiPushMessage(String content, String topic, String alias, Map<String, String> extra) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.extra = extra == null ? null : new HashMap<String, String>(extra);
    }

    public String getContent() { return content; }

    public String getTopic() { return topic; }

    public String getAlias() { return alias; }

    public Map<String, String> getExtra() { return extra; }
}
