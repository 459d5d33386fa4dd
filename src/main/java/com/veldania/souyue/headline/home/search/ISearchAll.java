/*
 * Callback contract for the subscription search: it supplies the keyword and receives either the
 * result list or a failure message.
 */
package com.veldania.souyue.headline.home.search;

import com.veldania.souyue.headline.common.module.SuberedItemInfo;

import java.util.List;

public interface ISearchAll {
    void doSearchAllSuccess(List<SuberedItemInfo> dataList);
    void doSearchAllFailed(String msg);
    String getKeyword();
}
