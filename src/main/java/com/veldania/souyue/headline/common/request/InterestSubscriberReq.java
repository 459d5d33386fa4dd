/*
 * A request type whose path() returns null, so it names no endpoint.
 */
package com.veldania.souyue.headline.common.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class InterestSubscriberReq extends BaseRequest {
    @Override
    public String path() {
        return null;
    }
}
