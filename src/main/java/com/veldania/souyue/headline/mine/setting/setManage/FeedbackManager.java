package com.veldania.souyue.headline.mine.setting.setManage;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

/** Sends the user's feedback text (with the contact appended) to the server. */
public final class FeedbackManager {

    public Observable sendFeedback(String content) {
        BaseRequest request = new BaseRequest() {
            @Override
            public String path() {
                return "user/feedback.groovy";
            }
        };
        request.addParams("content", content);
        return Http.getInstance().doRequest(request);
    }
}
