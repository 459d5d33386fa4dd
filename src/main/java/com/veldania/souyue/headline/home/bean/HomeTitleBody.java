/*
 * A list body whose items are HomeTitleBean, adding nothing to BaseListBody.
 */
package com.veldania.souyue.headline.home.bean;

import com.veldania.souyue.headline.common.data.BaseListBody;

public class HomeTitleBody extends BaseListBody<HomeTitleBean> {

}
