/*
 * Renders one push-list row with a title, a description, up to three images and a relative time,
 * and opens the item's invoke target when the row is tapped. getConvertView builds the row and
 * caches its child views in fields. fitDatas then fills them for an adapter position and keeps
 * that item in datas, and onClick reads datas, so the calls must come in that order.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.contsants.ConstantsUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;
import app.check.StringUtils;
import com.veldania.souyue.headline.common.utils.InvokeUtils;

/**
 * 推送三图样式render
 */
public class PushThreeImageRender extends ListTypeRender {

    /**
     * Item bound by the latest fitDatas call; onClick acts on this item.
     */
    private BaseListData datas;
    private TextView pushTitle;
    private TextView pushTime;
    private TextView pushContent;
    private ZSImageView pushImage1;
    private ZSImageView pushImage2;
    private ZSImageView pushImage3;
    private RelativeLayout pushDetail;

    public PushThreeImageRender(Context context, int pager, int bottomStatus, BaseItemAdapter mAdapter) {
        super(context, pager, bottomStatus, mAdapter);
    }

    @Override
    public View getConvertView() {
        // The child views are held in fields, so each render instance serves only the row it
        // inflated; the root is the click target that onClick checks for.
        mConvertView = View.inflate(mContext, R.layout.push_three_image, null);
        pushTitle = findView(mConvertView, R.id.tv_push_title);
        pushImage1 = findView(mConvertView, R.id.iv_push_image1);
        pushImage2 = findView(mConvertView, R.id.iv_push_image2);
        pushImage3 = findView(mConvertView, R.id.iv_push_image3);
        pushContent = findView(mConvertView, R.id.tv_push_content);
        pushDetail = findView(mConvertView, R.id.rl_content_detail);
        pushTime = findView(mConvertView, R.id.push_news_time);
        mConvertView.setOnClickListener(this);
        return mConvertView;
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        DefaultItemBean itemData = (DefaultItemBean) mAdaper.getItem(position);
        datas = (BaseListData) mAdaper.getItem(position);
        // Each slot takes the image at its index, or an empty URL with the default_small
        // placeholder when the list is shorter; with two images, the third view gets an empty URL.
        // getImage() must be non-null.
        showImage(pushImage1,itemData.getImage().size() > 0 ? itemData.getImage().get(0) : "",R.drawable.default_small,null);
        showImage(pushImage2,itemData.getImage().size() > 1 ? itemData.getImage().get(1) : "",R.drawable.default_small,null);
        showImage(pushImage3,itemData.getImage().size() > 2 ? itemData.getImage().get(2) : "",R.drawable.default_small,null);
        pushTitle.setText(datas.getTitle());
        pushContent.setText(datas.getDesc());
        FootItemBean foot = datas.getFootView();
        // getFootView() must be non-null; its ctime is shown through StringUtils.friendlyTime.
        pushTime.setText(StringUtils.friendlyTime(foot.getCtime()));
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only a tap on the row root dispatches; the source tag marks the launch as coming from
        // the push list, and a null invoke does nothing.
        if (view.getId() == mConvertView.getId()) {
            BaseInvoke invoke = datas.getInvoke();
            if(null != invoke){
                invoke.setClickedFrom(ConstantsUtils.SOURCE_PUSH_LIST);
                InvokeUtils.invoke(mContext, invoke);
            }
        }
    }
}
