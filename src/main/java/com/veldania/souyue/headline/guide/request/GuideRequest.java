/*
 * Describes the novice-guide request: a fixed endpoint path, one lastId paging parameter, and the
 * type used to deserialize the response.
 */
package com.veldania.souyue.headline.guide.request;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.guide.bean.GuideBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

public class GuideRequest extends BaseRequest<List<GuideBean>> {

    @Override
    public String path() {
        return "webdata/guide.novice.show.groovy";
    }

    public void setParams(int lastId) {
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        addParams("lastId", lastId + "");
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<GuideBody>(){}.getType();
    }

}
