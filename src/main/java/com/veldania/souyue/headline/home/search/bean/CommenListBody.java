/*
 * Response body for the search content list: the base news list body plus one SrpInfo value with a
 * getter and setter.
 */
package com.veldania.souyue.headline.home.search.bean;

import com.veldania.souyue.headline.common.data.BaseNewsListBody;

public class CommenListBody extends BaseNewsListBody {
	SrpInfo srpInfo;
	public SrpInfo getSrpInfo() {
		return srpInfo;
	}
	public void setSrpInfo(SrpInfo srpInfo) {
		this.srpInfo = srpInfo;
	}
}
