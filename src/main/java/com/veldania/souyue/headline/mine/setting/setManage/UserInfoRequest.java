package com.veldania.souyue.headline.mine.setting.setManage;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/** Changes the logged-in user's profile: "nick" (or "bgUrl"). */
public final class UserInfoRequest extends BaseRequest {
    @Override
    public String path() {
        return "user/user.info.update.groovy";
    }
}
