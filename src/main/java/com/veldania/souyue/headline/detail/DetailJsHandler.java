package com.veldania.souyue.headline.detail;

/**
 * 页面JS回调接口
 */
public interface DetailJsHandler {

	/**
	 * js点击事件回调
	 * @param json 点击事件信息
	 * @see com.veldania.souyue.headline.common.module.DetailJSClick
	 */
	void onJsClick(String json);


	/**
	 * 字体切换回调
	 * @param which 类型
	 */
	void onFontSizeChanged(int which);

}
