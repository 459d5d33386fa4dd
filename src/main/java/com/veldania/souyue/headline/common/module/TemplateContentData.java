/*
 * Holds the two parts of a template's parameters, data to display and key data not displayed;
 * getKeyData and setKeyData read and write the notShowData field.
 */
package com.veldania.souyue.headline.common.module;

/**
 *
 * 用于模板封装的参数对象
 *
 */
public class TemplateContentData implements DontObfuscateInterface {

    private TemplateShowData showData;
    private TemplateKeyData notShowData;

    public TemplateShowData getShowData() {
        return showData;
    }

    public void setShowData(TemplateShowData showData) {
        this.showData = showData;
    }

    public TemplateKeyData getKeyData() {
        return notShowData;
    }

    public void setKeyData(TemplateKeyData keyData) {
        this.notShowData = keyData;
    }
}
