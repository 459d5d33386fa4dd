package com.veldania.souyue.headline.common.utils;

import java.security.MessageDigest;

/**
 * Turns URLs and keys into safe, stable file names (MD5 hex).
 */
public final class FileNameUtils
{
    private FileNameUtils()
    {
    }

    /**
     * File name for a downloaded URL.
     */
    public static String getFileName(String url)
    {
        return toFileName(url);
    }

    /**
     * File name for a cache key.
     */
    public static String toFileName(String key)
    {
        return encodeFileName(key);
    }

    public static String encodeFileName(String text)
    {
        try
        {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d)
            {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            return String.valueOf(text).replaceAll("[^A-Za-z0-9._-]", "_");
        }
    }
}
