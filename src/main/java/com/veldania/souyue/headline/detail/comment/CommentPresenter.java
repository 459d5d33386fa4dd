/*
 * Drives the comment area of an article detail screen: it fetches pages of latest and hot
 * comments, merges them into two lists shared with CommentAdapter, and posts, replies to and
 * deletes comments through a popup input box at the bottom. The scroll callbacks setCounts and
 * setDingNum track the last visible row. When the list stops at its end, they call showLoading,
 * which requests the page after lastCommentId and hands the parsed result to
 * getCommentListSuccess. handleClick must run before onClick, because it creates the commentInput,
 * sendButton and commentPopup that the send path reads. The class also builds the share menu
 * callbacks, toggles the danmu overlay and its stored preference, and adds or removes favorites.
 */
package com.veldania.souyue.headline.detail.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.ZSImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InputValidator;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.detail.DetailJsBridge;
import com.veldania.souyue.headline.detail.DetailView;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.veldania.souyue.headline.detail.TemplatePresenter;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import app.check.ListUtils;
import app.check.StringUtils;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 页面控制器
 */
public final class CommentPresenter implements TextWatcher, View.OnClickListener, CommentView {
    public static final String TAG = DetailJsBridge.class.getSimpleName();
    //列表数据
    List<CommentsForCircleAndNews> commentList;
    //热门评论列表
    List<CommentsForCircleAndNews> mHotCommentList;
    /**
     * Each request below first calls one set*Params method on this object and then the matching
     * load or submit method that returns the observable.
     */
    private CommentApi commentModel;
    /**
     * Recreated on every handleClick call and null until the first one, which is why refreshList
     * and loadMore check it before dismissing.
     */
    PopupWindow commentPopup;
    private CommentAdapter adapter;
    private ShareManager shareHelper;
    private View footerView;
    private ListView listView;
    /**
     * Set by setCounts to one past the last visible position, with the header count subtracted
     * while a footer is attached; setDingNum compares it with the adapter count.
     */
    private int lastVisibleItem = 0;
    private EditText commentInput;           // 评论框
    private TextView sendButton;             // 发布按钮
    /**
     * Captured at send time and read again inside the asynchronous success callbacks, so it holds
     * the text that was actually sent.
     */
    String commentText;              // 评论框内容
    DetailView detailView;
    DetailActivity activity;
    /**
     * Paging cursor sent by showLoading, starting at 0; getCommentListSuccess sets it to the id of
     * the last comment in each accepted latest page.
     */
    private long lastCommentId = 0;
    /**
     * Label chosen in clickCallBack and reused by doShareResult for its success event; options 8
     * and unknown ids leave the previous label in place.
     */
    private String shareChannel = "";
    /**
     * Mirrors the stored danmu preference; read once at construction and flipped by
     * setDingChecked.
     */
    boolean danmuEnabled = false;
    //回复的帖子事例
    CommentsForCircleAndNews replyTarget;
    //回复标记
    boolean replying;

    /**
     * The view must be a DetailActivity: activity is assigned only here and is dereferenced
     * without a check in the constructor and in every callback.
     */
    public CommentPresenter(DetailView view) {
        detailView = view;
        if (detailView instanceof DetailActivity) {
            activity = (DetailActivity) detailView;
        }
        commentModel = new CommentApi();

        //初始化评论数据保存列表
        commentList = new ArrayList<>();
        //初始化热门评论数据保存列表
        mHotCommentList = new ArrayList<>();
        //评论列表数据适配器
        adapter = new CommentAdapter(activity, commentList, mHotCommentList, detailView.getDocType(), detailView.getDocId(), detailView.getSrpId(), detailView.getKeyword());
        // Both lists go to the adapter here; later code only changes them in place and then
        // notifies the adapter, and never replaces them.
        detailView.setCommentAdapter(adapter);
        //设置回复监听器
        adapter.setReplyClickListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(CommentsForCircleAndNews clickItem) {
                //添加回复
                handleClick(activity.getWindow().getDecorView());

                replyTarget = clickItem;

                // Example: for a comment by Lee the hint is the reply string, a space, then
                // "Lee:".
                commentInput.setHint(activity.getResources().getString(R.string.reply) + " " + clickItem.getNickname() + ":");
                replying = true;
            }
        });
        //设置删除监听
        adapter.setPostDeleteListener(new CommentAdapter.OnPostDeleteListener() {
            @Override
            public void onPostDelete(CommentsForCircleAndNews clickItem) {
                final CommentDeleteRequest request = new CommentDeleteRequest();
                // Captured as a final value so the success callback can match rows against it
                // after the request returns.
                final long del_posts_id = clickItem.getComment_id();
                request.fillParams(detailView.getDocType(), detailView.getDocId(), String.valueOf(del_posts_id));
                // The local lists change only on success; on failure the trace is printed and
                // nothing is removed.
                Http.getInstance().doRequest(request).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        //返回成功
                        List<CommentsForCircleAndNews> list = new ArrayList<>();
                        //删除评论列表
                        for (CommentsForCircleAndNews comment : commentList) {
                            // Matches are collected first and removed in a second loop, because
                            // removing from commentList inside this for-each would throw
                            // ConcurrentModificationException.
                            if (comment.getComment_id() == del_posts_id) {
                                list.add(comment);
                            }
                        }
                        //删除热门评论列表
                        for (CommentsForCircleAndNews hotcomment : mHotCommentList) {
                            if (hotcomment.getComment_id() == del_posts_id) {
                                // Removing inside the for-each works here only because break
                                // follows at once, so only the first matching hot entry is
                                // removed.
                                mHotCommentList.remove(hotcomment);
                                break;
                            }
                        }

                        //删除评论列表
                        for (CommentsForCircleAndNews comment : list) {
                            // Hot comments are also stored in commentList, so deleting one removes
                            // its row from both lists.
                            commentList.remove(comment);
                        }

                        finishView();
                        ToastUtils.show(activity, activity.getResources().getString(R.string.post_delete_success));
                        // Shows the empty placeholder once the last row is gone.
                        if (adapter.getCount() == 0) {
                            detailView.setNoCommentVisible(View.VISIBLE);
                        }
                        // The discussion count drops by exactly one per delete, however many
                        // matching rows were removed.
                        detailView.setDiscussNum(detailView.getDiscussNum() - 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //返回失败
                        throwable.printStackTrace();
                    }
                });
            }
        });
        // 加载更多
        footerView = activity.getLayoutInflater().inflate(R.layout.comment_refresh_footer, null);
        // Created once and then attached or detached by setDingNum, getCommentListSuccess and the
        // load error path.
        footerView.setBackgroundColor(Color.TRANSPARENT);
        // 初始化弹幕配置
        PreferenceUtils.init();
        // PreferenceUtils.init() is called before each preference read or write in this class.
        danmuEnabled = PreferenceUtils.isDanmuEnabled();
        listView = detailView.getCommentList();
        // Three callbacks: getShareContent builds the payload from the template presenter,
        // clickCallBack handles a menu choice, and doShareResult reports the outcome.
        shareHelper = ShareManager.getInstanceForType(activity, new ShareManager.ShareCallback() {
            @Override
            public ShareContent getShareContent() {
                ShareContent shareContent = new ShareContent();
                TemplatePresenter holder = detailView.getTemplatePresenter();
                String shareTitle = holder.getShareTitle();
                String description = holder.getContentText();
                // getDocType must be numeric or parseInt throws NumberFormatException; for type 7
                // the description is shared empty.
                int docType = Integer.parseInt(detailView.getDocType());
                if (docType == 7)
                    description = "";
                shareContent.setTitle(shareTitle);
                shareContent.setContent(description);
                shareContent.setUrl(holder.getShortUrl());
                String imageUrl = holder.getShareImageUrl();
                shareContent.setPicUrl(imageUrl);
                // Both the image URL and an image fetched by ZSImageLoader from that same URL are
                // attached.
                shareContent.setImage(ZSImageLoader.getImage(holder.getShareImageUrl()));
                shareContent.setKeyword(detailView.getKeyword());
                shareContent.setSrpId(detailView.getSrpId());
                return shareContent;
            }

            @Override
            public void clickCallBack(int actionBarShareOptionId, ShareContent data) {
                // Options 1 to 5 only pick a fixed channel label; options 6, 7 and 8 also perform
                // an action.
                switch (actionBarShareOptionId) {
                    case 1:
                        shareChannel = "\u65b0\u6d6a\u5fae\u535a";
                        break;
                    case 2:
                        shareChannel = "\u5fae\u4fe1\u597d\u53cb";
                        break;
                    case 3:
                        shareChannel = "\u670b\u53cb\u5708";
                        break;
                    case 4:
                        shareChannel = "QQ\u597d\u53cb";
                        break;
                    case 5:
                        shareChannel = "QQ\u7a7a\u95f4";
                        break;
                    case 6:
                        // Option 6 puts the template's short URL on the clipboard under the label
                        // "article url" and confirms with a toast.
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        String shareUrl = detailView.getTemplatePresenter().getShortUrl();
                        ClipData clip = ClipData.newPlainText("article url", shareUrl);
                        cmb.setPrimaryClip(clip);
                        ToastUtils.show(activity, activity.getResources().getString(R.string.copy_success));
                        shareChannel = "\u590d\u5236\u8fde\u63a5";
                        break;
                    case 7:// 举报
                        // Option 7 opens the report screen for this document's type and id.
                        ReportActivity.invoke(activity, detailView.getDocType(), detailView.getDocId());
                        shareChannel = "\u4e3e\u62a5";
                        break;
                    case 8:
                        // Option 8 calls dofav and does not touch shareChannel, so the event below
                        // still sends the previous label.
                        activity.dofav();
                        break;
                    default:
                        break;
                }
                // The analytics event is sent for every option, unknown ids included, with the
                // current title, document id and channel label.
                String title = detailView.getTemplatePresenter().getShareTitle();
                String docId = detailView.getDocId();
                HashMap<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("docId", docId);
                map.put("sharType", shareChannel);
                ZSSdkUtil.onEvent(activity, "detail.share.menu", map);

            }

            @Override
            public void doShareResult(int status, ShareContent data) {
                // Only status 1 counts as success and sends the success event; any other value
                // shows the failure toast.
                if (status == 1) {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.share_success));
                    UpEventAgent.detailShareMenuSuccess(
                            activity, detailView.getTemplatePresenter().getShareTitle(),
                            detailView.getDocId(), shareChannel);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.share_fail));
                }
            }
        }, "SHARE_WITH_FAV");
        // Channel, version, device id and user id are read once at construction and attached to
        // every share made through this manager.
        String version = AppManager.getInstance().getVersionCode();
        String imei_imsi = AppManager.getInstance().getImei();
        String channel = AppManager.getInstance().getChannel();
        long uid = UserManager.getInstance().getUser().getUserId();
        shareHelper.setExtraData(new ShareManager.ShareExtraData(channel, version, imei_imsi, String.valueOf(uid)));
    }

    /**
     * 加载下一页评论数据
     */
    @Override
    public void showLoading() {
        // 拉取评论列表
        commentModel.setListParams(detailView.getDocId(), detailView.getDocType(),
                detailView.getSrpId(), detailView.getKeyword(), String.valueOf(lastCommentId));
        // The cursor is sent as a string; the adapter and lists are not touched until
        // getCommentListSuccess runs on the result.
        commentModel.loadList().subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject json) {
                json.toString();
                // 解析评论列表
                Gson gson = new Gson();
                List<CommentsForCircleAndNews> listLatest = new ArrayList<CommentsForCircleAndNews>();
                List<CommentsForCircleAndNews> listHot = new ArrayList<CommentsForCircleAndNews>();
                // Either array may be missing: getAsJsonArray then returns null and the matching
                // list stays empty.
                JsonArray array = json.getAsJsonArray("list");
                if (null != array) {
                    for (JsonElement element : array) {
                        CommentsForCircleAndNews comments = gson.fromJson(element, CommentsForCircleAndNews.class);
                        listLatest.add(comments);
                    }
                }

                array = json.getAsJsonArray("hotlist");
                if (null != array) {
                    for (JsonElement element : array) {
                        CommentsForCircleAndNews comments = gson.fromJson(element, CommentsForCircleAndNews.class);
                        listHot.add(comments);
                    }
                }
                // 绑定新数据
                getCommentListSuccess(listLatest, listHot);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 如果拉取失败，直接移除footerview
                listView.removeFooterView(footerView);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 添加收藏
     */
    @Override
    public void hideLoading() {
        // 拉取添加结果
        commentModel.setFavoriteParams(detailView.getDocType(), detailView.getDocId(),
                detailView.getSrpId(), detailView.getKeyword());
        // Sends the doc type, id, srp id and keyword; on success marks the view as favorited and
        // shows a toast, and on failure only prints the trace.
        commentModel.addFavorite().subscribe(new Action1<Object>() {
            @Override
            public void call(Object json) {
                detailView.setHasFavorited(true);
                ToastUtils.show(activity, activity.getResources().getString(R.string.favorite_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 取消收藏
     */
    @Override
    public void showError() {
        // 拉取取消结果
        commentModel.setDingParams(detailView.getDocType(), detailView.getDocId());
        // Sends doc type and id through the ding request; on success marks the view as not
        // favorited.
        commentModel.loadDing().subscribe(new Action1<Object>() {
            @Override
            public void call(Object json) {
                detailView.setHasFavorited(false);
                ToastUtils.show(activity, activity.getResources().getString(R.string.favorite_cancel_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 滚动底部加载更多
     *
     * @param scrollState
     */
    @Override
    public void setDingNum(int scrollState) {
        // Loads more only when scrollState is 0 (AbsListView's idle state), at least one comment
        // is shown, and the last visible position equals comments plus header rows. Example: 20
        // comments and 1 header with no footer give a target of 21, reached when the last comment
        // is fully in view.
        if (0 == scrollState && lastVisibleItem == adapter.getCount() + detailView.getListViewHeadNum() && adapter.getCount() > 0) {
            // 滚动到底部，加载下一页数据
            footerView.setVisibility(View.VISIBLE);
            // The count check keeps at most one footer attached if this fires again before the
            // page returns.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            showLoading();
        }
    }

    /**
     * 可视item改变
     *
     * @param firstVisibleItem
     * @param visibleItemCount
     */
    @Override
    public void setCounts(int firstVisibleItem, int visibleItemCount) {
        // With the footer attached the header count is subtracted. Example: 1 header, first 15,
        // visible 6 gives 21 without a footer and 20 with one, so setDingNum's target of 20 + 1 is
        // missed while a page is loading.
        if (listView.getFooterViewsCount() == 0) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
        } else {
            // 有footer时减去列表头数量
            lastVisibleItem = firstVisibleItem + visibleItemCount - detailView.getListViewHeadNum();
        }
    }

    /**
     * 点击发表评论，弹出输入框
     */
    @Override
    public void handleClick(View view) {
        // A new box starts as a plain comment; the reply listener sets replying after this returns.
        replying = false;
        // Every call inflates a new layout and popup and rebinds commentInput and sendButton, so
        // text typed in an earlier box is not kept.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.write_comment, null);
        commentInput = ButterKnife.findById(layout, R.id.comment_text);
        sendButton = ButterKnife.findById(layout, R.id.comment_send);
        commentInput.addTextChangedListener(this);
        sendButton.setOnClickListener(this);
        // The tag records whether sending is enabled; onClick casts it to boolean, so it must be
        // set before any click can arrive.
        sendButton.setTag(false);
        // Focusable popup (last argument true) spanning the full window width.
        commentPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setTouchable(true);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Resize mode lets the popup's layout adjust for the soft keyboard so the input stays
        // visible.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复透明度
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Undoes the 0.5 dimming set below, whichever path dismisses the popup.
                lp.alpha = 1.f;
                activity.getWindow().setAttributes(lp);
            }
        });

        // 置灰透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        commentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        UpEventAgent.detailCommentPost(activity);

        // The keyboard toggle is posted 50 ms later on the calling thread's looper, after
        // showAtLocation has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 50);
    }

    /**
     * 关闭评论输入框
     */
    @Override
    public void refreshList() {
        // The null check covers calls made before any popup was created.
        if (commentPopup != null) {
            commentPopup.dismiss();
        }
    }

    /**
     * 绑定列表数据
     *
     * @param listLatest
     * @param listHot
     */
    public void getCommentListSuccess(List<CommentsForCircleAndNews> listLatest, List<CommentsForCircleAndNews> listHot) {
        // The footer is removed for every result, including a repeated page that is dropped below.
        listView.removeFooterView(footerView);
        // 判断新数据是否有更新，有的话更新，没有不作处理～～
        if (!listLatest.isEmpty()) {
            List<String> oldIds = new ArrayList<String>();
            List<String> newIds = new ArrayList<String>();
            for (CommentsForCircleAndNews comment : commentList) {
                oldIds.add(String.valueOf(comment.getComment_id()));
            }
            for (CommentsForCircleAndNews comment : listLatest) {
                newIds.add(String.valueOf(comment.getComment_id()));
            }
            // A page whose ids are all present already is treated as a repeat and dropped before
            // hot comments are added, so no list, cursor or adapter changes. Example: existing ids
            // 1, 2, 3 and a page of 2, 3 returns here; a page of 3, 4 goes on and appends the
            // whole page. An empty latest page skips this check.
            if (oldIds.containsAll(newIds)) {
                return;
            }
        }


        //设置热门转评
        if (!listHot.isEmpty()) {


            // Hot entries go into both lists: commentList renders them, and the size of
            // mHotCommentList tells the insert in onClick how many rows lead the list.
            commentList.addAll(listHot);
            mHotCommentList.addAll(listHot);
        }
        //设置评论显示
        if (!listLatest.isEmpty()) {
            // The last comment of this page becomes the cursor for the next showLoading call.
            lastCommentId = listLatest.get(listLatest.size() - 1).getComment_id();
            commentList.addAll(listLatest);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            detailView.setNoCommentVisible(View.VISIBLE);
        } else {
            detailView.setNoCommentVisible(View.GONE);
        }
        // Only the new latest page feeds the danmu, never the hot comments.
        if (danmuEnabled)
            showDanmu(listLatest);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any character, whitespace included, turns the button red and the tag true; an empty box
        // turns it grey and false.
        if (editable.length() > 0) {
            sendButton.setTextColor(Color.parseColor("#FF4B53"));
            sendButton.setTag(true);
        } else {
            sendButton.setTextColor(Color.parseColor("#999999"));
            sendButton.setTag(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_send:
                // A click with an empty box does nothing.
                if ((boolean) (sendButton.getTag())) {
                    // 验证通过，则往网络发送数据
                    commentText = commentInput.getText().toString();

                    if (replying) {
                        // The target comment's id is passed as a string so the server attaches the
                        // text as a reply to it.
                        commentModel.setEditParams(detailView.getDocType(), detailView.getDocId(), commentText, "" + replyTarget.getComment_id());
                        // Results are delivered on the main thread before the lists and views are
                        // changed.
                        commentModel.loadEdit().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>() {
                            @Override
                            public void call(JsonObject jsonObject) {
                                // Only when StringUtils.isNotEmpty(commentText) returns true
                                // is the reply applied locally. Otherwise the popup stays open and
                                // replying stays set.
                                if (StringUtils.isNotEmpty(commentText)) {
                                    //返回成功
                                    ToastUtils.show(activity, activity.getResources().getString(R.string.reply_success));
                                    Reply reply = new Reply();
                                    reply.setUser_id(UserManager.getInstance().getUser().getUserId());
                                    // reply_id must be present in the response; get returns null
                                    // otherwise and getAsLong would throw.
                                    reply.setReply_id(jsonObject.get("reply_id").getAsLong());
                                    String name = activity.getString(R.string.default_nickname);
                                    if (UserManager.getInstance().isLogin()) {
                                        UserManager manager = UserManager.getInstance();
                                        name = manager.getUser().getNickName();
                                        if (!StringUtils.isEmpty(name) && InputValidator.isValid(name)) {
                                            // Keeps characters 0 to 2 and 7 to 10 with the
                                            // four_star string between them, so the name needs at
                                            // least 11 characters. Example: abcdefghijk becomes
                                            // abc, then four_star, then hijk.
                                            name = name.substring(0, 3) + activity.getResources().getString(R.string.four_star) + name.substring(7, 11);
                                        }
                                    }
                                    reply.setNickname(name);
                                    reply.setContent(commentText);
                                    reply.setReply_time(System.currentTimeMillis() + "");
                                    //更新目标评论
                                    if (replyTarget.getReplyList() == null) {
                                        replyTarget.setReplyList(new ArrayList<Reply>());
                                    }
                                    // The new reply goes to the front of the target's reply list
                                    // and the total count rises by one.
                                    replyTarget.getReplyList().add(0, reply);
                                    replyTarget.setReplyTotalSize(replyTarget.getReplyTotalSize() + 1);
                                    finishView();
                                    replying = false;
                                    commentPopup.dismiss();
                                    // With danmu on, the replied-to comment, now holding the new
                                    // reply, is passed to biu.
                                    if (danmuEnabled)
                                        activity.biu(replyTarget);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the reply mode is cleared and the box closed, so the
                                // typed text is lost.
                                replying = false;
                                //隐藏回复框
                                commentPopup.dismiss();
                                // Only errors that map to an ApiException with a result code below
                                // 700 show a toast; any other failure is silent in this path.
                                ApiException e = ApiException.get(throwable);
                                //上提示
                                if (e != null && e.getResCode() < 700)//提示
                                    ToastUtils.show(activity, activity.getResources().getString(R.string.reply_fail));
                            }
                        });
                    } else {
                        commentModel.setAddParams(detailView.getDocType(), detailView.getDocId(), detailView.getSrpId(),
                                detailView.getKeyword(), commentText, "3");
                        commentModel.submitComment().subscribe(new Action1<JsonObject>() {
                            @Override
                            public void call(JsonObject json) {
                                // 发表评论成功后
                                long commentId = 0;
                                // A response without a usable comment_id returns here, leaving the
                                // popup open and the list unchanged.
                                try {
                                    commentId = json.get("comment_id").getAsLong();
                                } catch (Exception e) {
                                    return;
                                }
                                CommentsForCircleAndNews comment = new CommentsForCircleAndNews();
                                comment.setContent(commentText);
                                String name = activity.getString(R.string.default_nickname);
                                if (UserManager.getInstance().isLogin()) {
                                    UserManager manager = UserManager.getInstance();
                                    name = manager.getUser().getNickName();
                                    if (!StringUtils.isEmpty(name) && InputValidator.isValid(name)) {
                                        // Same masking as in the reply path: characters 0 to 2,
                                        // then four_star, then characters 7 to 10.
                                        name = name.substring(0, 3) + activity.getResources().getString(R.string.four_star) + name.substring(7, 11);
                                    }
                                }
                                comment.setNickname(name);
                                comment.setCreate_time(String.valueOf(System.currentTimeMillis()));
                                comment.setComment_id(commentId);
                                comment.setUser_id(UserManager.getInstance().getUser().getUserId());
                                comment.setImage_url(UserManager.getInstance().getUser().getImage());
                                // Inserted at index mHotCommentList.size(), just after the hot
                                // entries at the top of commentList. Example: with 2 hot comments
                                // the new one lands at index 2, ahead of the earlier latest
                                // comments.
                                commentList.add(mHotCommentList.size(), comment);
                                finishView();// 通知刷新列表数据
                                ToastUtils.show(activity, activity.getResources().getString(R.string.comment_detail_success));
                                commentPopup.dismiss();

                                // Hides the empty placeholder and raises the discussion count by
                                // one for the new comment.
                                detailView.setNoCommentVisible(View.GONE);
                                detailView.setDiscussNum(detailView.getDiscussNum() + 1);
                                if (danmuEnabled)
                                    activity.biu(comment);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                commentPopup.dismiss();
                                // Codes below 700 get a toast; every other failure, non-API errors
                                // included, is only printed.
                                ApiException e = ApiException.get(throwable);
                                //上提示
                                if (e != null && e.getResCode() < 700)//提示
                                    ToastUtils.show(activity, activity.getResources().getString(R.string.comment_detail_fail));
                                else
                                    throwable.printStackTrace();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public ShareManager getShareHelper() {
        return shareHelper;
    }

    @Override
    public void finishView() {
        // Every in-place change to the comment lists in this class is followed by this call or by
        // a direct notifyDataSetChanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // Dismisses only a popup that is currently showing.
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
    }

    /**
     * 设置弹幕开关
     */
    @Override
    public void setDingChecked(boolean isAutoScroll) {
        // The branch tests the value from before this call; the flag is flipped after it. Turning
        // off hides the button, stops playback and stores false.
        if (danmuEnabled) {
            activity.toggleDanmuButton(false);
            activity.stopDanmaku();
            PreferenceUtils.init();
            PreferenceUtils.setDanmuEnabled(false);
        } else {
            PreferenceUtils.init();
            PreferenceUtils.setDanmuEnabled(true);
            // Turning on replays everything loaded: both lists are merged, and entries already
            // collected are skipped by equals, so hot comments held in both lists appear once.
            List<CommentsForCircleAndNews> comments = new ArrayList<>();
            for (List<CommentsForCircleAndNews> list :
                    new List[]{commentList, mHotCommentList}) {
                if (!ListUtils.isEmpty(list)) {
                    for (CommentsForCircleAndNews item : list) {
                        if (!comments.contains(item)) {
                            comments.add(item);
                        }
                    }
                }
            }
            activity.toggleDanmuButton(true);
            showDanmu(comments);
        }
        danmuEnabled = !danmuEnabled;
        HashMap<String, String> map = new HashMap<>();
        // The event reports the new state, after the flip.
        map.put("status", "" + danmuEnabled);
        ZSSdkUtil.onEvent(activity, "detail.back.click", map);
    }

    private void showDanmu(List<CommentsForCircleAndNews> list) {
        // An empty list never starts the danmaku.
        if (!list.isEmpty()) {
            activity.startDanmaku(list);
        }
    }

}
