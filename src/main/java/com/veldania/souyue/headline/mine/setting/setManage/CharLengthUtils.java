package com.veldania.souyue.headline.mine.setting.setManage;

/** Display length of a nickname: a Chinese (non-ASCII) character counts 2, any other 1. */
public final class CharLengthUtils {
    public static int getLength(String text) {
        if (text == null) return 0;
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
