/*
 * Groups the string constants shared by the list screens: display labels for pages and share
 * targets, keys for search entries, and tags naming where a detail view was opened from. Interface
 * fields are implicitly public static final, so any class can read them directly or by
 * implementing the interface.
 */
package com.veldania.souyue.headline.commonlist.contsants;

/**
 * 常用变量
 */
public interface ConstantsUtils {

    //收藏页
    final String COLLECT_PAGE = "收藏";
    //搜索页
    final String EXPLORER_PAGE = "搜索";
    //频道页
    final String CHANNEL_PAGE = "频道";

    //转发分享
    final String SHARE_TYPE_WX_FRIEND = "微信好友";
    //转发分享
    final String SHARE_TYPE_QQ_FRIEND = "QQ好友";
    //转发分享
    final String SHARE_TYPE_QQ_ZONE = "QQ空间";
    //转发分享
    final String SHARE_TYPE_WX_CIRCLE = "朋友圈";
    //转发分享
    final String SHARE_TYPE_REPORT = "举报";
    //转发分享
    final String SHARE_TYPE_WEIBO = "新浪微博";
    //转发分享
    final String SHARE_TYPE_COPY_LINK = "复制连接";

    final String SUB_STATUS_ACTION = "com.veldania.souyue.sub.status";

    //搜索页
    final String SEARCH_HISTOTY = "search_history";
    /**
     * The search keys are lowercase snake_case identifiers rather than display text like the
     * labels above.
     */
    final String SEARCH_HOME_HOT_SEARCH = "home_hot_search";
    final String SEARCH_REALTIME = "search_realtime";
    final String SEARCH_SEARCH_TEXT = "search_text";

    //uri来源
    final String SOURCE_HOME_LIST = "home_list";
    /**
     * Source tags travel with an invoke, as PushThreeImageRender does with SOURCE_PUSH_LIST
     * through setClickedFrom, so their values differ and each launch point can be told apart.
     */
    final String SOURCE_FAVORITE_LIST = "favorite_list";
    final String SOURCE_PUSH_LIST = "push_list";
    final String SOURCE_SUBSCRIBE = "subscribe";
    final String SOURCE_SEARCH_LIST = "search_list";
    final String SOURCE_EXLORE_LIST = "exlore_list";
    final String SOURCE_EXPLORE_ROLL = "explore_roll";
    final String SOURCE_SHARE_HTML = "share_html";
    final String SOURCE_COMMENT_LIST = "comment_list";//评论列表调起详情
    final String SOURCE_COMMENT_MSG_LIST = "comment_msg_list";//评论消息调起详情
    final String SOURCE_DETAIL_RECOMMEND = "detail_recommend";
    final String SOURCE_DETAIL_CHANNEL = "detail_channel";
    final String SOURCE_PUSH_NOTICE_MIPUSH = "push_notice_mipush";
    final String SOURCE_PUSH_NOTICE_JPUSH = "push_notice_jpush";
    final String SOURCE_MIPUSH = "mipush";
    final String SOURCE_JPUSH = "jpush";

}
