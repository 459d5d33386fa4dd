/*
 * Holds one related-recommendation entry: link, srpid, keyword, time, source, title and image, all
 * Strings. The class never assigns its fields, so each stays null unless it is filled from
 * outside, field by field.
 */
package com.veldania.souyue.headline.gallerynews.moudle;

import java.io.Serializable;

/**
 * 图集的相关推荐条目（relate 数组元素）
 */
public class GalleryNewsItem implements Serializable {
    private String url;
    private String srpid;
    private String keyword;
    private String newstime;
    private String source;
    private String title;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getSrpid() {
        return srpid;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
