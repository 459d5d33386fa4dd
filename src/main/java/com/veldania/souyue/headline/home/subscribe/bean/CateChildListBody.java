/*
 * Typed list response body whose entries are CateChildTree items.
 */
package com.veldania.souyue.headline.home.subscribe.bean;

import com.veldania.souyue.headline.common.data.BaseListBody;

public class CateChildListBody extends BaseListBody<CateChildTree> {}
