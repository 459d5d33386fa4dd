/*
 * Contract for a view that is handed the BasePresenter it works with through setPresenter.
 */
package com.veldania.souyue.headline.commonlist.mvp;

/**
 * 将view和Presenter关联起来
 */
public interface BaseViewIf {
    void setPresenter(BasePresenter presenter);
}
