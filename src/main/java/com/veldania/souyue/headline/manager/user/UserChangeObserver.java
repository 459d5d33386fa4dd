package com.veldania.souyue.headline.manager.user;

/**
 * 用户改变的观察者接口
 *
 */
public interface UserChangeObserver {

	/**
	 * 当前用户变化时回调
	 * 
	 * @param user
	 *            变化后的用户对象
	 */
	void onUserChange(User user);
}
