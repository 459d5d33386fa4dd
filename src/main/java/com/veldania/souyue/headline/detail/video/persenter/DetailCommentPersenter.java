/*
 * Drives the comment, favorite and share features of a detail page through an ICommentView, with
 * subclasses supplying the HTTP source, the share content and the short link. start() must run
 * first: it takes the HTTP source, builds the two comment lists and their adapter, wires list
 * scrolling and the share and favorite buttons, and requests the first comment page. Later pages
 * are fetched when scrolling stops with the last row in view, using the id of the last loaded
 * comment as a cursor. Comments and replies are typed in a popup editor and sent from its send
 * button. Successful requests update the shared lists, the adapter and the view counters locally
 * instead of reloading.
 */
package com.veldania.souyue.headline.detail.video.persenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.mvp.BasePresenter;
import app.check.StringUtils;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.veldania.souyue.headline.detail.comment.CommentDelRequest;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;
import com.veldania.souyue.headline.detail.comment.ListViewPostsAdapter;
import com.veldania.souyue.headline.detail.comment.Reply;
import com.veldania.souyue.headline.detail.video.data.ICommentHttpSource;
import com.veldania.souyue.headline.detail.video.view.ICommentView;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class DetailCommentPersenter implements BasePresenter, TextWatcher, View.OnClickListener {

    /**
     * Tags put on the share and favorite buttons; onClick tells the buttons apart by calling
     * equals on these boxed Integers with the view's tag.
     */
    public static final Integer CLICK_SHARE = 0;
    public static final Integer CLICK_CLOOECT = 1;
    private final ICommentView mBaseView;
    /**
     * Passed unchanged as the last argument of the add-comment request in sendPostRequest.
     */
    public static final String OPER_FLAG = "3";
    protected Activity mBaseActivity;
    private ImageButton ibShare;
    private ImageButton ibCollect;
    /**
     * Position just past the last visible data row, set by commentScroll; it equals the adapter
     * count when the last comment is on screen.
     */
    private int visibleLast = 0;
    /**
     * Paging cursor: 0 until a page arrives, then the comment id of the last latest comment
     * received, sent as text with each list request.
     */
    private long lastSortNum;
    private View commentFootView;
    /**
     * True while the popup editor replies to mCurrentPost instead of posting a new comment;
     * handleSendComment picks its request from this flag.
     */
    private boolean isReply;
    private ShareManager mShareManager;
    private ICommentHttpSource mCommentHttpSource;
    private PopupWindow mCommentWindow;
    private ListView mCommentList;
    private ListViewPostsAdapter postAdapter;
    /**
     * All shown comments, with hot entries first and latest ones after them. postsListHot holds
     * the hot entries a second time, so its size marks where new comments go and deletions can
     * find those entries in both lists.
     */
    private ArrayList<CommentsForCircleAndNews> postsList;
    private ArrayList<CommentsForCircleAndNews> postsListHot;
    private EditText mEtComment;
    private View mBtnSendComment;
    /**
     * Text captured when send is pressed; the success callbacks build the local comment or reply
     * from it.
     */
    private String mCommentContent;
    /**
     * Comment being replied to, set by the adapter's reply click and read by
     * doCommentReplyRequest.
     */
    private CommentsForCircleAndNews mCurrentPost;

    public DetailCommentPersenter(ICommentView baseView, Activity act) {
        this.mBaseView = baseView;
        this.mBaseActivity = act;
    }

    /**
     * The HTTP source must be assigned before doCommentListRequest runs. initData must run before
     * the list request because it sets the list view and footer that the paging code reads.
     */
    @Override
    public void start() {
        mCommentHttpSource = getCommentHttpSource();
        initData();
        ibCollect = mBaseView.getFaviritedView();
        ibCollect.setTag(CLICK_CLOOECT);
        ibShare = mBaseView.getShareView();
        ibShare.setTag(CLICK_SHARE);

        ibShare.setOnClickListener(this);
        ibCollect.setOnClickListener(this);
        doCommentListRequest();
    }

    protected void initData() {
        postsList = new ArrayList<>();
        postsListHot = new ArrayList<>();
        // The adapter receives both lists; the presenter later changes them in place and calls
        // notifyDataSetChanged rather than giving the adapter new lists.
        postAdapter = new ListViewPostsAdapter(mBaseActivity, postsList, postsListHot, mBaseView.getDocType(), mBaseView.getDocId(), mBaseView.getSrpId(), mBaseView.getKeyword());
        mBaseView.setCommentAdapter(postAdapter);
        postAdapter.setOnClickRely(new ListViewPostsAdapter.OnClickRely() {
            @Override
            public void onReply(CommentsForCircleAndNews clickItem) {
                // clickCommentEdit builds a fresh editor and resets isReply to false, so the
                // current post, the reply hint and the reply flag must be set after it returns, on
                // the new EditText.
                DetailCommentPersenter.this.clickCommentEdit(mBaseView.getView());
                mCurrentPost = clickItem;
                mEtComment.setHint(mBaseView.getContext().getResources().getString(R.string.reply) + " " + clickItem.getNickname() + ":");
                isReply = true;
            }
        });
        postAdapter.setOnDeletePost(new ListViewPostsAdapter.OnDeletePost() {
            @Override
            public void onDeletePost(CommentsForCircleAndNews clickItem) {
                CommentDelRequest request = new CommentDelRequest();
                long del_posts_id = clickItem.getComment_id();
                request.setParams(mBaseView.getDocType(), mBaseView.getDocId(), "" + del_posts_id);
                // The server deletes by comment id; the local lists change only in the success
                // callback.
                Observable<JsonObject> objectObservable = Http.getInstance().doRequest(request);
                 objectObservable.subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Matches are collected first and removed in a second loop, because
                        // removing from postsList while a for-each loop iterates it would throw
                        // ConcurrentModificationException.
                        List<CommentsForCircleAndNews> list = new ArrayList<>();
                        for (CommentsForCircleAndNews posts : DetailCommentPersenter.this.postsList) {
                            if (posts.getComment_id() == del_posts_id) {
                                list.add(posts);
                            }
                        }
                        // Hot entries also sit in postsList, so a deleted hot comment is removed
                        // here too. The loop breaks right after removing, which avoids the same
                        // exception and removes only the first hot entry with that id.
                        for (CommentsForCircleAndNews posts : DetailCommentPersenter.this.postsListHot) {
                            if (posts.getComment_id() == del_posts_id) {
                                DetailCommentPersenter.this.postsListHot.remove(posts);
                                break;
                            }
                        }
                        for (CommentsForCircleAndNews posts : list) {
                            DetailCommentPersenter.this.postsList.remove(posts);
                        }
                        postAdapter.notifyDataSetChanged();
                        ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources()
                                .getString(R.string.post_delete_success));
                        // Once the last comment is deleted, the empty-comment view is shown again.
                        if (postAdapter.getCount() == 0) {
                            mBaseView.setNoCommentVisible(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure both lists stay as they were.
                        ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources()
                                .getString(R.string.post_delete_fail));
                        throwable.printStackTrace();
                    }
                });
            }
        });
        commentFootView = mBaseView.getFootView();

        mCommentList = mBaseView.getCommentList();

        handleComment();

        handleShare();
    }


    protected void handleComment() {
        // Scroll events only feed commentScroll and commentScrollStateChanged, which hold the
        // paging logic.
        mCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                commentScrollStateChanged(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                commentScroll(firstVisibleItem, visibleItemCount);
            }
        });
    }

    public void commentScrollStateChanged(int scrollState) {
        // The next page loads only when scrolling stops with the last data row visible; the footer
        // is shown as a loading row and attached once. Example: 20 comments, first visible row 14
        // and 6 rows visible without a footer gives visibleLast 20, equal to the count, so a
        // request goes out.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLast == postAdapter.getCount()) {
            // 如果滚动到最后一行
            commentFootView.setVisibility(View.VISIBLE);
            if (mCommentList.getFooterViewsCount() == 0) {
                mCommentList.addFooterView(commentFootView);
            }
            doCommentListRequest();
        }
    }

    public void commentScroll(int firstVisibleItem, int visibleItemCount) {
        // An attached footer takes up one of the visible rows, so one is subtracted to count data
        // rows only. Example: first row 12 and 9 visible rows including the footer gives 20.
        if (mCommentList.getFooterViewsCount() == 0) {
            visibleLast = firstVisibleItem + visibleItemCount;
        } else {
            visibleLast = firstVisibleItem + visibleItemCount - 1;
        }
    }

    /**
     * Only passes the favorited state on to the view.
     */
    protected void handleCommentCount(boolean hasFavorited) {
        mBaseView.setHasFavorited(hasFavorited);
    }


    protected void handleShare() {
        // getShareContent defers to the subclass through getPageShareContent each time the share
        // manager asks for content.
        mShareManager = ShareManager.getInstance(mBaseView.getContext(), new ShareManager.ShareManagerCallBack() {
            @Override
            public ShareContent getShareContent() {
                return getPageShareContent();
            }

            @Override
            public void clickCallBack(int position, ShareContent content) {
                // Positions 6 and 7 get built-in handling: copying the short link to the clipboard
                // and opening the report screen for this document. Every position, handled here or
                // not, then reaches the ClickCallShareBack hook.
                switch (position) {
                    case 6:
                        // 复制链接
                        ClipboardManager clipboardManager = (ClipboardManager) mBaseView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("article url", getShortUrl());
                        clipboardManager.setPrimaryClip(clip);
                        break;
                    case 7:
                        // 举报
                        ReportActivity.invoke(mBaseView.getContext(), mBaseView.getDocType(), mBaseView.getDocId());
                        break;
                    default:
                        break;
                }
                ClickCallShareBack(position, content);
            }

            @Override
            public void doShareResult(int whichPlatformSuccess, ShareContent content) {
                // Only the value 1 counts as a successful share; any other value shows the failure
                // toast and skips the success hook.
                if (whichPlatformSuccess == 1) {
                    ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.share_success));
                    ClickCallShareBackSuccess();
                } else {
                    ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.share_fail));
                }
            }
        });
    }

    /**
     * Empty hook called after a successful share, for subclasses to override.
     */
    protected void ClickCallShareBackSuccess() {

    }

    /**
     * Empty hook called after every share-menu click, after the built-in copy-link and report
     * handling.
     */
    protected void ClickCallShareBack(int position, ShareContent content) {

    }


    /***
     ** 点击正文评论 发表评论
     **/
    public void clickCommentEdit(View parent) {
        // A new box starts as a plain comment; onReply sets reply mode again after this returns.
        isReply = false;
        // The layout is inflated again on each call, so mEtComment and mBtnSendComment always
        // refer to the latest editor, and text from an earlier editor is not kept.
        ViewGroup commentView = (ViewGroup) LayoutInflater.from(mBaseView.getContext()).inflate(R.layout.write_comment, null);
        mEtComment = (EditText) ButterKnife.findById(commentView, R.id.comment_text);
        mBtnSendComment = ButterKnife.findById(commentView, R.id.comment_send);

        mEtComment.addTextChangedListener(this);
        mBtnSendComment.setOnClickListener(this);
        // Send starts disabled; afterTextChanged enables it once there is text.
        mBtnSendComment.setEnabled(false);

        // The true argument makes the popup focusable so its EditText can take input; the window
        // has a transparent background and resizes with the soft keyboard so the editor stays
        // above it.
        mCommentWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCommentWindow.setTouchable(true);
        mCommentWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mCommentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mCommentWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // The keyboard request is posted 50 ms later so that it runs after the popup has been
        // shown.
        mEtComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mEtComment);
            }
        }, 50);
    }

    protected void showKeyboard(EditText mEtComment) {
        InputMethodManager imm = (InputMethodManager) mBaseView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard however focus was gained, and the keyboard stays up
        // until hidden explicitly, which hideKeyboard does.
        imm.showSoftInput(mEtComment, InputMethodManager.SHOW_FORCED);
    }

    protected void hideKeyboard(EditText mEtComment) {
        InputMethodManager imm = (InputMethodManager) mBaseView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the editor's window token, so it must run while the popup is still showing.
        imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
    }

    /**
     ** 提交评论 监听;
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text enables send, spaces included: a single space gives length 1 and enables the
        // button.
        if (s.length() > 0) {
            mBtnSendComment.setBackgroundResource(R.drawable.comment_send_enable);
            mBtnSendComment.setEnabled(true);
        } else {
            mBtnSendComment.setBackgroundResource(R.drawable.comment_send_disable);
            mBtnSendComment.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The send button is matched by its resource id; the share and favorite buttons fall
        // through to the default branch and are told apart by their tags.
        int id = v.getId();
        switch (id) {
            // 评论 发送
            case R.id.comment_send:
                handleSendComment();
                break;
            default:
                Object tag = v.getTag();
                if (CLICK_CLOOECT.equals(tag)) {
                    doFavoriteRequest();
                    break;
                }
                if (CLICK_SHARE.equals(tag)) {
                    doShare();
                }
                break;
        }
    }

    protected void handleSendComment() {
        // The text is stored before the request so the success callbacks can build the local item
        // from what was sent.
        mCommentContent = mEtComment.getText().toString();
        if (isReply) {
            // 发送回复请求
            doCommentReplyRequest();
        } else {
            // 发送评论请求
            sendPostRequest();
        }
    }


    /**
     ** 点击收藏按钮 监听
     */
    public void doFavoriteRequest() {
        // The request depends on the view's current state; the shown state changes only when the
        // server call succeeds.
        if (mBaseView.getFavState()) {
            // 已收藏 取消收藏（点击后显示未收藏）
            cancelFav();
        } else {
            // 未收藏过 去收藏（点击后显示已收藏）
            doFav();
        }
    }

    protected void cancelFav() {
        // Parameters are set on the shared HTTP source before its request is built, so these two
        // calls must stay in this order; doFav follows the same order.
        mCommentHttpSource.setUnFavoriteParams(mBaseView.getDocType(), mBaseView.getDocId(), mBaseView.getSrpId(), mBaseView.getKeyword());
        Observable<HttpJsonResponse> jsonObjectObservable = mCommentHttpSource.doCancelFavoriteRequest();
        jsonObjectObservable.subscribe(new Action1<HttpJsonResponse>() {
            @Override
            public void call(HttpJsonResponse jsonObject) {
                mBaseView.setHasFavorited(false);
                ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.favorite_cancel_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed cancel leaves the favorited state as it was.
                throwable.printStackTrace();
                ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.favorite_cancel_fail));

            }
        });
    }

    protected void doFav() {
        mCommentHttpSource.setFavoriteParams(mBaseView.getDocType(), mBaseView.getDocId(), mBaseView.getSrpId(), mBaseView.getKeyword());
        Observable<HttpJsonResponse> jsonObjectObservable = mCommentHttpSource.doFavoriteRequest();
        jsonObjectObservable.subscribe(new Action1<HttpJsonResponse>() {
            @Override
            public void call(HttpJsonResponse jsonObject) {
                mBaseView.setHasFavorited(true);
                ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.favorite_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.favorite_fail));

            }
        });
    }

    /**
     * Supplies the HTTP source; start() calls this once, and every request goes through that one
     * instance.
     */
    public abstract ICommentHttpSource getCommentHttpSource();

    protected void doCommentReplyRequest() {
        // Relies on mCurrentPost having been set by a reply click; the id of that comment is sent
        // as text.
        mCommentHttpSource.setCommentReplyParams(mBaseView.getDocType(), mBaseView.getDocId(), mCommentContent, mCurrentPost.getComment_id() + "");
        Observable<JsonObject> jsonObjectObservable = mCommentHttpSource.doCommentReplyRequest();
        // Results come back on the main thread because the callback changes adapter data and the
        // view.
        jsonObjectObservable.observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Nothing is updated when the stored text is empty.
                        if (StringUtils.isNotEmpty(mCommentContent)) {
                            ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.reply_success));
                            Reply reply = new Reply();
                            reply.setUser_id(UserManager.getInstance().getUser().getUserId());
                            // The nickname falls back from the default string to the user's
                            // nickname when logged in, then to the user name when that nickname is
                            // empty.
                            String nickname = mBaseActivity.getString(R.string.default_nickname);
                            if (UserManager.getInstance().isLogin()) {
                                nickname = UserManager.getInstance().getUser().getNickName();
                                if (StringUtils.isEmpty(nickname)) {
                                    nickname = UserManager.getInstance().getUser().getUserName();
                                }
                            }
                            reply.setNickname(nickname);
                            reply.setContent(mCommentContent);
                            reply.setReply_time(System.currentTimeMillis() + "");
                            // A comment without replies may have a null reply list, so one is
                            // created before the new reply goes to the front; the reply total
                            // grows by one to match.
                            if (mCurrentPost.getReplyList() == null) {
                                mCurrentPost.setReplyList(new ArrayList<Reply>());
                            }
                            mCurrentPost.getReplyList().add(0, reply);
                            mCurrentPost.setReplyTotalSize(mCurrentPost.getReplyTotalSize() + 1);
                            postAdapter.notifyDataSetChanged();
                            // Reply mode ends after success or failure, so the next send posts a
                            // plain comment unless another reply is clicked.
                            isReply = false;
                            mBaseView.addCountCount();
                            disEditAndHideKeyboard();
                        }
                    }
                }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isReply = false;
                        disEditAndHideKeyboard();
                        ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.reply_fail));
                    }
                });
    }


    /**
     ** 发送评论
     **/
    protected void sendPostRequest() {

        // Uses the text captured in handleSendComment and the fixed OPER_FLAG.
        mCommentHttpSource.setCommentAddParams(mBaseView.getDocType(), mBaseView.getDocId(), mBaseView.getSrpId(), mBaseView.getKeyword(), mCommentContent, OPER_FLAG);
        Observable<JsonObject> jsonObjectObservable = mCommentHttpSource.doCommentAddRequest();
        jsonObjectObservable.subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                // A response without a readable comment_id ends the callback early: nothing is
                // added and the editor stays open with its text.
                long comment_id = 0;
                try {
                    comment_id = jsonObject.get("comment_id").getAsLong();
                } catch (Exception e) {
                    return;
                }
                final CommentsForCircleAndNews newComment = new CommentsForCircleAndNews();
                newComment.setContent(mCommentContent);
                String nickname = mBaseActivity.getString(R.string.default_nickname);
                if (UserManager.getInstance().isLogin()) {
                    nickname = UserManager.getInstance().getUser().getNickName();
                    if (StringUtils.isEmpty(nickname)) {
                        nickname = UserManager.getInstance().getUser().getUserName();
                    }
                }
                newComment.setNickname(nickname);
                newComment.setCreate_time(String.valueOf(System.currentTimeMillis()));
                newComment.setComment_id(comment_id);
                newComment.setUser_id(UserManager.getInstance().getUser().getUserId());
                newComment.setImage_url(UserManager.getInstance().getUser().getImage());
                // 新评论插入到热门评论之后
                DetailCommentPersenter.this.postsList.add(postsListHot.size(), newComment);
                // With 3 hot comments at positions 0 to 2, the new comment was placed at 3, ahead
                // of the older latest comments.
                postAdapter.notifyDataSetChanged();
                ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.comment_detail_success));
                disEditAndHideKeyboard();
                // The empty view is hidden since the list now holds at least one comment, and the
                // view's comment count grows by one.
                mBaseView.setNoCommentVisible(View.GONE);
                mBaseView.addCountCount();//评论数+1

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the editor is closed and its text is lost; the next clickCommentEdit
                // inflates an empty editor.
                ToastUtils.makeText(mBaseView.getContext(), mBaseView.getContext().getResources().getString(R.string.comment_detail_fail));
                disEditAndHideKeyboard();
            }
        });

    }


    /**
     ** 请求评论列表
     **/
    public void doCommentListRequest() {
        // lastSortNum is 0 on the first call, and afterwards the last comment id of the previous
        // accepted page, such as "512" after a page ending with id 512.
        mCommentHttpSource.setCommentParams(mBaseView.getDocId(), mBaseView.getDocType(), mBaseView.getSrpId(), mBaseView.getKeyword(), String.valueOf(lastSortNum));
        Observable<JsonObject> jsonObjectObservable = mCommentHttpSource.doCommentRequest();
        jsonObjectObservable.subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                Gson gson = new Gson();
                List<CommentsForCircleAndNews> list = new ArrayList<>();
                List<CommentsForCircleAndNews> hotlist = new ArrayList<>();
                // A missing "list" or "hotlist" array gives an empty list rather than an error, so
                // getCommentListSuccess always receives two non-null lists.
                JsonArray jsonList = jsonObject.getAsJsonArray("list");
                if (jsonList != null) {
                    for (JsonElement item : jsonList) {
                        list.add(gson.fromJson(item, CommentsForCircleAndNews.class));
                    }
                }
                JsonArray JsonHotlist = jsonObject.getAsJsonArray("hotlist");
                if (JsonHotlist != null) {
                    for (JsonElement item : JsonHotlist) {
                        hotlist.add(gson.fromJson(item, CommentsForCircleAndNews.class));
                    }
                }
                getCommentListSuccess(list, hotlist);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The loading footer is removed either way; the error view appears only when
                // nothing has been loaded yet.
                mCommentList.removeFooterView(commentFootView);
                //数据异常  显示加载错误图标
                if (mCommentList.getAdapter().getCount() == 0) {
                    mBaseView.showError();
                }
                throwable.printStackTrace();
            }
        });
    }


    /**
     * 成功获取评论
     * @param listLatest 最新评论数据
     * @param listHot 热门评论数据
     */
    public void getCommentListSuccess(List<CommentsForCircleAndNews> listLatest, List<CommentsForCircleAndNews> listHot) {
        // The loading footer is removed on every response, including responses that are then
        // dropped.
        mCommentList.removeFooterView(commentFootView);
        // A response is accepted when its latest list is empty or holds at least one id not yet
        // loaded. A page whose ids are all known is dropped whole, hot entries included. The empty
        // check is separate because compareList returns true for an empty list.
        if (listLatest.isEmpty() || !compareList(postsList, listLatest)) {// 更新网络数据1,如果为空 2,去掉重复数据
            if (!listHot.isEmpty()) {
                // Hot entries go into postsList before the latest ones, which keeps them at the
                // front on the first page, and into postsListHot for counting and deletion.
                postsList.addAll(listHot);
                postsListHot.addAll(listHot);
            }
            if (!listLatest.isEmpty()) {
                // The id of the last latest comment becomes the cursor for the next page; an empty
                // latest list leaves the cursor unchanged.
                lastSortNum = listLatest.get(listLatest.size() - 1).getComment_id();
                postsList.addAll(listLatest);
            }
            postAdapter.notifyDataSetChanged();
            //设置 有无评论显示
            if (postAdapter.getCount() == 0) {
                mBaseView.setNoCommentVisible(View.VISIBLE);
            } else {
                mBaseView.setNoCommentVisible(View.GONE);
            }

        }
    }


    /**
     * Returns true only when every id in newList is already in postsList, comparing ids as
     * strings; an empty newList gives true. Example: loaded ids 5, 4, 3 with new ids 4, 3 give
     * true, while new ids 3, 2 give false.
     */
    protected boolean compareList(List<CommentsForCircleAndNews> postsList, List<CommentsForCircleAndNews> newList) {
        List<String> postIdList = new ArrayList<String>();
        for (CommentsForCircleAndNews item : postsList) {
            postIdList.add(String.valueOf(item.getComment_id()));
        }
        List<String> newIdList = new ArrayList<String>();
        for (CommentsForCircleAndNews item : newList) {
            newIdList.add(String.valueOf(item.getComment_id()));
        }
        return postIdList.containsAll(newIdList);

    }


    /***
     ** 分享具体实现
     **/
    public void doShare(int id) {
        // Maps share view ids to ShareManager calls; any other id does nothing.
        switch (id) {
            case R.id.tv_shareweibo:
                mShareManager.doShareToWeiBO();
                break;
            case R.id.tv_sharewx_circle:
                mShareManager.doShareToWXFriend();
                break;
            case R.id.tv_sharewxfriends:
                mShareManager.doShareToWX();
                break;
            default:
                break;
        }
    }

    public void doShare() {
        // Opens the share dialog; its choices come back through the callback set up in
        // handleShare.
        mShareManager.showDialog();
    }

    public void onDestroy() {
        // The share manager exists only after start(), so these forwards are skipped before then.
        if (mShareManager != null)
            mShareManager.onDestroy();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareManager != null)
            mShareManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void disEditAndHideKeyboard() {
        // Does nothing if no editor was ever opened; the keyboard is hidden before the dismiss so
        // the editor's window token is still valid.
        if (mCommentWindow != null) {
            hideKeyboard(mEtComment);
            mCommentWindow.dismiss();
        }
    }

    /**
     * Content for the share dialog, read through the ShareManager callback.
     */
    public abstract ShareContent getPageShareContent();

    public ListViewPostsAdapter getPostAdapter() {
        return postAdapter;
    }

    /**
     * Link placed on the clipboard by the copy-link share option.
     */
    public abstract String getShortUrl();

}
