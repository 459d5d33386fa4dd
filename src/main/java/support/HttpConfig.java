package support;

import com.zs.zssdk.ZSclickAgent;

/**
 * Per-environment settings chosen at start: log level and the report interval (seconds) of the
 * statistics, handed to the analytics SDK.
 */
public final class HttpConfig
{
    private HttpConfig()
    {
    }

    public static void setConfig(int logLevel, int reportSeconds)
    {
        ZSclickAgent.setLogWithReportPolicy(logLevel, reportSeconds);
    }
}
