/*
 * Read-only record of a plugin's name, type and version.
 */
package com.plugin.third.bean;

/**
 * 一条已保存的插件记录（PluginPrefs 以 JSON 存放）：名称、类型和版本。
 */
public class PluginBean {
    /**
     * With no setters or constructor, these fields are set only by reflection such as JSON
     * parsing; otherwise they stay null or 0.
     */
    private String pushName;
    private int pluginType;
    private int pushVersion;

    public String getPushName() {
        return pushName;
    }

    public int getPluginType() {
        return pluginType;
    }

    public int getPushVersion() {
        return pushVersion;
    }
}
