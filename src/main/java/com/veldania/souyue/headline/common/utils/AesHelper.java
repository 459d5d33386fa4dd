/*
 * Encrypts a string with AES in OFB mode under a fixed key and returns it as hex text: 32
 * uppercase hex characters of a fresh random IV followed by the uppercase hex ciphertext. encrypt
 * drives the work. It uses buildKey for the key spec, toHexString and encodeHex to render bytes,
 * and hexStringToBytes to parse hex back into bytes.
 */
package com.veldania.souyue.headline.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 工具类
 *
 */
public final class AesHelper {

    // 十六进制字符（小写）
    private static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // 十六进制字符（大写）
    private static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String encrypt(String info) {

        // 生成随机16字节数做iv
        byte[] ivBytes = new byte[16];
        // A new 16-byte IV is drawn on each call, so the same input gives a different output each
        // time.
        new SecureRandom().nextBytes(ivBytes);
        byte[] encrypted = new byte[0];
        try {
            byte[] infoBytes = info.getBytes("utf-8");
            byte[] key = "YOUR_AES_KEY_16B".getBytes("utf-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Key secretKeySpec = buildKey(key, "AES");
            // With OFB and no padding, the ciphertext is as long as the UTF-8 input: "abc" gives 3
            // bytes and 6 hex characters, so the result is 38 characters.
            Cipher cipher = Cipher.getInstance("AES/OFB128/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
            encrypted = cipher.doFinal(infoBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String randomStr = toHexString(ivBytes);

        String encryptStr = toHexString(encrypted);
        // 拼接
        String endStr = randomStr + encryptStr;

        // html 拿到文章字符串32位拆出iv十六进制字符串变成iv字节数组
        byte[] ivBytesByHtml = hexStringToBytes(endStr.substring(0, 32));

        // html 拿到判断字符串 变成字节数组
        byte[] bytesRes = hexStringToBytes(endStr.substring(32));

        String decryptStr = null;

        byte[] decryptedBytes = new byte[0];
        try {
            // 进行js解码工作
            byte[] key = "YOUR_AES_KEY_16B".getBytes("utf-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytesByHtml);
            Key secretKeySpec = buildKey(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/OFB128/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
            decryptedBytes = cipher.doFinal(bytesRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            decryptStr = new String(decryptedBytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return endStr;
    }

    /**
     * 十六进制字符串转成字节数组
     *
     * @param hexString
     * @return
     */
    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return new byte[0];
        }

        // A single digit is padded, so "f" gives one byte 0x0f. Longer odd-length input drops its
        // last character because the length is halved downward, so "abc" gives one byte 0xab.
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }

        byte[] bKeyword = new byte[hexString.length() / 2];
        for (int i = 0; i < bKeyword.length; i++) {
            try {
                bKeyword[i] = (byte) (0xff & Integer.parseInt(
                        hexString.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception ex) {
                // 非法字符忽略，该字节保持为0
            }
        }
        return bKeyword;
    }

    /**
     * 字节数组转成大写十六进制字符串
     *
     * @param data
     * @return
     */
    private static String toHexString(byte[] data) {
        // A null array gives an empty string rather than throwing.
        if (data == null) {
            return "";
        }
        return new String(encodeHex(data, HEX_LOWER)).toUpperCase();
    }

    /**
     * 编码
     *
     * @param data
     * @param toDigits
     * @return
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Each byte becomes two characters, so the output is twice the input length.
        char[] out = new char[l << 1];
        // 两个字符的表示形式
        int i = 0;
        for (int j = 0; i < l; i++) {
            // Masking keeps indexes in 0 to 15 for negative bytes. Byte 0xAB (-85) gives 240 & -85
            // = 0xA0, shifted to 10 ('a'), and 15 & -85 = 11 ('b').
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
        }

        return out;
    }

    /**
     * 获取key
     *
     * @param key
     * @param KEY_ALGORITHM
     * @return
     * @throws Exception
     */
    private static Key buildKey(byte[] key, String KEY_ALGORITHM)
            throws Exception {
        return new SecretKeySpec(key, KEY_ALGORITHM);
    }

}
