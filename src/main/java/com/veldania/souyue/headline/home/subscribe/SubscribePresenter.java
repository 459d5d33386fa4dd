/*
 * Drives the subscription directory screen. refresh loads the category list, fills the left
 * adapter, and then loads children for the cached last category or, when none is cached, the first
 * one. Category taps reload the right list, child row taps open the channel page, and icon taps
 * from ChildAdapter send an add or delete channel request and mirror a successful result into
 * ChannelManager. The last chosen category is shared with the activity through MemoryCache under
 * one key, written on each selection and removed by cancelRequests. Every result is observed on
 * the main thread because it touches adapters and views.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.view.View;
import android.widget.AdapterView;

import commonlist.presenter.Refreshable;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;
import com.veldania.souyue.headline.home.channel.AddChannelRequest;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.DeleteChannelRequest;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildListBody;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildTree;
import com.veldania.souyue.headline.home.subscribe.bean.CateListBody;
import com.veldania.souyue.headline.home.subscribe.bean.CateTree;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class SubscribePresenter implements Refreshable,
		AdapterView.OnItemClickListener, ChildAdapter.OnSubscribeClickListener {

    private SubscribeRepository repository;
    SubscribeAllListActivity activity;
    CategoryAdapter cateAdapter;
    private ChildAdapter childAdapter;
    /**
     * Source tag sent with add and delete requests and passed to ChannelHomeActivity.
     */
    private String source = "subscribe";
    /**
     * Empty lists given to the adapters at construction. setCateTrees and setListData later
     * replace the adapters' references, so these fields keep the initial lists.
     */
    private List<CateTree> cateTrees;
    private List<CateChildTree> childTrees;
	/**
	 * Position of the highlighted category. onItemClick compares against it so tapping the current
	 * category does not reload. It starts at 0 to match CategoryAdapter's default highlight.
	 */
	private int selectedIndex = 0;

	private boolean changed = false;
	/**
	 * Latest observable of each request kind, handed to cancelRequests together with the
	 * subscriptions below.
	 */
	private Observable<CateListBody> cateListObservable;
	private Observable<CateChildListBody> cateChildObservable;
	private Observable subscribeObservable;
	private Observable unsubscribeObservable;
	/**
	 * Subscriptions ended in cancelRequests so their callbacks stop after the activity is
	 * destroyed.
	 */
	private Subscription cateListSubscription;
	private Subscription cateChildSubscription;
	private Subscription subscribeSubscription;
	private Subscription unsubscribeSubscription;
	
	
    public SubscribePresenter(SubscribeAllListActivity activity) {
		super();
		this.activity = activity;
        repository = new SubscribeRepository();
        cateTrees = new ArrayList<CateTree>();
        childTrees = new ArrayList<CateChildTree>();
        cateAdapter = new CategoryAdapter(activity, cateTrees);
        childAdapter = new ChildAdapter(activity, childTrees);
        // Icon taps in the child list come back through onSubscribeClick.
        childAdapter.setOnSubscribeClickListener(this);
        
		this.activity.getLeftListView().setAdapter(cateAdapter);
		this.activity.getRightListView().setAdapter(childAdapter);
		// Both lists share this listener, and onItemClick tells them apart by view id.
		this.activity.getLeftListView().setOnItemClickListener(this);
		this.activity.getRightListView().setOnItemClickListener(this);

	}

	@Override
    public void refresh() {
		
		// With no network, no request is made. The error view is shown and the data view hidden
		// until the user taps to retry.
		AppManager.init() ;
		if(AppManager.isNetworkConnected(activity))
		{
			// The dialog shown here is dismissed in both the success and the error callback.
			CustomProgressDialog.createDialog(activity).show();
			activity.showNetError(false);
			activity.showDataView(true);
	        cateListObservable = repository.getCateList();
	        cateListSubscription = cateListObservable.observeOn(AndroidSchedulers.mainThread())
	        .subscribe(
	        		new Action1<CateListBody>() {
	                    @Override
	                    public void call(CateListBody cateListBody) {
	            			CustomProgressDialog.getDialog(activity).dismiss();
	            			final  List<CateTree> lists = cateListBody.getDataList();

	                        // A null or empty category list leaves the left adapter unchanged and
	                        // loads no children.
	                        if(lists != null && lists.size() > 0){
	                            cateAdapter.setCateTrees(lists);
	                            // A cached category wins. For example, on first open the cache is
	                            // empty, so list item 0 is loaded and cached. On a retry after the
	                            // user picked another category, that cached category is loaded
	                            // instead.
	                            if (!restoreLastCategory()) {
                                    if(lists != null && lists.size() > 0){
                                        loadChildren(lists.get(0));
                                        MemoryCache.getInstance().put("CONFIG_SUBALL_ACTIVITY_LASTCAT", lists.get(0));
                                    }
	                            }
	                        }
	                    }
	                }, new Action1<Throwable>() {
	                    @Override
	                    public void call(Throwable throwable) {
	                        CustomProgressDialog.getDialog(activity).dismiss();
	                        // Only throwables that ApiException.get maps to an exception produce a
	                        // toast.
	                        ApiException exception = ApiException.get(throwable);
	                        if(exception != null){
	                            showToast(exception.getErrorMessege());
	                        }
	                    }
	                });
		}else
		{
			activity.showNetError(true);
			activity.showDataView(false);
		}
		
    }

    /**
     * Ends every request this presenter started and removes the cached last category shared with
     * the activity.
     */
    public void cancelRequests() {
        unsubscribe(cateListObservable);
        unsubscribe(cateChildObservable);
        unsubscribe(subscribeObservable);
        unsubscribe(unsubscribeObservable);
        unsubscribe(cateListSubscription);
        unsubscribe(cateChildSubscription);
        unsubscribe(subscribeSubscription);
        unsubscribe(unsubscribeSubscription);
        
        MemoryCache.getInstance().remove("CONFIG_SUBALL_ACTIVITY_LASTCAT");
        
    }

    private static void unsubscribe(Subscription subscription) {
        // Skips null and already-ended subscriptions.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private static void unsubscribe(Observable observable) {
        if (observable != null) {
            try {
            	observable.unsubscribeOn(AndroidSchedulers.mainThread());
			} catch (Exception e) {
			}
        }
    }

    /**
     * Returns true when a cached category exists and a children load for it has been started. The
     * left list's highlight and selectedIndex are left as they are.
     */
    public boolean restoreLastCategory() {
        CateTree mCateTree = MemoryCache.getInstance().get("CONFIG_SUBALL_ACTIVITY_LASTCAT", null) ;
        if ( mCateTree != null) {
            loadChildren(mCateTree); 
            return true;
        }else{
        	return false;
        }
    }
    
    private void showToast(String info) {
        ToastUtils.show(activity, info);
    }

    public void loadChildren(final CateTree mCateTree){
    	
        // Any earlier children request is ended first, so a slow reply for a previous category
        // cannot replace the newer list.
        unsubscribe(cateChildSubscription);
        cateChildObservable = repository.getCateChildren(mCateTree);
        cateChildSubscription = cateChildObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CateChildListBody>() {
                    @Override
                    public void call(CateChildListBody body) {
                        final  List<CateChildTree> list = body.getDataList();
                        // A null list shows as empty because ChildAdapter.getCount treats null as
                        // zero.
                        childAdapter.setListData(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ApiException exception = ApiException.get(throwable);
                        if(exception != null){
                           showToast(exception.getErrorMessege());
                        }
                    }
                });
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The two list views are told apart by their view ids.
		if (parent.getId() == activity.getLeftListView().getId()) {
			AppManager.init() ;
			if(AppManager.isNetworkConnected(activity))
			{
				// Tapping the already highlighted category does nothing.
				if (position != selectedIndex) {
					CateTree mCateTree = (CateTree)cateAdapter.getItem(position);
					// The selection is cached before loading, so restoreLastCategory can return to
					// it after a channel change.
					MemoryCache.getInstance().put("CONFIG_SUBALL_ACTIVITY_LASTCAT", mCateTree);
					// Empties the previous children at once, so they are not shown while the new
					// request is pending.
					childAdapter.clear();

					loadChildren(mCateTree);
	
					// For example, tapping row 3 while row 0 is highlighted caches row 3's
					// category, clears the right list, requests its children, and then moves both
					// selectedIndex and the highlight to 3.
					selectedIndex = position;
					cateAdapter.setSelectedPosition(position);
					cateAdapter.notifyDataSetChanged();
				}
			}else
			{
				showToast(activity.getResources().getString(R.string.network_error));
			}

		} else if (parent.getId() == activity.getRightListView().getId()) {
			CateChildTree childTree = (CateChildTree) childAdapter
					.getItem(position);
			
			 // A child row tap opens that channel's page, identified by its keyword, with this
			 // screen's source tag.
			 ChannelHomeActivity.invoke(activity,childTree.getKeyword(), source);
		}

	}

	@Override
	public void onSubscribeClick(final int position, final CateChildTree bean) {
		changed =true;
		
		// A subscriber value of 0 sends an add request, and any other value sends a delete
		// request, matching ChildAdapter's icon choice.
		if (bean.getSubscriber() == 0) {
			
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("channel", bean.getKeyword());
            map.put("channelId", bean.getSrpId());
            // Reports an analytics event carrying the channel keyword and id before the request is
            // sent.
            ZSSdkUtil.onEvent(activity, "subscribe.add",map);
            
			AddChannelRequest request = new AddChannelRequest() ;
			request.putParams(bean.getCategory(), bean.getKeyword(), bean.getSrpId(), source) ;
	        // Kept in a field so cancelRequests can end it.
	        subscribeObservable = Http.getInstance().doRequest(request);
	        subscribeSubscription = subscribeObservable.observeOn(AndroidSchedulers.mainThread())
	                .subscribe(new Action1<Integer>() {
	                    @Override
	                    public void call(Integer cateid) {
	            			// The tapped item itself is updated when the response arrives.
	            			CateChildTree item = bean;
	                        item.setSubscriber(1);
	                        childAdapter.notifyDataSetChanged();
	                        
	                        ChannelItem myItem = ChannelItem.getChannelItem(item);
	                        // The Integer returned by the server is stored as the channel's
	                        // category before the channel is saved locally.
	                        myItem.setCategory(cateid);
	                        ChannelManager.getInstance().saveChannel(myItem);
	                        ToastUtils.show(activity,"已订阅");
	                    }
	                }, new Action1<Throwable>() {
	                    @Override
	                    public void call(Throwable throwable) {
	                        ApiException exception = ApiException.get(throwable);
	                        if(exception != null){
	                        	showToast(exception.getErrorMessege());
	                        	// API errors with result code 700 only show the toast. Any other
	                        	// code also swaps the screen to the network-error view.
	                        	if(exception.getResCode() != 700)
	                        	{
	    	        				activity.showNetError(true);
	    	        		        activity.showDataView(false);
	                        	}
	                        }
	                    }
	                });
		}else {
			
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("channel", bean.getKeyword());
            map.put("channelId", bean.getSrpId());
            ZSSdkUtil.onEvent(activity, "subscribe.cancel",map);
			
			DeleteChannelRequest request = new DeleteChannelRequest();
			request.putParams(bean.getCategory(), bean.getKeyword(), bean.getSrpId(), source);
	        unsubscribeObservable = Http.getInstance().doRequest(request);
	        unsubscribeSubscription = unsubscribeObservable.observeOn(AndroidSchedulers.mainThread())
	                .subscribe(new Action1<Object>() {
	                    @Override
	                    public void call(Object obj) {
	            			// The tapped entry is flipped back to unsubscribed and its row redrawn
	            			// only after the server confirms.
	            			CateChildTree item = bean;
	                        item.setSubscriber(0);
	                        childAdapter.notifyDataSetChanged();
	                        
	                        ChannelItem myItem = ChannelItem.getChannelItem(item);
	                        // Removes the matching channel from the local channel list, which in
	                        // turn notifies observers such as the activity.
	                        ChannelManager.getInstance().removeChannel(myItem);
	                        ToastUtils.show(activity,"已取消");
	                    }
	                }, new Action1<Throwable>() {
	                    @Override
	                    public void call(Throwable throwable) {
	                        ApiException exception = ApiException.get(throwable);
	                        if(exception != null){
	                        	showToast(exception.getErrorMessege());
	                        	// As with adding, code 700 shows only the toast, while any other
	                        	// code also shows the network-error view.
	                        	if(exception.getResCode() != 700)
	                        	{
	    	        				activity.showNetError(true);
	    	        		        activity.showDataView(false);
	                        	}
	                        }
	                    }
	                });
		}
		

	}

}
