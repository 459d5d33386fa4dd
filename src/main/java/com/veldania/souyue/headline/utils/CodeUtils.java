package com.veldania.souyue.headline.utils;

import java.security.MessageDigest;

/**
 * Digests used for ids and cache file names.
 */
public final class CodeUtils
{
    private CodeUtils()
    {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text ("" for null).
     */
    public static String Md5(String text)
    {
        try
        {
            byte[] d = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d)
            {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
