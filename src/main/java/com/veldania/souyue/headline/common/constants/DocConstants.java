/*
 * Integer codes for the kinds of content the app handles, kept as public static constants so
 * callers can compare or send a type as a plain int.
 */
package com.veldania.souyue.headline.common.constants;

/**
 * 资源类型
 */
public class DocConstants {

    /**
     * Negative, so it cannot match any of the real types below, all of which are positive.
     */
    public static final int DOC_TYPE_ILLEGAL = -1; // 非法
    public static final int DOC_TYPE_SRP = 1; // srp
    public static final int DOC_TYPE_INTEREST = 2; // 兴趣圈
    public static final int DOC_TYPE_PHOTOS = 3; // 图集
    public static final int DOC_TYPE_SPECIAL = 4; // 专题
    public static final int DOC_TYPE_VIDEO = 5;  // 视频
    public static final int DOC_TYPE_JOKE = 6;
    public static final int DOC_TYPE_GIF = 7;
    public static final int DOC_TYPE_GROUP = 8;
    public static final int DOC_TYPE_PUSH= 9;
    public static final int DOC_TYPE_CHANNEL = 10;  // 频道标签
    public static final int DOC_TYPE_FOCUS = 99;  // 焦点图
    public static final int DOC_TYPE_HEADLINE = 100;  // 头条新闻
}
