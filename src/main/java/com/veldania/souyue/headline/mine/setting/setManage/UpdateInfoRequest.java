package com.veldania.souyue.headline.mine.setting.setManage;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

/** Asks for the newest app version (p, channel, e); the body is an UpdateBean. */
public final class UpdateInfoRequest extends BaseRequest<HttpJsonResponse> {
    @Override
    public String path() {
        return "update/update.info.groovy";
    }

    @Override
    public int method() {
        return GET;
    }
}
