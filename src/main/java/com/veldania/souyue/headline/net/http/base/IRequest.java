package com.veldania.souyue.headline.net.http.base;

import java.util.Map;

/**
 * What Http needs from a request: where it goes, how, and with which parameters.
 */
public interface IRequest
{
    String path();

    String url();

    // 3985 = GET, 3986 = POST
    int method();

    Map<String, String> getReqMaps();
}
