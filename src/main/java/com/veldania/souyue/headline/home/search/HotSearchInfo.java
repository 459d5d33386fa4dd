/*
 * Holds one keyword. toString returns it, so adapters that display items through toString show the
 * word, and a null keyword gives null.
 */
package com.veldania.souyue.headline.home.search;

import java.io.Serializable;

/**
 * 热搜词：hotsearch.list.groovy 的 dataList 项。
 */
public class HotSearchInfo implements Serializable {
    private String keyword;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }

    @Override
    public String toString() {
        return keyword;
    }
}
