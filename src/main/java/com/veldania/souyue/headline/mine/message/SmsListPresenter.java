/*
 * Drives a paged message list: start loads the first page into the view's MessageAdapter, and
 * loadMore appends later pages. Both request type "2" with lastId as the cursor. Each non-empty
 * result stores its last item's comment id in lastId, so start must run before loadMore to page
 * forward. Results are observed on the Android main thread before the view is touched, and
 * onDestroy unsubscribes both requests.
 */
package com.veldania.souyue.headline.mine.message;

import com.veldania.souyue.headline.commonlist.mvp.BasePresenter;
import app.check.ListUtils;
import com.veldania.souyue.headline.mine.comment.bean.CommentBean;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SmsListPresenter implements BasePresenter {
    private MessageListViewIf mViewIf;
    private MessageDataSouce mMessageDataSouce;
    private Observable<List<CommentBean>> observable;
    private Observable<List<CommentBean>> moreObservable;
    private Subscription mSubscription;
    private Subscription mMoreSubscription;
    private SmsActivity mSmsActivity;
    private boolean hasMore;
    /**
     * The paging cursor is 0 on the first request. After a page whose last item has comment id
     * 857, it becomes 857 and is sent as "857" next time.
     */
    private long lastId = 0;
    private MessageAdapter mAdapter;
    public SmsListPresenter(SmsActivity activity,MessageListViewIf mViewIf){
        mSmsActivity = activity;
        this.mViewIf = mViewIf;
        mMessageDataSouce = new MessageDataSouce();
        mAdapter = mViewIf.getMessageAdapter();
        hasMore = mMessageDataSouce.isHasMore();
    }

    @Override
    public void start() {
        mViewIf.setLoading();
        observable = mMessageDataSouce.getList("2", String.valueOf(lastId));
        mSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CommentBean>>() {
            @Override
            public void call(List<CommentBean> datas) {
                if (!ListUtils.isEmpty(datas)) {
                    mViewIf.setLoadingDone();
                    lastId = datas.get(datas.size() - 1).getSubBlog().getComment_id();
                } else {
                    mViewIf.showEmptyData();
                }
                // This also runs on the empty branch, so the adapter gets the result either way.
                mAdapter.addDatas(datas);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                mViewIf.showEmptyData();
            }
        });
    }

    public void loadMore(){
        moreObservable = mMessageDataSouce.getList("2", String.valueOf(lastId));
        mMoreSubscription = moreObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CommentBean>>() {
            @Override
            public void call(List<CommentBean> datas) {
                if (!ListUtils.isEmpty(datas)) {
                    mAdapter.addDatas(datas);
                    lastId = datas.get(datas.size() - 1).getSubBlog().getComment_id();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mViewIf.isNoMore();
                }

                // Reached on both branches, so the footer loading state is cleared after every
                // successful response.
                mViewIf.setFootDone();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // An error also clears the footer but leaves lastId unchanged, so the next
                // loadMore asks for the same page again.
                mViewIf.setFootDone();
            }
        });

    }

    /**
     * Each subscription is null-checked because its request may never have been started.
     */
    public void onDestroy(){
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
    }

    public void startLoadMore() {
        loadMore();
    }
}
