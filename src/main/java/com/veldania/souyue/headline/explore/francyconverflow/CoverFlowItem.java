/*
 * Holds a title with its getter and setter, plus a selected flag that deselect sets to false.
 */
package com.veldania.souyue.headline.explore.francyconverflow;

public final class CoverFlowItem {

    private String title;
    private boolean selected;

    /**
     * 取消选中
     */
    public void deselect(boolean selected) {
        this.selected = false;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
