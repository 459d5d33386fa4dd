/*
 * Single entry point; BaseListPersenter's start initializes fields, then reads local data.
 */
package com.veldania.souyue.headline.commonlist.mvp;

/**
 * mvp模式Presenter接口
 */
public interface BasePresenter {
    void start();
}
