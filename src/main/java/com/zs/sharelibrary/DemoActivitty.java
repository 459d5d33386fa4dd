/*
 * Demo activity whose getShare builds a sample ShareContent: it fills the share_content string
 * resource with a fixed tag and keyword, falls back to a default share link when none is set, and
 * uses the keyword as both keyword and title with an empty srp id.
 */
package com.zs.sharelibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public class DemoActivitty extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public ShareContent getShare()
    {
        String imgUrl ="http://image.example/newspic/list/2b/1f/4202b1fa4b0d9fc229b_android.jpg!android";

        String mKeyword = "关键词";
        String shareImage = imgUrl;

        String mSrpId ="";

        String blogShareUrl = "";

        if (TextUtils.isEmpty(shareImage)) {
        }
        // The format string is expected to take two string arguments, the tag first and the
        // keyword second.
        String content = String.format(getString(R.string.share_content),"必看",mKeyword);
        // blogShareUrl starts empty, so this branch is taken on every call and the default link is
        // the one shared.
        if (TextUtils.isEmpty(blogShareUrl)) {
            blogShareUrl = "http://share.example/";
        }
        ShareContent shareContent = new ShareContent(mKeyword, blogShareUrl, null,content,shareImage);
        shareContent.setKeyword(mKeyword);
        shareContent.setSrpId(mSrpId);
        shareContent.setTitle(mKeyword);
        shareContent.setContent(content);
        return shareContent;
    }
}
