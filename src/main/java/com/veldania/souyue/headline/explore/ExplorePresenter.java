/*
 * Contract between the discover page and its presenter: load the data, start or stop banner
 * auto-scroll, page through hot subscriptions and read the banner items.
 */
package com.veldania.souyue.headline.explore;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.List;

/**
 *发现
 */
public interface ExplorePresenter {

    void loadData();

    void setAutoCycle(boolean isCycle);

    void switchHotSubscribePage();

    List<BaseListData> getBannerList();
}
