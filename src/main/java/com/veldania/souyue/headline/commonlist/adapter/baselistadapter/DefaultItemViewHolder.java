/*
 * Binds a default list item: a HotConfigView title icon, a title, an optional all-see row, and a
 * delete button whose visibility follows the list adapter's showDelete flag. bind stores the
 * position and the DefaultItemBean, so a later delete click can ask the HomeListManager to remove
 * that item.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.commonlist.view.HotConfigView;

/**
 * 默认Item
 *
 */
public final class DefaultItemViewHolder extends BaseListItem {
    private HotConfigView configView;
    private LinearLayout  allSeeLayout;
    /** 删除按钮 */
    private Button deleteButton;

    private DefaultItemBean itemBean;
    private int             position;

    private CommonListAdapter listAdapter;


	public DefaultItemViewHolder(Context context, int itemType, int bottomType, BaseItemAdapter adapter) {
		super(context, itemType, bottomType, adapter);
        // The adapter must be a CommonListAdapter, or this cast fails.
        listAdapter = (CommonListAdapter) adapter;
	}


	@Override
	public View initView() {
		itemView     = View.inflate(context, R.layout.listitem_default, null);
		configView   = (HotConfigView) itemView.findViewById(R.id.hotconfigView);
        allSeeLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_allsee);
        deleteButton = (Button) itemView.findViewById(R.id.btn_collect_delect);
        deleteButton.setOnClickListener(this);
		return super.initView();
	}
	
	@Override
	public void bind(final int position) {
        // Kept for onClick, which passes it to deleteItem.
        this.position = position;
		super.bind(position);
        // Items that are not DefaultItemBean are left unbound, so the views keep whatever the
        // previous bind set.
        if (!(adapter.getItem(position) instanceof DefaultItemBean)) {
            getClass().getName();
        } else {
            /** 默认消息{@link DefaultItemBean} */
            itemBean = (DefaultItemBean) adapter.getItem(position);
            configView.setTitleIcon(itemBean.getTitleIcon());

            // The title icon given to configView is also passed into the title padding, together
            // with the title-or-description text.
            titleView.setText(ListItemUtils.padTitleWithSpaces(context,
                    itemBean.getTitleIcon(), getTitleOrDesc(itemBean)));

            /** Step1. 是否显示所有关注list按钮 */
            if (itemBean.isShowAllSee()) {
                allSeeLayout.setVisibility(View.VISIBLE);
            } else {
                allSeeLayout.setVisibility(View.GONE);
            }

            /** Step2. 是否显示删除按钮 */
            if (listAdapter.showDelete) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == deleteButton.getId()) {
            // The manager must be a HomeListManager, and the item is removed only while delete
            // mode is on, using the position and bean from the last bind.
            HomeListManager homeListManager = (HomeListManager) super.manager;
            /** 可删除模式 */
            if (homeListManager.isDeleteMode()) {
                homeListManager.deleteItem(position, itemBean);
            }
        }
    }

}
