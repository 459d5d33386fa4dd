/*
 * A FrameLayout that hosts the gallery-news comment list and acts as the VideoDetailView for its
 * presenter. Construction inflates the layout, binds the views, hands the loading, empty and error
 * layouts to a PageStateHelper, and creates the presenter. setCommentParams then stores the
 * article ids exposed by the getters and starts the first load. Taps on the three state layouts
 * reload the list, while the jump text opens the comment popup. The favourite, share and count
 * methods do nothing or return fixed or newly created values.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.comment.CommentAdapter;
import com.veldania.souyue.headline.detail.video.view.VideoDetailView;

import pagestate.PageStateHelper;

public class CommentView extends FrameLayout implements View.OnClickListener, VideoDetailView,
        PageStateHelper.OnLoadingStateListener {
    private CommentPresenter presenter;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.have_no_comment)
    LinearLayout have_no_comment;
    @BindView(R.id.listView)
    ListView commentList;
    @BindView(R.id.error_layout)
    View errorLayout;
    @BindView(R.id.tv_jump_comment_window)
    TextView mTvJumpCommentWindow;
    private PageStateHelper stateView;
    private String docType;
    private String docId;
    private String srpId;
    private String keyword;
    private boolean autoComment;

    public CommentView(Context context) {
        super(context);
        initViews();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Needs API 21, the level at which the four-argument View constructor exists.
     */
    @TargetApi(21)
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.gallerynews_activity_comment, this);
        ButterKnife.bind(this);
        stateView = new PageStateHelper(loadingLayout, have_no_comment, errorLayout);
        stateView.setOnLoadingStateListener(this);
        // All three state layouts share this listener; onClick treats any click that is not on the
        // jump text as a retry.
        loadingLayout.setOnClickListener(this);
        have_no_comment.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        // The cast means this view must be created with an Activity context, otherwise a
        // ClassCastException is thrown here.
        presenter = new CommentPresenter(this, (Activity) getContext());
    }

    public final void showLoading() {
        stateView.showLoading();
    }

    public final void setCommentParams(String mDocType, String mDocId, String mSrpId, String mKeyword, boolean autoComment) {
        this.docType = mDocType;
        this.docId = mDocId;
        this.srpId = mSrpId;
        this.keyword = mKeyword;
        this.autoComment = autoComment;
        // The ids are assigned before refresh, so any getter called during refresh returns the new
        // values.
        presenter.refresh();
        // Each call replaces any earlier scroll listener. This one forwards the scroll state,
        // first visible position and visible count to the presenter, and drops totalItemCount.
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                presenter.handleScrollState(scrollState);
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                presenter.handleScroll(firstVisibleItem, visibleItemCount);
            }
        });
        if (autoComment) {
            // errorLayout is used only to post the task; the popup opens 150 ms after refresh has
            // been called.
            errorLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    presenter.showCommentPopup(CommentView.this);
                }
            }, 150L);
        }
    }

    @Override
    public View getFootView() {
        View footerView = View.inflate(getContext(), R.layout.comment_refresh_footer, null);
        // Color 0 is fully transparent, so the list background shows through the footer.
        footerView.setBackgroundColor(0);
        return footerView;
    }

    @Override
    public ListView getCommentList() {
        return commentList;
    }

    @Override
    public void setHasFavorited(boolean hasFavorited) {
    }

    @Override
    public ImageButton getFaviritedView() {
        // Each call returns a new ImageButton that is attached to no layout.
        return new ImageButton(getContext());
    }

    @Override
    public ImageButton getShareView() {
        return new ImageButton(getContext());
    }

    @Override
    public boolean getFavState() {
        return false;
    }

    @Override
    public void showError() {
        stateView.showError();
    }

    @Override
    public void addCountCount() {
    }

    @Override
    public String getDocType() {
        return docType;
    }

    @Override
    public String getDocId() {
        return docId;
    }

    @Override
    public String getSrpId() {
        return srpId;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void setCommentAdapter(CommentAdapter postAdapter) {
        commentList.setAdapter(postAdapter);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Activity getCtx() {
        return (Activity) getContext();
    }

    @Override
    public void setNoCommentVisible(int visible) {
        // Only VISIBLE shows the empty state; GONE, INVISIBLE or any other value switches to the
        // content and hides all_loading.
        if (visible == View.VISIBLE) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
            findViewById(R.id.all_loading).setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick(R.id.tv_jump_comment_window)
    public void onClick(View v) {
        // Clicks on the jump text open the popup after 50 ms. Clicks from the loading, empty or
        // error layouts show loading and reload the comments.
        if (v.getId() == R.id.tv_jump_comment_window) {
            loadingLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    presenter.showCommentPopup(CommentView.this);
                }
            }, 50L);
        } else {
            stateView.showLoading();
            presenter.loadComments();
        }
    }

    @Override
    public final void setLoadingAnimation(int state) {
        ImageView imageView = (ImageView) loadingLayout.findViewById(R.id.custom_loading_bird);
        // The bird animation starts only for state 983080 and stops for any other value; the cast
        // requires the ImageView's drawable to be an AnimationDrawable.
        if (state == 983080) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        } else {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        }
    }

    public final void refreshComments() {
        // Called from the activity's onPause; it only asks the presenter to hide the comment
        // input.
        presenter.hideCommentInput();
    }

    public final void destroy() {
        try {
            // Any Exception from releaseShare is discarded, so the activity's onDestroy still
            // completes.
            presenter.releaseShare();
        } catch (Exception exception) {
        }
    }
}
