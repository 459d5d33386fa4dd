/*
 * A read-only holder of the article parts to display, plus templateVersion.
 * TemplateUtils.getTemplateString uses the part of templateVersion after '!' to choose the
 * template folder. The getters return the fields unchanged, and any of them may be null.
 */
package com.veldania.souyue.headline.common.module;

/**
 * The article's shown parts (TemplateContentData.showData) and the template version it needs.
 */
public class TemplateShowData implements DontObfuscateInterface {

    private String title;
    private String source;
    private String datetime;
    private String content;
    private String url;
    private String templateVersion;

    public String getTitle() { return title; }
    public String getSource() { return source; }
    public String getDatetime() { return datetime; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getTemplateVersion() { return templateVersion; }
}
