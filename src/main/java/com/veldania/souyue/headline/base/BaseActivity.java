/*
 * Base activity that supplies a shared shell layout: a title bar with back, title and menu views,
 * a content FrameLayout that subclasses fill through setView, and a loading overlay. The final
 * onCreate fixes the order: beforeCreateWindow, the translucent window flags, inflating the shell,
 * initView, ButterKnife binding, initData and afterInitData. Touches first go through a
 * GestureDetector and then through a horizontal-drag check. Either can finish the activity with a
 * slide animation when a subclass enables right swipe.
 */
package com.veldania.souyue.headline.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Description 通用的基类
 */
public abstract class BaseActivity extends AutoLayoutActivity implements GestureDetector.OnGestureListener {

    /**
     * Same object as this, for use inside inner classes.
     */
    protected BaseActivity self;
    protected Context mContext;
    /**
     * Any pending callbacks are removed in onDestroy.
     */
    protected Handler mHandler = new Handler();
    // 容器
    public FrameLayout mFlContent;
    public FrameLayout mLoading;

    // 自定义标题栏
    public ViewGroup common_titlebar;
    public ImageView ivBack;
    public TextView titleMenu;
    public TextView titleView;

    /**
     * X of the last ACTION_DOWN, used as the start point for measuring a rightward drag.
     */
    private float mLastMotionX;
    /**
     * Set when a drag has finished the activity, so the matching ACTION_UP is consumed and reset.
     */
    private boolean isFinish = false;
    /**
     * 为 true 时，API 19 及以上在 onCreate 中设置半透明状态栏和导航栏
     */
    private boolean enableFitSystemWindow = true;
    /**
     * 是否隐藏自定义的 titlebar
     */
    protected boolean enableHideTitleBar = false;

    /**
     * This activity is its own gesture listener; onFling is the only callback that reports a
     * gesture as handled.
     */
    private GestureDetector detector;

    public void setEnableFitSystemWindow(boolean enableFitSystemWindow) {
        this.enableFitSystemWindow = enableFitSystemWindow;
    }

    /**
     * Runs after super.onCreate but before the window flags are read, so a subclass can call
     * setEnableFitSystemWindow(false) here.
     */
    protected void beforeCreateWindow() {

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);
        beforeCreateWindow();
        if (Build.VERSION.SDK_INT >= 19 && enableFitSystemWindow) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 加载内容
        setContentView(R.layout.activity_base);
        // 初始化
        detector = new GestureDetector(this);
        mContext = this;
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        ivBack = (ImageView) findViewById(R.id.titlebar_back);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.titlebar_title);
        titleMenu = (TextView) findViewById(R.id.titlebar_menu);
        common_titlebar = (RelativeLayout) findViewById(R.id.common_titlebar);
        mLoading = (FrameLayout) findViewById(R.id.fl_loading);
        // The loading overlay starts hidden; setLoading and goneLoading toggle it.
        mLoading.setVisibility(View.GONE);

        initView();
        // Runs after initView, so any layout that initView places into mFlContent is already in
        // the window when fields are bound.
        ButterKnife.bind(this);
        initData();
        // 沉浸式处理
        if (Build.VERSION.SDK_INT < 19) {
            DisplayUtils.applyStatusBarPadding(common_titlebar);
        }
        afterInitData();
    }

    protected abstract void initView();

    protected void setLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    protected void goneLoading() {
        mLoading.setVisibility(View.GONE);
    }

    protected void afterInitData() {

    }

    public void setTitleLineEnable(boolean enable) {
        // Looks up view_line inside the title bar; nothing happens if the bar is null.
        if (common_titlebar != null) {
            View view = common_titlebar.findViewById(R.id.view_line);
            view.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public ViewGroup getTitleBar() {
        return common_titlebar;
    }

    /**
     * Each setView overload clears mFlContent first, so the content container always holds just
     * the newest view.
     */
    public void setView(int layoutId) {
        mFlContent.removeAllViews();
        View.inflate(this, layoutId, mFlContent);
    }

    public void setView(View view) {
        mFlContent.removeAllViews();
        mFlContent.addView(view);
    }

    public void setView(View view, FrameLayout.LayoutParams params) {
        mFlContent.removeAllViews();
        mFlContent.addView(view, params);
    }

    /**
     * Only hiding is supported; passing true does nothing, and a removed bar is not restored. A
     * failure such as calling it again after the bar has no parent is swallowed.
     */
    public void setTitleEnable(boolean enable) {
        if (!enable && common_titlebar != null) {
            try {
                ViewGroup parent = (ViewGroup) common_titlebar.getParent();
                parent.removeView(common_titlebar);
            } catch (Exception e) {

            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleMenuString(String menuTitle) {
        titleMenu.setText(menuTitle);
    }

    public void setTitleOnclickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitleBackOnClickListener(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setTitleMenuOnClickListener(View.OnClickListener listener) {
        titleMenu.setOnClickListener(listener);
    }

    public void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void showToast(int strId) {
        ToastUtils.show(this, getResources().getString(strId));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTitleMenu() {
        return titleMenu;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(this, text);
        }
    }

    /**
     * Returns true when AppManager reports a network after refreshing, and otherwise shows the
     * neterror toast and returns false.
     */
    public boolean dealWithNoNet() {
        AppManager.refresh();
        if (!AppManager.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.neterror));
            return false;
        } else
            return true;
    }

    /**
     * When the detector consumes the event, here through onFling, it is not passed on to the views
     * at all.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (!detector.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The threshold is half the decor view's width in integer division. Example:
                    // at width 1080 the threshold is 540, so a down at x=100 and a move to x=700
                    // (distance 600) finishes the activity if right swipe is enabled.
                    if (event.getX() - mLastMotionX > getWindow().getDecorView().getMeasuredWidth() / 2) {
                        if (isCanRightSwipe()) {
                            isFinish = true;
                            finishAnimation(this);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isFinish) {
                        isFinish = false;
                        // Swallows the ACTION_UP of a drag that already finished the activity, so
                        // views never see the end of that drag.
                        return true;
                    }
                    break;
            }
            // Exceptions thrown while views dispatch the event are discarded, and the event is
            // then reported as consumed.
            try {
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
            }

            return true;
        }

        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float yDistance = Math.abs(distanceY);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    /**
     * Only a rightward fling faster than 1000 px/s that is mostly horizontal counts. Example:
     * vx=2000 and vy=400 give a ratio of 0.2, which finishes; vy=600 gives 0.3, which does not.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final float xDistance = velocityX > 0 ? velocityX : -velocityX;
        final float yDistance = velocityY > 0 ? velocityY : -velocityY;
        boolean isWork = false;
        if (velocityX > 1000 && yDistance / xDistance < 0.27) {
            if (isCanRightSwipe()) {
                isWork = true;
                finishAnimation(this);
            }
        }
        return isWork;
    }

    /**
     * Off by default, so neither swipe path finishes an activity until a subclass calls
     * setCanRightSwipe(true).
     */
    private boolean isCanRightSwipe = false;


    protected void setCanRightSwipe(boolean isCanRightSwipe) {
        this.isCanRightSwipe = isCanRightSwipe;
    }

    protected boolean isCanRightSwipe() {
        return isCanRightSwipe;
    }


    /**
     * Applies the same slide animation as onBackPressed.
     */
    public void finishAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
