/*
 * Compares dotted version strings part by part as integers and reports whether the first is
 * strictly newer. Every part must parse as an integer, or Integer.valueOf throws.
 */
package com.veldania.souyue.headline.manager.appmanager;

class AppManagerUtils {
    /**
     * 判断第一个版本号是否大于第二个版本号
     */
    public static boolean isVersionBig(String first, String second) {
        String[] strFirstStrings = first.split("\\.");
        String[] strSecondStrings = second.split("\\.");
        int minLength = strFirstStrings.length > strSecondStrings.length ? strSecondStrings.length
                : strFirstStrings.length;
        for (int i = 0; i < minLength; i++) {
            // Parts compare as numbers, not text, so "1.2" against "1.10" compares 2 with 10 and
            // returns false.
            if (!Integer.valueOf(strFirstStrings[i]).equals(Integer.valueOf(strSecondStrings[i]))) {
                if (Integer.valueOf(strFirstStrings[i]) > Integer.valueOf(strSecondStrings[i])) {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            // All shared parts are equal here, so the longer string wins. For example, "1.2.3"
            // against "1.2" gives true, while equal versions give false.
            if(i == minLength - 1)
            {
                if(strFirstStrings.length > strSecondStrings.length)
                {
                    return true;
                }
                return false;
            }
        }

        return false;
    }
}
