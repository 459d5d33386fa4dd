package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.util.List;

/**
 * The carousel row (viewType 20), built on the client from a list's focus items.
 */
public class CrouselItemBean extends BaseListData {

    private List<BaseListData> focus;

    public List<BaseListData> getFocus() { return focus; }
    public void setFocus(List<BaseListData> focus) { this.focus = focus; }
}
