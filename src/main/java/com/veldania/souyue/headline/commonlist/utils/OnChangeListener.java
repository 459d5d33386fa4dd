/*
 * Single-method callback that hands an untyped Object to the listener when something changes.
 */
package com.veldania.souyue.headline.commonlist.utils;

/**
 * 简单监听类，一般需求都可使用
 */
public interface OnChangeListener {
    void onChange(Object data);
}
