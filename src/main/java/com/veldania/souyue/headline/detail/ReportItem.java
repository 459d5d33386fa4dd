/*
 * Holds one report reason: its text and whether the user has ticked it, as a plain bean.
 */
package com.veldania.souyue.headline.detail;

/**
 * 举报原因条目：原因文字与是否选中
 */
public class ReportItem {
    private String content;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
