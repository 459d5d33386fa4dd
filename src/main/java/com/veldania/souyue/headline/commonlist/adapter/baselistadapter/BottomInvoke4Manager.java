/*
 * Handles the bottom-bar actions of a list item (up-vote, down-vote, comment, favorite and share)
 * and controls the one inline video renderer for the list. Each action first checks connectivity.
 * It then builds a request with the tapped view holder and item attached as tags and sends it
 * through Http. On the main thread it reads the tags back to update the item's FootItemBean and
 * the holder. Sharing is stateful: doShare stores mListData and mShortUrl before opening the
 * ShareManager dialog, and the later getShareContent, clickCallBack and doShareResult callbacks
 * read those fields, so doShare must come first. Video control goes through the single videoRender
 * field set by setPlayRender; lifecycle, broadcast, scroll and network-change handlers start,
 * pause or drop it.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageLoader;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.SigleBigImgBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.SpecialItemData;
import com.veldania.souyue.headline.commonlist.request.AddCommentDownReq;
import com.veldania.souyue.headline.commonlist.request.AddCommentUpReq;
import com.veldania.souyue.headline.commonlist.request.AddFavorite2Req;
import headline.request.FavoriteDeleteRequest;
import app.check.StringUtils;
import com.veldania.souyue.headline.commonlist.view.NetChangeDialog;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.mine.register.LoginActivity;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Abstract base that adds action handling and video state on top of BaseListManager; its fields
 * are shared between the entry methods and the asynchronous callbacks that fire after those
 * methods return.
 */
public abstract class BottomInvoke4Manager extends BaseListManager implements IBottomInvoke4,IItemInvokeVideo,ShareManager.ShareManagerCallBack
{
	/**
	 * Optional observer; it is told only about favorite and up-vote successes, and each use is
	 * null-checked.
	 */
	private onFavAndUpStateChange onFavAndUpStateChangeListener;
	
	public onFavAndUpStateChange getOnFavAndUpStateChangeListener() {
		return onFavAndUpStateChangeListener;
	}

	public void setOnFavAndUpStateChangeListener(
			onFavAndUpStateChange onFavAndUpStateChangeListener) {
		this.onFavAndUpStateChangeListener = onFavAndUpStateChangeListener;
	}
	/**
	 * Type of the last share-menu entry clicked, stored by clickCallBack and reported later by
	 * doShareResult; stays -1 until a menu entry is clicked.
	 */
	private int pos = - 1; 

	// 当前频道
	protected String mChannel;
	// 点击源
	protected String mClickFrom;
	/**
	 * Item of the most recent doShare; getShareContent and clickCallBack dereference it without a
	 * null check, so they rely on doShare having set it.
	 */
	protected BaseListData mListData;
	/**
	 * URL picked in doShare; it is both the share link and the text copied by menu type 6.
	 */
	protected String mShortUrl;
	/**
	 * The only video renderer tracked; null means there is no active video, and every playback
	 * method checks it first.
	 */
	protected VideoRender videoRender;
	/**
	 * Set before a down-vote request is sent and cleared in onError or commentDownSuccess, so only
	 * one down-vote request is pending at a time.
	 */
	protected boolean mUpDowning;
	protected Activity mActivity;
	private ShareManager mInstance;
	/**
	 * Rebuilt on every getShareContent call by getImage, so it never carries over an earlier
	 * item's picture when the new URL is empty.
	 */
	protected Bitmap imageBitmap;
	// 记录播放视频的position
	private int videoPlayPosition = -1;
	/**
	 * Read by onResume to decide between restarting the renderer and stopping it.
	 */
	private boolean isPlaying = false;
	public BottomInvoke4Manager(Activity context)
	{
		super(context);
		mActivity = context;
	}
	

	public String getmChannel() {
		return mChannel;
	}



	public void setChannel(String mChannel) {
		this.mChannel = mChannel;
	}



	public String getmClickFrom() {
		return mClickFrom;
	}



	public void setmClickFrom(String mClickFrom) {
		this.mClickFrom = mClickFrom;
	}



	/**
	 * Runs from doFavorite's onNext. Setting isFavorator to 1 makes the next doFavorite tap on
	 * this item take the delete branch.
	 */
	public void newFavoriteAddSuccess(BaseBottomViewHolder render4,
			BaseListData mData) {
		ToastUtils.makeText(mActivity,"收藏成功",Toast.LENGTH_SHORT).show();
		mData.getFootView().setIsFavorator(1);
		if(render4 instanceof VoteBottomViewHolder){
			((VoteBottomViewHolder)render4).setFavoriteState(1);
		}
		changeFavoriteStateBroadcast();
		
		if(onFavAndUpStateChangeListener != null){
			onFavAndUpStateChangeListener.onFavStateChange(mData,1);
		}
	}

	/**
	 * Counterpart of newFavoriteAddSuccess for a completed delete; resetting isFavorator to 0
	 * sends the next tap back to the add branch.
	 */
	public void cancelCollectSuccess(BaseBottomViewHolder render2,
			BaseListData mData) {
		ToastUtils.makeText(mActivity,"取消收藏",Toast.LENGTH_SHORT).show();
		if(render2 instanceof VoteBottomViewHolder){
			((VoteBottomViewHolder)render2).setFavoriteState(0);
		}
		mData.getFootView().setIsFavorator(0);
		changeFavoriteStateBroadcast();
		if(onFavAndUpStateChangeListener != null){
			onFavAndUpStateChangeListener.onFavStateChange(mData,0);
		}
	}
	private void changeFavoriteStateBroadcast(){
	}
	/**
	 * Adds one to the stored up count and clamps the result to at least 1. For example, 5 becomes
	 * 6, 0 becomes 1, and a stored -3 becomes -2 and is then clamped to 1; an Integer.MAX_VALUE
	 * count wraps negative and also ends as 1. Only the circle and vote holders are refreshed, but
	 * the listener always gets both the new state and the new count.
	 */
	public void commentUpSuccess(BaseBottomViewHolder render1, BaseListData mData) {
		int count = mData.getFootView().getUpCount();
		count = count + 1;
		count = count > 0 ? count : 1;
		FootItemBean fb = mData.getFootView();
		fb.setUpCount(count);
		fb.setIsUp(1);
		if(render1 instanceof CricleBottomViewHolder){
			((CricleBottomViewHolder)render1).setGoodState(true);
			((CricleBottomViewHolder)render1).playAddOneAnimation();
			((CricleBottomViewHolder)render1).refreshUpCount();
		}else if(render1 instanceof VoteBottomViewHolder){
			((VoteBottomViewHolder)render1).setUpState(true);
			((VoteBottomViewHolder)render1).refreshUpCount();
		}
		if(onFavAndUpStateChangeListener != null){
			onFavAndUpStateChangeListener.onUpStateChange(mData,1);
			onFavAndUpStateChangeListener.onUpCountChange(mData,count);
		}
	
	}



	@Override
	public void doUp(BaseBottomViewHolder listViewRender, View view, BaseListData basedata) 
	{
	    // The analytics event is logged before the connectivity check, so a tap is counted even
	    // when no request is sent.
	    OnListEventUp(basedata);
		if(!ConnectionManager.getInstance().isNetworkAvailable()){
			ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_LONG).show();
			return;
		}

		// Fast repeated taps are dropped here, after the offline toast, so an offline double tap
		// still shows the toast twice.
		if(isFastDoubleClick())return;
		AddCommentUpReq req = new AddCommentUpReq();
		req.setId(40009);
		req.setParams(basedata.getDocType() + "", basedata.getDocId(),
				basedata.getInvoke().getKeyword(), basedata.getInvoke().getSrpId(), basedata.getInvoke().getUrl(),
				1, 0L, "", "", "","", "",basedata.getInvoke().getBlogId());
	
		// The holder and item travel with the request and are read back in onNext under the same
		// tag names, so the reply updates the row that was tapped even if the list has moved on.
		req.addKeyValueTag("render", listViewRender);
		req.addKeyValueTag("data", basedata);
		Observable<HttpJsonResponse> upObservable = Http.getInstance().doRequest(req);
		// Results are observed on the main thread because both callbacks show toasts and touch
		// views.
		upObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpJsonResponse>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				ApiException ae = ApiException.get(e);
				if(ae != null){
					switch(ae.getResCode()){
					default:
						// Only API result codes below 700 give the retry toast; codes of 700 and
						// above fail silently, and errors that are not ApiException show the
						// generic network-error toast.
						if(ae.getResCode() < 700){
							  ToastUtils.makeText(mActivity, "点赞失败，请重试", Toast.LENGTH_SHORT).show();
						}
						break;
					}
				} else {
					ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNext(HttpJsonResponse response) {
				BaseRequest br = response.getBaseRequest();
				BaseBottomViewHolder    render1 = (BaseBottomViewHolder) br.getKeyValueByTag("render");
				BaseListData mData = (BaseListData) br.getKeyValueByTag("data");
				commentUpSuccess(render1,mData);
			}
			
		});
		
	}

	@Override
	public void doDown(final BaseBottomViewHolder listViewRender, final BaseListData basedata) 
	{
		
		if(!ConnectionManager.getInstance().isNetworkAvailable()){
			ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_LONG).show();
			return;
		}
		boolean mHasDown = false;
		if (mHasDown) {
			Toast.makeText(mActivity, R.string.detail_have_cai, Toast.LENGTH_SHORT).show();
		} else {
			// This path drops repeated taps through mUpDowning rather than through
			// isFastDoubleClick, so a tap made while a down-vote is pending does nothing and gives
			// no toast.
			if (!mUpDowning) {
				mUpDowning = true;
				String image = "";
				if (basedata.getImage() != null && basedata.getImage().size() > 0) {
					image = basedata.getImage().get(0);
				}
				
				AddCommentDownReq req =  new AddCommentDownReq();
				req.setId(40010);
				req.setParams(basedata.getDocType()+"", basedata.getDocId(), basedata.getInvoke().getKeyword(),
						basedata.getInvoke().getSrpId());	
				req.addKeyValueTag("render3", listViewRender);
				req.addKeyValueTag("data3", basedata);
				Observable<HttpJsonResponse> downObservable = Http.getInstance().doRequest(req);
				downObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpJsonResponse>(){

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Clearing the flag first lets the user retry after any failure, whatever
						// toast follows.
						mUpDowning = false;
						ApiException ae = ApiException.get(e);
						if(ae != null){
							switch(ae.getResCode()){
							default:
								if(ae.getResCode() < 700){
									ToastUtils.makeText(mActivity, "踩失败，请重试", Toast.LENGTH_SHORT).show();
								}
								break;
							}
						} else {
							ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_SHORT).show();
						}
						
					}

					@Override
					public void onNext(HttpJsonResponse response) {
						BaseRequest br = response.getBaseRequest();
						BaseBottomViewHolder render = (BaseBottomViewHolder)br.getKeyValueByTag("render3");
						BaseListData mData = (BaseListData)br.getKeyValueByTag("data3");
						commentDownSuccess(render,mData);
					}
				});
			}
		}
	}


	/**
	 * Same clamping as commentUpSuccess: the down count from 2 becomes 3, and from a negative
	 * value it becomes 1. Only a VoteBottomViewHolder is refreshed, and the state listener is not
	 * notified for down-votes.
	 */
	public void commentDownSuccess(BaseBottomViewHolder render, BaseListData mData) {
		
		mUpDowning = false;
		FootItemBean fb = mData.getFootView();
		int  count = fb.getDownCount();
		count = count + 1;
		count = count > 0 ? count : 1;
		fb.setDownCount(count);
		fb.setIsDown(1);
		if(render instanceof VoteBottomViewHolder){
			((VoteBottomViewHolder)render).setDownState(true);	
			((VoteBottomViewHolder)render).refreshDownCount();
		}
		
	
	
	}

	@Override
	public void doComment(BaseListData basedata) {
		OnListEventComment(basedata);
		if(!ConnectionManager.getInstance().isNetworkAvailable()){
			ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_LONG).show();
			return;
		}else {
			// The playing video is stopped before the comment screen opens, but only when online,
			// because the offline case returns above.
			forceStopPlay();
		}
		BaseInvoke invoke = basedata.getInvoke();
		// The flag at index 0 is set only for the InvokeUtils.invoke call and cleared straight
		// after, so the BaseInvoke kept in the list data does not keep it for later taps on the
		// same item.
		invoke.setFalg(0, true);
		invoke.setChan(mChannel);
		// 记录用户从哪个页面点击进入详情
		invoke.setClickedFrom(mClickFrom);
		InvokeUtils.invoke(mActivity, invoke);
		invoke.setFalg(0, false);
		
	}

	@Override
	public void doFavorite(final BaseBottomViewHolder listViewRender,final BaseListData basedata) {
		 OnListEventFav(basedata);
		if(!ConnectionManager.getInstance().isNetworkAvailable()){
			ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_LONG).show();
			return;
		}
		int  mDetailType = 1;
		// Any non-zero isFavorator value counts as already favorited and sends a delete request;
		// only 0 sends an add request.
		int mHasFavorited = basedata.getFootView().getIsFavorator();
		if (mHasFavorited == 0) {
			// The favorite image is the item's first image if it has any, otherwise the invoke's
			// big image URL, otherwise an empty string.
			String imageURL = "";
			List<String> imageList = basedata.getImage();
			if (imageList != null && imageList.size() > 0) {
				imageURL = imageList.get(0);
			}else {
				BaseInvoke invoke = basedata.getInvoke();
				if (invoke != null) {
					imageURL = invoke.getBigImgUrl();
				}else {
					imageURL = "";
				}
			}
			String title = basedata.getTitle();
			String content = basedata.getDesc();
			// The regex removes every whitespace character, not just line breaks, so a title of
			// "Big news\n today" is sent as "Bignewstoday".
			title = String.valueOf(StringUtils.titleOrDesc(title, content)).replaceAll("\\s*|\t|\r|\n", "");
			
			AddFavorite2Req req =  new AddFavorite2Req();
			req.setId(40011);
			req.setParams(basedata.getDocId(), basedata.getDocType() + "",
					mDetailType + "", basedata.getInvoke().getUrl(),
					3, basedata.getInvoke().getSrpId(), basedata.getInvoke().getKeyword(), title, imageURL);
			// Tag names here differ from the up and down paths ("render1"/"data1"), and onNext
			// must read back these exact names.
			req.addKeyValueTag("render1", listViewRender);
			req.addKeyValueTag("data1", basedata);
			 Observable<HttpJsonResponse> favoritedObservable = Http.getInstance().doRequest(req);
			 favoritedObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpJsonResponse>(){

				@Override
				public void onCompleted() {
					
				}
				@Override
				public void onError(Throwable e) {
					ApiException ae = ApiException.get(e);
					if(ae != null){
						switch(ae.getResCode()){
						default:
							if(ae.getResCode() < 700){
								ToastUtils.makeText(mActivity, "收藏失败，请重试", Toast.LENGTH_SHORT).show();	
							}
							break;
						}
					} else {
						ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onNext(HttpJsonResponse response) {
					BaseRequest br = response.getBaseRequest();
					BaseBottomViewHolder   render1 = (BaseBottomViewHolder) br.getKeyValueByTag("render1");
					BaseListData mData = (BaseListData)br.getKeyValueByTag("data1");
					newFavoriteAddSuccess(render1,mData);
				}
			});
		} else {
			FavoriteDeleteRequest req = new FavoriteDeleteRequest();
            req.setId(10010);
            // The delete request uses the same docId, docType, URL and numeric type arguments as
            // the add branch, so it targets the entry that the add created.
            req.fillParams(basedata.getDocId(), basedata.getDocType() + "",basedata.getInvoke().getUrl(), mDetailType, 3);
            req.addKeyValueTag("render2", listViewRender);
            req.addKeyValueTag("data2", basedata);
            Observable<HttpJsonResponse> cancelObservable = Http.getInstance().doRequest(req);
            cancelObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpJsonResponse>(){

				@Override
				public void onCompleted() {
					
				}

				@Override
				public void onError(Throwable e) {
					ApiException ae = ApiException.get(e);
					if(ae != null){
						switch(ae.getResCode()){
						default:
							if(ae.getResCode() < 700){
								ToastUtils.makeText(mActivity, "取消失败，请重试", Toast.LENGTH_SHORT).show();
								
							}
							break;
						}
					} else {
						 ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_SHORT).show();;
					}
				}

				@Override
				public void onNext(HttpJsonResponse response) {
				  // Any exception raised while reading the tags or updating the row is caught and
				  // dropped, so such a failure leaves the row unchanged and shows no toast.
				  try
	                {
	                    BaseRequest br = response.getBaseRequest();
	                    BaseBottomViewHolder  render2 = (BaseBottomViewHolder) br.getKeyValueByTag("render2");
	                    BaseListData mData = (BaseListData)br.getKeyValueByTag("data2");
	                    cancelCollectSuccess(render2,mData);
	                }
	                catch(Exception e)
	                {
	                }
				}
            	
            });
		}
	}

	@Override
	public void doShare(BaseListData basedata) 
	{
		OnListEventShare(basedata);
		if(!ConnectionManager.getInstance().isNetworkAvailable()){
			ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_LONG).show();
			return;
		}
		if(isFastDoubleClick())return;
		FootItemBean footItemBean = basedata.getFootView();
		String shorurl = "";
		if(footItemBean != null){
			shorurl = footItemBean.getShareUrl();
		}
		// The footer's share URL is preferred; an empty or missing one falls back to the invoke
		// URL.
		if (StringUtils.isNotEmpty(shorurl)) {
			mShortUrl = shorurl;
		} else {
			mShortUrl = basedata.getInvoke().getUrl();
		}

		mListData = basedata;
		// this is registered as the share callback, and the dialog later calls getShareContent,
		// clickCallBack and doShareResult, all of which read the fields set just above.
		mInstance = ShareManager.getInstance(mActivity, this);
		mInstance.showDialog();
	}

	/**
	 * All the OnListEvent helpers share one pattern: they ignore a null item or invoke and log an
	 * event only for invoke types 80 and 30, doing nothing for any other type.
	 */
	private void OnListEventShare(BaseListData basedata) {
		if(null == basedata) return;
		BaseInvoke invoke = basedata.getInvoke();
		if(null == invoke) return;
		int type = invoke.getType();
		switch (type) {
		case 80:
			UpEventAgent.Video_list_share(mActivity);
			break;
		case 30:
			UpEventAgent.GalleryNews_List_Share(mActivity);
			break;

		default:
			break;
		}
	}



	private void OnListEventComment(BaseListData basedata) {
		if(null == basedata) return;
		BaseInvoke invoke = basedata.getInvoke();
		if(null == invoke) return;
		int type = invoke.getType();
		switch (type) {
		case 80:
			UpEventAgent.Video_list_comment(mActivity);
			break;
			case 30:
			UpEventAgent.GalleryNews_List_Comment(mActivity);
			break;

		default:
			break;
		}
	
	}

	private void OnListEventUp(BaseListData basedata) {
		if(null == basedata) return;
		BaseInvoke invoke = basedata.getInvoke();
		if(null == invoke) return;
		int type = invoke.getType();
		switch (type) {
		case 80:
			UpEventAgent.Video_list_up(mActivity);
			break;
		case 30:
			UpEventAgent.GalleryNews_List_Up(mActivity);
			break;

		default:
			break;
		}
		
	}

	private void OnListEventFav(BaseListData basedata) {
		if(null == basedata) return;
		BaseInvoke invoke = basedata.getInvoke();
		if(null == invoke) return;
		int type = invoke.getType();
		switch (type) {
		case 80:
			UpEventAgent.Video_list_fav(mActivity);
			break;
		case 30:
			UpEventAgent.GalleryNews_List_Fav(mActivity);
			break;

		default:
			break;
		}
	}

	/**
	 * Also passes the clicked menu type as the position value and tags the event "video.list" or
	 * "gallerynews.list" by invoke type.
	 */
	private void OnListEventShareMenu(BaseListData basedata, int position) {
		if(null == basedata) return;
		BaseInvoke invoke = basedata.getInvoke();
		if(null == invoke) return;
		int type = invoke.getType();
		switch (type) {
		case 80:
			UpEventAgent.Common_shareMenu(mActivity, "video.list", basedata.getTitle(), basedata.getDocId(), position);
			break;
		case 30:
			UpEventAgent.Common_shareMenu(mActivity, "gallerynews.list", basedata.getTitle(), basedata.getDocId(), position);
			break;

		default:
			break;
		}
	}

	/**
	 * Picks the share image in two steps. It takes the first list image, then lets a non-empty
	 * big-image URL override it when the item is a SigleBigImgBean or SpecialItemData. getImage
	 * then loads the bitmap for that URL. The link is mShortUrl, or the invoke URL when mShortUrl
	 * is empty.
	 */
	@Override
	public ShareContent getShareContent() {
		String imageUrl = "";
		if (mListData.getImage() != null && mListData.getImage().size() > 0) {
			imageUrl = mListData.getImage().get(0);
		}
		if (mListData instanceof SigleBigImgBean) {
			SigleBigImgBean big = (SigleBigImgBean) mListData;
			if (StringUtils.isNotEmpty(big.getBigImgUrl())) {
				imageUrl = big.getBigImgUrl();
			}
		} else if (mListData instanceof SpecialItemData) {
			SpecialItemData special = (SpecialItemData) mListData;
			if (StringUtils.isNotEmpty(special.getBigImgUrl())) {
				imageUrl = special.getBigImgUrl();
			}
		}
		getImage(imageUrl);

		String title = mListData.getTitle();
		String content = mListData.getDesc();
		// The description goes through titleOrDesc with a null fallback, in the same way as the
		// title passed to the ShareContent constructor below.
		content = StringUtils.titleOrDesc(content, null);

		ShareContent content_ = new ShareContent(StringUtils.titleOrDesc(title, null),
				StringUtils.isNotEmpty(mShortUrl) ? mShortUrl : mListData.getInvoke().getUrl(),
				imageBitmap, content, imageUrl);
		content_.setKeyword(mListData.getInvoke().getKeyword());
		content_.setSrpId(mListData.getInvoke().getSrpId());
		return content_;
	}
	/**
	 * Every click stores its type in pos and stops any playing video. Type 7 opens the report
	 * screen for the shared item, and type 6 copies mShortUrl to the clipboard. Every type,
	 * handled or not, is then logged as a share-menu event.
	 */
	@Override
	public void clickCallBack(int type,ShareContent object)
	{
	    pos =type;
	    forceStopPlay();
		switch (type) {
		case 7:
			ReportActivity.invoke(mActivity, mListData.getDocType() + "",mListData.getDocId());
			break;

		case 6:{
			ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("article url", mShortUrl);
			clipboardManager.setPrimaryClip(clipData);
			ToastUtils.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
		}
			
			
			break;
		}
		OnListEventShareMenu(mListData, type);
	}
	/**
	 * Only a result of 1 with a stored item is reported, and pos ties the report to the menu entry
	 * last clicked in clickCallBack.
	 */
	@Override
	public void doShareResult(int result,ShareContent sc)
	{
		Log.e("ShareManager","result "+sc.toString());
		if(result == 1 && mListData != null)
		{
			BaseInvoke invoke = mListData.getInvoke();
			if(null == invoke) return;
			int type = invoke.getType();
			switch (type) {
			case 80:
				UpEventAgent.Common_ShareCallBack(mActivity,"video.list", mListData.getTitle(), mListData.getDocId(), pos);
				break;
			case 30:
				UpEventAgent.Common_ShareCallBack(mActivity,"gallerynews.list", mListData.getTitle(), mListData.getDocId(), pos);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Passes activity results on to the share manager; nothing happens until doShare has created
	 * mInstance.
	 */
	public void shareCallBack(int requestCode, int resultCode, Intent data){
		if(mInstance != null){
			mInstance.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Releases the share manager if doShare ever created one; the video renderer is not touched
	 * here.
	 */
	public void onDestroy()
	{
		if(mInstance != null)mInstance.onDestroy();
	}
	
	private void toLogin() {
		Intent intent = new Intent();
		intent.setClass(mActivity, LoginActivity.class);
		mActivity.startActivity(intent);
	}
	
	/**
	 * Clears the previous bitmap first, so an empty URL gives null rather than the last shared
	 * item's image.
	 */
	private void getImage(String imageUrl)
    {
		imageBitmap = null;
		if (!TextUtils.isEmpty(imageUrl)) {
            imageBitmap = ZSImageLoader.getImage(imageUrl);
        }
    }
	public static final String DEFAULTSHARETITLE = "必看，给你好看";

	
	/**
	 * Status values passed to the callbacks are 1 for set and 0 for cleared; the count callback
	 * gets the already-incremented up count.
	 */
	public interface onFavAndUpStateChange{
		void onFavStateChange(BaseListData basedata,int isFavoratorStatus);
		void onUpStateChange(BaseListData basedata,int isUpStatus);
		void onUpCountChange(BaseListData basedata,int upCountNum);
	}
	
	/**
	 * 记录当前视频是第几个播放
	 */
	@Override
	public void setPlayPosition(int position) {
		this.videoPlayPosition = position;
	}
	@Override
	public int getPlayPosition() {
		return videoPlayPosition;
	}
	/**
	 * 是否正在播放视频
	 */
	@Override
	public void setIsPalying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	/**
	 * 上下拉动页面滑动到看不见 停止播放
	 */
	@Override
	public void stopPlay(int playPosition) {
		// Stops playback only when the reported position differs from the one playing. If
		// videoPlayPosition is 4, a report of 2 stops it and a report of 4 keeps it. While nothing
		// plays, the position is -1, so any report calls forceStopPlay, which then does nothing
		// without a renderer.
		if (playPosition != videoPlayPosition) {
			forceStopPlay();
		}

	}

	private String videoStatus = "";
    private boolean isExpand=false;
	/**
	 * 强制停止播放
	 */
	public void forceStopPlay() {
		if (videoRender != null) {
			isPlaying = false;
			videoPlayPosition = -1;
			videoRender.stopPlay();
			videoRender = null;
		}
	}

	/**
	 * 没网之后的处理网络的显示
	 */
	public void dealWithNoNet() {
		// Drops the renderer only if playback has not advanced past position 0; a video already
		// under way keeps playing. isPlaying and videoPlayPosition are left unchanged in both
		// cases.
		if (videoRender != null) {
		    // 尚未开始播放时停止播放
			int currentPosition = videoRender.getCurrentPosition();
			if(currentPosition <= 0){
				videoRender.stopPlay();
				videoRender = null;
			}
		}
	}

	@Override
	public void setPlayRender(VideoRender render) {
		videoRender = render;
	}

	@Override
	public boolean getIsPalying() {
		return isPlaying;
	}

	/**
	 * 根据广播状态播放、暂停或停止播放
	 */
	public void dealWithBroaCast(Intent intent) {
		// The intent must carry a "status" extra, because it is compared without a null check; the
		// "palyPosition" extra is read but not used further.
		String status = intent.getStringExtra("status");
		long palyPosition = intent.getIntExtra("palyPosition", 0);
		if (status.equals("video_status_play")) {// 播放
			isPlaying = true;
			videoStatus = "video_status_play";
			if (videoRender != null) {
				videoRender.startPlay();
			}

		} else if (status.equals("video_status_pause")) {// 暂停
			// A pause keeps isPlaying true and records the pause status, so a later onResume
			// restarts the renderer instead of stopping it.
			isPlaying = true;
			videoStatus = "video_status_pause";
			if (videoRender != null) {
				videoRender.pausePlay();
			}

		} else if (status.equals("video_status_stop")) {// 停止播放
			forceStopPlay();
		}

	}

	/**
	 * activity onresume方法里 继续播放暂停的
	 */
	public void onResume() {
		// Clears the expanded state first, so the next onPause stops playback again. The renderer
		// restarts if the last broadcast was a pause or playback was on; otherwise it is fully
		// stopped and dropped.
		setIsExpand(false);
		if (videoRender != null) {
			if (videoStatus.equalsIgnoreCase("video_status_pause")) {
				videoRender.startPlay();
			}else if (isPlaying) {
				videoRender.startPlay();
			} else {
				forceStopPlay();
			}

			
		}
	}

	/**
	 * activity onpause方法里 停止播放
	 */
	public void onPause() {
		// While expanded, playback continues through the pause. Otherwise the renderer is stopped
		// but kept, together with isPlaying, so onResume can restart it.
		if (!isExpand()) {
			if (videoRender != null) {
				videoRender.stopPlay();
			}
			
		}
	}
    /**
     * 是否处于展开状态
     */
	public boolean isExpand() {
		return isExpand; 
	}
    /**
     * 设置展开状态
     */
	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	  /**
	   * Acts only while a renderer is actually playing. It pauses the video first; Continue
	   * resumes it and Cancel stops and drops it. If the activity is finishing, the dialog is not
	   * shown and the video stays paused.
	   */
	  public void showNetChangeDialog() {
	        if(videoRender != null && mediaPlayIsPlaying())
	        {
	            videoRender.pausePlay();
	            NetChangeDialog dialog = NetChangeDialog.getInstance(mActivity,
	                    new NetChangeDialog.DialogClickListener() {

	                        @Override
	                        public void onContinue() {
	                           videoRender.startPlay();
	                        }

	                        @Override
	                        public void onCancel() {
	                            forceStopPlay();
	                        }
	                    });
	            if (!mActivity.isFinishing()) {
	                dialog.show();
	            }
	        }
	    }
	
	/**
	 * 此时是否有视频在播放
	 */
	boolean mediaPlayIsPlaying() {
        // Gives false when no renderer is set, so callers need no separate null check.
        boolean result=false;
	    if (videoRender!= null)
	    {
	         result= videoRender.isPlaying();
	    }
	    return result;
	}

    /**
     * 释放播放资源
     */
    void mediaPlayRelease() {
	    // Releases the renderer's player but keeps the reference, so videoRender still points to
	    // it afterwards.
	    if (videoRender != null) {
	        videoRender.releasePlay();
        }
    }
}
