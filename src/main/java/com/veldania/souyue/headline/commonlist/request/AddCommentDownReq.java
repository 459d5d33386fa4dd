/*
 * Builds a request to the comment.dobad path that sends the document identity, srp id and keyword,
 * with operFlag fixed at 3 and actionTargetType fixed at 1.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class AddCommentDownReq extends BaseRequest {

    @Override
    public String path() {
        return "comment/comment.dobad.groovy";
    }

    public void setParams(String docType, String docId, String srpId, String keyword) {
        addParams("docId", docId);
        addParams("docType", docType);
        // Concatenating with "" turns a null srpId into the string "null" rather than leaving it
        // null.
        addParams("srpId", srpId + "");
        addParams("keyword", keyword);
        addParams("operFlag", "3");
        addParams("actionTargetType", "1");
    }
}
