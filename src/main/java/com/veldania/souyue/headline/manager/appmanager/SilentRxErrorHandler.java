/*
 * RxJava error handler that discards every throwable it receives.
 */
package com.veldania.souyue.headline.manager.appmanager;

import rx.plugins.RxJavaErrorHandler;

/**
 * rx 错误处理
 * 
 */
public final class SilentRxErrorHandler extends RxJavaErrorHandler {
	@Override
	public final void handleError(Throwable e) {

	}
}
