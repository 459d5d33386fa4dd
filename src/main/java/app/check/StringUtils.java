/*
 * Text helpers for display: null-tolerant comparison and emptiness checks, byte-width truncation,
 * a title fallback, relative-time labels from millisecond strings, and colored spans. friendlyTime
 * validates its input, picks a label from the elapsed time, and hands anything two or more days
 * old to formatDate.
 */
package app.check;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

public final class StringUtils {


    /**
     * 安全的字符串比较
     */
    public static boolean isEqual(String str1, String str2) {
        // Null and empty count as the same value: isEqual(null, "") is true, while a non-empty
        // str1 needs an equal non-empty str2.
        return TextUtils.isEmpty(str1) ? TextUtils.isEmpty(str2) : !TextUtils.isEmpty(str2) && str1.equals(str2);
    }

    /**
     * 字符序列是否为空
     */
    public static boolean isEmpty(Object str) {

        // Any object is tested through its toString, so a StringBuilder or other CharSequence
        // works too.
        return str == null || str.toString().length() == 0;
    }

    /**
     * 字符序列不为空
     */
    public static boolean isNotEmpty(Object str) {
        return !isEmpty(str);
    }

    /*******************
     * 按照字节数来减短字符串
     */
    @Deprecated
    public static String truncate(String str, int byteLength) {
        // Delegates with a fixed 12-byte limit.
        return truncateByBytes(str, 12, false);
    }

    /**
     * Counts each char above 255 as two bytes and any other char as one, stops once the budget is
     * reached, then appends an ellipsis. The GBK length only decides whether to truncate; if that
     * encoding is unavailable, the length stays 0 and the text comes back unchanged.
     */
    private static String truncateByBytes(String str, int byteLength, boolean isRandom) {
        if (str == null || str.length() == 0)
            return str;
        int len = 0;
        int i = 0;
        char[] chs = str.toCharArray();
        int leng = 0;
        try {
            leng = str.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int byteLen = byteLength;
        if (leng > byteLen) {
            for (; i < leng && len < byteLen; ) {
                try {
                    int h = (int) (chs[i++]);
                    len += h > 255 ? 2 : 1;
                } catch (Exception e) {
                    break;
                }
            }
            // A two-byte char that pushed the count past the limit is dropped: with limit 12,
            // eleven ASCII chars followed by a Chinese char reach 13, so only the eleven are kept.
            if (len > byteLen)
                i = i - 1;
            str = new String(chs, 0, i) + "...";
        }
        return str;
    }

    /**
     * 新闻标题为空，则切去正文的前20个字作为标题
     */
    public static String titleOrDesc(String title, String desc) {
        String reTitle = title;
        if (isEmpty(title) && !isEmpty(desc)) {
            // Example: an empty title with a 30-char desc yields the first 20 chars of desc.
            if (desc.length() > 20) {
                reTitle = desc.substring(0, 20);
            } else {
                reTitle = desc;
            }
        }
        return reTitle;
    }

    //转换为多长时间以前
    public static String friendlyTime(String date) {
        try {
            boolean flag = false;
            // Input is epoch milliseconds as a digit string; empty, "0", non-digit or overflowing
            // values, and values under 10000, all give an empty string.
            if (date == null || "".equals(date) || "0".equals(date)) {
                return "";
            } else {
                flag = date != null && "".equals(date) ? false : Pattern.compile("[0-9]*").matcher(date).matches();
                if (!flag) {
                    return "";
                }

                Long time = Long.parseLong(date);
                if (time < 10000) {
                    return "";
                }
                float timesPast = (System.currentTimeMillis() - time) / 1000.f;
                int timeHours = (int) Math.floor(timesPast / 3600);
                int timeMin = (int) Math.floor(timesPast / 60) % 60;

                // The first hour maps to minutes; a future time gives a negative elapsed value and
                // lands here as 刚刚.
                if (timesPast / 60 <= 60) {

                    if (timeMin <= 1) {
                        return "刚刚";
                    } else {
                        if (timeMin == 60) {
                            return "59分钟前";
                        }
                        return timeMin + "分钟前";
                    }
                }

                // Past the first hour, 5400 s elapsed is 1 hour, so the label is 1小时前; 24 to 48
                // hours gives 昨天.
                if (timeHours < 24) {
                    if (timeHours <= 0) {
                        return "2小时前";
                    }
                    return (timeHours % 24) + "小时前";
                }
                if (timeHours < 48) {
                    return "昨天";
                }

                return formatDate(time);
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Reads the current year before moving the same Calendar to the target time, so this order
     * matters; dates in the current year drop the year.
     */
    private static String formatDate(long data) {
        String dateTime = "";
        SimpleDateFormat formater = null;
        Calendar currentCalendar = Calendar.getInstance();
        int currternYear = currentCalendar.get(Calendar.YEAR);

        currentCalendar.setTimeInMillis(data);
        int newsYear = currentCalendar.get(Calendar.YEAR);

        if (currternYear == newsYear) {
            formater = createDateFormat("MM-dd");
        } else {
            formater = createDateFormat("yyyy-MM-dd");
        }
        try {
            dateTime = formater.format(data);
        } catch (Exception e) {

        }
        return dateTime;
    }

    private static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static SpannableStringBuilder highlight(String text,
                                                   int start,
                                                   int end,
                                                   int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The span runs from 0 to end, and EXCLUSIVE_INCLUSIVE makes text inserted at end take the
        // color too.
        style.setSpan(new ForegroundColorSpan(color),
                0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * The start..end part (a reply's "name :") in the name color, the rest as it is.
     */
    public static SpannableStringBuilder setColorfulText(String text, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // 0xFF406599 is an opaque ARGB color; EXCLUSIVE_EXCLUSIVE leaves text inserted at either
        // edge uncolored.
        style.setSpan(new ForegroundColorSpan(0xFF406599), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
