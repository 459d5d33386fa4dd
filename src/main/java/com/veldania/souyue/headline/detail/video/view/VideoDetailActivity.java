/*
 * Plays a video at the top of the screen, with its title, comment count, comment list and a
 * favourite/share bar below. initView wires the layout and the shared player. initData reads the
 * extras, starts async preparation of the video, creates the presenter and calls loadDetail.
 * loadDetail sends two separate requests: detail fills the title and share data and any missing
 * keyword or srpId, and foot fills the comment count and favourite state. The presenter drives
 * comments, favouriting and sharing through this class's view methods. The player is shared, so
 * its listener and surface are cleared on destroy.
 */
package com.veldania.souyue.headline.detail.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.module.TemplateContentData;
import com.veldania.souyue.headline.common.module.TemplateFootData;
import com.veldania.souyue.headline.common.module.TemplateKeyData;
import com.veldania.souyue.headline.commonlist.view.VideoPlayerManager;
import com.veldania.souyue.headline.detail.DetailRepository;
import com.veldania.souyue.headline.detail.comment.CommentAdapter;
import com.veldania.souyue.headline.detail.comment.ListViewPostsAdapter;
import com.veldania.souyue.headline.net.http.core.Http;
import com.zs.sharelibrary.ShareContent;

import java.io.IOException;

import app.video.detail.VideoDetailPresenter;
import rx.functions.Action1;

/**
 * 视频详情页：上方播放视频（VideoPlayerManager 的播放器），下方是标题和评论列表，底栏写评论、收藏、分享。
 * Title, share data and counts come from the article detail and foot requests; the comments,
 * favourite and share go through VideoDetailPresenter.
 */
public class VideoDetailActivity extends BaseActivity implements VideoDetailView, ICommentView, View.OnClickListener,
        VideoPlayerManager.PlayerEventListener, SurfaceHolder.Callback {

    /**
     * Extra keys read in initData and written by invoke; both sides must use the same constants.
     */
    public static final String NAME_CLICK_FROM = "clickFrom";
    public static final String NAME_DOCID = "docId";
    public static final String NAME_DOCTYPE = "docType";
    public static final String NAME_SRPID = "srpId";
    public static final String NAME_KEYWORD = "keyword";
    /** The video file, absolute or relative to the server host. */
    public static final String NAME_VIDEO_URL = "videoUrl";

    /**
     * These start as the intent extras; mKeyword and mSrpId can be filled in later by the detail
     * response if they were empty.
     */
    private String mDocId, mDocType, mSrpId, mKeyword, mClickFrom;
    /**
     * These stay null until the detail response arrives, so sharing before that passes nulls.
     */
    private String mShortUrl, mShareTitle, mShareImage;
    /**
     * Only setHasFavorited writes this, keeping it in step with the favourite icon.
     */
    private boolean mFavorited;
    /**
     * Set from the foot response and raised by addCountCount.
     */
    private int mCommentCount;

    private VideoPlayerManager mPlayer;
    TextView mTvTitle;
    private TextView mTvCommentCount;
    ListView mCommentList;
    private View mNoComment, mError;
    private ImageButton mIbFavorite, mIbShare;
    private VideoDetailPresenter mPresenter;

    @Override
    protected void initView() {
        setView(R.layout.activity_video_detail);
        mPlayer = VideoPlayerManager.getInstance(this);
        // This activity receives the player callbacks such as onPrepared2 until onDestroy clears
        // the listener.
        mPlayer.listener = this;
        // Playback is started in onPrepared2, not here.
        mPlayer.player.setOnPreparedListener(mPlayer);
        ((SurfaceView) findViewById(R.id.video_view)).getHolder().addCallback(this);
        mTvTitle = (TextView) findViewById(R.id.tv_video_title);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mCommentList = (ListView) findViewById(R.id.listView);
        mNoComment = findViewById(R.id.have_no_comment);
        mError = findViewById(R.id.error_layout);
        mIbFavorite = (ImageButton) findViewById(R.id.ib_video_favorite);
        mIbShare = (ImageButton) findViewById(R.id.ib_video_share);
        findViewById(R.id.tv_jump_comment_window).setOnClickListener(this);
        // The error view acts as a retry button; see onClick.
        mError.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mDocId = intent.getStringExtra(NAME_DOCID);
        mDocType = intent.getStringExtra(NAME_DOCTYPE);
        mSrpId = intent.getStringExtra(NAME_SRPID);
        mKeyword = intent.getStringExtra(NAME_KEYWORD);
        mClickFrom = intent.getStringExtra(NAME_CLICK_FROM);
        String url = intent.getStringExtra(NAME_VIDEO_URL);
        // With no URL, nothing is played, but the title and comments still load.
        if (!TextUtils.isEmpty(url)) {
            try {
                // A URL without "://" is treated as relative and gets Http.HOST() prepended. No
                // separator is added, so "v/a.mp4" only joins correctly if HOST() ends with a
                // slash.
                mPlayer.player.setDataSource(url.contains("://") ? url : Http.HOST() + url);
                // Returns at once; the player starts in onPrepared2 once it is ready.
                mPlayer.player.prepareAsync();
            } catch (IOException e) {
                // A bad data source is only logged, and the page stays usable without video.
                e.printStackTrace();
            }
        }
        mPresenter = new VideoDetailPresenter(this);
        mPresenter.refresh();
        loadDetail();
    }

    /** Title and share data (detail.main), then the comment count and favourite state (detail.foot). */
    private void loadDetail() {
        DetailRepository repository = new DetailRepository();
        repository.setDetailParams(mDocType, mDocId, mSrpId, mKeyword, mClickFrom, null);
        repository.requestDetail().subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject json) {
                // Maps the raw JSON onto the template model; a new Gson instance is created for
                // each response.
                TemplateContentData data = new Gson().fromJson(json, TemplateContentData.class);
                // With no showData, the title stays as the layout left it.
                if (data.getShowData() != null) {
                    mTvTitle.setText(data.getShowData().getTitle());
                }
                // With no keyData, the share fields stay null.
                TemplateKeyData key = data.getKeyData();
                if (key != null) {
                    mShortUrl = key.getShortUrl();
                    mShareTitle = key.getShareTitle();
                    // Intent values win; the response only fills keyword and srpId when they were
                    // missing.
                    if (TextUtils.isEmpty(mKeyword)) mKeyword = key.getKeyword();
                    if (TextUtils.isEmpty(mSrpId)) mSrpId = key.getSrpId();
                    if (key.getShareImage() != null && !key.getShareImage().isEmpty()) {
                        // Only the first share image is used.
                        mShareImage = key.getShareImage().get(0);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed detail request is only logged, so the title and share data stay unset.
                throwable.printStackTrace();
            }
        });
        // The foot parameters are read now, so a keyword or srpId filled in by the detail response
        // reaches this request only if that response has already arrived.
        repository.setFootParams(mDocType, mKeyword, mSrpId, mDocId);
        repository.requestFoot().subscribe(new Action1<TemplateFootData>() {
            @Override
            public void call(TemplateFootData foot) {
                if (foot.getCommentsInfo() != null) {
                    mCommentCount = foot.getCommentsInfo().getCommentsCount();
                    mTvCommentCount.setText(String.valueOf(mCommentCount));
                    // The flag is an int; only 1 counts as favourited.
                    setHasFavorited(foot.getCommentsInfo().isHasFavorited() == 1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Starts this screen with all six values as extras. Any of them may be null, and a null or
     * empty videoUrl shows the page without playback.
     */
    public static void invoke(Context context, String docId, String docType, String srpId, String keyword,
            String clickFrom, String videoUrl) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(NAME_CLICK_FROM, clickFrom);
        intent.putExtra(NAME_DOCID, docId);
        intent.putExtra(NAME_DOCTYPE, docType);
        intent.putExtra(NAME_SRPID, srpId);
        intent.putExtra(NAME_KEYWORD, keyword);
        intent.putExtra(NAME_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The comment-entry tap opens the presenter's popup anchored to the content view. Any
        // other click reaching here comes from the error view, which hides itself and reloads the
        // comments.
        if (v.getId() == R.id.tv_jump_comment_window) {
            mPresenter.showCommentPopup(getView());
        } else {
            mError.setVisibility(View.GONE);
            mPresenter.loadComments();
        }
    }

    public void stopPlay() {
        // Pauses only while playing, so a second call or a call before prepare does nothing.
        if (mPlayer.player.isPlaying()) {
            mPlayer.player.pause();
        }
    }

    @Override
    public void onPrepared2() {
        mPlayer.player.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Frames go to this surface only while it exists.
        mPlayer.player.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface when it goes away, so the player isn't left holding a destroyed
        // surface.
        mPlayer.player.setDisplay(null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onBufferingUpdate2(int percent) {
    }

    @Override
    public void onCompletion2() {
    }

    @Override
    public void onError2(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged2() {
    }

    @Override
    public void onInfo2(int what, int extra) {
    }

    @Override
    public void onSeekComplete2() {
    }

    @Override
    public void onRelease() {
    }

    public ShareContent getNewsShareContent() {
        // mShareTitle fills both of the first two arguments; all values are null until the detail
        // response arrives.
        return new ShareContent(mShareTitle, mShareTitle, mShareImage, mShortUrl, mSrpId, mKeyword);
    }

    public String getShortUrl() {
        return mShortUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video pauses whenever the screen leaves the foreground.
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared as well, so callbacks from the shared player no longer reach a
        // finished activity.
        mPlayer.player.reset(); // the shared player stays for the next video
        mPlayer.listener = null;
        mPresenter.releaseShare();
        super.onDestroy();
    }

    @Override
    public void setNoCommentVisible(int visible) {
        mNoComment.setVisibility(visible);
        // Hiding the empty-comments view also hides the error view; showing it leaves the error
        // view as it was.
        if (visible != View.VISIBLE) {
            mError.setVisibility(View.GONE);
        }
    }

    @Override
    public void addCountCount() {
        // Pre-increments, so the shown count already includes the new comment.
        mTvCommentCount.setText(String.valueOf(++mCommentCount));
    }

    @Override
    public ListView getCommentList() {
        return mCommentList;
    }

    @Override
    public ImageButton getFaviritedView() {
        return mIbFavorite;
    }

    @Override
    public ImageButton getShareView() {
        return mIbShare;
    }

    @Override
    public void showError() {
        mError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean getFavState() {
        return mFavorited;
    }

    @Override
    public void setCommentAdapter(CommentAdapter commentAdapter) {
        mCommentList.setAdapter(commentAdapter);
    }

    @Override
    public void setCommentAdapter(ListViewPostsAdapter adapter) {
        mCommentList.setAdapter(adapter);
    }

    @Override
    public String getSrpId() {
        return mSrpId;
    }

    @Override
    public String getDocId() {
        return mDocId;
    }

    @Override
    public String getDocType() {
        return mDocType;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public Activity getCtx() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setHasFavorited(boolean b) {
        mFavorited = b;
        mIbFavorite.setImageResource(b ? R.drawable.video_after_collect_item : R.drawable.video_before_collect_item);
    }

    @Override
    public View getFootView() {
        View footerView = View.inflate(this, R.layout.comment_refresh_footer, null);
        // A colour of 0 is fully transparent, so the footer shows the list's background.
        footerView.setBackgroundColor(0);
        return footerView;
    }

    @Override
    public View getView() {
        // Returns the content container from the base class; it is also the anchor for the comment
        // popup.
        return mFlContent;
    }
}
