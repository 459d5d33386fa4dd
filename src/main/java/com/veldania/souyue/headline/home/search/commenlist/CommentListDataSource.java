/*
 * Feeds the common list framework with search-content pages over HTTP. It uses one reusable
 * CommenListRequest whose parameters are set again before each call. Setters store the keyword,
 * srpId and click source, and setParams stores the firstId and lastId handed in by the presenter's
 * dataCallBack. getList loads the first page. pullFromServer sends firstId with lastId "0",
 * pushFromServer sends lastId with firstId "0", and the stream scheduler is the shared Http one.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import android.text.TextUtils;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

public class CommentListDataSource implements BaseListDataHttpSource {
    private CommenListRequest mListRequest;
    private String lastId = "0";
    private String firstId = "0";
    private String keyword,srpId,mSource;
    /**
     * Optional observer attached to streams built by getList.
     */
    Subscriber<List<Object>> nextSubscriber;

    public CommentListDataSource() {
        mListRequest = new CommenListRequest();
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public Observable<List<Object>> getList() {
        mListRequest.setParams(keyword,srpId);
        Observable<List<Object>> ob = Http.getInstance().doRequest(mListRequest);
        // Without a subscriber the stream is returned as is. With one, doOnEach passes every
        // onNext, onError and onCompleted to it as a side effect, and the stream still goes to the
        // real subscriber.
        if(nextSubscriber != null) {
            ob = ob.doOnEach(nextSubscriber);
        }
        return ob;
    }


    public void setNextSubscriber(Subscriber<List<Object>> nextSubscriber) {
        this.nextSubscriber = nextSubscriber;
    }

    @Override
    public Observable<List<Object>> pullFromServer() {
        mListRequest.setParams("0", firstId,keyword, srpId);
        // clickFrom is added only on pull requests, and only when a source was set.
        if(!TextUtils.isEmpty(mSource)) {
            mListRequest.addParams("clickFrom", mSource);
        }
        return Http.getInstance().doRequest(mListRequest);
    }

    /**
     * Filled through the presenter's dataCallBack; the next pull sends firstId and the next push
     * sends lastId.
     */
    public void setParams(String firstId, String lastId) {
        this.firstId = firstId;
        this.lastId = lastId;
    }

    @Override
    public Observable<List<Object>> pushFromServer() {
        mListRequest.setParams(lastId, "0", keyword,srpId);
        return Http.getInstance().doRequest(mListRequest);
    }

    @Override
    public Scheduler getScheduler() {
        return Http.getInstance().getHttpScheduler();
    }


}
