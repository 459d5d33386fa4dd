/*
 * Renders a push message row with a title, a description, a friendly creation time and one
 * thumbnail. getConvertView inflates push_one_image, caches the text and image views and makes
 * this renderer the row's click listener. fitDatas binds the adapter item and keeps it in datas
 * for onClick. onClick dispatches the item's invoke, marked as clicked from "push_list", when the
 * root view is clicked. Binding must happen before any click, since datas starts out null.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;
import app.check.StringUtils;
import com.veldania.souyue.headline.common.utils.InvokeUtils;

import java.util.List;

/**
 * 搜了推消息类型 带缩略图
 * 
 * 
 */
public class PushOneImageRender extends ListTypeRender {
    private TextView pushTitle;
    private TextView pushContent;
    private RelativeLayout pushDetail;
    private ZSImageView pushImage;
    private TextView pushTime;
    private BaseListData datas;

    public PushOneImageRender(Context context, int _default_one_image,
            int _default_all_text, BaseItemAdapter adapter) {
        super(context, _default_one_image, _default_all_text, adapter);
    }

    @Override
    public View getConvertView() {
        mConvertView = View.inflate(mContext, R.layout.push_one_image, null);
        pushTitle = (TextView) findView(mConvertView, R.id.tv_push_title);
        pushImage = (ZSImageView) findView(mConvertView, R.id.iv_push_image);
        pushContent = (TextView) findView(mConvertView, R.id.tv_push_content);
        pushDetail = (RelativeLayout) findView(mConvertView,
                R.id.rl_content_detail);
        pushTime = (TextView) findView(mConvertView, R.id.push_news_time);
        mConvertView.setOnClickListener(this);
        return mConvertView;
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        // Stored so that the later click handler acts on the item last bound to this row.
        datas = (BaseListData) mAdaper.getItem(position);
        pushTitle.setText(datas.getTitle());
        pushContent.setText(datas.getDesc());
        FootItemBean footView = datas.getFootView();
        // The foot view is used without a null check, so each item must supply one.
        pushTime.setText(StringUtils.friendlyTime(footView.getCtime()));
        // The same item is fetched again and cast to DefaultItemBean, so it must be castable both
        // to BaseListData and to DefaultItemBean.
        DefaultItemBean bean = (DefaultItemBean) mAdaper.getItem(position);
        List<String> images = bean.getImage();
        // If the image list is null or empty, showImage and setTag are both skipped, and the image
        // view keeps whatever it showed for an earlier item.
        if (images != null && images.size() > 0) {
            // Only the first image is shown, with default_big_gallery as the placeholder while it
            // loads or if it fails.
            showImage(pushImage, images.get(0), R.drawable.default_big_gallery,
                    null);
            // The view's tag records the URL it is now displaying.
            pushImage.setTag(images.get(0));
        }
    }

    @Override
    public void fitEvents() {
        super.fitEvents();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only a click whose view id matches the root view's id opens the item; the superclass
        // still sees every click first.
        if (v.getId() == mConvertView.getId()) {
            BaseInvoke invoke = datas.getInvoke();
            // A null invoke makes the click a no-op.
            if (invoke != null) {
                invoke.setClickedFrom("push_list");
                InvokeUtils.invoke(mContext, invoke);
            }
        }
    }
}
