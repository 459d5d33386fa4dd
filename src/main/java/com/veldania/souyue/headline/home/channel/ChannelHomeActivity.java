/*
 * Shows one channel's search results and lets the user subscribe to or unsubscribe from it through
 * the title menu. initView builds the list view and subscribes to its results, then initData
 * starts the search from the intent's keyword and source. When a result arrives, doGetResult sends
 * an analytics event and sets the menu label and the subscribed flag. onClick uses that flag to
 * send an add or a delete request, and on success it updates the label and the local
 * ChannelManager store.
 */
package com.veldania.souyue.headline.home.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.home.search.SearchDataManager;
import com.veldania.souyue.headline.home.search.bean.SrpInfo;
import com.veldania.souyue.headline.home.search.commenlist.CommenListView;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.HashMap;
import java.util.List;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import rx.Subscriber;
import rx.functions.Action1;

public class ChannelHomeActivity extends BaseActivity implements View.OnClickListener {

    private CommenListView listView;
    /**
     * Chooses between add and delete in onClick. It is set from the result's subscribe state and
     * flipped only after a request succeeds.
     */
    private boolean subscribed;
    private SearchDataManager searchSession;
    /**
     * Null until the first result arrives, so a tap before then sends no request.
     */
    private SrpInfo srpInfo;
    private AddChannelRequest addRequest;
    private DeleteChannelRequest deleteRequest;
    private String keyword;
    private String source;

    @Override
    protected void beforeCreateWindow() {
        super.beforeCreateWindow();
        setEnableFitSystemWindow(true);
    }

    @Override
    protected void initView() {
        listView = new CommenListView(this);
        listView.setBackgroundColor(Color.WHITE);
        // The menu starts empty, so nothing can be tapped before the subscription state is known.
        setTitleMenuString("");
        addRequest = new AddChannelRequest();
        deleteRequest = new DeleteChannelRequest();
        listView.showLoading();
        listView.subscribe(new Subscriber<List<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Object> objects) {
                // The seventh element of each emitted list is cast to SrpInfo, and a shorter list
                // throws here. The error callback does nothing, so on failure the menu stays
                // empty.
                Object object = objects.get(6);
                SrpInfo srpInfo = (SrpInfo) object;
                doGetResult(srpInfo);
            }
        });
        setView(listView);
        searchSession = new SearchDataManager();
        setCanRightSwipe(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the search session's pending requests and clears the list when the screen is
        // destroyed.
        searchSession.cancelAllRequests();
        listView.resetList();
    }

    @Override
    public void initData() {
        super.initData();
        // invoke sets both extras, so an activity started any other way gets a null keyword and
        // source.
        keyword = getIntent().getStringExtra("EXTRA_KEYWORD");
        source = getIntent().getStringExtra("EXTRA_SOURCE");
        listView.search(keyword, "", source);
        setTitle(keyword);
    }

    public void doGetResult(SrpInfo srpInfo) {
        String str = this.source;
        // Sends a "channel.view" analytics event with the click source and the channel id and
        // name, once for each result that arrives.
        HashMap map = new HashMap<>();
        map.put("clickFrom", str);
        map.put("channelId", srpInfo.getSrpId());
        map.put("channel", srpInfo.getKeyword());
        ZSSdkUtil.onEvent(this, "channel.view", map);
        this.srpInfo = srpInfo;
        // A subscribe state of 0 offers subscribing, 1 offers unsubscribing and 3 clears the menu
        // text. Any other value leaves the menu and the flag as they were. In case 3, a listener
        // set by an earlier result stays attached.
        if (srpInfo.getSubscribe() == 0) {
            setTitleMenuString(getString(R.string.channel_title_menu_sub));
            setTitleMenuOnClickListener(this);
            subscribed = false;
        } else if (1==srpInfo.getSubscribe()){
            setTitleMenuString(getString(R.string.channel_title_menu_unsub));
            setTitleMenuOnClickListener(this);
            subscribed = true;
        }else if(3==srpInfo.getSubscribe()){
            setTitleMenuString("");
        }
    }

    /**
     * Starts this screen. The keyword becomes both the search term and the title, and from is
     * passed on as clickFrom in analytics and in the subscribe requests.
     */
    public static void invoke(Context context, String keyword, String from) {
        Intent intent = new Intent(context, ChannelHomeActivity.class);
        intent.putExtra("EXTRA_KEYWORD", keyword);
        intent.putExtra("EXTRA_SOURCE", from);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Flags the home screen for refresh on every tap, before the request is sent and whether
        // or not it succeeds.
        MemoryCache.getInstance().put("CONFIG_HOME_NEED_REFRESH", true);
        if (!subscribed) {
            if (srpInfo != null) {
                // The category is sent empty. The server's reply supplies it, and that value is
                // what gets stored locally.
                addRequest.putParams("", srpInfo.getKeyword(), srpInfo.getSrpId(), source);
                Http.getInstance().<Integer>doRequest(addRequest)
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(final Integer category) {
                                setTitleMenuString(getString(R.string.channel_title_menu_unsub));
                                subscribed = true;
                                showToast("订阅成功");
                                // Writes the channel to the local store, which notifies registered
                                // ChannelChangeListeners with type 1.
                                ChannelManager.getInstance().addChannel(category, srpInfo.getSrpId(), srpInfo.getKeyword());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                // Only errors that ApiException.get maps produce a toast. Any
                                // other error leaves the label and the flag unchanged without
                                // telling the user.
                                ApiException exception = ApiException.get(t);
                                if (null != exception) {
                                    showToast(exception.getErrorMessege());
                                }
                            }
                        });
            }
        } else {
            if (srpInfo != null) {
                deleteRequest.putParams("", srpInfo.getKeyword(), srpInfo.getSrpId(), source);
                Http.getInstance().doRequest(deleteRequest)
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object body) {
                                setTitleMenuString(getString(R.string.channel_title_menu_sub));
                                subscribed = false;
                                showToast("退订成功");
                                // Removes the local copy, identified by srpId and keyword, and
                                // notifies listeners with type 2.
                                ChannelManager.getInstance().removeChannelBySrp(srpInfo.getSrpId(), srpInfo.getKeyword());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                ApiException exception = ApiException.get(t);
                                if (null != exception) {
                                    showToast(exception.getErrorMessege());
                                }
                            }
                        });
            }
        }

    }

}
