/*
 * Shared string constants. Most are lookup keys whose value equals the constant's own name, which
 * keeps them distinct from one another. SHARE_DEFAULT is the exception: it holds default share
 * text rather than a key, so it must not be used for lookups.
 */
package com.veldania.souyue.headline.manager.config;

/**
 * ConfigManager管理key类
 */
public interface ConfigKey {
    /**
     * 视频播放时不显示时间
     */
    String VIDEO_DONT_SHOW_TIME_TV = "VIDEO_DONT_SHOW_TIME_TV";

    /**
     * 停止视频播放在全屏时
     */
    String STOP_VIDEO_FROM_FULLSCREEN = "STOP_VIDEO_FROM_FULLSCREEN";

    /**
     * 评论更新
     */
    String COMMENT_UPDATE = "COMMENT_UPDATE";
    /**
     * 频道页 需要刷新
     */
    String CONFIG_HOME_NEED_REFRESH = "CONFIG_HOME_NEED_REFRESH";
    /**
     * 订阅页 需要刷新
     */
    String CONFIG_SUBSCRIBLE_NEED_REFRESH = "CONFIG_SUBSCRIBLE_NEED_REFRESH";

    /**
     * 频道管理页 需要刷新
     */
    String CONFIG_CHANNEL_NEED_REFRESH = "CONFIG_CHANNEL_NEED_REFRESH";

    /**
     * 频道页tab需要刷新
     */
    String HOME_REFRESH_CURRENT_TABS = "HOME_REFRESH_CURRENT_TABS";

    /**
     * A key whose value matches its name, like the documented keys above. Changing the string
     * would separate it from any value already stored under the old one.
     */
    String CONFIG_SUBALL_ACTIVITY_LASTCAT = "CONFIG_SUBALL_ACTIVITY_LASTCAT";

    /**
     * 频道页bar数据
     */

    String CONFIG_HOMETITLE = "CONFIG_HOMETITLE";
    /**
     * 有消息不更新数据 不要频繁去请求接口
     */

    String CONFIG_HOME_SHOWMSG = "CONFIG_HOME_SHOWMSG";

    
    String CONFIG_HOME_REFRESHKEY="CONFIG_HOME_REFRESHKEY";
	
	 /**
     * 获取数据失败 更新刷新
     */

    String CONFIG_HOME_GETTITLE_ERROR = "CONFIG_HOME_GETTITLE_ERROR";

    /**
     * 短分享默认值是必看，给你好看
     */
    String SHARE_DEFAULT = "必看，给你好看";

    /**
     * 发现不喜欢第一次点击不喜欢时的选择
     */
    String CONFIG_FIRST_DISLIKE_POS = "CONFIG_FIRST_DISLIKE_POS";
    
    /**
     * The value equals the name, so a typo in the name also appears in the stored key. Renaming
     * only the constant is safe; changing the string is not.
     */
    String EXPLOERE_REFRESH="EXPLOERE_REFRESH";
    String CONFIG_HOME_REFRESH_DB="CONFIG_HOME_REFRESH_DB";

}
