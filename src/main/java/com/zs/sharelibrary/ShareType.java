package com.zs.sharelibrary;

/**
 * Share menu entries. The constant names are the labels the menu shows (ShareTypeUtil.getTypeNames),
 * and their order is the menu order.
 */
public enum ShareType {
    新浪微博, 微信好友, 朋友圈, QQ, QQ空间, 复制链接, 举报, 收藏
}
