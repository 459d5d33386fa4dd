/*
 * Request for the column config at a fixed path, parsed straight into SpecialNewsBean.
 */
package com.veldania.souyue.headline.manager.appmanager.specialnews;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public final class SpecialNewsRequest extends BaseRequest<SpecialNewsBean> {

    @Override
    public final String path() {
        return "olympic/olympic.config.groovy";
    }

    @Override
    public final Type getTypeToken() {
        return SpecialNewsBean.class;
    }
}
