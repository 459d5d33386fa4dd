/*
 * Drives a paged list: it first shows cached items from a local data source, falls back to a full
 * server load when the cache is empty or fails, and then serves pull-to-refresh (new items on top)
 * and load-more (items at the bottom). Load-more can fall back to local pages when the network is
 * down. Each server stream emits a List<Object> whose slots 1 to 5 hold the top, focus, news,
 * all-view and hot-search lists. On an io thread those lists are marked read, top items are cached
 * for full loads and pulls, and news is saved to the DB; on the main thread setDataAndNotify
 * merges them into the adapter. Progress codes go to whoever subscribed to this presenter as an
 * Observable.OnSubscribe, and user-facing tips come from mTipsMap. start must run first, because
 * initField sets the sources and tips that every load uses.
 */
package com.veldania.souyue.headline.commonlist.mvp;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.CrouselItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataSourceIf;
import com.veldania.souyue.headline.commonlist.request.BaseListRequest;
import app.check.ListUtils;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import cache.LocalListStore;
import com.veldania.souyue.headline.net.http.log.HttpLog;
import com.veldania.souyue.headline.net.http.log.TimerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 列表Presenter基类
 * 使用需关注两个方法： pullFromServer，pushFromServer
 * pullFromServer 下拉刷新，数据加到列表顶部
 * pushFromServer 加载更多，数据加到列表底部
 */

public  abstract class BaseListPersenter<T> implements BasePresenter,Observable.OnSubscribe<Integer> {
    private static final String TAG=BaseListPersenter.class.getSimpleName();
    /**
     * Kept so onDestroy can release them; each load call overwrites the previous reference, so
     * only the latest stream of each kind is held.
     */
    private Observable<List<Object>> mGetListObserver;
    private Observable<List<Object>> mPullFromServerObserver;
    private Observable<List<Object>> mPushFromServerObserver;
    private Observable<List<BaseListData>> mLocalDataSourece;
    private Subscription mGetListSubscription;
    private Subscription mPullFromServerSubscription;
    private Subscription mPushFromServerSubscription;
    private Subscription mLocalDataSubscription;
    /**
     * Set by initField from getHttpSource unless a source was already assigned; every server load
     * uses it without a null check.
     */
    BaseListDataHttpSource httpSource;
    private ArrayList<BaseListData> mDatas = new ArrayList<BaseListData>();
    private LocalListStore mCache;//存储本地置顶数据
    public abstract BaseListViewIf getBaseListView();
    public abstract T getDataType();
    /**
     * Key under which read state, DB rows and the cached top items of this list are stored.
     */
    public abstract String getDBKey();
    public abstract BaseListDataHttpSource getHttpSource();
    /**
     * Receives the ids of the first and last shown items after every adapter update;
     * getListFromServer sends "0","0" before its request.
     */
    public abstract void dataCallBack(String earliestId, String lastFirst);
    public abstract BaseListDataSourceIf<T> getDataSource();
    BaseListDataSourceIf<T> dataSource;
    /**
     * When true, each pull that prepends data ends the new block with a view-type-61 marker, and
     * addFirst removes old markers on the next pull.
     */
    public boolean showJustSeeHere;
    //用于向外发送列表加载状态
    private Subscriber<? super Integer> mSubscriber;
    /**
     * Refilled by initField on every start, which overwrites any entry put in earlier.
     */
    protected Map<String,String> mTipsMap=new HashMap<>();
    private static final String LOCAL_DATA_ERROR="LOCAL_DATA_ERROR";
    private static final String LOCAL_DATA_EMPTY="LOCAL_DATA_EMPTY";
    private static final String LOCAL_DATA_OK="LOCAL_DATA_OK";
    private static final String SERVER_DATA_EMPTY="SERVER_DATA_EMPTY";
    private static final String SERVER_DATA_OK="SERVER_DATA_OK";
    private static final String SERVER_DATA_ERROR="SERVER_DATA_ERROR";
    private static final String PULL_SERVER_OK="PULL_SERVER_OK";
    private static final String PULL_SERVER_ERROR="PULL_SERVER_ERROR";
    private static final String PULL_SERVER_EMPTY="PULL_SERVER_EMPTY";
    private static final String PUSH_SERVER_EMPTY="PUSH_SERVER_EMPTY";
    private static final String PUSH_SERVER_OK="PUSH_SERVER_OK";
    private static final String PUSH_SERVER_ERROR="PUSH_SERVER_ERROR";
    private static final String PUSH_LOCAL_EMPTY="PUSH_LOCAL_EMPTY";
    private static final String PUSH_LOCAL_OK="PUSH_LOCAL_OK";
    private static final String PUSH_LOCAL_ERROR="PUSH_LOCAL_ERROR";
    /**
     * Pulls returning more than this many items in total replace the whole list instead of being
     * prepended.
     */
    private static final int MAX_CLEAR_SIZE=20;


    public void initField(){
        mCache = new LocalListStore();
        // Runs only when both are still null, so a subclass that assigned either one beforehand
        // keeps its own sources.
        if(dataSource==null&&httpSource==null){
            dataSource=getDataSource();
            httpSource=getHttpSource();
        }
        //各状态下的提示文本，为空则不显示
        mTipsMap.put(LOCAL_DATA_ERROR,"");
        mTipsMap.put(LOCAL_DATA_EMPTY,"");
        mTipsMap.put(LOCAL_DATA_OK,"");
        mTipsMap.put(SERVER_DATA_EMPTY,"");
        mTipsMap.put(SERVER_DATA_OK,"");
        mTipsMap.put(SERVER_DATA_ERROR,"");
        mTipsMap.put(PULL_SERVER_OK,"");
        mTipsMap.put(PULL_SERVER_ERROR,"网络错误");
        mTipsMap.put(PULL_SERVER_EMPTY,"没有数据返回");
        mTipsMap.put(PUSH_SERVER_EMPTY,"没有数据返回");
        mTipsMap.put(PUSH_SERVER_OK,"");
        mTipsMap.put(PUSH_SERVER_ERROR,"网络错误");
        // PUSH_LOCAL_OK and PUSH_LOCAL_ERROR get no entry, so getTipsInMap returns the key string
        // itself for them and showMsg displays that string.
        mTipsMap.put(PUSH_LOCAL_EMPTY,"");

        // Any failure while preparing the read-state cache is swallowed, so start still goes on to
        // readFromLocal.
        try {
            if(dataSource!=null){
                dataSource.initHasReadCache(getDBKey());
            }
        } catch (Exception e) {
        }
    }

    protected boolean showOrgMsg() {
        return false;
    }

    protected void showMsg(String msg){
        if(!TextUtils.isEmpty(msg)){
            getBaseListView().showMessage(msg);
        }
    }
    private String getTipsInMap(String key){
        // Returns the key itself when showOrgMsg is true or the key is absent. For example, with
        // showOrgMsg false, PULL_SERVER_ERROR yields its mapped text, while an unmapped key yields
        // the key name.
        return showOrgMsg()||!mTipsMap.containsKey(key)?key:mTipsMap.get(key);
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        // Only the latest subscriber is kept; codes sent before anyone subscribes are dropped by
        // sendAction.
        mSubscriber=subscriber;
    }

    /**
     * Codes used in this class: 0 local read starts, 1 local data shown, 2 local data empty or
     * failed, 3 full server load starts, 4 server load left the list empty, 5 server load finished
     * or failed.
     */
    public void sendAction(int what){
        if (mSubscriber!=null){
            mSubscriber.onNext(what);
        }
    }
    /***是否允许在网络错误的情况下本地加载更多*/
    public boolean enAblePushFromLocal(){
        return true;
    }

    @Override
    public void start() {
        // Fields must be ready before readFromLocal, which needs dataSource, the DB key and
        // mCache.
        initField();
        readFromLocal();

    }

    /**读取本地数据*/
    public void readFromLocal(){
        //只有Adapter数据为空时才加载本地数据
        if (ListUtils.isEmpty(getBaseListView().getAdapter().getItems())&&dataSource!=null){
            // The local read is skipped when the adapter already has items or no dataSource
            // exists; in that case no server load is started here either.
            sendAction(0);
            getBaseListView().setLoading();
            // Requests cached items with Long.MAX_VALUE and 20 as arguments; pushFromLocal makes
            // the same call with the last shown id instead.
            mLocalDataSourece = dataSource.getCachedDataAsync(getDBKey(),Long.MAX_VALUE,20);
            mLocalDataSubscription = mLocalDataSourece.map(new Func1<List<BaseListData>, List<BaseListData>>() {
                @Override
                public List<BaseListData> call(List<BaseListData> datas) {
                    // Top items cached by doWithLocalHasRead are restored ahead of the DB items
                    // and flagged localTop, so addFirst removes them on the next pull.
                    String share = mCache.get(getDBKey());
                    if (!TextUtils.isEmpty(share)) {//有缓存的置顶信息
                        List<DBList> tops = BaseListRequest.DEFAULT_GSON.fromJson(share, new TypeToken<List<DBList>>() {}.getType());
                        List<BaseListData> topDatas=new ArrayList<>();
                        for(DBList top : tops){
                            BaseListData data=BaseListRequest.LISTGSON.fromJson(top.getJson(),BaseListData.class);
                            data.setLocalTop(true);
                            topDatas.add(data);
                        }
                        if (!ListUtils.isEmpty(tops)) {
                            datas.addAll(0,topDatas);
                        }
                    }
                    return datas;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BaseListData>>() {
                @Override
                public void call(List<BaseListData> baseListDatas) {
                    // An empty cache triggers a full server load; the loading state stays on until
                    // that load ends.
                    if(ListUtils.isEmpty(baseListDatas)){
                        sendAction(2);
                        //表示本地数据为空
                        getListFromServer();
                        String tipsInMap = getTipsInMap(LOCAL_DATA_EMPTY);
                        showMsg(tipsInMap);
                    }else {
                        // Position 0 replaces the adapter content with the cached items.
                        setDataAndNotify(null,null,baseListDatas,null,null,0);
                        sendAction(1);
                        getBaseListView().setLoadingDone();
                        String tipsInMap = getTipsInMap(LOCAL_DATA_OK);
                        showMsg(tipsInMap);
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed read is treated like an empty one: status 2 and a full server load.
                    sendAction(2);
                    throwable.printStackTrace();
                    getListFromServer();
                    showMsg(getTipsInMap(LOCAL_DATA_ERROR));
                }
            });

        }
    }

    /***处理本地的置顶，已读*/
    private Observable<List<Object>> doWithLocalHasRead(final Boolean saveTop,Observable<List<Object>> mLocalDataSourece) {
        // Runs on an io thread and changes the lists in place, then returns the same object so
        // later steps see the read flags.
        return mLocalDataSourece.observeOn(Schedulers.io()).map(new Func1<List<Object>, List<Object>>() {
            @Override
            public List<Object> call(List<Object> objects) {
                TimerHelper.count("doWithLocalHasRead");
                if(dataSource!=null){
                    // Slots follow the stream layout of 1 top, 2 focus, 3 news and 4 all-view;
                    // slot 5 is not marked here.
                    List<BaseListData> topList= (List<BaseListData>) objects.get(1);
                    List<BaseListData> focusList= (List<BaseListData>) objects.get(2);
                    List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                    List<BaseListData> allView= (List<BaseListData>) objects.get(4);
                    dealHasRead(topList);
                    dealHasRead(focusList);
                    dealHasRead(newsList);
                    dealHasRead(allView);
                /*    保存置顶数据  进缓存*/
                    if(saveTop){
                        if(ListUtils.isEmpty(topList)){
                            // Storing an empty string makes readFromLocal skip restoring tops next
                            // time.
                            mCache.put(getDBKey(), "");
                        }else {
                            // Each top item is stored as its raw JSON, so readFromLocal can parse
                            // it back with LISTGSON.
                            List<DBList> strs=new ArrayList<DBList>();
                            for(BaseListData top:topList){
                                DBList dbList=new DBList();
                                dbList.setJson(top.getJsonResource());
                                strs.add(dbList);
                            }
                            mCache.put(getDBKey(), BaseListRequest.DEFAULT_GSON.toJson(strs));
                        }
                    }
                    TimerHelper.count("doWithLocalHasRead");
                }
                return objects;
            }
        });
    }

    private void dealHasRead(List<BaseListData> datas){
        // Calls getDataSource again for each item instead of using the dataSource field; each
        // item's read flag is overwritten from the per-key read cache.
        if(ListUtils.size(datas)>0){
            for (BaseListData data : datas) {
                boolean hasRead = getDataSource().isHasRead(getDBKey(),data.getId());
                data.setHasRead(hasRead);
                //热点数据打印日志
                try {
                    if(data.getFootView().getTag().containsKey("热")){
                        HttpLog.e("remove","热点数据;:::"+data.getId());
                    }
                }catch (Exception e){

                }
            }
        }
    }

    public void getListFromServer() {
        // Status 3 and the zeroed ids are sent before the request, so listeners treat this as a
        // fresh list.
        sendAction(3);
        dataCallBack("0", "0");
        mGetListObserver=httpSource.getList();
        // Read marking and top caching run before the DB save below; the order is tops, then news
        // saving, then the UI update.
        mGetListObserver = doWithLocalHasRead(true,mGetListObserver);//存置顶
        mGetListSubscription = mGetListObserver.observeOn(Schedulers.io()).map(new Func1<List<Object>, List<Object>>() {/*保存数据到DB*/
            @Override
            public List<Object> call(List<Object> objects) {
                List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                if(!ListUtils.isEmpty(newsList)){
                    // Only the news slot is persisted; the top, focus, all-view and hot-search
                    // lists are not written to the DB.
                    saveDataToDb(newsList);
                }
                return objects;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Object>>() {
            @Override
            public void call(List<Object> objects) {
                    List<BaseListData> topList= (List<BaseListData>) objects.get(1);
                    List<BaseListData> focusList= (List<BaseListData>) objects.get(2);
                    List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                    List<BaseListData> allView= (List<BaseListData>) objects.get(4);
                    List<BaseListData> hotSearchList= (List<BaseListData>) objects.get(5);
                    // Position 0 replaces the whole list; the adapter count is checked afterwards
                    // to choose between the empty and done states.
                    setDataAndNotify(topList, focusList, newsList, allView, hotSearchList,0);
                if (getBaseListView().getAdapter().getCount()==0){
                    sendAction(4);
                    getBaseListView().showEmptyData();
                    showMsg(getTipsInMap(SERVER_DATA_EMPTY));
                }else {
                    getBaseListView().setLoadingDone();
                    sendAction(5);
                    showMsg(getTipsInMap(SERVER_DATA_OK));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // An error keeps the existing items and shows the empty view only when nothing is
                // listed; status 5 is sent, as on success.
                if (getBaseListView().getAdapter().getCount()==0){
                    getBaseListView().showEmptyData();
                }
                showMsg(getTipsInMap(SERVER_DATA_ERROR));
                sendAction(5);
            }
        });

    }
/***下拉刷新*/
    public void pullFromServer( boolean isAuto){
        if(dataSource!=null){
            try {
                // Failures to clear the cache are ignored, so the pull still runs.
                dataSource.clearunRealCache(getDBKey());
            } catch (Exception e) {
            }
        }
        mPullFromServerObserver=httpSource.pullFromServer();
        mPullFromServerObserver=doWithLocalHasRead(true,mPullFromServerObserver);//存置顶
        mPullFromServerSubscription = mPullFromServerObserver.observeOn(Schedulers.io()).map(new Func1<List<Object>, List<Object>>() {/*保存数据到DB*/
            @Override
            public List<Object> call(List<Object> objects) {
                List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                if(!ListUtils.isEmpty(newsList)){
                    saveDataToDb(newsList);
                }
                return objects;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Object>>() {
            @Override
            public void call(List<Object> objects) {
                TimerHelper.count("dolocaldata");
                List<BaseListData> topList= (List<BaseListData>) objects.get(1);
                List<BaseListData> focusList= (List<BaseListData>) objects.get(2);
                List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                List<BaseListData> allViewList= (List<BaseListData>) objects.get(4);
                List<BaseListData> hotSearchList= (List<BaseListData>) objects.get(5);
                // Worked example: 3 top, 0 focus, 15 news, 4 all-view and 0 hot search give 22,
                // which is above MAX_CLEAR_SIZE, so the list is replaced. 2 top and 10 news give
                // 12, so they are prepended with position -1.
                int over_size=ListUtils.size(topList)+ListUtils.size(focusList)+
                        ListUtils.size(newsList)+ListUtils.size(allViewList)+ListUtils.size(hotSearchList);
                if(over_size>MAX_CLEAR_SIZE){//下拉数据过多时直接替换整个列表
                    setDataAndNotify(topList, focusList, newsList, allViewList, hotSearchList,0);
                    showMsg(getTipsInMap(PULL_SERVER_OK));
                }else {
                    setDataAndNotify(topList, focusList, newsList, allViewList, hotSearchList,-1);
                    if(over_size==0){
                        showMsg(getTipsInMap(PULL_SERVER_EMPTY));
                    }else {
                        showMsg(getTipsInMap(PULL_SERVER_OK));
                    }
                }
                // The header is released on success and on error alike.
                getBaseListView().setHeaderRefreshDone();
                TimerHelper.count("dolocaldata");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                showMsg(getTipsInMap(PULL_SERVER_ERROR));
                getBaseListView().setHeaderRefreshDone();
            }
        });
    }
    /**加载更多*/
    public void pushFromServer(boolean isAuto){
        // Passing false keeps load-more results from overwriting the cached top items.
        mPushFromServerObserver= doWithLocalHasRead(false,httpSource.pushFromServer());
        mPushFromServerSubscription = mPushFromServerObserver.observeOn(Schedulers.io()).map(new Func1<List<Object>, List<Object>>() {/*保存数据到DB*/
            @Override
            public List<Object> call(List<Object> objects) {
                List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                if(!ListUtils.isEmpty(newsList)){
                    saveDataToDb(newsList);
                }
                return objects;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Object>>() {
            @Override
            public void call(List<Object> objects) {
                List<BaseListData> newsList= (List<BaseListData>) objects.get(3);
                List<BaseListData> allView= (List<BaseListData>) objects.get(4);
                List<BaseListData> hotSearchList= (List<BaseListData>) objects.get(5);
                // Top and focus slots are ignored for load-more; only the news, all-view and
                // hot-search lists are checked and appended.
                if (ListUtils.isEmpty(newsList)&&ListUtils.isEmpty(allView)&&ListUtils.isEmpty(hotSearchList)){
                    showMsg(getTipsInMap(PUSH_SERVER_EMPTY));
                }else {
                    // Position 1 appends to the bottom of the adapter.
                    setDataAndNotify(null, null, newsList,allView,hotSearchList, 1);
                    showMsg(getTipsInMap(PUSH_SERVER_OK));
                }
                getBaseListView().setFootDone();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //无网络时从本地加载更多
                if (!ConnectionManager.getInstance().isNetworkAvailable() && enAblePushFromLocal()){
                    pushFromLocal();
                }else {
                    //网络加载更多错误
                    throwable.printStackTrace();
                    showMsg(getTipsInMap(PUSH_SERVER_ERROR));
                    getBaseListView().setFootDone();
                }
            }
        });
    }
    public void pushFromLocal(){
        if (dataSource!=null){
            // getLastId yields a decimal id string, or "0" when no item qualifies, so parseLong
            // receives a number.
            dataSource.getCachedDataAsync(getDBKey(),Long.parseLong(getLastId()),20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<BaseListData>>() {
                        @Override
                        public void call(List<BaseListData> baseListDatas) {
                            if (ListUtils.isEmpty(baseListDatas)){
                                showMsg(getTipsInMap(PUSH_LOCAL_EMPTY));
                            }else {
                                // Local pages are appended like server pages, but without all-view
                                // or hot-search lists.
                                setDataAndNotify(null, null, baseListDatas,null,null,  1);
                                showMsg(getTipsInMap(PUSH_LOCAL_OK));
                            }
                            getBaseListView().setFootDone();
                        } }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            getBaseListView().setFootDone();
                            showMsg(getTipsInMap(PUSH_LOCAL_ERROR));
                        } });
        }

    }

    private void saveDataToDb(List<BaseListData> baseListDatas) {
        if (dataSource!=null){
            // DB errors are swallowed, so the chain still reaches the UI step.
            try{
                dataSource.saveDataToDB(getDBKey(), baseListDatas);
            }catch (Exception e){}
        }
    }

    private void saveTopData() {
    }

    private void processLocalDatas() {
    }

    protected void setDataAndNotify(List<BaseListData> toplist,List<BaseListData> focusList,
                                    List<BaseListData> newslist, List<BaseListData> allViewList, List<BaseListData> hotSearchList,int position) {
        // Merged only when news is non-empty, otherwise this method never adds the all-view items
        // to the adapter. One blank view-type-63 row separates them from the news, and the first
        // all-view item gets setShowAllSee(true).
        if(!ListUtils.isEmpty(allViewList)&&!ListUtils.isEmpty(newslist)){
            addNullRender(newslist,1,true);
            allViewList.get(0).setShowAllSee(true);
            newslist.addAll(allViewList);
        }
        // Hot-search items are wrapped in blank rows. Example: 3 news, 2 all-view and 1 hot search
        // become n1 n2 n3 blank a1 a2 blank h1 blank, which is 9 rows.
        if(!ListUtils.isEmpty(hotSearchList)&&!ListUtils.isEmpty(newslist)){
            addNullRender(newslist,1,true);
            newslist.addAll(hotSearchList);
            addNullRender(newslist,1,true);
        }
        // Only prepending pulls get the view-type-61 marker. A trailing blank left by the merge is
        // removed first, so in the example above 9 rows become 8 and the marker makes 9 again.
        if(position<0&&showJustSeeHere&&ListUtils.totalSize(allViewList,hotSearchList,newslist)!=0){
            if ((ListUtils.size(allViewList)>0||ListUtils.size(hotSearchList)>0)&&!ListUtils.isEmpty(newslist)&&newslist.get(newslist.size()-1).getViewType()==63){
                newslist.remove(newslist.size()-1);
            }
            BaseListData baseListData = new BaseListData();
            baseListData.setViewType(61);
            newslist.add(baseListData);
        }
        // Position 0 replaces, a positive value appends and a negative value prepends; newslist
        // already holds the merged rows.
        if (position==0){
            setDatas(toplist,focusList,newslist);
        }else if (position>0){
            getBaseListView().getAdapter().appendItems(newslist);
        }else if (position<0){
            addFirst(toplist,focusList,newslist);
        }
        getBaseListView().getAdapter().notifyDataSetChanged();
        // Runs after the adapter changed, so the ids reflect the new contents.
        dataCallBack(getFirstId(), getLastId());
    }

    protected void setDatas(List<BaseListData> toplist,List<BaseListData> focusList, List<BaseListData> newslist) {
        CommonListAdapter adapter = getBaseListView().getAdapter();
        // Focus items become one carousel row of view type 20 at the head of toplist, so toplist
        // must be non-null whenever focusList has items.
        if(focusList != null  && focusList.size() >0){
            CrouselItemBean be=new CrouselItemBean();
            be.setViewType(20);
            be.setFocus(focusList);
            toplist.add(0,be);
        }
        if(newslist!=null){
            // setItems replaces the content, and tops are prepended after it, so they end up above
            // the news.
            adapter.setItems(newslist);
        }
        if(toplist!=null){
            adapter.prependItems(toplist);
        }

    }

    protected void addFirst(List<BaseListData> toplist,List<BaseListData> focusList, List<BaseListData> newslist){
        if(focusList != null  && focusList.size() >0){
            CrouselItemBean be=new CrouselItemBean();
            be.setViewType(20);
            be.setFocus(focusList);
            // Flagged localTop so the next pull removes this carousel along with the other old
            // tops.
            be.setLocalTop(true);
            toplist.add(0,be);
        }
        CommonListAdapter adapter = getBaseListView().getAdapter();
        List<BaseListData> datas = adapter.getItems();
        boolean clearOldSingleData=false;
        // If the new batch holds any item whose local data type is 2, older type-2 items and their
        // blank separators are removed below.
        for (BaseListData d:newslist) {
            if(d.getLocalDataType()==2){
                clearOldSingleData=true;
                break;
            }
        }
        if (datas!=null){
            List<BaseListData> delete=new ArrayList<>();
            int size = datas.size();
            for (int x=0;x<size;x++) {//删除旧的置顶、"看到这里"标记，以及新数据中有单条数据时旧的单条数据和相邻空白项
                BaseListData d = datas.get(x);
                if (d.isLocalTop()||d.getViewType()==61) {
                    delete.add(d);
                }
                if(clearOldSingleData){
                    if(d.getViewType()==63){
                       // Interior blanks are removed only when a neighbour has type 2, but a blank
                       // at either end is removed regardless. Example: in old rows a, blank,
                       // s(type 2), b, the blank at index 1 goes because index 2 has type 2.
                       if(x>0&&x<size-1){
                           if (datas.get(x+1).getLocalDataType()==2||datas.get(x-1).getLocalDataType()==2) {
                               delete.add(d);
                           }
                       }else if(x==0){
                           delete.add(d);
                       }else if(x==size-1){
                           delete.add(d);
                       }
                    }
                    if (d.getLocalDataType() == 2) {
                        delete.add(d);
                    }
                }
            }
            // Items are removed by equals only after the scan, so the indices used in the loop
            // stay valid.
            List<BaseListData> datas1 =getBaseListView().getAdapter().getItems();
            for (BaseListData d:delete) {
                boolean remove = datas1.remove(d);
                HttpLog.e("remove","删除数据data ...  =+ "+d.getTitle()+" id = "+d.getId()+"..... "+remove);
            }
        }
        // News is prepended first and tops after it, so the final order is tops, new items, then
        // the remaining old items.
        getBaseListView().getAdapter().prependItems(newslist);
        getBaseListView().getAdapter().prependItems(toplist);
    }
    /**
     * Adds count empty rows of view type 63, at the end when isLast and otherwise one by one at
     * index 0.
     */
    protected void addNullRender(List<BaseListData> datas,int count,boolean isLast){
        for (int x=0;x<count;x++){
            BaseListData data=new BaseListData();
            data.setViewType(63);
            if(isLast)
                datas.add(data);
            else
                datas.add(0,data);
        }

    }

    public String getFirstId() {
        // Starts as an empty string, which is returned when every item is localTop or the first
        // non-top item has id -1; "0" is returned only for a null or empty list.
        String count = "";
        List<BaseListData> datas=getBaseListView().getAdapter().getItems();
        if(datas==null){
            count="0";
        }else{
            int size = datas.size();
            if (size != 0) {
                for (int x = 0; x < size; x++) {
                    BaseListData data = datas.get(x);
                    // Cached tops are skipped, so the id belongs to the first feed row.
                    if (data.isLocalTop()){
                        continue;
                    }
                    if (data.getId() == -1L) {
                        break;
                    }
                    count=data.getId()+"";
                    return count;
                }
            }else {
                count="0";
            }
        }

        return count;
    }
    /**
     * The scan runs from the end down to index 0, and items with id -1 are skipped. The result is
     * "0" when nothing qualifies.
     */
    public String getLastId() {
        String count = "0";
        List<BaseListData> datas=getBaseListView().getAdapter().getItems();
        if(datas==null){
            count="0";
        }else{
            int size = datas.size();
            if (size != 0) {
                size=datas.size();
                for (int x = size-1; x >=0 ; x--) {
                    BaseListData data = datas.get(x);
                    if (data.getId() == -1L) {
                        continue;
                    }
                    count=data.getId()+"";
                    break;
                }
            }else {
                count="0";
            }
        }

        return count;
    }

    public void onDestroy() {
        // The data source is notified first, then the four subscriptions are unsubscribed; each is
        // null-checked because a load may never have run.
        if(dataSource!=null)
            dataSource.onDestroyed();
        closeObserver(mGetListObserver);
        closeObserver(mLocalDataSourece);
        closeObserver(mPullFromServerObserver);
        closeObserver(mPushFromServerObserver);
        closeObserver(mGetListSubscription);
        closeObserver(mLocalDataSubscription);
        closeObserver(mPullFromServerSubscription);
        closeObserver(mPushFromServerSubscription);
    }
    protected void closeObserver(Subscription subscription){
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
    protected void closeObserver(Observable observable){
        if(observable!=null){
            try {
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
            } catch (Exception e) {
            }
        }
    }
}
