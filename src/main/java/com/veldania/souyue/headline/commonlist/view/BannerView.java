/*
 * Image carousel with a dot indicator and a title line. setBanners must be called first: it builds
 * the dots, installs BannerPagerAdapter and jumps to a page far into the range. The adapter maps
 * any page index back to an item with modulo, so with two or more items swiping can go on in
 * either direction. onPageSelected keeps currentPosition, the dots and the title in step, and each
 * page reports taps with its item index. AutoScrollHandler and scrollTask move forward one item
 * per message while autoPlay is true.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.BannerViewBean;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用的Banner
 */
public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * 宽高比
     */
    private float aspectRatio = 2.0F;
    private ChildViewPager viewPager;
    private TextView titleView;
    private LinearLayout indicatorLayout;
    private ImageView[] dots;
    private Context context;
    private LayoutInflater inflater;
    private BannerPagerAdapter pagerAdapter;
    private List<BaseListData> items;
    private OnBannerClickListener listener;

    private String channel;

    //用来控制自动滚动
    private boolean autoPlay;

    private final long scrollDelay = 500;

    //自动滚动的message消息。
    private final int scrollMessage = 100;

    //当前页码
    private int currentPosition = 0;

    /**
     * The starting page is the item count times this value; for example, 3 items start at page
     * 3000, which maps to item 0 and leaves room to swipe backwards.
     */
    private final int loopMultiplier = 1000;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, and
     * messages are handled there.
     */
    private AutoScrollHandler scrollHandler = new AutoScrollHandler();

    /**
     * Handler，用于接收消息，处理viewpager的轮播
     */
    final class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case scrollMessage:
                    if (items.size() > 0 && items.size() > 0) {
                        // Sends the pager to page (currentPosition + 1) modulo the item count;
                        // with 3 items and currentPosition 2 that is page 0.
                        int position = (currentPosition + 1) % items.size();
                        viewPager.setCurrentItem(position);
                    }
                    break;
            }
        }
    }

    /**
     * Each run sends at most one message, only while autoPlay is set and a context exists; the
     * task does not reschedule itself.
     */
    final Runnable scrollTask = new Runnable() {
        public void run() {
            if (context != null) {
                if (autoPlay) {
                    scrollHandler.sendEmptyMessage(scrollMessage);
                }
            }
        }
    };

    public BannerView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Inflates banner_item into this view; the pager's parent there must be a RelativeLayout
        // because adjustHeight casts its layout params.
        View view = inflater.inflate(R.layout.banner_item, this, true);

        viewPager = (ChildViewPager) view.findViewById(R.id.viewPager);
        viewPager.setLoopEnabled(false);

        indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicator);
        titleView = (TextView) view.findViewById(R.id.tv_title);

        adjustHeight();
        initData();
    }


    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adjustHeight();
        initData();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustHeight();
        initData();
    }

    /**
     * Sets the pager height to the screen width divided by aspectRatio, for example 540 px on a
     * 1080 px wide screen.
     */
    private void adjustHeight() {
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int width1 = DisplayUtils.getScreenWidth(context);
        layout.height = (int) (width1 / aspectRatio);
        viewPager.setLayoutParams(layout);
    }

    /**
     * Falls back to the application context and an empty list when the constructor did not supply
     * them.
     */
    private void initData() {
        if (context == null) {
            context = MyApplication.getApp();
        }
        if (items == null) {
            items = new ArrayList<BaseListData>();
        }
    }

    /**
     * 设置轮播数据
     */
    public final void setBanners(List infos) {
        // items is replaced before the empty check, so a null or empty list is stored and nothing
        // else is rebuilt.
        items = infos;
        // 加载失败 或  空数据
        if (infos == null || infos.size() == 0) return;
        // 设置几个图片
        int ivSize = infos.size();
        // The array length always equals the item count, but dot views are created only for two or
        // more items, and onPageSelected uses the same length check.
        dots = new ImageView[ivSize];
        indicatorLayout.removeAllViews();

        // 设置几个点
        if (dots.length > 1) {
            for (int i = 0; i < dots.length; i++) {
                ImageView iv = new ImageView(context);

                LayoutParams params = new LayoutParams(DisplayUtils.dpToPx(context, 20.0F), DisplayUtils.dpToPx(context, 3.0F));
                // The dot size is converted from 20 by 3 dp, but this margin is raw pixels.
                params.leftMargin = 10;

                dots[i] = iv;

                dots[i].setLayoutParams(params);

                indicatorLayout.addView(dots[i]);
            }
        }

        // The page listener is registered before the start page is set, so that jump fires
        // onPageSelected and shows the first title.
        pagerAdapter = new BannerPagerAdapter();
        // 实现滑动效果
        viewPager.addOnPageChangeListener(this);
        // 设置viewPager的适配器
        viewPager.setAdapter(pagerAdapter);
        // 默认跳至1000轮播,实际currentPosition为0
        viewPager.setCurrentItem(infos.size() * loopMultiplier);

        // With one item the adapter has a single page and no selection event fires, so the title
        // is set by calling onPageSelected directly.
        if (infos.size() == 1) {
            // 设置文本
            onPageSelected(0);
        }
    }

    // 改变底部选中ImageView和发送标签
    @Override
    public void onPageSelected(int position) {
        // Reduces the page index to an item index; for example, page 3001 with 3 items gives item
        // 1, whose dot gets the focus drawable and whose title is shown.
        currentPosition = position % items.size();
        if (dots.length > 1) {
            int current = currentPosition;
            for (int i = 0; i < dots.length; i++) {
                if (i == current) {
                    dots[current].setBackgroundResource(R.drawable.banner_indication_focus);
                } else {
                    dots[i].setBackgroundResource(R.drawable.banner_indication_unfocus);
                }
            }
        }
        // 设置文本
        titleView.setText(items.get(currentPosition).getTitle());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    private final class BannerPagerAdapter extends PagerAdapter {
        /**
         * 如果只有一个图片，就不滚动。
         */
        @Override
        public final int getCount() {
            // Two or more items report Integer.MAX_VALUE pages so the modulo mapping can cycle; a
            // single item gets exactly one page.
            return items.size() != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {

            ZSImageView zsImageView = new ZSImageView(context);
            // Maps the page index to an item index and adds the count if the remainder is
            // negative.
            int pos = position % items.size();
            pos = pos < 0 ? pos + items.size() : pos;
            final int clickPos = pos;
            BannerViewBean bean = null;

            if (items.get(pos) instanceof BannerViewBean) {
                bean = (BannerViewBean) items.get(pos);
            }

            // The URL comes from BannerViewBean.getImageUrl, otherwise from the first entry of
            // getImage, otherwise it stays empty.
            String url = "";
            if (bean != null) {
                url = bean.getImageUrl();
            } else {
                List<String> ll = ((BaseListData) items.get(pos)).getImage();
                if (ll != null && ll.size() > 0) {
                    url = ll.get(0);
                }
            }
            zsImageView.setImageURL(url,
                    ZSImageOptions.getDefaultConfigCenter(context, R.drawable.default_image_big));

            zsImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item by clickPos when tapped, so the listener receives the item
                    // index, not the page index.
                    BaseListData bannerViewBean = items.get(clickPos);

                    if (BannerView.this.listener != null) {
                        BannerView.this.listener.onItemClick(bannerViewBean, clickPos);
                    }
                }
            });

            // The page is inserted at index 0 and fills the container.
            container.addView(zsImageView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            return zsImageView;
        }
    }

    /**
     * 设置轮播点击监听
     */
    public final void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerClickListener {
        /**
         * 实现轮播图点击功能
         */
        void onItemClick(BaseListData bean, int position);
    }

    /**
     * 设置频道、搜索词
     */
    public final void setChannel(String channel) {
        this.channel = channel;
    }

}
