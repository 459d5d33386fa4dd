/*
 * Response body for hot searches: the base list body fixed to HotSearchInfo items, with nothing
 * added.
 */
package com.veldania.souyue.headline.home.search.bean;

import com.veldania.souyue.headline.common.data.BaseListBody;
import com.veldania.souyue.headline.home.search.HotSearchInfo;

public class HotSearchBody extends BaseListBody<HotSearchInfo> {
}
