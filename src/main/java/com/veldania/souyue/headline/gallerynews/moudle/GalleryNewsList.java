/*
 * Holds the detail of one gallery: each picture's address and caption in content, a plain image
 * list, related entries and summary fields. content, images and relate have getters only. The
 * summary fields also have setters, so callers can fill them in after the object is built. The
 * getters return the stored lists themselves, so callers share and can change the same instances,
 * and they may get null.
 */
package com.veldania.souyue.headline.gallerynews.moudle;

import java.io.Serializable;
import java.util.List;

/**
 * 图集详情：每张图的地址与说明、图片列表、相关推荐，以及从 data 与 shortUrl 补入的信息
 */
public class GalleryNewsList implements Serializable {
    private List<Content> content;
    private List<String> images;
    private List<GalleryNewsItem> relate;
    private String keyword;
    private String newstime;
    private String source;
    private String srpid;
    private String title;
    private String url;

    /** 一张图：地址与说明 */
    public static class Content implements Serializable {
        /**
         * Content has no setters, so desc and url stay null unless they are filled from outside; a
         * picture can arrive without a caption.
         */
        private String desc;
        private String url;

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }

    public List<Content> getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<GalleryNewsItem> getRelate() {
        return relate;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSrpid() {
        return srpid;
    }

    public void setSrpid(String srpid) {
        this.srpid = srpid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
