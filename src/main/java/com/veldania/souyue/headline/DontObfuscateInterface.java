package com.veldania.souyue.headline;

/**
 * ProGuard强制保持接口以及实现子类类名
 */
public interface DontObfuscateInterface {}
