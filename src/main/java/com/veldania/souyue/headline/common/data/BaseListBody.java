package com.veldania.souyue.headline.common.data;

import java.util.List;

/**
 * A body whose items come in the JSON field "dataList".
 */
public class BaseListBody<T> extends BaseBody {
    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
