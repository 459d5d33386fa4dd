package com.veldania.souyue.headline.home.list;

/**
 * Contract for a pager page: filled by setData, started when shown, and released in onDestroy.
 */
public interface HomeBasePagerView<T> {
	void setData(T data); // 填充数据

	void onDestroy(); // 积极回收一下

	void init(); // 初始化

	void onStart(); // pager被激活的时候
}
