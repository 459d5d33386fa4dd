package support;

/**
 * Per-environment HTTP settings chosen at start: log level and the report interval (seconds) of
 * the statistics that go over HTTP.
 */
public final class HttpConfig
{
    private static int sLogLevel = 3;
    private static int sReportSeconds;

    private HttpConfig()
    {
    }

    public static void setConfig(int logLevel, int reportSeconds)
    {
        sLogLevel = logLevel;
        sReportSeconds = reportSeconds;
    }
}
