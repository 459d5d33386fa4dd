/*
 * Loads a screen's comments in pages and feeds them to the adapter that the reply kind selects:
 * kind "1" goes to the comment adapter, any other kind to the message adapter. refresh shows
 * loading and fetches from lastCommentId, and loadMore fetches the page after it. Each non-empty
 * page moves lastCommentId to its last row's comment id. Alongside each fetch, a separate request
 * reads the server's hasMore flag into a field, and all results are observed on the Android main
 * thread so the view callbacks can touch widgets.
 */
package com.veldania.souyue.headline.mine.comment;

import app.check.ListUtils;

import com.veldania.souyue.headline.mine.comment.bean.CommentBean;
import com.veldania.souyue.headline.mine.comment.bean.CommentBody;
import com.veldania.souyue.headline.mine.message.MessageAdapter;
import com.veldania.souyue.headline.mine.message.MessageView;

import commonlist.presenter.Refreshable;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommentPresenter implements Refreshable {
    private static final String TAG = CommentPresenter.class.getSimpleName();

    private CommentRepository repository;
    private Observable<CommentBody> commentObservable;
    private Observable<Boolean> hasMoreObservable;
    private Observable<CommentBody> loadMoreObservable;

    MessageView view;
    CommentAdapter commentAdapter;
    MessageAdapter messageAdapter;
    String replyType;
    /**
     * The paging cursor, sent as lastId, is 0 until a page arrives; if a page's last row has
     * comment id 812, the next request sends "812".
     */
    long lastCommentId = 0;
    boolean hasMore;

    /**
     * Both adapters are read from the view here, so the view must create them before it constructs
     * this presenter.
     */
    public CommentPresenter(MessageView mViewIf, String replyType) {
        this.view = mViewIf;
        this.replyType = replyType;
        repository = new CommentRepository();
        commentAdapter = view.getCommentAdapter();
        messageAdapter = view.getMessageAdapter();
    }

    @Override
    public void refresh() {
        // The view is put into its loading state before any request starts.
        view.setLoading();
        subscribeHasMore();
        commentObservable = repository.loadComments(replyType, String.valueOf(lastCommentId));
        commentObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentBody>() {
                    @Override
                    public void call(CommentBody commentBody) {
                        List<CommentBean> commentBeanList = commentBody.getDataList();
                        // A non-empty page reveals the list and advances the cursor, while an
                        // empty one switches the view to its empty or error state; in both cases
                        // the rows are passed on to the adapter.
                        if (!ListUtils.isEmpty(commentBeanList)) {
                            view.setLoadingDone();
                            lastCommentId = commentBeanList.get(commentBeanList.size()-1).getSubBlog().getComment_id();
                        } else {
                            view.showEmptyData();
                        }
                        if ("1".equals(replyType)) {
                            commentAdapter.addComments(commentBeanList);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            messageAdapter.addDatas(commentBeanList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    	 // A failed first load is shown the same way as an empty result.
                    	 throwable.printStackTrace();
                        view.showEmptyData();
                    }
                });
    }

    /**
     * Updates hasMore from a separate request carrying the same kind and cursor; a failure sets it
     * to false.
     */
    private void subscribeHasMore() {
        hasMoreObservable = repository.loadHasMore(replyType, String.valueOf(lastCommentId));
        hasMoreObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        hasMore = aBoolean;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    	throwable.printStackTrace();
                        hasMore = false;
                    }
                });
    }

    public void loadMore() {
        loadMoreObservable = repository.loadComments(replyType, String.valueOf(lastCommentId));
        loadMoreObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentBody>() {
                    @Override
                    public void call(CommentBody commentBody) {
                        // An empty response means there are no further pages, and the screen is
                        // told to stop paging. Otherwise the rows in this response are added.
                        if (ListUtils.isEmpty(commentBody.getDataList())) {
                            // This is the only place the view is told that paging has ended.
                            view.isNoMore();
                        } else {
                            List<CommentBean> commentBeanList = commentBody.getDataList();
                            if (!ListUtils.isEmpty(commentBeanList)) {
                                if ("1".equals(replyType)) {
                                    commentAdapter.addComments(commentBeanList);
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    messageAdapter.addDatas(commentBeanList);
                                    messageAdapter.notifyDataSetChanged();
                                }
                                lastCommentId = commentBeanList.get(commentBeanList.size()-1).getSubBlog().getComment_id();
                            }
                        }
                        // Called on success and on failure alike, so the footer spinner always
                        // stops.
                        view.setFootDone();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.setFootDone();
                    }
                });
        // The hasMore request is issued after the page request is subscribed and reads
        // lastCommentId as it stands at this moment.
        subscribeHasMore();
    }
}
