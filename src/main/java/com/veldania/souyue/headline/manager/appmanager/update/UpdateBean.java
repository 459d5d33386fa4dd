package com.veldania.souyue.headline.manager.appmanager.update;

import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

/**
 * The server's newest version: version, the lowest still allowed (minVersion), versions that must
 * update (disable), where the APK is (url) and what changed (desc).
 */
public class UpdateBean implements DontObfuscateInterface
{
    private String version;
    private String minVersion;
    private String[] disable;
    private String url;
    private String desc;

    public String getVersion() { return version; }

    public String getMinVersion() { return minVersion; }

    public String[] getDisable() { return disable == null ? new String[0] : disable; }

    public String getUrl() { return url; }

    public String getDesc() { return desc; }
}
