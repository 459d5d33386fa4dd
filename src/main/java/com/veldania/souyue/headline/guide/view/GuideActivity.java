/*
 * Shows the first-run guide: a ViewPager of guide pages with a dot indicator, a start button and a
 * loading overlay. onCreate binds the views and asks GuidePresenter to refresh; initViewPager
 * later installs the adapter and indicator. The start button submits the selection only once the
 * presenter reports it is ready. Page changes send analytics events, and enterHome opens
 * MainActivity and closes this screen.
 */
package com.veldania.souyue.headline.guide.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.push.PushChannelHelper;
import com.zhy.autolayout.AutoLayoutActivity;

import guide.presenter.GuidePresenter;

import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 引导页
 */
public class GuideActivity extends AutoLayoutActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private GuidePresenter.GuidePagerAdapter adapter;
    @BindView(R.id.guide_indicator)
    CircleIndicator guide_indicator;
    @BindView(R.id.guide_viewpager)
    ViewPager guideViewPager;
    @BindView(R.id.loading)
    View loadingView;

    private GuidePresenter guideHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushChannelHelper.pausePush(this);

        PreferenceUtils.init();
        PreferenceUtils.put("NIGHT_FIRST_IN", true);
        setContentView(R.layout.activity_guide);
        // Must follow setContentView, since the binder looks views up in the inflated layout and
        // throws if they are missing.
        ButterKnife.bind(this);

        guideHelper = new GuidePresenter(this);
        guideHelper.refresh();

        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        guideViewPager.setOffscreenPageLimit(5);
        ZSSdkUtil.onEvent(this,"guide.view",new HashMap());

    }

    public void initViewPager(final List<GuideBean> guideBeen) {
        // Replaces any earlier adapter; getAdapter returns null until this runs.
        adapter = new GuidePresenter.GuidePagerAdapter(this,guideBeen);
        guideViewPager.setAdapter(adapter);
        guideViewPager.addOnPageChangeListener(GuideActivity.this);
        adapter.notifyDataSetChanged();
        // The indicator reads the pager's adapter, so it is attached only after setAdapter.
        guide_indicator.setViewPager(guideViewPager);
        UpEventAgent.Guide_OnEnterPage(this);
    }

    @OnClick(R.id.btn_start)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // When the presenter is not ready the tap is ignored without any message.
                if (guideHelper.isReady()) {
                    guideHelper.submitSelection();
                }
                break;
            default:
                break;
        }
    }

    public void enterHome() {
        MainActivity.invoke(this);
        GuideActivity.this.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        ZSSdkUtil.onEvent(this,"guide.channel.slide",new HashMap());//左右滑动切换

        if(position==1)//进入第二页
        {
            ZSSdkUtil.onEvent(this,"guide.second",new HashMap());
        }
        else if(position==2)
        {
            ZSSdkUtil.onEvent(this,"guide.third",new HashMap());
        }else if (position == 0) {
            UpEventAgent.Guide_OnEnterPage(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setLoading(){
        loadingView.setVisibility(View.VISIBLE);
    }

    public void removeLoading(){
        loadingView.setVisibility(View.GONE);
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // Starting an activity from a non-Activity context, such as the Application, requires the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public GuidePresenter.GuidePagerAdapter getAdapter() {
        return adapter;
    }
}
