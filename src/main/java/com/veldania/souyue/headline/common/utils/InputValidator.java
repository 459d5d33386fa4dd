package com.veldania.souyue.headline.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of what users type: mobile numbers, contacts (mobile, QQ or e-mail), passwords.
 */
public final class InputValidator
{
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private InputValidator()
    {
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting 13-19.
     */
    public static boolean isPhoneNumber(String s)
    {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /**
     * A contact: mobile number, QQ number or e-mail address.
     */
    public static boolean isValid(String s)
    {
        if (isEmpty(s))
        {
            return false;
        }
        String t = s.trim();
        return PHONE.matcher(t).matches() || QQ.matcher(t).matches() || EMAIL.matcher(t).matches();
    }

    /**
     * 6 to 16 characters, letters, digits or symbols, no spaces.
     */
    public static boolean isValidPassword(String s)
    {
        return s != null && s.matches("^\\S{6,16}$");
    }
}
