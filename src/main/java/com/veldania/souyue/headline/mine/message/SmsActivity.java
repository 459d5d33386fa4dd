/*
 * Messages screen listing comment messages through a MessageAdapter, with a CommentPresenter
 * driving it through the MessageView callbacks. initView builds the adapter, presenter, footer and
 * handler that initData then wires to the list, so it must run first. Four areas share the screen:
 * the list, a loading view, an empty view and a network-error view, and setLoading, setLoadingDone
 * and showEmptyData each leave one of them showing. Paging starts when the list stops scrolling at
 * its last row; the footer shows progress, or a short error when offline.
 */
package com.veldania.souyue.headline.mine.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.commonlist.view.CFootView;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.mine.comment.CommentAdapter;
import com.veldania.souyue.headline.mine.comment.CommentPresenter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SmsActivity extends BaseActivity implements MessageView {
    @BindView(R.id.sms_listview) ListView mSmsListview;
    @BindView(R.id.all_empty_view) AutoLinearLayout noMessage;
    @BindView(R.id.ll_data_loading) LinearLayout loading;
    @BindView(R.id.rl_net_error) AutoRelativeLayout netError;
    private CommentPresenter presenter;
    private MessageAdapter messageAdapter;
    /**
     * Set only by isNoMore and not reset here, so once set, scrolling to the end stops requesting
     * pages.
     */
    private boolean noMore;
    /**
     * Kept current by onScroll; the paging check requires it to be non-zero, so nothing loads
     * while the first row is at the top.
     */
    private int firstVisiblePos;
    private Handler handler;
    CFootView footView;

    @Override
    protected void initView() {
        View smsView = LayoutInflater.from(this).inflate(R.layout.activity_sms, null, false);
        mFlContent.addView(smsView);
        messageAdapter = new MessageAdapter(this);
        presenter = new CommentPresenter(this, "2");
        footView = new CFootView(this);
        handler = new Handler();
    }

    @Override
    public void initData() {
        setCanRightSwipe(true);
        titleView.setText("消息");
        titleMenu.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmsListview.setFooterDividersEnabled(false);
        presenter.refresh();
        mSmsListview.setAdapter(messageAdapter);
        mSmsListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer counts in getCount, so with 10 rows the check fires when position 10,
                // the footer, is the last visible one.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 && firstVisiblePos != 0) {
                    // No new request while the footer is in state 36 or 39 or the end has been
                    // reached.
                    if (footView.getState() != 36
                            && footView.getState() != 39 && !noMore) {
                        setFootLoading();
                        if (ConnectionManager.getInstance().isNetworkAvailable()) {
                            presenter.loadMore();
                        } else {
                            if (mSmsListview != null) {
                                footView.showMessage("网络错误，请稍后重试");
                                footView.setVisibility(View.VISIBLE);
                                // After one second the footer is hidden, shifted up by its own
                                // height and removed, ignoring any exception; setFootLoading
                                // restores zero padding before the next attempt.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            footView.hideAll();
                                            footView.setPadding(0, -footView.getHeight(), 0, 0);
                                            mSmsListview.removeView(footView);
                                        } catch (Exception e) {
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisiblePos = firstVisibleItem;
                // The footer is hidden when everything fits on screen, for example 3 rows plus the
                // footer with all 4 visible.
                if (visibleItemCount == totalItemCount) {
                    footView.setVisibility(View.GONE);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
            }
        });
        mSmsListview.addFooterView(footView);
        // Tapping the empty or the error view retries the same way: refresh, reattach the adapter
        // and show the list.
        noMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
                mSmsListview.setAdapter(messageAdapter);
                mSmsListview.setVisibility(View.VISIBLE);
            }
        });
        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
                mSmsListview.setAdapter(messageAdapter);
                mSmsListview.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, SmsActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setFootDone() {
        // With rows present both overlays are hidden, otherwise showEmptyData picks one; the
        // footer is hidden in both cases while the list is bound.
        if (messageAdapter.getCount() > 0) {
            netError.setVisibility(View.GONE);
            noMessage.setVisibility(View.GONE);
        }else {
            showEmptyData();
        }
        if (mSmsListview != null) {
            footView.hideAll();
            footView.setVisibility(View.GONE);
        }
    }
    public void setFootLoading() {
        if (mSmsListview != null) {
            footView.setPadding(0, 0, 0, 0);
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading() {
        loading.setVisibility(View.VISIBLE);
        mSmsListview.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        noMessage.setVisibility(View.GONE);
    }

    @Override
    public void setLoadingDone() {

        loading.setVisibility(View.GONE);
        mSmsListview.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        noMessage.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyData() {
        mSmsListview.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        noMessage.setVisibility(View.GONE);
        // All four areas are hidden first, then the empty view shows when the network is available
        // and the error view when it is not; either one can be tapped to retry.
        if (ConnectionManager.getInstance().isNetworkAvailable()) {
            noMessage.setVisibility(View.VISIBLE);
        } else {
            netError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isNoMore() {
        noMore = true;
    }

    @Override
    public CommentAdapter getCommentAdapter() {
        // This screen has no CommentAdapter; callers get null.
        return null;
    }

    @Override
    public MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

}
