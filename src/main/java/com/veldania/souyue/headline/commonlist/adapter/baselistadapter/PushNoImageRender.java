/*
 * Renders a text-only push message row showing its title, description and a friendly creation
 * time. getConvertView reuses the push_three_image layout with its image strip hidden and makes
 * this renderer the row's click listener. fitDatas stores the bound item in datas. onClick reads
 * that item later to launch its invoke, marked as clicked from "push_list". fitDatas must run
 * before a click, or datas is still null.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;
import app.check.StringUtils;
import com.veldania.souyue.headline.common.utils.InvokeUtils;

/**
 * 搜了推消息类型 文，无图
 * 
 * 
 */
public class PushNoImageRender extends ListTypeRender {
    private LinearLayout ll_three_image_area;
    private TextView pushTitle;
    private TextView pushContent;
    private RelativeLayout pushDetail;
    private TextView pushTime;
    private BaseListData datas;

    public PushNoImageRender(Context context, int _default_three_image,
            int _default_all_text, BaseItemAdapter adapter) {
        super(context, _default_three_image, _default_all_text, adapter);

    }

    @Override
    public View getConvertView() {
        mConvertView = View.inflate(mContext, R.layout.push_three_image, null);
        pushTitle = (TextView) findView(mConvertView, R.id.tv_push_title);
        pushContent = (TextView) findView(mConvertView, R.id.tv_push_content);
        pushDetail = (RelativeLayout) findView(mConvertView,
                R.id.rl_content_detail);
        pushTime = (TextView) findView(mConvertView, R.id.push_news_time);
        ll_three_image_area = (LinearLayout) findView(mConvertView, R.id.ll_three_image_area);
        // Hiding the three-image area turns the shared three-image layout into the no-image form.
        ll_three_image_area.setVisibility(View.GONE);
        // The renderer handles the root view's clicks itself, and onClick tells them apart by view
        // id.
        mConvertView.setOnClickListener(this);
        return mConvertView;
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        // The item is kept in a field because onClick runs after binding and needs whatever item
        // was last bound to this row.
        datas = (BaseListData) mAdaper.getItem(position);
        pushTitle.setText(datas.getTitle());
        pushContent.setText(datas.getDesc());
        FootItemBean footView = datas.getFootView();
        // getFootView() is dereferenced without a check, so every push item must carry a foot view
        // with a creation time.
        pushTime.setText(StringUtils.friendlyTime(footView.getCtime()));

    }

    @Override
    public void fitEvents() {
        super.fitEvents();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Navigation starts only when the clicked view's id equals the root view's id; other
        // clicks get only the superclass handling.
        if (v.getId() == mConvertView.getId()) {
            BaseInvoke invoke = datas.getInvoke();
            // An item without an invoke does nothing on click.
            if (invoke != null) {
                // The source is marked on the invoke before it is dispatched, so the target screen
                // sees where the click came from.
                invoke.setClickedFrom("push_list");
                InvokeUtils.invoke(mContext, invoke);
            }
        }
    }
}
