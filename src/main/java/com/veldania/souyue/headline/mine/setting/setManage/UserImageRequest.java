package com.veldania.souyue.headline.mine.setting.setManage;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/** Sets the logged-in user's avatar to the uploaded picture's URL ("image"). */
public final class UserImageRequest extends BaseRequest {
    @Override
    public String path() {
        return "user/user.image.update.groovy";
    }
}
