package plugin.push;

/**
 * 日志工具类，只格式化日志内容，不输出
 *
 */
public final class Logger2 {

    /**
     * 格式化日志
     *
     * @param logLevel 日志等级
     * @param fmt      非空的字符串
     * @param args     字符串format参数
     */
    private static void logFormatted(final int logLevel, final String tag, String fmt, final Object... args) {
        // A mismatch between fmt and args throws IllegalFormatException to the caller.
        fmt = String.format(fmt, args);
        String.format("[%s] %s", tag, fmt);
    }

    /**
     * 格式化异常信息
     *
     * @param logLevel 日志等级
     * @param throwable 捕获的非空异常实例
     */
    public static void logThrowable(final int logLevel, final String tag, final Throwable throwable) {
        try {
            // The tag is used as the format string. A throwable with no cause throws
            // NullPointerException here, which is caught and printed.
            String.format(tag, throwable.getMessage(), throwable.getCause().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以等级1格式化日志
     *
     * @param fmt  非空的字符串
     * @param args 字符串format参数
     */
    public static void info(final String tag, final String fmt, final Object... args) {
        logFormatted(1, tag, fmt, args);
    }


    /**
     * 以等级2格式化日志
     *
     * @param fmt  非空的字符串
     * @param args 字符串format参数
     */
    public static void warn(final String tag, final String fmt, final Object... args) {
        logFormatted(2, tag, fmt, args);
    }

}
