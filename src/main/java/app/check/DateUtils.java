/*
 * Converts between epoch milliseconds and text: it parses with a pattern the caller gives, formats
 * full timestamps, turns an age into a Chinese relative label, and renders a playback-style
 * duration. The relative label picks one threshold branch on the gap to the current clock and
 * converts that gap with the chained unit helpers, which all use integer division.
 */
package app.check;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public final class DateUtils {
    /**
     * Shared by formatFull; both patterns use the default locale and time zone.
     */
    public final static SimpleDateFormat FULL_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static long parseTime(String data, String format) {
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        Date date = null;
        // Null or empty input returns 0 without parsing.
        if(StringUtils.isNotEmpty(data)) {
            try {
                date = mFormat.parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date.getTime();
        }else{
            return 0;
        }
    }

    public static String formatFull(long timeInMillis) {
        return FULL_FORMAT.format(new Date(timeInMillis));
    }

    public static String friendlyTimeAgo(long millis) {
        String result = null;
        // A time in the future gives a negative delta, which falls into the first branch and still
        // yields the one-minute label.
        final long deltaTime = System.currentTimeMillis() - millis;
        if (deltaTime < 60000 /*1 * 60 * 1000*/) { // 时间差小于一分钟

                result = "1分钟前"; // 仍然强制返回"一分钟前", 不显示时间;

        } else if (deltaTime < 2700000 /*45 * 60 * 1000*/) { // 时间差小于45分钟

                result = Math.max(1L, toMinutes(deltaTime)) + "分钟前";

        } else if (deltaTime < 86400000 /*24 * 60 * 60 * 1000*/) { // 时间差小于24小时

                result = Math.max(1L, toHours(deltaTime)) + "小时前";

        } else if (deltaTime < 172800000 /*48 * 60 * 60 * 1000*/){ // 时间少于48小时
            if(result == null) {
                result = "昨天";
            }
        }
        else if(deltaTime < 2592000000L /*30 * 24 * 60 * 60 * 1000*/){ // 时间少于30天
            result = Math.max(1L, toDays(deltaTime)) + "天前";
        }
        else if(deltaTime < 29030400000L){ // 时间少于11个月
            result = Math.max(1L, toMonths(deltaTime)) + "月前";
        }
        else {
            // Years are whole 365-day counts; Math.max raises 340 days, where 340 / 365 is 0, to
            // 1.
            result = Math.max(1L, toDays(deltaTime) / 365) + "年前";
        }
        return result;
    }

    /**
     * Each unit truncates the one below it, so 119 seconds is 1 minute.
     */
    private static long toMinutes(long date) {
        return toSeconds(date) / 60;
    }
    private static long toHours(long date) {
        return toMinutes(date) / 60;
    }
    private static long toDays(long date) {
        return toHours(date) / 24;
    }
    private static long toMonths(long date) {return toDays(date) / 30;}

    private static long toSeconds(long date) {
        return date / 1000L;
    }


    public static String formatDuration(int timeMs) {
        String formatTime = "00:00";
        // Zero, negative and day-or-longer values keep the 00:00 default.
        if(timeMs > 0 && timeMs < 86400000){
            int totalSeconds = (int) (timeMs / 1000);

            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;

            StringBuilder mFormatBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
            if (hours > 0) {
                // Example: 3,725,000 ms is 3725 s, so 1 hour, 2 minutes and 5 seconds give
                // 1:02:05; under an hour the text is mm:ss.
                formatTime = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                formatTime = mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }
        return formatTime;
    }

}
