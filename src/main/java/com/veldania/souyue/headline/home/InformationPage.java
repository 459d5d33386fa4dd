/*
 * A home-screen fragment that shows news channels as tabs over a ViewPager and serves as the
 * HomeView for a HomeNewsPresenter. createContentView inflates the layout, binds the views and
 * styles the tab strip. initViews creates a placeholder adapter and the presenter, and asks the
 * presenter to refresh. showTitles later swaps in an adapter built from the channel titles and
 * wires it to both the pager and the tab strip. presenter and pagerAdapter are assigned only in
 * initViews, so onResume, onStop, onInvisible and onDestroy depend on initViews having run first.
 */
package com.veldania.souyue.headline.home;

import homeview.HomeView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseHomeFragment;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.view.PagerSlidingTabStrip;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.channel.ChannelActivity;
import com.veldania.souyue.headline.home.list.HomeListPagerAdapter;
import com.veldania.souyue.headline.home.presenter.HomeNewsPresenter;
import com.veldania.souyue.headline.home.search.SearchAllActivity;
import com.veldania.souyue.headline.mine.MineActivity;

import java.util.HashMap;
import java.util.List;

/**
 *首页里面的信息
 */
public class InformationPage extends BaseHomeFragment implements HomeView {
    @BindView(R.id.circle_index_indicator)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.manager_btn_edit)
    ImageButton mImageButton;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.loading)
    View loadingLayout;
    @BindView(R.id.enter_search)
    TextView mHotSearch;//热词
    @BindView(R.id.home_remindme_iv)
    ImageView home_remindme_iv;//提醒我
    private View rootView;
    /**
     * Read once in onCreate; while false, the first non-empty showTitles refreshes the current tab
     * and then sets it to true, so later title loads skip that refresh.
     */
    private boolean nightFirstIn = false;
    private HomeNewsPresenter presenter;
    private HomeListPagerAdapter pagerAdapter;
    private String hotSearchWord;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils.init();
        //读取首次进入的记录，默认值为false
        nightFirstIn = PreferenceUtils.getBoolean("NIGHT_FIRST_IN", false);
        // The record is removed after reading, so the next onCreate reads the default false unless
        // the key is written again elsewhere.
        PreferenceUtils.init();
        //读取后移除该记录
        PreferenceUtils.remove("NIGHT_FIRST_IN");
    }

    @Override
    public final View createContentView() {
        // activity comes from the base fragment; inflating with a null parent gives the root no
        // layout params from a container.
        rootView = View.inflate(activity, R.layout.information_pager, null);
        DisplayUtils.applyStatusBarPadding(rootView.findViewById(R.id.information_title));
        // Binding must come before the styling below, since it is what fills mPagerSlidingTabStrip
        // and the other fields.
        ButterKnife.bind(this, rootView);
        //设置标签栏的样式
        mPagerSlidingTabStrip.setTabTextColorResource(R.color.pstrip_text__normal_color);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pstrip_text_selected_color_red);
        mPagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        mPagerSlidingTabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        mPagerSlidingTabStrip.setTabTextSize(activity.getResources().getDimensionPixelSize(R.dimen.space_16));
        // With the underline and the indicator both at height zero, the selected tab is marked
        // only by its red text color.
        mPagerSlidingTabStrip.setUnderlineHeight(0);
        mPagerSlidingTabStrip.setIndicatorHeight(0);
        mPagerSlidingTabStrip.setTabPadding(DisplayUtils.dpToPx(getContext(), 10.0F));
        mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
        mPagerSlidingTabStrip.setTextAllCaps(false);
        // The loading view stays visible until hideLoading is called.
        loadingLayout.setVisibility(View.VISIBLE);
        return rootView;
    }

    @OnClick(R.id.home_remindme_iv)
    public void onRemindMeClick(View v) {//提醒我的按钮
        MineActivity.invoke(getContext());
    }

    @Override
    public final void initViews() {
        // A null title list gives an adapter to use before titles arrive; showTitles replaces it.
        pagerAdapter = new HomeListPagerAdapter(activity, null);
        // The presenter is given this page as its view.
        presenter = new HomeNewsPresenter(this);
        presenter.refresh();//刷新
    }

    @Override
    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        pagerAdapter.loadCurrentTab();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopVideoFromFullscreen();
    }

    @Override
    protected final void onVisible() {
        super.onVisible();
    }

    @Override
    protected final void onInvisible() {
        try {
            pagerAdapter.pauseCurrent();
        } catch (Exception e) {
        }
    }

    @Override
    public final void showTitles(List<HomeTitleBean> titles) {
        // An empty list leaves the current adapter, listeners and tab strip untouched.
        if (titles.size() > 0) {
            // The old adapter is detached as a page listener before it is replaced; otherwise it
            // would keep getting page events.
            mViewPager.removeOnPageChangeListener(pagerAdapter);
            //根据标题创建Adapter
            pagerAdapter = new HomeListPagerAdapter(activity, titles);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(pagerAdapter);
            // This is done after setAdapter, so the strip is attached to the new adapter.
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            //预加载的页数
            mViewPager.setOffscreenPageLimit(2);
            // Only onPageSelected acts: it tells the presenter, moves the pager and logs the
            // selected channel's keyword and srpId as a stats event.
            mPagerSlidingTabStrip.delegatePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    presenter.selectTitle(position);
                    mViewPager.setCurrentItem(position);
                    //统计
                    HomeTitleBean data = pagerAdapter.getCurrentTitleBean();
                    if (data != null) {
                        String keyword = data.getKeyword();
                        String id = data.getSrpId();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("channel", keyword);
                        map.put("channelId", id);
                        ZSSdkUtil.onEvent(activity, "news.channel.selected", map);
                    }
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }
            };
            // Example: the key is absent, so it reads false; the first load refreshes the tab and
            // sets the flag to true; a second showTitles skips the refresh.
            if (nightFirstIn == false) {
                //避免重复进入更新liebiao
                nightFirstIn = true;
                pagerAdapter.refreshCurrentTab();
            }
            // Each title reload moves back to the first tab.
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public final void showError(String word) {
        // The word is stored for the search and channel screens; the label is the hot-search
        // prefix string with the word appended.
        hotSearchWord = word;
        mHotSearch.setText(activity.getResources().getString(R.string.home_hot_search).concat(word));
    }

    @Override
    public final ViewPager getViewPager() {
        return this.mViewPager;
    }

    @OnClick({R.id.enter_search, R.id.manager_btn_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manager_btn_edit://跳转到频道列表
                // If the lookup throws, titleBean stays null and the channel screen still opens
                // with null.
                HomeTitleBean titleBean = null;
                try {
                    titleBean = pagerAdapter.getCurrentTitleBean();
                } catch (Exception e) {
                }
                ChannelActivity.invoke(activity, titleBean, hotSearchWord);
                ZSSdkUtil.onEvent(activity, "home.subscribe", new HashMap<String, String>());//统计
                break;
            case R.id.enter_search:
                SearchAllActivity.invoke(activity, hotSearchWord, false, "home_search");
                ZSSdkUtil.onEvent(getContext(), "home.search", new HashMap<String, String>());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }


    /**
     * Returns the host activity kept by the base fragment.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
