/*
 * Static logging front end: v, d and e pass their varargs with the matching android.util.Log
 * priority to printLog, and setLogHandler swaps the shared static LogHandler instance.
 */
package com.plugin.util;

import android.util.Log;

public class LogUtil {

    private static final boolean isDebug = false;
    private static final int stackLevel = 0;

    public interface LogHandler {
    }

    /**
     * Public and non-final, so any caller can reassign it directly as well as through
     * setLogHandler.
     */
    public static LogHandler DEFAULT_LOGHANDLER = new LogHandler() {
    };

    public static void v(Object... msg) {
        printLog(Log.VERBOSE, msg);
    }

    public static void d(Object... msg) {
        printLog(Log.DEBUG, msg);
    }


    public static void e(Object... msg) {
        printLog(Log.ERROR, msg);
    }

    private static void printLog(int priority, Object... msg) {
    }


    public static void printStackTrace() {

    }

    /**
     * <p> log print exception info to error stream </p>
     */
    public static void printException(final String err, final Throwable ex) {

    }

    public static void setLogHandler(LogHandler handler) {
        DEFAULT_LOGHANDLER = handler;
    }
}
