/*
 * Drives the comment, favorite and share actions of a detail screen for a DetailView, which
 * supplies the document identifiers, the comment ListView and the setters for what is shown.
 * Comments load page by page through DetailHttpSource: scroll callbacks track the last visible
 * row, and an idle scroll at the bottom adds a footer and requests the page after lastSortNum.
 * postsList feeds the adapter with hot comments first and the latest ones after them, while
 * postsListHot mirrors the hot part so that new comments can be inserted right after it. One
 * bottom popup with an EditText serves both new comments and replies, chosen by isReply and
 * mCurrentPost, and each result updates the lists and the discussion count.
 */
package com.veldania.souyue.headline.detail.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.facebook.drawee.view.ZSImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import app.check.StringUtils;
import com.veldania.souyue.headline.detail.DetailJSPresenterImpl;
import com.veldania.souyue.headline.detail.DetailView;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.veldania.souyue.headline.detail.TemplatePresenter;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.utils.InputValidator;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DetailPresenterImpl implements DetailPresenter, TextWatcher ,View.OnClickListener{

    /**
     * Log tag for the raw comment-list JSON; it takes the simple name of DetailJSPresenterImpl,
     * not of this class.
     */
    public final static String TAG = DetailJSPresenterImpl.class.getSimpleName() ;
    /**
     * Passed unchanged as the last argument of setCommentAddParams when a new top-level comment is
     * posted.
     */
    public final static String OPER_FLAG = "3" ;

    /**
     * Built once in initData over postsList and postsListHot, so any change to either list shows
     * only after notifyCommentList.
     */
    private ListViewPostsAdapter postAdapter;
    //热门评论
    private List<CommentsForCircleAndNews> postsListHot;
    private ListView mCommentList;
    /**
     * Comment id of the last entry in the most recent non-empty latest page, sent as the paging
     * cursor; it starts at 0 for the first request.
     */
    private long lastSortNum;
    private View commentFootView;
    private Activity mActivity ;
    private DetailView mDetailView ;
    private DetailHttpSource mDetailHttpSource  ;
    /**
     * One past the last data row in view, with header rows excluded once a footer exists; set by
     * commentScroll and compared in commentScrollStateChanged.
     */
    private int visibleLast = 0;
    private EditText mEtComment;
    private Button mBtnSendComment;
    private String mCommentContent;
    /**
     * Chooses in handleSendComment between posting a new comment and replying to mCurrentPost.
     */
    private boolean isReply  ;
    private PopupWindow mCommentWindow ;
    private CommentsForCircleAndNews mCurrentPost ;
    /** 分享的管理器 */
    private ShareManager mShareManager ;
    /**
     * Label of the last share menu choice, kept so doShareResult can report the same label;
     * positions with no case keep the earlier value.
     */
    private String shareType = "";
    /**
     * Adapter data: hot comments first, then latest pages in load order, with locally posted
     * comments inserted at index postsListHot.size().
     */
    private List<CommentsForCircleAndNews> postsList ;

    public DetailPresenterImpl(DetailView detailPresenter)
    {
        mDetailView = detailPresenter ;

        // The view doubles as the context for dialogs, toasts and resources only when it is an
        // Activity.
        if(detailPresenter instanceof Activity)
            mActivity = (Activity) detailPresenter ;
        mDetailHttpSource = new DetailHttpSource() ;

        initData() ;
    }

    private void initData() {

        postsList = new ArrayList<>() ;
        postsListHot = new ArrayList<>();

        // The adapter gets the same list objects, not copies, so this presenter edits them in
        // place and then notifies the adapter.
        postAdapter = new ListViewPostsAdapter(mActivity, postsList,postsListHot, mDetailView.getDocType(),mDetailView.getDocId(), mDetailView.getSrpId(), mDetailView.getKeyword());

        mDetailView.setCommentAdapter(postAdapter);

        postAdapter.setOnClickRely(new ListViewPostsAdapter.OnClickRely() {
            @Override
            public void onReply(CommentsForCircleAndNews clickItem) {
                // Opens the popup first: clickCommentEdit resets isReply to false and creates
                // mEtComment, so the hint and the flag must be set after it.
                clickCommentEdit(mActivity.getWindow().getDecorView());
                mCurrentPost = clickItem;
                mEtComment.setHint(mActivity.getResources().getString(R.string.reply)+ " " + clickItem.getNickname() + ":");
                // isReply stays true until a reply succeeds with non-empty content, the reply
                // request fails, or the comment box is opened again. Until then, send posts a reply
                // to mCurrentPost.
                isReply = true ;
            }
        }) ;

        postAdapter.setOnDeletePost(new ListViewPostsAdapter.OnDeletePost() {
            @Override
            public void onDeletePost(CommentsForCircleAndNews clickItem) {

                CommentDelRequest request = new CommentDelRequest() ;
                // The id is kept as a long so the matching below compares numbers; it is turned
                // into a string only for the request.
                long del_posts_id = clickItem.getComment_id();

                request.setParams(mDetailView.getDocType(),mDetailView.getDocId(),del_posts_id+"");

                Observable<JsonObject> objectObservable = Http.getInstance().doRequest(request) ;
                objectObservable.subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // 删除新鲜事列表
                        List<CommentsForCircleAndNews> list = new ArrayList<CommentsForCircleAndNews>();
                        // Matches go to a separate list and are removed after the loop, because
                        // removing from postsList while iterating it would throw
                        // ConcurrentModificationException.
                        for (CommentsForCircleAndNews posts : postsList) {
                            if (posts.getComment_id() == del_posts_id) {
                                list.add(posts);
                            }
                        }
                        // 删除热门评论
                        for (CommentsForCircleAndNews posts : postsListHot) {
                            if (posts.getComment_id() == del_posts_id) {
                                postsListHot.remove(posts);
                                break;
                            }
                        }
                        for (CommentsForCircleAndNews posts : list) {
                            postsList.remove(posts);
                        }
                        notifyCommentList();
                        ToastUtils.makeText(mActivity, mActivity.getResources().getString(R.string.post_delete_success));
                        // getCount counts whatever the adapter shows; when the last comment is
                        // gone the empty-state view appears.
                        if (postAdapter.getCount() == 0) {
                            mDetailView.setNoCommentVisible(View.VISIBLE);
                        }

                        // Decrements the count shown by the view by one per successful delete,
                        // whatever the number of copies removed.
                        mDetailView.setDiscussNum(mDetailView.getDiscussNum()-1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        }) ;

        commentFootView = getFootView() ;
        mCommentList = mDetailView.getCommentList() ;

        handleShare() ;
    }

    @Override
    public void doCommentListRequest()
    {
        // lastSortNum is sent as text; on the first call it is "0", and after each non-empty
        // latest page it is the last comment id of that page.
        mDetailHttpSource.setCommentParams(mDetailView.getDocId(),mDetailView.getDocType(),mDetailView.getSrpId(), mDetailView.getKeyword() ,String.valueOf(lastSortNum));
        Observable<JsonObject> jsonObjectObservable = mDetailHttpSource.doCommentRequest() ;
        jsonObjectObservable.subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {

                Log.d(TAG,jsonObject.toString());
                Gson gson = new Gson() ;
                List<CommentsForCircleAndNews> list = new ArrayList<CommentsForCircleAndNews>();
                List<CommentsForCircleAndNews> hotlist = new ArrayList<CommentsForCircleAndNews>();

                // getAsJsonArray gives null when the key is absent, so a reply without "list" or
                // "hotlist" leaves that list empty instead of failing.
                JsonArray jsonList = jsonObject.getAsJsonArray("list") ;

                if(jsonList!=null) {
                    for (JsonElement item : jsonList) {
                        CommentsForCircleAndNews commentsForCircleAndNews = gson.fromJson(item, CommentsForCircleAndNews.class);
                        list.add(commentsForCircleAndNews);
                    }
                }

                JsonArray JsonHotlist = jsonObject.getAsJsonArray("hotlist") ;

                if(JsonHotlist!=null) {
                    for (JsonElement item : JsonHotlist) {
                        CommentsForCircleAndNews commentsForCircleAndNews = gson.fromJson(item, CommentsForCircleAndNews.class);
                        hotlist.add(commentsForCircleAndNews);
                    }
                }

                // Both lists are handed over even when empty; getCommentListSuccess decides
                // whether anything is added.
                getCommentListSuccess(list, hotlist);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Removes the loading footer on failure so a later idle scroll at the bottom can
                // add it again and retry.
                mCommentList.removeFooterView(commentFootView);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void doFavoriteRequest()
    {
        mDetailHttpSource.setFavoriteParams(mDetailView.getDocType(),mDetailView.getDocId(),mDetailView.getSrpId(), mDetailView.getKeyword()) ;
        Observable<HttpJsonResponse> jsonObjectObservable = mDetailHttpSource.doFavoriteRequest() ;
        jsonObjectObservable.subscribe(new Action1<HttpJsonResponse>() {
            @Override
            public void call(HttpJsonResponse jsonObject) {
                // The favorite flag is only set after the server accepts; on error it stays as it
                // was and the stack trace is printed.
                mDetailView.setHasFavorited(true);
                ToastUtils.makeText(mActivity,mActivity.getResources().getString(R.string.favorite_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void doFavoriteCancelRequest()
    {
        mDetailHttpSource.setFavoriteCancelParams(mDetailView.getDocType(), mDetailView.getDocId());
        Observable<HttpJsonResponse> jsonObjectObservable = mDetailHttpSource.doFavoriteCancelRequest() ;
        jsonObjectObservable.subscribe(new Action1<HttpJsonResponse>() {
            @Override
            public void call(HttpJsonResponse jsonObject) {
                // Mirrors doFavoriteRequest: the flag clears only on success, with a toast.
                mDetailView.setHasFavorited(false);
                ToastUtils.makeText(mActivity,mActivity.getResources().getString(R.string.favorite_cancel_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void commentScrollStateChanged(int scrollState)
    {
        // State 0 is the idle scroll state; the bottom is reached when visibleLast equals data
        // rows plus header rows. Example: 1 header, 20 comments, first visible 15, 6 visible, no
        // footer gives 21 = 20 + 1, so the next page loads. The count > 0 check keeps an empty
        // list from paging.
        if (scrollState == 0 && visibleLast == (postAdapter.getCount() + mDetailView.getListViewHeadNum())
                && postAdapter.getCount() > 0) {
            commentFootView.setVisibility(View.VISIBLE);
            // Adds the footer only once, so repeated idle events at the bottom do not stack
            // footers.
            if (mCommentList.getFooterViewsCount() == 0) {
                mCommentList.addFooterView(commentFootView);
            }

            doCommentListRequest() ;
        }
    }

    @Override
    public void commentScroll(int firstVisibleItem, int visibleItemCount) {

        if (mCommentList.getFooterViewsCount() == 0) {
            // Without a footer the raw sum is used. Once the footer is attached, header rows are
            // subtracted, which changes how the sum lines up with the check in
            // commentScrollStateChanged.
            visibleLast = firstVisibleItem + visibleItemCount;
        } else {
            visibleLast = firstVisibleItem + visibleItemCount - mDetailView.getListViewHeadNum();
        }
    }

    @Override
    public void clickCommentEdit(View parent) {
        // Each opening starts as a new comment; onReply turns the flag back on after this call
        // returns.
        isReply = false;
        ViewGroup commentView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.write_comment, null);
        mEtComment = ButterKnife.findById(commentView,R.id.comment_text) ;
        mBtnSendComment = ButterKnife.findById(commentView,R.id.comment_send) ;
        mEtComment.addTextChangedListener(this);
        mBtnSendComment.setOnClickListener(this);
        // Send stays disabled until afterTextChanged sees at least one character.
        mBtnSendComment.setEnabled(false);
        // A new PopupWindow and EditText are created each time, so earlier text is not kept and
        // the fields always point at the latest popup.
        mCommentWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCommentWindow.setTouchable(true);
        mCommentWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resizes the content when the soft keyboard shows, so the bottom-anchored popup stays
        // above it.
        mCommentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCommentWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupInputMethodWindow();
    }

    private void popupInputMethodWindow() {
        // Waits 50 ms so the popup has been shown before the keyboard is toggled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard() ;
            }
        }, 50);
    }

    @Override
    public void hideCommentWindow() {
        if(mCommentWindow!=null) {
            mCommentWindow.dismiss() ;
        }
    }

    // 获取脚部的view
    private View getFootView() {
        // Inflated once in initData and reused; it is added and removed from the list as pages
        // load.
        View footerView = mActivity.getLayoutInflater().inflate(R.layout.comment_refresh_footer,null);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        return footerView;
    }

    /**
     * Called from the comment-list success callback with the parsed pages; it removes the loading
     * footer first, whatever the outcome.
     */
    public void getCommentListSuccess(List<CommentsForCircleAndNews> listLatest,List<CommentsForCircleAndNews> listHot) {
        mCommentList.removeFooterView(commentFootView);
        // 对比新旧新鲜事数据
        if (listLatest.isEmpty() || (!listLatest.isEmpty() && !compareList(postsList, listLatest))) {
            // 添加新鲜事数据
            if (!listHot.isEmpty()) {
                // Hot comments go into postsList ahead of any latest page in the same reply, and
                // postsListHot records how many sit at the front.
                postsList.addAll(listHot) ;
                postsListHot.addAll(listHot) ;
            }

            if (!listLatest.isEmpty()) {
                // The cursor advances only on a non-empty latest page, and the adapter is notified
                // only in this branch.
                lastSortNum = listLatest.get(listLatest.size() - 1).getComment_id();
                postsList.addAll(listLatest) ;
                notifyCommentList();
            }

            // The empty-state view follows the adapter count after the lists change.
            if (postAdapter.getCount() == 0) {
                mDetailView.setNoCommentVisible(View.VISIBLE);
            } else {
                mDetailView.setNoCommentVisible(View.GONE);
            }
        }
    }

    // 判断newList中的评论是否都已在postsList中
    private boolean compareList(List<CommentsForCircleAndNews> postsList, List<CommentsForCircleAndNews> newList) {
        // Ids are compared as decimal strings, so equal ids always match; containsAll on an empty
        // newList returns true.
        List<String> postIdList = new ArrayList<String>();
        for (CommentsForCircleAndNews item : postsList) {
            postIdList.add(String.valueOf(item.getComment_id()));
        }

        List<String> newIdList = new ArrayList<String>();
        for (CommentsForCircleAndNews item : newList) {
            newIdList.add(String.valueOf(item.getComment_id()));
        }

        // True only when every new id already appears in postsList; with n loaded and m new
        // comments the check does about n times m comparisons.
        return postIdList.containsAll(newIdList) ;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character, spaces included, enables sending; the send path itself does no further
        // check on the content.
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
        switch (v.getId()){
            case    R.id.comment_send :
                handleSendComment() ;
                break;
            default:
                break;
        }
    }

    private void handleSendComment() {
        // The text is stored in a field so the async callbacks can read what was sent, even if the
        // box changes meanwhile.
        mCommentContent = mEtComment.getText().toString();
        if (isReply) {
            doCommentReplyRequest();
        } else {
            sendPostRequest();
        }
    }

    private void sendPostRequest()
    {
        mDetailHttpSource.setCommentAddParams(mDetailView.getDocType(), mDetailView.getDocId(), mDetailView.getSrpId(),mDetailView.getKeyword(),mCommentContent,OPER_FLAG);
        final Observable<JsonObject> jsonObjectObservable = mDetailHttpSource.doCommentAddRequest() ;
        jsonObjectObservable.subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                //对comment_id做空判断
                long comment_id = 0;
                try{
                    comment_id = jsonObject.get("comment_id").getAsLong();
                }catch (Exception e){
                    // On this early return the popup stays open, no toast is shown and the lists
                    // and count are unchanged.
                    return;
                }
                //创建CommentsForCircleAndNews作本地保存
                CommentsForCircleAndNews newComment = new CommentsForCircleAndNews();
                newComment.setContent(mCommentContent);
                newComment.setNickname(getCommentName());
                // Creation time is the local clock in milliseconds as text, not a value from the
                // server.
                newComment.setCreate_time(String.valueOf(System.currentTimeMillis()));
                newComment.setComment_id(comment_id);
                newComment.setUser_id(UserManager.getInstance().getUser().getUserId());
                newComment.setImage_url(UserManager.getInstance().getUser().getImage());
                // Inserting at postsListHot.size() puts the new comment right after the hot block.
                // Example: with 2 hot comments it lands at index 2, at the top of the latest part.
                postsList.add(postsListHot.size(), newComment);
                notifyCommentList();
                ToastUtils.makeText(mActivity, mActivity.getResources().getString(R.string.comment_detail_success));
                // 关闭发布评论窗口
                mCommentWindow.dismiss();
                mDetailView.setNoCommentVisible(View.GONE);

                // Adds one to the shown count for each successful post.
                mDetailView.setDiscussNum(mDetailView.getDiscussNum()+1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The popup closes on any failure; only an ApiException with a result code under
                // 700 shows the failure toast, and other errors print a stack trace.
                mCommentWindow.dismiss();
                ApiException apiException = ApiException.get(throwable) ;
                if (apiException != null && apiException.getResCode() < 700) {
                    ToastUtils.makeText(mActivity, mActivity.getResources().getString(R.string.comment_detail_fail));
                }else{
                    throwable.printStackTrace();
                }
            }
        });
    }

    private void handleShare() {
        // The callback is read by ShareManager when a share is built and when its menu is used;
        // getShareManager exposes the same instance to the view.
        mShareManager = ShareManager.getInstance(mActivity, new ShareManager.ShareManagerCallBack() {
            @Override
            public ShareContent getShareContent() {
                ShareContent shareContent = new ShareContent();
                TemplatePresenter presenter = mDetailView.getTemplatePresenter();
                String title = presenter.getShareTitle();
                String content = presenter.getContent();
                // Document type 7 is shared with an empty body and only the title, link and image;
                // getDocType must hold a decimal integer for parseInt.
                if (Integer.parseInt(mDetailView.getDocType()) == 7) {
                    content = "";
                }
                shareContent.setTitle(title);
                shareContent.setContent(content);
                shareContent.setUrl(presenter.getShortUrl());
                String imgUrl = presenter.getShareImageUrl();
                shareContent.setPicUrl(imgUrl);
                // The image URL is passed both as text and, through ZSImageLoader, as the loaded
                // image for the share.
                shareContent.setImage(ZSImageLoader.getImage(presenter.getShareImageUrl()));
                shareContent.setKeyword(mDetailView.getKeyword());
                shareContent.setSrpId(mDetailView.getSrpId());
                return shareContent;
            }

            @Override
            public void clickCallBack(int position, ShareContent shareContent) {
                // Positions 1 to 5 only record a label; 6 copies the short URL to the clipboard
                // and 7 opens the report screen. The analytics event below is sent for every
                // position.
                switch (position) {
                    case 1:
                        shareType = "新浪微博";
                        break;
                    case 2:
                        shareType = "微信好友";
                        break;
                    case 3:
                        shareType = "朋友圈";
                        break;
                    case 4:
                        shareType = "QQ好友";
                        break;
                    case 5:
                        shareType = "QQ空间";
                        break;
                    case 6:
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        String clipContent = mDetailView.getTemplatePresenter().getShortUrl();
                        ClipData clip = ClipData.newPlainText("article url", clipContent);
                        clipboardManager.setPrimaryClip(clip);
                        ToastUtils.makeText(mActivity, mActivity.getResources().getString(R.string.copy_success));
                        shareType = "复制连接";
                        break;
                    case 7:
                        ReportActivity.invoke(mActivity, mDetailView.getDocType(), mDetailView.getDocId());
                        shareType = "举报";
                        break;
                }
                UpEventAgent.detailShareMenu(mActivity, mDetailView.getTemplatePresenter().getShareTitle(), mDetailView.getDocId(), shareType);
            }

            @Override
            public void doShareResult(int success, ShareContent shareContent) {
                // Only a result of 1 counts as success and sends the success event with the label
                // from the last menu click; any other value shows the failure toast.
                if (success == 1) {
                    ToastUtils.makeText(mActivity,mActivity.getResources().getString(R.string.share_success));
                    UpEventAgent.detailShareMenuSuccess(mActivity,mDetailView.getTemplatePresenter().getShareTitle(),mDetailView.getDocId(),shareType);
                } else {
                    ToastUtils.makeText(mActivity,mActivity.getResources().getString(R.string.share_fail));
                }
            }
        }) ;
    }

    private void doCommentReplyRequest()
    {
        // mCurrentPost must already be set by onReply; its comment id is sent as text along with
        // the stored content.
        mDetailHttpSource.setCommentReplyParams(mDetailView.getDocType(),mDetailView.getDocId(),mCommentContent,mCurrentPost.getComment_id()+"") ;
        Observable<JsonObject> jsonObjectObservable = mDetailHttpSource.doCommentReplyRequest() ;
        // Only this request moves its results to the main thread before the callbacks touch the
        // views and lists.
        jsonObjectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {

                // With empty content the callback does nothing: no toast, no local reply, and
                // isReply and the popup stay as they are.
                if(StringUtils.isNotEmpty(mCommentContent)) {
                    ToastUtils.makeText(mActivity, mActivity.getResources().getString(R.string.reply_success));

                    Reply reply = new Reply();
                    reply.setUser_id(UserManager.getInstance().getUser().getUserId());
                    // reply_id must be present in the response; the other reply fields are filled
                    // locally.
                    reply.setReply_id(jsonObject.get("reply_id").getAsLong());
                    reply.setNickname(getCommentName());
                    reply.setContent(mCommentContent);
                    reply.setReply_time(""+System.currentTimeMillis());

                    if (mCurrentPost.getReplyList() == null) {
                        mCurrentPost.setReplyList(new ArrayList<Reply>());
                    }

                    // The new reply goes to the front of the comment's reply list, created on
                    // first use, and the total grows by one so the adapter's count matches.
                    mCurrentPost.getReplyList().add(0, reply);
                    mCurrentPost.setReplyTotalSize(mCurrentPost.getReplyTotalSize() + 1);
                    notifyCommentList();

                    isReply = false;
                    mCommentWindow.dismiss();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                isReply = false ;
                mCommentWindow.dismiss() ;

                ApiException apiException = ApiException.get(throwable) ;

                // As with new comments, only an ApiException with a result code under 700 shows
                // the failure toast; other failures close the box silently.
                if(apiException !=null && apiException.getResCode()<700)
                    ToastUtils.makeText(mActivity,mActivity.getResources().getString(R.string.reply_fail));
            }
        }) ;
    }

    @Override
    public ShareManager getShareManager() {
        return mShareManager;
    }

    @Override
    public void notifyCommentList() {
        postAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickBack() {
        // Closes the popup only when it exists and is showing.
        if (mCommentWindow!=null && mCommentWindow.isShowing()) {
            mCommentWindow.dismiss();
        }
    }

    private String getCommentName() {
        // The default nickname from resources is used when no user is logged in.
        String nickname = mActivity.getString(R.string.default_nickname);
        if (UserManager.getInstance().isLogin()) {
            nickname = UserManager.getInstance().getUser().getNickName();
            if (!StringUtils.isEmpty(nickname) && InputValidator.isPhoneNumber(nickname)) {
                // A nickname that passes InputValidator.isPhoneNumber keeps indexes 0 to 2 and 7
                // to 10, with the four_star resource in between. Example: an 11-character value
                // keeps its first three and last four characters, and substring(7, 11) needs at
                // least 11 characters.
                nickname = nickname.substring(0, 3)+mActivity.getResources().getString(R.string.four_star)+nickname.substring(7, 11);
            }
        }

        return nickname;
    }

    /**
     * 弹起键盘
     */
    private void showKeyboard() {
        InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it open; the first argument
        // 0 passes no show flags.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
