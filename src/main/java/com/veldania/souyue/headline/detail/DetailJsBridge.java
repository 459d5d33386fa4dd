/*
 * Native side of the detail page's JavaScript bridge. onJsClick parses a click event and, based on
 * its category, opens a source web page, an image gallery, a channel home or another detail page,
 * subscribes to a channel, shares, or sends like or dislike feedback; most branches also log an
 * analytics event. Results go back into the page as javascript: URLs passed to DetailView.loadUrl,
 * both for font sizes and for subscription status. Opening a channel page registers the bridge
 * with ChannelManager, and onChannelChange then reports the channel's subscription state.
 */
package com.veldania.souyue.headline.detail;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.DetailJSClick;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.TouchGalleryActivity;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.home.channel.AddChannelRequest;
import com.veldania.souyue.headline.home.channel.ChannelChangeListener;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.detail.comment.CommentView;
import headline.request.CommentBadRequest;
import headline.request.CommentGoodRequest;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class DetailJsBridge implements DetailJsHandler, ChannelChangeListener {

	private static final String TAG = DetailJsBridge.class.getSimpleName();

	/**
	 * Set only when the view passed in is an Activity, otherwise null; it is used to start
	 * screens, show toasts and log events.
	 */
	Activity activity;
	private DetailView detailView;
	public DetailJsBridge(DetailView view) {
		this.detailView = view;

		if (view instanceof Activity)
			this.activity = (Activity) view;
	}

	@Override
	public void onJsClick(String json) {

		Gson gson = new Gson();
		// A category that matches no case does nothing, and a null category throws
		// NullPointerException from the string switch.
		DetailJSClick click = gson.fromJson(json, DetailJSClick.class);
		switch (click.getCategory()) {
			case "web":
				String url = click.getUrl();
				WebSrcViewActivity.invoke(activity, url, true);
				ZSSdkUtil.onEvent(activity, "detail.view.source", new HashMap<String, String>());
				break;
			case "image":
				List<String> images = click.getImages();
				int index = click.getIndex();
				TouchGalleryActivity.invoke(activity, images, index);
				break;
			case "channel":
				click.getSrpId();
				String keyword = click.getKeyword();
				ChannelHomeActivity.invoke(activity, keyword, "detail_channel");
				// Registers this bridge so that later channel change notifications reach
				// onChannelChange, which updates the page.
				ChannelManager.getInstance().addObserver(this);
				UpEventAgent.detailChannel(activity);
				break;
			case "detail":
				String docId = click.getDocId();
				String docType = click.getDocType();
				String srpId = click.getSrpId();
				// Reuses the keyword variable declared in the channel case, because all cases of a
				// switch share one scope.
				keyword = click.getKeyword();
				DetailActivity.invoke(activity, docId, docType, srpId, keyword, "detail_recommend", "");
				UpEventAgent.detailRecommendItemClick(activity);
				break;
			case "subscribe":
				// Final copies so the success callback below can read them.
				final String srpId1 = click.getSrpId();
				final String keyword1 = click.getKeyword();
				AddChannelRequest addChannelRequest = new AddChannelRequest();
				addChannelRequest.putParams("-1", keyword1, srpId1, "detail_recommend");
				Http.getInstance().doRequest(addChannelRequest).subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer channelId) {
						// On success it shows a toast and then calls notifySubscribeStatus with
						// status 1, which updates the page and saves the channel locally.
						ToastUtils.show(activity, activity.getResources().getString(R.string.sub_success));
						notifySubscribeStatus(channelId, srpId1, keyword1, 1);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
						// The failure toast appears only when the error is not an ApiException or
						// its result code is below 700; codes of 700 and above show nothing here.
						ApiException e = ApiException.get(throwable);
						if (e == null || e.getResCode() < 700) {
							ToastUtils.show(activity, "订阅失败");
						}
					}
				});
				ZSSdkUtil.onEvent(activity, "detail.relative.subsribe", new HashMap<String, String>());
				break;
			case "share":
				// getDetailPresenter supplies the CommentView whose share helper performs the
				// share.
				CommentView commentManager = detailView.getDetailPresenter();
				String shareType = click.getShareType();
				// Share types other than the three below do nothing, and a null shareType throws.
				switch (shareType) {
					case "weixin_friend":
						commentManager.getShareHelper().shareToWxFriend();
						// The anonymous HashMap subclass fills in title and docId in its instance
						// initializer.
						ZSSdkUtil.onEvent(activity, "detail.share.wx.friend", new HashMap<String, String>() {{
							put("title", detailView.getTemplatePresenter().getShareTitle());
							put("docId", detailView.getDocId());
						}});
						break;
					case "weixin_circle":
						commentManager.getShareHelper().shareToWxCircle();
						ZSSdkUtil.onEvent(activity, "detail.share.wx.circle", new HashMap<String, String>() {{
							put("title", detailView.getTemplatePresenter().getShareTitle());
							put("docId", detailView.getDocId());
						}});
						break;
					case "sina_weibo":
						commentManager.getShareHelper().shareToWeibo();
						ZSSdkUtil.onEvent(activity, "detail.share.weibo", new HashMap<String, String>() {{
							put("title", detailView.getTemplatePresenter().getShareTitle());
							put("docId", detailView.getDocId());
						}});
						break;
				}
				break;
			case "like":
				submitFeedback(true);
				break;
			case "dislike":
				submitFeedback(false);
				break;
		}
	}

	@Override
	public final void onFontSizeChanged(int which) {
		// Stays empty for any value of which outside -1 to 2, so an empty string is passed to
		// loadUrl.
		String jsScript = "";
		switch (which) {
			// -1 reapplies the stored size without saving it; 0, 1 and 2 choose 16, 18 and 20 and
			// store that size.
			case -1:
				jsScript = buildFontSizeScript(0);
				break;
			case 0:
				jsScript = buildFontSizeScript(16);
				ConfigManager.getInstance().setFontSize(activity, 16);
				break;
			case 1:
				jsScript = buildFontSizeScript(18);
				ConfigManager.getInstance().setFontSize(activity, 18);
				break;
			case 2:
				jsScript = buildFontSizeScript(20);
				ConfigManager.getInstance().setFontSize(activity, 20);
				break;
		}

		detailView.loadUrl(jsScript);

		// The -1 reapply path logs no event.
		if (which >= 0)
			ZSSdkUtil.onEvent(activity, "detail.font.change", new HashMap<String, String>());
	}

	private String buildFontSizeScript(int fontSizeInPix) {
		JSONObject json = new JSONObject();

		// 0 means the size saved now. Sizes other than 16, 18 and 20 fall back to "middle".
		// Example: 20 gives javascript:changeFontSize({"fontsize":"big"}).
		int buf = fontSizeInPix == 0 ? (int) ConfigManager.getInstance().getFontSize() : fontSizeInPix;

		String fontNum = "middle";

		switch (buf) {
			case 16:
				fontNum = "small";
				break;
			case 18:
				fontNum = "middle";
				break;
			case 20:
				fontNum = "big";
				break;
		}

		try {
			json.put("fontsize", fontNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Builds a javascript: URL, so loadUrl runs changeFontSize in the page with the JSON
		// object as its only argument.
		return "javascript:changeFontSize(" + json.toString() + ")";
	}

	/**
	 * For a like, the CommentGoodRequest gets the current document's four ids plus fixed operFlag
	 * "3" and actionTargetType "1". For a dislike, the same four values go to
	 * CommentBadRequest.fillParams. In both cases a failure is only printed, and the analytics
	 * event is logged as soon as the request is subscribed, whatever its outcome.
	 */
	private void submitFeedback(boolean isLike) {
		if (isLike) {
			CommentGoodRequest goodRequest = new CommentGoodRequest();
			String docType = detailView.getDocType();
			String docId = detailView.getDocId();
			String srpId = detailView.getSrpId();
			String keyword = detailView.getKeyword();
			goodRequest.addParams("docId", docId);
			goodRequest.addParams("docType", docType);
			goodRequest.addParams("srpId", srpId);
			goodRequest.addParams("keyword", keyword);
			goodRequest.addParams("operFlag", "3");
			goodRequest.addParams("actionTargetType", "1");
			Http.getInstance().doRequest(goodRequest).subscribe(new Action1<Object>() {
				@Override
				public void call(Object response) {
					String tag = TAG;
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					throwable.printStackTrace();
				}
			});
			ZSSdkUtil.onEvent(activity, "detail.like", new HashMap<String, String>());
		} else {
			CommentBadRequest badRequest = new CommentBadRequest();
			badRequest.fillParams(detailView.getDocType(), detailView.getDocId(), detailView.getSrpId(), detailView.getKeyword());
			Http.getInstance().doRequest(badRequest).subscribe(new Action1<Object>() {
				@Override
				public void call(Object response) {
					String tag = TAG;
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					throwable.printStackTrace();
				}
			});
			ZSSdkUtil.onEvent(activity, "detail.dislike", new HashMap<String, String>());
		}
	}

	/**
	 * Reports the subscription state of srpId to the page by calling onNativeClick with a
	 * subStatus event whose result is status. Callers here pass 1 for subscribed and 2 for not
	 * subscribed.
	 */
	final void notifySubscribeStatus(int channelIdInSearch, String srpId, String keyword, int status) {
		JsonObject jsonNativeEvent = new JsonObject();
		jsonNativeEvent.addProperty("category", "subStatus");
		jsonNativeEvent.addProperty("result", status);
		jsonNativeEvent.addProperty("srpId", srpId);

		// Concatenation uses JsonObject.toString, for example
		// javascript:onNativeClick({"category":"subStatus","result":1,"srpId":"abc"}).
		String jsLoadUrl = "javascript:onNativeClick(" + jsonNativeEvent + ")";
		detailView.loadUrl(jsLoadUrl);

		// remember the newly subscribed channel
		if (status == 1 && channelIdInSearch >= 0) {
			// Reached only from a successful subscribe with a non-negative channel id;
			// onChannelChange passes -1, so it only updates the page. The keyword also serves as
			// the title.
			final ChannelItem item = new ChannelItem();
			item.setCategory(channelIdInSearch);
			item.setSrpId(srpId);
			item.setKeyword(keyword);
			item.setTitle(keyword);
			ChannelManager.getInstance().saveChannel(item);
		}
	}

	@Override
	public void onChannelChange(int type, Object... args) {
		// Only the first argument is read and type is not checked; an empty args array throws
		// ArrayIndexOutOfBoundsException, and arguments that are not a ChannelItem are ignored.
		Object arg = args[0];

		if (arg instanceof ChannelItem) {
			ChannelItem item = (ChannelItem) arg;
			String srpId = item.getSrpId();
			String keyword = item.getKeyword();

			ChannelManager.getInstance();
			// Reads the state from the local channel table rather than from the event, then
			// reports 1 if the channel is subscribed and 2 if not.
			if (DBAdapter.instance().getChannelDao().hasSubbed(srpId))
				notifySubscribeStatus(-1, srpId, keyword, 1);
			else notifySubscribeStatus(-1, srpId, keyword, 2);
		}
	}
}
