package com.veldania.souyue.headline.home.search.Fragment;

import com.veldania.souyue.headline.home.search.HotSearchInfo;

import java.util.List;

/**
 * SearchShowFragment implements this and passes itself to requestHotSearch.
 */
public interface HotSearchView {
	
	/**
	 * 获取热搜数据成功，回调接口
	 * @param hotSearchItems
	 */
	void doSearchHotSuccess(List<HotSearchInfo> hotSearchItems);
	
	/**
	 * Toast 提示信息
	 * @param msg
	 */
	void showMessage(String msg);
	
}
