/*
 * Response body for subscribed items: the base list body fixed to SuberedItemInfo items, with
 * nothing added.
 */
package com.veldania.souyue.headline.home.search.bean;

import com.veldania.souyue.headline.common.data.BaseListBody;
import com.veldania.souyue.headline.common.module.SuberedItemInfo;

public class SubItemBody extends BaseListBody<SuberedItemInfo> {
}
