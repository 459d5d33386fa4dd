/*
 * Drives the comment section of a detail screen: it loads comment pages into a shared list and
 * adapter, opens a popup for writing comments or replies, and handles the favorite and share
 * buttons. refresh() must run first, since it creates the data source, lists, adapter and
 * listeners that every other method uses. Results come back through small Action1 and listener
 * classes in this package, which read and change the package-visible fields such as comments,
 * hotComments, replying, replyTarget and commentText. Paging is driven by scroll events, with
 * lastCommentId as the cursor.
 */
package app.video.detail;

import commonlist.presenter.Refreshable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.comment.CommentAdapter;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;
import com.veldania.souyue.headline.detail.video.data.VideoDataApi;
import com.veldania.souyue.headline.detail.video.view.VideoDetailView;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 评论专用型
 */

public abstract class CommentPresenter implements Refreshable, TextWatcher, View.OnClickListener {
    public abstract VideoDataApi createDataSource();

    /**
     * Boxed tags put on the share and favorite buttons; onClick's default branch tells the two
     * apart with equals on the view tag.
     */
    public static final Integer SHARE_TAG = 0;
    public static final Integer FAVORITE_TAG = 1;
    /**
     * One past the last visible data row, with any footer left out; handleScrollState compares it
     * with the adapter count to detect the end of the list.
     */
    private int lastVisibleIndex = 0;
    /**
     * Comment being replied to, set by ReplyClickListener and read by submitComment and
     * ReplySuccess.
     */
    CommentsForCircleAndNews replyTarget;
    /**
     * Hot comments; each one is also added to comments, so DeleteSuccess removes a deleted hot
     * comment from both lists.
     */
    ArrayList<CommentsForCircleAndNews> hotComments;
    /**
     * Rows the adapter shows: each page's hot comments followed by its latest ones, plus comments
     * posted locally.
     */
    ArrayList<CommentsForCircleAndNews> comments;
    CommentAdapter adapter;
    EditText commentInput;
    /**
     * True when send should post a reply to replyTarget rather than a new comment.
     */
    boolean replying;
    /**
     * Text captured at submit time, read later by the success handlers to build the local item.
     */
    String commentText;
    final VideoDetailView baseView;
    protected Activity activity;
    private ListView commentList;
    private View footView;

    private VideoDataApi dataSource;

    private ImageButton favoritedView;
    private ImageButton shareView;

    private ShareManager shareHelper;
    private PopupWindow commentPopup;
    /**
     * Paging cursor: the id of the last "latest" comment received, sent with each loadComments. It
     * is 0 until a page arrives and is reset to 0 by refresh().
     */
    private long lastCommentId;
    private TextView sendButton;

    public CommentPresenter(VideoDetailView baseView, Activity mBaseActivity) {
        this.baseView = baseView;
        this.activity = mBaseActivity;
    }

    @Override
    public void refresh() {
        // Rebuilding the data source, lists and adapter and zeroing the cursor makes each refresh
        // start paging again from the first page.
        dataSource = createDataSource();
        lastCommentId = 0;
        comments = new ArrayList<>();
        hotComments = new ArrayList<>();

        adapter = new CommentAdapter(activity, comments, hotComments,
                baseView.getDocType(), baseView.getDocId(), baseView.getSrpId(), baseView.getKeyword());
        baseView.setCommentAdapter(adapter);
        adapter.setReplyClickListener(new ReplyClickListener(this));
        adapter.setPostDeleteListener(new DeleteClickListener(this));

        footView = baseView.getFootView();
        commentList = baseView.getCommentList();

        commentList.setOnScrollListener(new ListScrollListener(this));

        // Share extras carry channel, version code, IMEI and user id, read once per refresh.
        shareHelper = ShareManager.getInstance(baseView.getCtx(), new ShareMenuCallback(this));
        String channel = AppManager.getInstance().getChannel();
        String versionCode = AppManager.getInstance().getVersionCode();
        String imei = AppManager.getInstance().getImei();
        long userId = UserManager.getInstance().getUser().getUserId();
        shareHelper.setExtraData(new ShareManager.ShareExtraData(channel, versionCode, imei, String.valueOf(userId)));

        favoritedView = baseView.getFaviritedView();
        favoritedView.setTag(FAVORITE_TAG);
        shareView = baseView.getShareView();
        shareView.setTag(SHARE_TAG);
        shareView.setOnClickListener(this);
        favoritedView.setOnClickListener(this);
        // The first page is requested only after every listener is in place, so its result finds
        // the adapter and footer ready.
        loadComments();
    }


    /**
     * 列表滚动监听(用于加载更多)
     **/
    public final void handleScrollState(int scrollState) {
        // Loads more only when scrolling stops with the last data row visible; e.g. 20 rows, first
        // visible 15 and 5 visible gives 20, which matches the count.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
            footView.setVisibility(View.VISIBLE);

            // The footer is added at most once; both load callbacks remove it again.
            if (commentList.getFooterViewsCount() == 0) {
                commentList.addFooterView(footView);
            }
            loadComments();
        }
    }

    public final void handleScroll(int firstVisibleItem, int visibleItemCount) {
        // An attached footer counts as a visible item, so one is subtracted; e.g. first visible 15
        // and 6 visible with the footer gives 20.
        if (commentList.getFooterViewsCount() == 0) {
            lastVisibleIndex = firstVisibleItem + visibleItemCount;
        } else {
            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        }
    }

    public abstract ShareContent buildShareContent();

    protected void onShareSuccess() {
    }

    protected void onShareItemClicked(int type, ShareContent shareContent) {
    }

    /**
     * 评论悬浮窗+输入键盘
     **/
    public final void showCommentPopup(View root) {
        // A new box starts as a plain comment; ReplyClickListener sets replying after this returns.
        replying = false;
        // A fresh layout, input and send button are made on every call, so commentInput and
        // sendButton always refer to the latest popup.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.write_comment, null);
        commentInput = ButterKnife.findById(layout, R.id.comment_text);
        sendButton = ButterKnife.findById(layout, R.id.comment_send);

        commentInput.addTextChangedListener(this);
        sendButton.setOnClickListener(this);
        // Send starts disabled; afterTextChanged flips the Boolean tag that onClick checks.
        sendButton.setTag(false);

        // The last argument makes the popup focusable so the EditText can receive typing.
        commentPopup = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        commentPopup.setTouchable(true);
        // 设置背景
        commentPopup.setBackgroundDrawable(new ColorDrawable(0));
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // On dismiss the keyboard is kept hidden and the window dimming set below is undone,
        // whichever path closed the popup.
        commentPopup
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        WindowManager.LayoutParams params = baseView.getCtx().getWindow().getAttributes();
                        params.alpha = 1f;
                        baseView.getCtx().getWindow().setAttributes(params);
                    }
                });

        // 设置阴影效果
        WindowManager.LayoutParams params = baseView.getCtx().getWindow().getAttributes();
        params.alpha = 0.5f;
        baseView.getCtx().getWindow().setAttributes(params);

        // 在底部显示
        commentPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Asks for the keyboard 50 ms after showAtLocation, once the popup window is in place.
        commentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(commentInput);
            }
        }, 50);

        UpEventAgent.detailCommentPost(activity);
    }

    /**
     * Hides only the keyboard; the popup stays open, unlike dismissComment.
     */
    public final void hideCommentInput() {
        hideInputAndDismiss(false);
    }

    protected void showKeyboard(EditText mEtComment) {
        InputMethodManager imm =
                (InputMethodManager) baseView.getCtx().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag value 2 is InputMethodManager.SHOW_FORCED.
        imm.showSoftInput(mEtComment, 2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text, even only spaces, enables send with the highlight colour and a true
        // tag; empty text restores grey and false.
        if (s.length() > 0) {
            sendButton.setTextColor(Color.parseColor("#FF4B53"));
            sendButton.setTag(true);
        } else {
            sendButton.setTextColor(Color.parseColor("#999999"));
            sendButton.setTag(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The send button is matched by id; the favorite and share buttons fall to default and are
        // matched by tag.
        switch (v.getId()) {
            case R.id.comment_send:
                if ((boolean) sendButton.getTag()) {
                    submitComment();
                }
                break;
            default:
                Object tag = v.getTag();
                if (FAVORITE_TAG.equals(tag)) {
                    toggleFavorite();
                } else if (SHARE_TAG.equals(tag)) {
                    openShareDialog();
                }
                break;
        }
    }

    /**
     * 发布评论
     **/

    protected void submitComment() {
        // Stored on the presenter so ReplySuccess and CommentPostSuccess can add the text locally
        // once the server answers.
        commentText = commentInput.getText().toString();
        /**回复**/
        if (replying) {
            // Reply path: reportComment gets the target comment's id as a string, and items from
            // getUserFavorites are handled on the main thread by ReplySuccess or ReplyFailure.
            dataSource.reportComment(baseView.getDocType(), baseView.getDocId(), commentText, replyTarget.getComment_id() + "");
            dataSource.getUserFavorites().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ReplySuccess(this), new ReplyFailure(this));
        } else {
            // Comment path: postComment is called, then CommentPostSuccess or CommentPostFailure
            // subscribes to getCommentList.
            dataSource.postComment(baseView.getDocType(), baseView.getDocId(), baseView.getSrpId(), baseView.getKeyword(), commentText, "3");
            dataSource.getCommentList().
                    subscribe(new CommentPostSuccess(this), new CommentPostFailure(this));
        }
    }

    /**
     * 收藏
     **/
    public final void toggleFavorite() {
        // When getFavState is true the success handler clears the favorited state and shows the
        // cancel message; otherwise addFavorite sets it.
        if (baseView.getFavState()) {
            dataSource.likeVideo(baseView.getDocType(), baseView.getDocId(), baseView.getSrpId(), baseView.getKeyword());
            dataSource.getHotVideos().
                    subscribe(new FavoriteAddSuccess(this), new FavoriteAddFailure(this));
        } else {
            addFavorite();
        }
    }

    protected void addFavorite() {
        // Calls loadRelatedVideos, then on an item from getRecommendVideos marks the view
        // favorited; an error prints its trace and shows a failure toast.
        dataSource.loadRelatedVideos(baseView.getDocType(), baseView.getDocId(), baseView.getSrpId(), baseView.getKeyword());
        dataSource.getRecommendVideos().
                subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        baseView.setHasFavorited(true);
                        ToastUtils.show(baseView.getCtx(), baseView.getCtx().getResources().getString(R.string.favorite_success));
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        ((Throwable) o).printStackTrace();
                        ToastUtils.show(baseView.getCtx(), baseView.getCtx().getResources().getString(R.string.favorite_fail));
                    }
                });
    }

    /**
     * 获取评论
     **/
    public final void loadComments() {
        // lastCommentId is sent as the page cursor, 0 for the first page.
        dataSource.loadCommentList(baseView.getDocId(), baseView.getDocType(), baseView.getSrpId(), baseView.getKeyword(), String.valueOf(lastCommentId));
        dataSource.getVideoDetail().
                subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        JsonObject object = (JsonObject) o;
                        Gson gson = new Gson();
                        ArrayList<CommentsForCircleAndNews> list = new ArrayList<CommentsForCircleAndNews>();
                        ArrayList<CommentsForCircleAndNews> list2 = new ArrayList<CommentsForCircleAndNews>();

                        // "list" holds the latest comments and "hotlist" the hot ones; a missing
                        // array just leaves its list empty.
                        JsonArray array = object.getAsJsonArray("list");
                        if (array != null) {
                            for (JsonElement je : array) {
                                list.add(gson.fromJson(je, CommentsForCircleAndNews.class));
                            }
                        }
                        array = object.getAsJsonArray("hotlist");
                        if (array != null) {
                            for (JsonElement je : array) {
                                list2.add(gson.fromJson(je, CommentsForCircleAndNews.class));
                            }
                        }
                        getCommentListSuccess(list, list2);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable t = (Throwable) o;
                        // On error the loading footer goes away, and the error view shows only
                        // when nothing is loaded yet, so a failed later page keeps the existing
                        // rows.
                        commentList.removeFooterView(footView);
                        if (commentList.getAdapter().getCount() == 0) {
                            baseView.showError();
                        }
                        t.printStackTrace();
                    }
                });
    }

    /**
     * 数据
     **/
    public void getCommentListSuccess(List<CommentsForCircleAndNews> listLatest, List<CommentsForCircleAndNews> listHot) {
        commentList.removeFooterView(footView);
        // Duplicate guard: if every id of the new latest page is already loaded, the whole
        // response, hot comments included, is dropped; e.g. with 9,8,7 loaded a page 8,7 is
        // dropped, but a page 7,6 is appended whole.
        if (!listLatest.isEmpty()) {
            List<String> list = new ArrayList<String>();
            for (CommentsForCircleAndNews d : comments) {
                list.add(String.valueOf(d.getComment_id()));
            }
            List<String> list2 = new ArrayList<String>();
            for (CommentsForCircleAndNews d : listLatest) {
                list2.add(String.valueOf(d.getComment_id()));
            }
            //检测评论是否重复
            if (list.containsAll(list2)) {
                //has comments exist
                return;
            }
        }
        if (!listHot.isEmpty()) {
            //add hot stuff
            comments.addAll(listHot);
            hotComments.addAll(listHot);
        }
        if (!listLatest.isEmpty()) {
            // The cursor becomes the id of the page's last latest comment, which the next
            // loadComments sends.
            CommentsForCircleAndNews latest = listLatest.get(listLatest.size() - 1);
            lastCommentId = latest.getComment_id();
            comments.addAll(listLatest);
        }
        adapter.notifyDataSetChanged();
        // The empty-state view follows the adapter count: shown at 0, hidden otherwise.
        if (adapter.getCount() == 0) {
            baseView.setNoCommentVisible(View.VISIBLE);
        } else {
            baseView.setNoCommentVisible(View.GONE);
        }
    }

    public void shareToPlatform(int viewId) {
        // Only the three share views are handled; any other id does nothing.
        switch (viewId) {
            case R.id.tv_sharewxfriends:
                shareHelper.shareToWxFriend();
                break;
            case R.id.tv_sharewx_circle:
                shareHelper.shareToWxCircle();
                break;
            case R.id.tv_shareweibo:
                shareHelper.shareToWeibo();
                break;
        }
    }

    public void openShareDialog() {
        shareHelper.showShareMenu();
    }

    public final void releaseShare() {
        // shareHelper is set only in refresh, so this may run before it exists.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    public abstract String getArticleUrl();

    private void hideInputAndDismiss(boolean dismiss) {
        // Does nothing until showCommentPopup has created the popup; commentInput is set alongside
        // it.
        if (commentPopup != null) {
            InputMethodManager imm =
                    (InputMethodManager) baseView.getCtx()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            // With false only the keyboard is hidden, as hideCommentInput uses; dismissComment
            // passes true to also close the popup.
            if (dismiss) {
                commentPopup.dismiss();
            }
        }
    }

    protected final void dismissComment() {
        hideInputAndDismiss(true);
    }
}
