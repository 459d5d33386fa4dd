/*
 * Renders a carousel row: initView makes a BannerView the row's view before the base class looks
 * up the shared title and divider, and bind refills it from the adapter's CrouselItemBean each
 * time the row is bound. Banner taps come back through onItemClick and are handed to the list
 * manager.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.CrouselItemBean;
import com.veldania.souyue.headline.commonlist.view.BannerView;

public final class BannerListItem extends BaseListItem implements BannerView.OnBannerClickListener {

    private BannerView bannerView;

    public BannerListItem(Context context, int itemType, int bottomType, BaseItemAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View initView() {
        itemView = new BannerView(context);
        bannerView = (BannerView) itemView;
        return super.initView();
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        CrouselItemBean data = (CrouselItemBean) adapter.getItem(position);
        // The channel is passed only when the manager is a ListItemCallback; otherwise the banner
        // keeps whatever channel it already had.
        if (manager != null && manager instanceof ListItemCallback) {
            bannerView.setChannel(((ListItemCallback) manager).getChannel());
        }
        bannerView.setBanners(data.getFocus());
        bannerView.setOnBannerClickListener(this);
    }

    @Override
    public void onItemClick(BaseListData data, int id) {
        // Without a manager the tap does nothing; a manager that is not an ItemRemovalListener
        // gets an error toast instead.
        if (manager != null) {
            if (manager instanceof ItemRemovalListener) {
                ((ItemRemovalListener) manager).onItemRemove(data);
            } else {
                ListItemUtils.showToast(context, "IItemInvokeBanner error can not convert");
            }
        }
    }

}
