package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.util.Map;

/**
 * Plain news row (text, one, three or four images, joke, push rows). titleIcon holds the tags drawn
 * in front of the title (HotConfigView).
 */
public class DefaultItemBean extends BaseListData {

    private Map<String, String> titleIcon;

    public Map<String, String> getTitleIcon() { return titleIcon; }
}
