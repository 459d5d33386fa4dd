package com.veldania.souyue.headline.common.jscall;

import com.veldania.souyue.headline.common.module.DetailJSClick;

/**
 * A web page's JS tap (WebSrcViewActivity); the same JSON as the detail page's.
 */
public class JSClick extends DetailJSClick {
}
