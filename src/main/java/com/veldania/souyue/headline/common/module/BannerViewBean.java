package com.veldania.souyue.headline.common.module;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * A banner page that names its own image (explore and list banners).
 */
public class BannerViewBean extends BaseListData {

    private String imageUrl;

    public String getImageUrl() { return imageUrl; }
}
