package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.util.List;

/**
 * Hot search row: up to six hot words.
 */
public class HotSearchItemData extends BaseListData {

    private List<String> hotData;

    public List<String> getHotData() { return hotData; }
}
