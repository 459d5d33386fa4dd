/*
 * Contract for suggestion lookups: the caller supplies the keyword and gets back either the item
 * list or an error message.
 */
package com.veldania.souyue.headline.home.search;

import com.veldania.souyue.headline.common.module.SuberedItemInfo;

import java.util.List;

public interface SearchAllCallback {
	
	public String getKeyword();

	public void doSearchAllSuccess(List<SuberedItemInfo> list);

	public void doSearchAllFailed(String message);

}
