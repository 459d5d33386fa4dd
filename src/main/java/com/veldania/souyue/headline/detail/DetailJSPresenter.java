/*
 * Takes JSON action messages from the detail page and sets the page's font size.
 */
package com.veldania.souyue.headline.detail;

public interface DetailJSPresenter {

    void handleJS(String json);

    void setFontSize(int fontSize);

}
