/*
 * List body whose item type is GuideBean, adding nothing to BaseListBody.
 */
package com.veldania.souyue.headline.guide.bean;

import com.veldania.souyue.headline.common.data.BaseListBody;

public class GuideBody extends BaseListBody<GuideBean> {


}
