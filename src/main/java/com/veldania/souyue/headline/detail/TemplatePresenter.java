/*
 * Presenter contract for a detail page: content and footer loading plus share-related getters.
 */
package com.veldania.souyue.headline.detail;

public interface TemplatePresenter {
    void loadContent();

    void setHomeTag(String tag);

    void loadFoot();

    String getShareTitle();

    String getContentText();

    String getShareImageUrl();

    String getShortUrl();

}
