/*
 * Builds and drives the explore channel page, a pull-to-refresh list of latest items whose single
 * header stacks an auto-scrolling banner, four hot-subscription tiles, an editor-recommend cover
 * flow and a title row. createContentView inflates and wires these views and must run before
 * initViews. initViews uses those views, creates an ExplorePresenterImpl bound to this page and
 * starts its first load. The public setters, loadBanner and bindHotSubscribe update the sections
 * from presenter data. Click handlers open ChannelHomeActivity or DetailActivity and log events
 * through ZSSdkUtil. Visibility changes toggle banner auto-cycling and reload the page once ten
 * minutes have passed.
 */
package com.veldania.souyue.headline.explore;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseHomeFragment;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.explore.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.souyue.headline.explore.autoscrollviewpager.BannerPagerAdapter;
import com.veldania.souyue.headline.explore.francyconverflow.FancyCoverFlow;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import commonlist.presenter.ListView2;
import app.check.ListUtils;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 发现频道主页面
 */
public class ExplorePage extends BaseHomeFragment implements ListView2, ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, BannerPagerAdapter.OnItemClickListener, ExploreView {

    private View contentView2;
    private View bannerView;
    /**
     * Vertical container for the four header sections, added to the list as one header view.
     */
    private LinearLayout headerContainer;
    private View hotSubView;
    private TextView hotSubChangeView;
    private View recommendView;
    private View newFoundTitleView;
    private ImageView exceptionView;
    private PullToRefreshListView latestList;
    private AutoScrollViewPager bannerPager;
    private TextView bannerTitle;
    private LinearLayout indicatorLayout;

    private ImageView loadingBird;
    private LinearLayout loadingView;

    private HomeListManager listManager;

    ExplorePresenter presenter;

    /**
     * One indicator bar per banner item, rebuilt by loadBanner. Its index matches the banner
     * position after the modulo in onPageSelected.
     */
    private ImageView[] indicatorViews;
    /**
     * Always four tiles, with index 0 to 3 matching layout ids 1 to 4. Both bindHotSubscribe and
     * onClick rely on this order.
     */
    private List<HotItemHolder> hotItemHolders;
    /**
     * The last list given to bindHotSubscribe; openHotSubscribe reads it by tile index.
     */
    private List<ExploreInfo.HotSubscribeListBean> hotSubscribeList;
    /**
     * Banner data from the presenter, set in loadBanner. When it is null or empty, onPageSelected
     * does nothing.
     */
    private List<BaseListData> rollingList;
    private CommonListAdapter listAdapter;
    private HotSubscribeAdapter hotSubAdapter;

    FancyCoverFlow recommendFlow;
    /**
     * The last selected cover-flow position, written by the selection listener and restored by the
     * handler.
     */
    int recommendPosition;

    @Override
    public final View createContentView() {

        contentView2 = LayoutInflater.from(activity).inflate(R.layout.explore_page, null);

        bannerView = View.inflate(activity, R.layout.explore_banner, null);
        bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.explore_scroll_viewpager);
        bannerTitle = (TextView) bannerView.findViewById(R.id.explore_banner_title);
        indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.explore_banner_ll_indicator);
        headerContainer = new LinearLayout(activity);

        hotSubView = View.inflate(activity, R.layout.explore_hot_sub, null);
        hotItemHolders = new ArrayList<HotItemHolder>();
        HotItemHolder holder1 = new HotItemHolder();
        holder1.layout = (LinearLayout) hotSubView.findViewById(R.id.item_explore_layout_1);
        holder1.imageView = (ZSImageView) hotSubView.findViewById(R.id.item_explore_image_1);
        holder1.titleView = (TextView) hotSubView.findViewById(R.id.item_explore_title_1);
        holder1.descView = (TextView) hotSubView.findViewById(R.id.item_explore_desc_1);
        HotItemHolder holder2 = new HotItemHolder();
        holder2.layout = (LinearLayout) hotSubView.findViewById(R.id.item_explore_layout_2);
        holder2.imageView = (ZSImageView) hotSubView.findViewById(R.id.item_explore_image_2);
        holder2.titleView = (TextView) hotSubView.findViewById(R.id.item_explore_title_2);
        holder2.descView = (TextView) hotSubView.findViewById(R.id.item_explore_desc_2);
        HotItemHolder holder3 = new HotItemHolder();
        holder3.layout = (LinearLayout) hotSubView.findViewById(R.id.item_explore_layout_3);
        holder3.imageView = (ZSImageView) hotSubView.findViewById(R.id.item_explore_image_3);
        holder3.titleView = (TextView) hotSubView.findViewById(R.id.item_explore_title_3);
        holder3.descView = (TextView) hotSubView.findViewById(R.id.item_explore_desc_3);
        HotItemHolder holder4 = new HotItemHolder();
        holder4.layout = (LinearLayout) hotSubView.findViewById(R.id.item_explore_layout_4);
        holder4.imageView = (ZSImageView) hotSubView.findViewById(R.id.item_explore_image_4);
        holder4.titleView = (TextView) hotSubView.findViewById(R.id.item_explore_title_4);
        holder4.descView = (TextView) hotSubView.findViewById(R.id.item_explore_desc_4);
        // All four tiles share this page as their listener, and onClick tells them apart by view
        // id.
        holder1.layout.setOnClickListener(this);
        holder2.layout.setOnClickListener(this);
        holder3.layout.setOnClickListener(this);
        holder4.layout.setOnClickListener(this);
        hotItemHolders.add(holder1);
        hotItemHolders.add(holder2);
        hotItemHolders.add(holder3);
        hotItemHolders.add(holder4);
        hotSubChangeView = (TextView) hotSubView.findViewById(R.id.explore_hot_sub_change);

        recommendView = View.inflate(activity, R.layout.explore_editor_recommend, null);
        recommendFlow = (FancyCoverFlow) recommendView.findViewById(R.id.explore_recommend);

        newFoundTitleView = View.inflate(activity, R.layout.explore_new_found_title, null);
        latestList = (PullToRefreshListView) contentView2.findViewById(R.id.explore_latest);

        // LinearLayout defaults to horizontal, so without this call the four sections would sit
        // side by side.
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.addView(bannerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.addView(hotSubView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.addView(recommendView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.addView(newFoundTitleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // As a list header, the sections scroll with the items. They also count in
        // getHeaderViewsCount, which onItemClick subtracts.
        latestList.getRefreshableView().addHeaderView(headerContainer);
        latestList.getRefreshableView().setHeaderDividersEnabled(false);

        latestList.setShowIndicator(false);

        loadingView = (LinearLayout) contentView2.findViewById(R.id.explore_custom_loading);
        loadingBird = (ImageView)contentView2.findViewById(R.id.custom_loading_bird);
        exceptionView = (ImageView) contentView2.findViewById(R.id.explore_exception_data);
        // Requires loadingBird's drawable to be an AnimationDrawable, which is why this comes
        // after the loadingBird lookup.
        setLoadingVisible(View.VISIBLE);
        bannerPager.addOnPageChangeListener(this);
        hotSubChangeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // presenter is assigned only in initViews, so this tap relies on initViews having
                // run.
                presenter.switchHotSubscribePage();
            }
        });

        // Unselected cover-flow items are drawn at half alpha and half saturation and at 80%
        // scale, with no gap and no tilt.
        recommendFlow.setUnselectedAlpha(0.5f);
        recommendFlow.setUnselectedSaturation(0.5f);
        recommendFlow.setUnselectedScale(0.8f);
        recommendFlow.setSpacing(0);
        recommendFlow.setMaxRotation(0);
        recommendFlow.setScaleDownGravity(0.5f);
        recommendFlow.setActionDistance(FancyCoverFlow.ACTION_DISTANCE_AUTO);

        recommendFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recorded so the handler can later reselect this item.
                recommendPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        recommendFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are cast to RecommendListBean, and the bean's keyword opens the
                // channel page. The click event is logged with an empty parameter map.
                ExploreInfo.RecommendListBean bean = (ExploreInfo.RecommendListBean) recommendFlow.getAdapter().getItem(position);
                ChannelHomeActivity.invoke(activity, bean.getKeyword(), "exlore_list");
                HashMap<String, String> param = new HashMap<String, String>();
                ZSSdkUtil.onEvent(activity, "explore.recommend.item.click", param);
            }
        });

        DisplayUtils.applyStatusBarPadding(contentView2.findViewById(R.id.explore_ll_title));
        return contentView2;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is typed as ExplorePresenter, so the cast is needed to reach the
        // implementation's onDestroy. The cast holds because initViews assigns only an
        // ExplorePresenterImpl, and the null check covers a destroy that happens before initViews.
        if (presenter != null) {
            ((ExplorePresenterImpl) presenter).onDestroy();
        }
    }

    @Override
    public final void initViews() {
        presenter = new ExplorePresenterImpl(this, activity);
        presenter.loadData();

        // The adapter starts with no data. HomeListManager is bound to both the adapter and the
        // inner ListView, and it is given the click source "exlore_list".
        listAdapter = new CommonListAdapter(activity, null);
        listManager = new HomeListManager(activity);
        listManager.setmClickFrom("exlore_list");
        listAdapter.setListManager(listManager);
        listManager.bindListView(listAdapter, latestList.getRefreshableView());
        latestList.setAdapter(listAdapter);
        latestList.setOnItemClickListener(this);
        // A pull calls the same loadData used for the first load and for the error retry.
        latestList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (presenter != null) {
                    presenter.loadData();
                }
            }
        });
        exceptionView.setOnClickListener(this);

        hotSubAdapter = new HotSubscribeAdapter(activity, null);
        // The loading overlay, already shown in createContentView, is shown again to cover the
        // load started at the top of this method.
        setLoadingVisible(View.VISIBLE);
        latestList.setRefreshingLabel(activity.getResources().getString(R.string.loading));
    }

    @Override
    protected final void onVisible() {
        if (presenter != null) {
            presenter.setAutoCycle(true);
        }

        // 10 × 60 × 1000 = 600000 ms, which is ten minutes.
        int refreshTime = 10 * 60 * 1000;

        // There is no automatic reload while the error image is showing, because that state
        // reloads through its own tap in onClick.
        if (presenter != null && exceptionView != null && exceptionView.getVisibility() != View.VISIBLE) {
            // The key is first checked with false. Only after a reload has started is it checked
            // again with true, under the same key string.
            if (MemoryCache.isExpired("EXPLOERE_REFRESH", refreshTime, false)) {
                presenter.loadData();
                MemoryCache.isExpired("EXPLOERE_REFRESH", refreshTime, true);
            }
        }
    }

    @Override
    protected final void onInvisible() {
        super.onInvisible();
        // Mirrors onVisible, so the banner does not keep cycling while the page is hidden.
        if (presenter != null) {
            presenter.setAutoCycle(false);
        }
    }

    /**
     * The ListView2 callbacks here are empty. This page reports loading and refresh state through
     * setLoadingVisible and finishRefresh instead.
     */
    @Override
    public void setHeaderRefreshDone() {
    }

    @Override
    public void setFootDone() {
    }

    @Override
    public void setLoading() {
    }

    @Override
    public void setLoadingDone() {
    }

    @Override
    public void showEmptyData() {
    }

    @Override
    public CommonListAdapter getAdapter() {
        // Null until initViews creates the adapter.
        return listAdapter;
    }

    @Override
    public void showMessage(String msg) {

    }

    public final FancyCoverFlow getRecommendFlow() {
        return recommendFlow;
    }

    public final PullToRefreshListView getLatestList() {
        return latestList;
    }

    /**
     * The views of one hot-subscription tile, filled by bindHotSubscribe.
     */
    final class HotItemHolder {

        LinearLayout layout;
        ZSImageView imageView;
        TextView titleView;
        TextView descView;
    }

    public final void finishRefresh(boolean isRefreshSuccess) {
        // The success flag is ignored, and the pull animation stops either way.
        latestList.onRefreshComplete();
    }

    public final void setExceptionVisible(int visible) {
        exceptionView.setVisibility(visible);
    }

    public final void setNewFoundTitleVisible(int visible) {
        newFoundTitleView.setVisibility(visible);
        // The section lives inside a list header, so the container is asked to lay out again after
        // the visibility change; the other section setters do the same.
        headerContainer.requestLayout();
    }

    public final void setHotSubVisible(int visible) {
        hotSubView.setVisibility(visible);
        headerContainer.requestLayout();
    }

    public final void setLatestListVisible(int visible) {
        // Also hides the header sections, since they are part of this list.
        latestList.setVisibility(visible);
    }

    public final void setRecommendVisible(int visible) {
        recommendView.setVisibility(visible);
        headerContainer.requestLayout();
    }

    public final void setBannerVisible(int visible) {
        bannerView.setVisibility(visible);
        headerContainer.requestLayout();
    }

    public final void setExceptionImage(int resourceId) {
        exceptionView.setImageResource(resourceId);
    }

    public final AutoScrollViewPager getBannerPager() {
        return bannerPager;
    }

    public final void scrollToTop() {
        // Position 0 is the first header row, not the first data item.
        latestList.getRefreshableView().setSelection(0);
    }

    /**
     * Starts or stops the bird animation together with the overlay, so the animation does not keep
     * running while hidden. The drawable must be an AnimationDrawable, or the cast throws.
     */
    public final void setLoadingVisible(int visibility) {
        if (visibility == View.VISIBLE){
            ((AnimationDrawable)loadingBird.getDrawable()).start();
        } else {
            ((AnimationDrawable)loadingBird.getDrawable()).stop();
        }
        loadingView.setVisibility(visibility);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header偏移后的position
        int realPosition = position - latestList.getRefreshableView().getHeaderViewsCount();
        // Taps on header rows give a negative value and are ignored. For example, when the list
        // reports two header views, position 2 is adapter item 0.
        if (realPosition >= 0) {
            BaseListData data = (BaseListData) listAdapter.getItem(realPosition);
            // The item is marked read and the adapter notified so the row redraws in its read
            // state before the item opens.
            data.setHasRead(true);
            listAdapter.notifyDataSetChanged();
            // The category is overwritten before openItem hands the item to HomeListManager.
            data.setCategory("搜索");
            listManager.openItem(data);
            // Needs a non-null invoke object, whose keyword and type also drive the extra events
            // below.
            UpEventAgent.Home_ListItemClick(activity, data, data.getInvoke().getKeyword(), "");

            int type = data.getInvoke().getType();
            // Type 95 logs the channel keyword and srpId, and types 10 and 20 log the title and
            // docId. Any other type logs nothing further.
            if (type == 95) {
                String keyword = data.getInvoke().getKeyword();
                String srpId = data.getInvoke().getSrpId();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("channel", keyword);
                param.put("channelId", srpId);
                ZSSdkUtil.onEvent(activity, "explore.latest.channel", param);
            } else if (type == 10 || type == 20) {
                String title = data.getTitle();
                String docId = data.getDocId();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("title", title);
                param.put("docId", docId);
                ZSSdkUtil.onEvent(activity, "explore.latest.item", param);
            }

        }
    }

    @Override
    public final void onItemClick2(BaseListData data, int position) {
        // Banner items are cast to RollingImagesListBean. Type 95 opens the channel, and type 10
        // opens the detail page with docType passed as text. Any other type opens nothing, though
        // the click event below is still logged.
        ExploreInfo.RollingImagesListBean bean = (ExploreInfo.RollingImagesListBean) data;
        switch (bean.getInvokeType()) {
            case 95:
                ChannelHomeActivity.invoke(activity, bean.getKeyword(), "explore_roll");
                break;
            case 10:
                DetailActivity.invoke(activity, bean.getDocId(), String.valueOf(bean.getDocType()), bean.getSrpId(),
                        bean.getKeyword(), "explore_roll", "");
                break;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        ZSSdkUtil.onEvent(activity, "explore.roll.item.click", param);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tile ids map to positions 0 to 3. A tap on the error image hides it, shows the loading
        // overlay and reloads.
        switch (id) {
            case R.id.item_explore_layout_1:
                openHotSubscribe(0);
                break;
            case R.id.item_explore_layout_2:
                openHotSubscribe(1);
                break;
            case R.id.item_explore_layout_3:
                openHotSubscribe(2);
                break;
            case R.id.item_explore_layout_4:
                openHotSubscribe(3);
                break;
            case R.id.explore_exception_data:
                setLoadingVisible(View.VISIBLE);
                setExceptionVisible(View.GONE);
                presenter.loadData();
                break;
            default:
                break;
        }
        // The tile event is logged for every tile tap, even when openHotSubscribe returns without
        // opening anything.
        if (id == R.id.item_explore_layout_1 || id == R.id.item_explore_layout_2 || id == R.id.item_explore_layout_3
                || id == R.id.item_explore_layout_4) {
            HashMap<String, String> param = new HashMap<String, String>();
            ZSSdkUtil.onEvent(activity, "explore.hot.item.click", param);
        }
    }

    private void openHotSubscribe(int position) {
        // Nothing opens until bindHotSubscribe has stored a non-empty list. After that, position
        // must be below the list size, or get throws.
        if (activity == null || hotSubscribeList == null || hotSubscribeList.size() == 0) {
            return;
        }
        ExploreInfo.HotSubscribeListBean bean = hotSubscribeList.get(position);
        if (bean != null) {
            String keyword = bean.getKeyword();
            ChannelHomeActivity.invoke(activity, keyword, "exlore_list");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (rollingList == null || rollingList.size() == 0) {
            return;
        }
        // The modulo folds any pager position onto the list. With 3 banners, position 7 becomes 7
        // % 3 = 1.
        position %= rollingList.size();
        bannerTitle.setText(rollingList.get(position).getTitle());
        updateIndicator(position);
        // The slide event is logged only while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            UpEventAgent.exploreRollSlide(activity);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void loadBanner() {
        // Reads the presenter's banner list. A null or empty list hides the title, the pager and
        // the pager's parent.
        rollingList = presenter.getBannerList();
        if (ListUtils.isEmpty(rollingList)) {
            bannerTitle.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
            ((View) bannerPager.getParent()).setVisibility(View.GONE);
        } else {
            bannerTitle.setText(rollingList.get(0).getTitle());
            if (rollingList != null && rollingList.size() > 0) {
                // Creates one indicator per banner, replacing any bars from an earlier load. Each
                // bar is 20 × 3 dp with a 10-pixel left margin, since leftMargin is not converted
                // from dp.
                indicatorViews = new ImageView[rollingList.size()];
                indicatorLayout.removeAllViews();
                if (indicatorViews.length > 0) {
                    LinearLayout.LayoutParams lp;
                    ImageView imageView;
                    for (int i = 0; i < indicatorViews.length; i++) {
                        imageView = new ImageView(activity);
                        lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(activity, 20),
                                DisplayUtils.dpToPx(activity, 3));
                        lp.leftMargin = 10;
                        indicatorViews[i] = imageView;
                        imageView.setLayoutParams(lp);
                        indicatorLayout.addView(imageView);
                    }
                }
            }
            // Highlights the first bar to match the first title set above.
            updateIndicator(0);
        }
    }

    private static int selectMessage = 1;

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs this page.
     * On a message whose what equals selectMessage, it reselects the recorded cover-flow item.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == selectMessage) {
                recommendFlow.setSelection(recommendPosition);
            }
        }
    };

    private void updateIndicator(int curr) {
        // Requires loadBanner to have built indicatorViews and curr to be below their length.
        // Every other bar gets the unfocused drawable.
        for (int i = 0; i < indicatorViews.length; i++) {
            if (i == curr) {
                indicatorViews[curr].setBackgroundResource(R.drawable.banner_indication_focus);
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.banner_indication_unfocus);
            }
        }
    }

    public final void bindHotSubscribe(List<ExploreInfo.HotSubscribeListBean> hotSubscribeList) {
        // The list is stored for openHotSubscribe, and entries 0 to 3 fill the four tiles. It
        // therefore needs at least four entries, or get throws.
        this.hotSubscribeList = hotSubscribeList;
        HotItemHolder item;
        ExploreInfo.HotSubscribeListBean bean;
        for (int i = 0; i < hotItemHolders.size(); i++) {
            bean = hotSubscribeList.get(i);
            item = hotItemHolders.get(i);
            item.imageView.setImageURL(bean.getImageUrl(), ZSImageOptions.getDefaultConfigCircleCenter(activity, R.drawable.default_image_middle, 20));
            item.titleView.setText(bean.getKeyword());
            // The count text is the number followed by the sub_num string; a count of 120 shows
            // "120" followed by that string.
            String subNum = bean.getCountSubscribe() + activity.getResources().getString(R.string.sub_num);
            item.descView.setText(subNum);
        }
    }

}
