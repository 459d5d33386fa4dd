/*
 * Callback pair that receives either the fetched hot-search entries or a failure message.
 */
package com.veldania.souyue.headline.home.search.Fragment;

import com.veldania.souyue.headline.home.search.HotSearchInfo;

import java.util.List;

public interface ISearchHot {
    void doSearchHotSuccess(List<HotSearchInfo> hotList);
    void doSearchHotFailed(String failMsg);
}
