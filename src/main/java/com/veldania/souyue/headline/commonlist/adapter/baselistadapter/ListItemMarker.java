package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

/**
 * 标记接口
 */
public interface ListItemMarker {
}
