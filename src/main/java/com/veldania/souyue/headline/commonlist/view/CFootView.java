/*
 * Footer holding a progress bar, loading text, a more-text and a tips text, switched between three
 * modes. Each mode sets the visibility of all four children and stores a numeric state that
 * getState returns.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.headline.R;

/**
 * 加载footView
 * <br>1. 显示loading
 * <br>2. 全部隐藏
 * <br>3. 显示提示信息
 */
public class CFootView extends RelativeLayout {

    ProgressBar progressBar;
    TextView refreshText;
    TextView moreText;
    private TextView tipsText;

    /**
     * Starts at 33 and is set to 33 again in initViews; the three modes store 36, 37 and 39.
     */
    private int state = 33;

    public CFootView(Context context) {
        super(context);
        initViews();
    }

    public CFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.comment_refresh_footer, this);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        refreshText = (TextView) findViewById(R.id.pull_to_refresh_text);
        moreText = (TextView) findViewById(R.id.get_more);

        tipsText = (TextView) findViewById(R.id.msg_tips);

        state = 33;
    }


    /**
     * Shows the spinner with loading text and hides the rest; INVISIBLE keeps the space of hidden
     * views, so the footer keeps its height.
     */
    public final void showLoading() {
        tipsText.setVisibility(View.INVISIBLE);

        refreshText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        refreshText.setText("加载中..");
        moreText.setVisibility(View.INVISIBLE);
        state = 36;
    }


    /**
     * Hides all four children but leaves their space in place.
     */
    public final void hideAll() {
        tipsText.setVisibility(View.INVISIBLE);
        refreshText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        moreText.setVisibility(View.INVISIBLE);
        state = 37;
    }

    /**
     * Shows only the centered tips text; the transparent background set here is not restored by
     * the other modes.
     */
    public final void showMessage(String msg) {
        tipsText.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        moreText.setVisibility(View.INVISIBLE);

        tipsText.setGravity(Gravity.CENTER);
        tipsText.setText(msg);
        setBackgroundColor(Color.TRANSPARENT);
        state = 39;
    }

    public final int getState() {
        return state;
    }
}
