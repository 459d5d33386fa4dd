/*
 * An RxJava error handler that prints the stack trace of each reported Throwable and does nothing
 * else with it.
 */
package com.veldania.souyue.headline.manager.appmanager;

import rx.plugins.RxJavaErrorHandler;

public class GlobalErrorHandler extends RxJavaErrorHandler
{

    @Override
    public void handleError(Throwable e)
    {
        e.printStackTrace();
    }
}
