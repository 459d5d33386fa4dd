/*
 * Formats log messages by level and tag and passes them to a single private sink, which in this
 * code prints nothing. Callers either give a level explicitly through l or use one of the five
 * fixed-level shortcuts. Every route goes through the formatting overload before it reaches the
 * sink.
 */
package com.veldania.souyue.headline.net.http.log;

import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

public class HttpLog implements DontObfuscateInterface {

    /**
     * Level codes passed as the level argument; the fields can share the names e, i, w, d and v
     * with the methods because Java keeps fields and methods in separate namespaces.
     */
    public static final int e = 1;
    public static final int i = 2;
    public static final int w = 3;
    public static final int d = 4;
    public static final int v = 5;

    private static final String LOG_TAG = "zyw";
    private static final boolean DEBUG = false;

    /**
     * e must be non-null; a missing message or cause prints as "null" in the template, e.g.
     * "Exception [timeout] Cause by [null]".
     */
    private static void log(int level, String tag, Throwable e) {
        log(level, tag, "Exception [%s] Cause by [%s]",
                e.getMessage(), 
                e.getCause() != null ? e.getCause().getMessage() : null);
    }

    private static void log(int level, String tag, String template, Object... args) {
        // Text given with no arguments is used as is, so a "%" in it (a news title, say) is not
        // read as a format. Example: tag "net", "code %d", 5 gives "[net] code 5".
        String message = args.length == 0 ? "[" + tag + "] " + template
                : String.format("[%s] %s", tag, String.format(template, args));

        log(level, tag, message);

    }

    private static void log(int level, String tag, String message) {
        // 日志输出已关闭
    }

    public static void l(int level, String tag, Throwable e) {
        log(level, tag, e);
    }

    public static void l(int level, String tag, String template, Object... args) {
        log(level, tag, template, args);
    }

    /**
     * Here e is the int field 1, not this method, so the message goes out at error level.
     */
    public static void e(String tag, String template, Object... args) {
        log(e, tag, template, args);
    }

    public static void i(String tag, String template, Object... args) {
        log(i, tag, template, args);
    }

    public static void w(String tag, String template, Object... args) {
        log(w, tag, template, args);
    }

    public static void d(String tag, String template, Object... args) {
        log(d, tag, template, args);
    }

    public static void v(String tag, String template, Object... args) {
        log(v, tag, template, args);
    }

}
