/*
 * Holds one device UUID string.
 */
package com.plugin.third.bean;

import java.util.UUID;

/**
 * 设备信息：新建时生成一个随机 UUID（PluginPrefs 首次使用时保存）。
 */
public class DeviceInfo {
    /**
     * Each new instance gets a fresh random UUID, so the id stays the same only if one saved
     * object is reused.
     */
    public String deviceUUID = UUID.randomUUID().toString();
}
