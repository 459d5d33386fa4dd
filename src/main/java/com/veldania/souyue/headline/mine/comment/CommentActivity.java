/*
 * Shows the signed-in user's own comments as a list under a profile header, with full-screen
 * states for loading, empty and network error, and a footer for paging. initView builds the
 * adapter and a CommentPresenter for kind "1"; initData wires the list and the header and starts
 * the first refresh. The presenter calls back through the MessageView methods here to switch which
 * of the list, loading, empty and error views is visible. The scroll listener asks the presenter
 * for the next page when the user stops at the bottom, until the presenter sets noMore.
 */
package com.veldania.souyue.headline.mine.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.view.TouchGalleryActivity;
import com.veldania.souyue.headline.commonlist.view.CFootView;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.message.MessageAdapter;
import com.veldania.souyue.headline.mine.message.MessageView;
import com.veldania.souyue.headline.mine.register.LoginActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener, MessageView {
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.ib_back_error)
    ImageButton backError;

    @BindView(R.id.comment_listview)
    ListView mCommentListview;

    @BindView(R.id.no_comment)
    LinearLayout mNoComment;
    @BindView(R.id.ll_data_loading)
    LinearLayout loading;
    @BindView(R.id.rl_net_error)
    AutoLinearLayout netError;

    /**
     * Snapshot of the user taken once in initView; the header and the avatar click read this copy.
     */
    private User user;
    CFootView footView;
    private Handler handler;

    private CommentAdapter commentAdapter;
    private CommentPresenter commentPresenter;

    private ZSImageView avatarView;
    private TextView loginIdView;
    private ImageView backgroundView;
    private ImageView userBackgroundView;
    /**
     * Index of the first visible row from the last onScroll; 0 means the list is at its top row,
     * which blocks loading more.
     */
    private int firstVisiblePosition;
    /**
     * Set only by isNoMore and never cleared here, so once a load-more page comes back empty the
     * scroll listener stops loading for the rest of this screen's life.
     */
    private boolean noMore;

    @Override
    protected void initView() {
        setView(R.layout.activity_comment);
        common_titlebar.setVisibility(View.GONE);
        user = UserManager.getInstance().getUser();
        // The adapter must exist before the presenter is built, because the presenter's
        // constructor reads it back through getCommentAdapter.
        commentAdapter = new CommentAdapter(this);
        // The presenter sends rows to the comment adapter only for kind "1"; this screen supplies
        // no message adapter.
        commentPresenter = new CommentPresenter(this, "1");
        footView = new CFootView(this);
        handler = new Handler();
    }

    @Override
    public void initData() {
        super.initData();

        setCanRightSwipe(true);
        ListView mCommentListview = this.mCommentListview;
        View headerView = View.inflate(this, R.layout.mine_head, null);
        avatarView = (ZSImageView) headerView.findViewById(R.id.icon_login);
        backgroundView = (ImageView) headerView.findViewById(R.id.iv_background);
        userBackgroundView = (ImageView) headerView.findViewById(R.id.zs_user_background);
        loginIdView = (TextView) headerView.findViewById(R.id.user_loginId);

        avatarView.setOnClickListener(this);
        loginIdView.setOnClickListener(this);
        // Added before setAdapter, which older Android versions require for header views.
        mCommentListview.addHeaderView(headerView);

        mIbBack.setVisibility(View.VISIBLE);
        mNoComment.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        backError.setOnClickListener(this);
        backgroundView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_login_outerring));
        userBackgroundView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mine_background));
        // The avatar URL and nickname are shown only when logged in and a user was captured;
        // otherwise the header shows a default icon and the sign-in prompt text.
        if (UserManager.getInstance().isLogin() && user != null) {
            avatarView.setImageURL(user.getImage(), ZSImageOptions.getDefaultConfigCircle(this, R.drawable.icon_default_user));
            loginIdView.setText(user.getNickName());
        } else {
            avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_user));
            loginIdView.setText(R.string.immediately_login);
        }
        // Starts the first page load; the presenter reports back through setLoading and then
        // setLoadingDone or showEmptyData.
        commentPresenter.refresh();
        mCommentListview.setAdapter(commentAdapter);
        mCommentListview.setFooterDividersEnabled(false);
        mCommentListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts only when scrolling stops with the last row in view, the list off
                // its top row, and no end-of-data flag. getCount includes the header and the
                // footer, so with a header, 10 comments and the footer it is 12, and the last
                // visible position must reach 11.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // no further load while the footer is in state 36 or 39
                    if (view.getLastVisiblePosition() == view.getCount() - 1
                            && firstVisiblePosition != 0
                            && footView.getState() != 36
                            && footView.getState() != 39
                            && !noMore) {
                        // The footer spinner is shown before the network check, and the offline
                        // branch below replaces it with a message.
                        setFootLoading();
                        if (ConnectionManager.getInstance().isNetworkAvailable()) {
                            commentPresenter.loadMore();

                        } else {
                            if (mCommentListview != null) {
                                footView.showMessage("网络错误，请稍后重试");
                                footView.setVisibility(View.VISIBLE);
                                // After one second the footer message is hidden and the footer is
                                // pushed out of sight with a negative top padding; any exception
                                // from these steps is ignored.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            footView.hideAll();
                                            footView.setPadding(0, -footView.getHeight(), 0, 0);
                                            mCommentListview.removeView(footView);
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
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                firstVisiblePosition = firstVisibleItem;

                // When every row, header and footer included, fits on screen there is nothing to
                // page, so the footer is hidden.
                if (visibleItemCount == totalItemCount) {
                    footView.setVisibility(View.GONE);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
            }
        });

        mCommentListview.addFooterView(footView);
        mNoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void invoke(Context cxt) {
        Intent intent = new Intent(cxt, CommentActivity.class);
        if (!(cxt instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        cxt.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.ib_back_error:
                finish();
                break;
            case R.id.icon_login:
                // When logged in, the avatar opens in the gallery at index 0; when logged out, it
                // opens sign-in. Tapping the name opens sign-in only when logged out.
                if (UserManager.getInstance().isLogin()) {

                    String imgUrl = user.getImage();
                    List<String> imgURLs = new ArrayList<>();
                    imgURLs.add(imgUrl);
                    TouchGalleryActivity.invoke(this, imgURLs, 0);
                } else {
                    LoginActivity.invoke(this);
                }
                break;
            case R.id.user_loginId:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.invoke(this);
                }
                break;
        }
    }


    /**
     * Called after each load-more response or failure. An empty adapter falls back to the empty or
     * error state, otherwise those overlays are hidden, and the footer is cleared in both cases.
     */
    @Override
    public void setFootDone() {
        if (commentAdapter.getCount() > 0) {
            netError.setVisibility(View.GONE);
            mNoComment.setVisibility(View.GONE);
        } else {
            showEmptyData();
        }

        if (mCommentListview != null) {
            footView.hideAll();
        }
    }

    /**
     * Padding is reset to 0 because the offline path hides the footer with a negative top padding.
     */
    public void setFootLoading() {
        if (mCommentListview != null) {
            footView.setPadding(0, 0, 0, 0);
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading() {
        loading.setVisibility(View.VISIBLE);
        mCommentListview.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        mNoComment.setVisibility(View.GONE);
    }

    @Override
    public void setLoadingDone() {
        loading.setVisibility(View.GONE);
        backError.setVisibility(View.GONE);
        mCommentListview.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mNoComment.setVisibility(View.GONE);
    }

    /**
     * Hides everything first, then shows one state: the empty view when the network is up, the
     * network-error view when it is not.
     */
    @Override
    public void showEmptyData() {
        mCommentListview.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        mNoComment.setVisibility(View.GONE);
        if (ConnectionManager.getInstance().isNetworkAvailable()) {
            mNoComment.setVisibility(View.VISIBLE);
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
        return commentAdapter;
    }

    /**
     * This screen lists comments only, so it has no message adapter to give.
     */
    @Override
    public MessageAdapter getMessageAdapter() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
