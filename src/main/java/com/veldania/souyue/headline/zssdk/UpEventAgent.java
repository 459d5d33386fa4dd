/*
 * Turns user actions across the app's screens into analytics events. Each static method builds a
 * fresh string-to-string map of event attributes and hands it, with a dotted event name and the
 * caller's Context, to ZSSdkUtil.onEvent. The class has no fields, so calls share no state, can
 * come in any order and each one is an independent report. Most methods send a constant name with
 * either an empty map or a few passed-through values. Home_ListItemClick instead pulls its
 * attributes out of a BaseListData item. The Common share and menu methods build the event name
 * from a caller-supplied prefix, or the sharType label from an integer code.
 */
package com.veldania.souyue.headline.zssdk;

import android.content.Context;
import android.text.TextUtils;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.HashMap;

/**
 * Only static methods, no fields. Event names and attribute keys are string literals written out
 * in each method, so renaming an event means editing every method that spells it, including the
 * overloads that reuse the same name.
 */
public class UpEventAgent {
	/**
	 * 选择频道（无参数）
	 * @param context
	 */
	public static void Guide_OnSelectedChannel(Context context){
		// Sends an empty map rather than null. The overload further down sends the same
		// guide.channel.selected name with channel and channelId attributes, so both variants
		// report under one event name.
		ZSSdkUtil.onEvent(context, "guide.channel.selected", new HashMap<String, String>());
	}
	/**
	 * 反选频道（无参数）
	 * @param context
	 */
	public static void Guide_OnUnSelectedChannel(Context context){
		// Shares its event name with the three-argument overload below, which adds the channel
		// name and id.
		ZSSdkUtil.onEvent(context, "guide.channel.cancel", new HashMap<String, String>());
	}
	/**
	 * 我的页，登录
	 * @param context
	 */
	public static void Mine_Login(Context context){
		// A new empty map is made on each call, here and in every other no-attribute method, so
		// two events never share a map object.
		ZSSdkUtil.onEvent(context, "my.login", new HashMap<String, String>());
	}
	/**
	 * 收藏，编辑
	 * @param context
	 */
	public static void Favorite_Edit(Context context){
		ZSSdkUtil.onEvent(context, "favorite.edit", new HashMap<String, String>());
	}
	/**
	 * 我的页，条目点击
	 * @param context
	 * @param title
	 */
	public static void Mine_ItemClick(Context context, String title){
		HashMap<String, String> map = new HashMap<>();
		// The title is put as given, and HashMap accepts null, so a null title is sent as a null
		// value instead of being dropped.
		map.put("title", title);
		ZSSdkUtil.onEvent(context, "my.item.click", map);
	}
	/**
	 * 设置页，条目点击
	 * @param context
	 * @param title
	 */
	public static void Setting_ItemClick(Context context, String title){
		HashMap<String, String> map = new HashMap<>();
		// Same shape as Mine_ItemClick but under setting.item.click, so only the event name, not
		// an attribute, tells the two pages apart.
		map.put("title", title);
		ZSSdkUtil.onEvent(context, "setting.item.click", map);
	}
	/**
	 * 推送通知到到达
	 * @param context
	 * @param type
	 */
	public static void pushReceived(Context context, String type){
		HashMap<String, String> map = new HashMap<>();
		// pushNoticeOpen uses the same type key, so both push events carry the caller's type under
		// one attribute name.
		map.put("type", type);
		ZSSdkUtil.onEvent(context, "push.received", map);
	}
	/**
	 * 点击了推送通知
	 * @param context
	 * @param type
	 */
	public static void pushNoticeOpen(Context context, String type){
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		ZSSdkUtil.onEvent(context, "push.notice.open", map);
	}
	/**
	 * 详情页浏览
	 * @param clickFrom
	 */
	public static void detailView(Context context, String docType, String docId, String channelId, String channel, String title, String clickFrom){
		// All six arguments go in under their own names with no empty check, so blank or null
		// values are still sent. Home_ListItemClick, by contrast, leaves out empty optional
		// attributes.
		HashMap<String, String> map = new HashMap<>();
		map.put("docType", docType);
		map.put("docId", docId);
		map.put("channelId", channelId);
		map.put("channel", channel);
		map.put("title", title);
		map.put("clickFrom", clickFrom);
		ZSSdkUtil.onEvent(context, "detail.view", map);
	}
	/**
	 * 详情页，点击左上角按钮
	 * @param context
	 */
	public static void detailBackClick(Context context){
		// The detail-page actions from here down to detailViewSource carry no attributes, so the
		// event name alone identifies the action and the open document is not reported.
		ZSSdkUtil.onEvent(context, "detail.back.click", new HashMap<String, String>());
	}
	/**
	 * 详情页，右滑
	 * @param context
	 */
	public static void detailSlideRight(Context context){
		ZSSdkUtil.onEvent(context, "detail.slide.right", new HashMap<String, String>());
	}
	/**
	 * 详情页，字体菜单
	 * @param context
	 */
	public static void detailFontMenu(Context context){
		ZSSdkUtil.onEvent(context, "detail.font.menu", new HashMap<String, String>());
	}
	/**
	 * 详情页，切换字体
	 * @param context
	 */
	public static void detailFontChange(Context context){
		ZSSdkUtil.onEvent(context, "detail.font.change", new HashMap<String, String>());
	}
	/**
	 * 详情页，查看来源
	 * @param context
	 */
	public static void detailViewSource(Context context){
		ZSSdkUtil.onEvent(context, "detail.view.source", new HashMap<String, String>());
	}
	/**
	 * 详情页，点赞
	 * @param context
	 */
	public static void detailLike(Context context){
		ZSSdkUtil.onEvent(context, "detail.like", new HashMap<String, String>());
	}
	/**
	 * 详情页，反感
	 * @param context
	 */
	public static void detailDislike(Context context){
		ZSSdkUtil.onEvent(context, "detail.dislike", new HashMap<String, String>());
	}
	/**
	 * 详情页分享至微信好友
	 * @param context
	 */
	public static void detailShareWXFriend(Context context, String title, String docId ){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The three detail share-to-platform methods differ only in event name, and each sends the
		// same title and docId pair.
		hashMap.put("title", title);
		hashMap.put("docId", docId);
		ZSSdkUtil.onEvent(context, "detail.share.wx.friend", hashMap);
	}
	/**
	 * 详情页，分享至微信朋友圈
	 * @param context
	 */
	public static void detailShareWXCircle(Context context, String title, String docId){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("title", title);
		hashMap.put("docId", docId);
		ZSSdkUtil.onEvent(context, "detail.share.wx.circle", hashMap);
	}
	/**
	 * 详情页，分享至新浪微博
	 * @param context
	 */
	public static void detailShareWeibo(Context context, String title, String docId){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("title", title);
		hashMap.put("docId", docId);
		ZSSdkUtil.onEvent(context, "detail.share.weibo", hashMap);
	}
	/**
	 * 详情页，点击侧滑菜单栏，订阅频道
	 * @param context
	 */
	public static void detailChannel(Context context){
		ZSSdkUtil.onEvent(context, "detail.channel", new HashMap<String, String>());
	}
	/**
	 * 详情页，点击侧滑菜单栏，推荐阅读-资讯
	 * @param context
	 */
	public static void detailRecommendItemClick(Context context){
		ZSSdkUtil.onEvent(context, "detail.recommend.item.click", new HashMap<String, String>());
	}
	/**
	 * 详情页，点击侧滑菜单栏，订阅给你推荐-订阅点击
	 * @param context
	 */
	public static void detailRelativeSubClick(Context context){
		ZSSdkUtil.onEvent(context, "detail.relative.subsribe", new HashMap<String, String>());
	}
	/**
	 * 详情页，评论
	 * @param context
	 */
	public static void detailCommentPost(Context context){
		ZSSdkUtil.onEvent(context, "detail.comment.post", new HashMap<String, String>());
	}
	/**
	 * 详情页，收藏
	 * @param context
	 */
	public static void detailFavorite(Context context){
		ZSSdkUtil.onEvent(context, "detail.favorite", new HashMap<String, String>());
	}
	/**
	 * 详情页，分享
	 * @param context
	 */
	public static void detailShare(Context context){
		ZSSdkUtil.onEvent(context, "detail.share", new HashMap<String, String>());
	}
	/**
	 * 详情页，更多分享选取
	 * @param context
	 */
	public static void detailShareMenu(Context context, String title, String docId, String sharType){
		// sharType is the caller's string taken as is; unlike Common_shareMenu, no numeric code is
		// mapped to a label here.
		HashMap<String, String> map = new HashMap<>();
		map.put("title", title);
		map.put("docId", docId);
		map.put("sharType", sharType);
		ZSSdkUtil.onEvent(context, "detail.share.menu", map);
	}
	/**
	 * 详情页，分享成功回调
	 * @param context
	 */
	public static void detailShareMenuSuccess(Context context, String title, String docId, String sharType){
		// Uses the same three keys as detailShareMenu, so a menu choice and its success report can
		// be matched on docId and sharType.
		HashMap<String, String> map = new HashMap<>();
		map.put("title", title);
		map.put("docId", docId);
		map.put("sharType", sharType);
		ZSSdkUtil.onEvent(context, "detail.share.menu.success", map);
	}
	/**
	 * 详情页，举报文章
	 * @param context
	 */
	public static void reportPost(Context context){
		// Sends no title or docId, unlike GalleryNews_Report, which records the reported document.
		ZSSdkUtil.onEvent(context, "report.post", new HashMap<String, String>());
	}
	/**
	 * 首页，滚动图区域滑动
	 * @param context
	 */
	public static void exploreRollSlide(Context context){
		ZSSdkUtil.onEvent(context, "explore.roll.slide", new HashMap<String, String>());
	}
	/**
	 * 首页，滚动图区域点击
	 * @param context
	 */
	public static void exploreRollItemClick(Context context){
		ZSSdkUtil.onEvent(context, "explore.roll.item.click", new HashMap<String, String>());
	}
	/**
	 * 首页，热门推荐点击
	 * @param context
	 */
	public static void exploreHotItemClick(Context context){
		ZSSdkUtil.onEvent(context, "explore.hot.item.click", new HashMap<String, String>());
	}
	/**
	 * 首页，订阅推荐点击
	 * @param context
	 */
	public static void exploreRecommendItemClick(Context context){
		// The explore slide and item-click events above carry no attributes. Only
		// exploreLatestChannel and exploreLatestItem below report which channel or document was
		// touched.
		ZSSdkUtil.onEvent(context, "explore.recommend.item.click", new HashMap<String, String>()); 
	}
	/**
	 * 首页，最新上线频道
	 * @param context
	 */
	public static void exploreLatestChannel(Context context, String channel, String channelId){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Uses the same channel and channelId keys as channelDelete and channelSubcribeAdd, so
		// channel reports from different screens line up by key.
		hashMap.put("channel", channel);
		hashMap.put("channelId", channelId);
		ZSSdkUtil.onEvent(context, "explore.latest.channel", hashMap);
	}
	/**
	 * 首页，最新更新内容点击
	 * @param context
	 */
	public static void exploreLatestItem(Context context, String title, String docId){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("title", title);
		hashMap.put("docId", docId);
		ZSSdkUtil.onEvent(context, "explore.latest.item", hashMap);
	}
	/**
	 * 搜索发现页,查看
	 * @param context
	 * @param clickFrom
	 */
	public static void searchView(Context context, String clickFrom){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// clickFrom is the only attribute, so this page-view event is split by entry point and
		// nothing else.
		hashMap.put("clickFrom", clickFrom);
		ZSSdkUtil.onEvent(context, "search.view", hashMap);
	}
	/**
	 * 搜索发现页，直接返回
	 * @param context
	 */
	public static void searchBack(Context context){
		ZSSdkUtil.onEvent(context, "search.back", new HashMap<String, String>());
	}
	/**
	 * 搜索发现页，点击热门搜索词
	 * @param context
	 */
	public static void searchHotItem(Context context, String title){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The tapped hot word goes under the generic title key, the same key that list items use
		// for headlines.
		hashMap.put("title", title);
		ZSSdkUtil.onEvent(context, "search.hot.item", hashMap );
	}
	/**
	 * 搜索发现页，更换热门搜索推荐
	 * @param context
	 */
	public static void searchHotChange(Context context){
		ZSSdkUtil.onEvent(context, "search.hot.change", new HashMap<String, String>());
	}
	/**
	 * 搜索发现页，按清除
	 * @param context
	 */
	public static void searchHistoryClean(Context context){
		ZSSdkUtil.onEvent(context, "search.history.clean", new HashMap<String, String>());
	}
	/**
	 * 搜索发现页，点击历史搜索词
	 * @param context
	 */
	public static void searchHistiryClick(Context context, String title){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Same title key as searchHotItem; only the event name separates a history tap from a
		// hot-word tap.
		hashMap.put("title", title);
		ZSSdkUtil.onEvent(context, "search.history.click", hashMap);
	}
	/**
	 * 搜索发现页，搜索热门词前的点击
	 * @param context
	 */
	public static void searchResultClick(Context context){
		ZSSdkUtil.onEvent(context, "search.result.click", new HashMap<String, String>());
	}
	/**
	 * 搜索发现页，订阅点击
	 * @param context
	 * @param channel
	 * @param channelId
	 * @param clickFrom 点击来源：热门续搜
	 */
	public static void searchSubscribeAdd(Context context, String channel, String channelId, String clickFrom){
		// searchSubscribeCancel below sends the same three keys, so add and cancel differ only in
		// event name.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("channel", channel);
		hashMap.put("channelId", channelId);
		hashMap.put("clickFrom", clickFrom);
		ZSSdkUtil.onEvent(context, "search.subscribe.add", hashMap);
	}
	/**
	 * 搜索发现页，取消订阅点击
	 * @param context
	 * @param channel
	 * @param channelId
	 * @param clickFrom 点击来源：热门续搜
	 */
	public static void searchSubscribeCancel(Context context, String channel, String channelId, String clickFrom){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("channel", channel);
		hashMap.put("channelId", channelId);
		hashMap.put("clickFrom", clickFrom);
		ZSSdkUtil.onEvent(context, "search.subscribe.cancel", hashMap);
	}
	/**
	 * 搜索发现，搜索结果页，查看
	 * @param context
	 */
	public static void searchResultView( Context context){
		ZSSdkUtil.onEvent(context, "search.result.view", new HashMap<String, String>());
	}
	/**
	 * 频道管理，点击频道管理按钮
	 * @param context
	 */
	public static void channelManager(Context context){
		ZSSdkUtil.onEvent(context, "channel.manager", new HashMap<String, String>());
	}
	/**
	 * 频道管理，按减号
	 * @param context
	 */
	public static void channelDelete(Context context, String channel, String channelId){
		// channelSubcribeCancel sends the same keys under subscribe.cancel, so removing a channel
		// here and cancelling it from search results are reported as separate events.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("channel", channel);
		hashMap.put("channelId", channelId);
		ZSSdkUtil.onEvent(context, "channel.delete", hashMap);
	}
	/**
	 * 频道管理，长按频道名进入排序编辑模式
	 * @param context
	 */
	public static void channelOrder(Context context){
		ZSSdkUtil.onEvent(context, "channel.order", new HashMap<String, String>());
	}
	/**
	 * 频道管理，我的频道下的搜索图标
	 * @param context
	 */
	public static void channelSearch(Context context){
		ZSSdkUtil.onEvent(context, "channel.search", new HashMap<String, String>());
	}
	/**
	 * 频道管理，推荐订阅推荐
	 * @param context
	 */
	public static void channelRecommend(Context context){
		ZSSdkUtil.onEvent(context, "channel.recommend", new HashMap<String, String>());
	}
	/**
	 * 频道管理，更多好的搜索本
	 * @param context
	 */
	public static void channelMore(Context context){
		ZSSdkUtil.onEvent(context, "channel.more", new HashMap<String, String>());
	}
	/**
	 * 频道管理，搜索结果加号
	 * @param context
	 */
	public static void channelSubcribeAdd(Context context, String channel, String channelId){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("channel", channel);
		hashMap.put("channelId", channelId);
		// This name has no channel prefix, and the search page sends search.subscribe.add for its
		// own add button, so each screen reports a distinct name.
		ZSSdkUtil.onEvent(context, "subscribe.add", hashMap);
	}
	/**
	 * 频道管理，搜索结果减号
	 * @param context
	 */
	public static void channelSubcribeCancel(Context context, String channel, String channelId){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("channel", channel);
		hashMap.put("channelId",channelId);
		ZSSdkUtil.onEvent(context, "subscribe.cancel", hashMap);
	}
	/**
	 * 登录页，点击登录
	 * @param context
	 */
	public static void loginClick(Context context){
		// The login page events down to loginRegister send empty maps, so the chosen sign-in route
		// is encoded only in the event name.
		ZSSdkUtil.onEvent(context, "login.click", new HashMap<String, String>());
	}
	/**
	 * 登录页，短信登录
	 * @param context
	 */
	public static void loginSmsClick(Context context){
		ZSSdkUtil.onEvent(context, "login.sms.click", new HashMap<String, String>());
	}
	/**
	 * 登录页，找回密码
	 * @param context
	 */
	public static void loginFindPwd(Context context){
		ZSSdkUtil.onEvent(context, "login.find.pwd", new HashMap<String, String>());
	}
	/**
	 * 登录页，微信登录
	 * @param context
	 */
	public static void loginWeixin(Context context){
		ZSSdkUtil.onEvent(context, "login.weixin", new HashMap<String, String>());
	}
	/** 
	 * 登录页，QQ登录
	 * @param context
	 */
	public static void loginQQ(Context context){
		ZSSdkUtil.onEvent(context, "login.qq", new HashMap<String, String>());
	}
	/**
	 * 登录页，新浪登录
	 * @param context
	 */
	public static void loginWeibo(Context context){
		ZSSdkUtil.onEvent(context, "login.weibo", new HashMap<String, String>());
	}
	/**
	 * 登录页，立即注册
	 * @param context
	 */
	public static void loginRegister(Context context){
		ZSSdkUtil.onEvent(context, "login.register", new HashMap<String, String>());
	}
	/**
	 * 找回密码页，手机下一步
	 * @param context
	 */
	public static void findPwdPhoneNext(Context context){
		// Each find-password step is its own event with an empty map, so neither the phone number
		// nor the entered code is ever part of the report.
		ZSSdkUtil.onEvent(context, "find.pwd.phone.next", new HashMap<String, String>());
	}
	/**
	 * 找回密码页，验证码下一步
	 * @param context
	 */
	public static void findPwdCodeNext(Context context){
		ZSSdkUtil.onEvent(context, "find.pwd.code.next", new HashMap<String, String>());
	}
	/**
	 * 找回密码页，确定
	 * @param context
	 */
	public static void findPwdConfirm(Context context){
		ZSSdkUtil.onEvent(context, "find.pwd.confirm", new HashMap<String, String>());
	}
	/**
	 * 找回密码页，获取短信验证码
	 * @param context
	 */
	public static void findPwdValidateCode(Context context){
		ZSSdkUtil.onEvent(context, "find.pwd.validate.code", new HashMap<String, String>());
	}
	/**
	 * 注册页，手机下一步
	 * @param context
	 */
	public static void registerPhoneNext(Context context){
		// Registration steps follow the same pattern, one fixed name per action and no attributes.
		ZSSdkUtil.onEvent(context, "register.phone.next", new HashMap<String, String>());
	}
	/**
	 * 注册页，确定注册
	 * @param context
	 */
	public static void registerConfirm(Context context){
		ZSSdkUtil.onEvent(context, "register.confirm", new HashMap<String, String>());
	}
	/**
	 * 注册页，点击服务条款
	 * @param context
	 */
	public static void registerService(Context context){
		ZSSdkUtil.onEvent(context, "register.service", new HashMap<String, String>());
	}
	/**
	 * 注册页，点击隐私协议
	 * @param context
	 */
	public static void registerPrivate(Context context){
		ZSSdkUtil.onEvent(context, "register.private", new HashMap<String, String>());
	}
	/**
	 * 注册页，获取短信验证码
	 * @param context
	 */
	public static void registerValidate(Context context){
		ZSSdkUtil.onEvent(context, "register.validate.code", new HashMap<String, String>());
	}
	/**
	 * 快速短信登录页，手机下一步
	 * @param context
	 */
	public static void smsLoginPhoneNext(Context context){
		// Quick SMS login reports under its own sms.login prefix, separate from loginSmsClick on
		// the login page.
		ZSSdkUtil.onEvent(context, "sms.login.phone.next", new HashMap<String, String>());
	}
	/**
	 * 快速短信登录页，确定
	 * @param context
	 */
	public static void smsLoginConfirm(Context context){
		ZSSdkUtil.onEvent(context, "sms.login.confirm", new HashMap<String, String>());
	}
	/**
	 * 快速短信登录页，获取短信验证码
	 * @param context
	 */
	public static void smsLoginValidateCode(Context context){
		ZSSdkUtil.onEvent(context, "sms.login.validate.code", new HashMap<String, String>());
	}

	/**
	 * 引导页进入
	 * @param context
	 */
	public static void Guide_OnEnterPage(Context context){
		// The map is created and never filled, which gives the same result as the inline empty
		// maps used elsewhere.
		HashMap<String, String> hashMap = new HashMap<String, String >();
		ZSSdkUtil.onEvent(context, "guide.view", hashMap);
	}

	/**
	 * 选择频道
	 */
	public static void Guide_OnSelectedChannel(Context context,String channelName , String channelId){
		HashMap<String , String > hashMap = new HashMap<String, String>();
		// Keeps the guide.channel.selected name but adds the chosen channel's name and id, so this
		// event arrives both with and without attributes depending on which overload is called.
		hashMap.put("channel" , channelName);
		hashMap.put("channelId" , channelId);
		ZSSdkUtil.onEvent(context, "guide.channel.selected", hashMap);
	}

	/**
	 * 反选频道
	 */
	public static void Guide_OnUnSelectedChannel(Context context , String channelName ,String channelId ){
		HashMap<String, String > hashMap = new HashMap<>();
		// Counterpart of the overload above for deselecting, with the same two keys.
		hashMap.put("channel" , channelName);
		hashMap.put("channelId" , channelId);
		ZSSdkUtil.onEvent(context, "guide.channel.cancel", hashMap);
	}

	/**
	 * 滑动引导页
     */
	public static void Guide_OnSlideGuidePage(Context context){
		ZSSdkUtil.onEvent(context, "guide.channel.slide", new HashMap<String, String>());
	}

	/**
	 * Guide_Page_One, Two and Three each send one fixed event per guide page with no attributes;
	 * the caller picks the method that matches the page position.
	 */
	public static void Guide_Page_One(Context context){
		ZSSdkUtil.onEvent(context, "guide.first", new HashMap<String, String>());
	}
	public static void Guide_Page_Two(Context context){
		ZSSdkUtil.onEvent(context, "guide.second", new HashMap<String, String>());
	}
	public static void Guide_Page_Three(Context context){
		ZSSdkUtil.onEvent(context, "guide.third", new HashMap<String, String>());
	}


	/**
	 * Reports guide.app.open with an empty map.
	 */
	public static void Guide_OnStartClick(Context context){
		ZSSdkUtil.onEvent(context, "guide.app.open", new HashMap<String, String>());
	}

	/**
	 * Reports main.view with no attributes; Main_TabClick below records tab switches separately.
	 */
	public static void Home_OnEnter(Context context){
		ZSSdkUtil.onEvent(context, "main.view", new HashMap<String, String>());
	}
	/**
	 * tab 切换点击
	 */
	public static void Main_TabClick(Context context , String tabName){
		// The tab name goes under the title key, the same key used by the item-click events.
		HashMap<String , String > hashMap = new HashMap<String, String>();
		hashMap.put("title" , tabName);
		ZSSdkUtil.onEvent(context, "tab.item.click", hashMap);
	}

	/**
	 * The three Home button methods send home.push, home.search and home.subscribe, each with an
	 * empty map.
	 */
	public static void Home_PushClick(Context context){
		ZSSdkUtil.onEvent(context, "home.push", new HashMap<String, String>());
	}
	public static void Home_SearchClick(Context context){
		ZSSdkUtil.onEvent(context, "home.search", new HashMap<String, String>());
	}
	public static void Home_AddSubClick(Context context){
		ZSSdkUtil.onEvent(context, "home.subscribe", new HashMap<String, String>());
	}

	/**
	 * 不感兴趣
	 */
	public static void Home_UnInterest(Context context , String title ,String docId){
		// Unlike Home_ListItemClick, the title and docId come straight from the caller rather than
		// being read from a list item.
		HashMap<String, String > hashMap = new HashMap<>();
		hashMap.put("title" , title);
		hashMap.put("docId",docId);
		ZSSdkUtil.onEvent(context, "home.item.no.interest", hashMap);
	}


	/**
	 * Builds list.item.click from a BaseListData item plus the caller's channel and group. data
	 * must be non-null, because getTitle, getDocId and getCategory are called outside any try
	 * block. Source and the srp id are each read inside their own try, so an exception in either
	 * call chain falls back to an empty string.
	 */
	public static void Home_ListItemClick(Context context, BaseListData data, String channel, String group){
		String title = data.getTitle();
		String docId = data.getDocId();
		// Starts empty, so a failed lookup and a missing source end the same way: the source key
		// is left out below.
		String source = "";
		try{
			source = data.getFootView().getSource();
		}catch(Exception e){
			// Catching Exception also covers a NullPointerException if the foot view chain yields
			// null, so an item without footer data still reports its click.
			source = "";
		}

		String  sub = "";
		try{
			// Reads the srp id through the invoke object. As with source, any exception leaves it
			// empty.
			sub = data.getInvoke().getSrpId();
		}catch(Exception e){
			sub = "";
		}
		String category = data.getCategory();
		HashMap<String, String > map = new HashMap<>();
		//title := 新闻标题,docId := 内容ID,channelId := 频道订阅id
		map.put("title", title);
		map.put("docId" , docId);
		// channel is the caller's argument and is always put, even when null or empty.
		map.put("channel" , channel );

		// channelId is added only when sub is non-empty. TextUtils.isEmpty is true for both null
		// and "", so an item whose getSrpId returns null sends no channelId key at all rather than
		// a null value.
		if(!TextUtils.isEmpty(sub)){
			map.put("channelId" , sub);
		}

		// Same rule for source: an item whose footer has no source simply lacks the source key.
		if(!TextUtils.isEmpty(source)){
			map.put("source" , source);
		}
		// category is put unconditionally, so a null category is sent as a null value, unlike the
		// three optional keys around it.
		map.put("category" , category);
		// group is optional; a caller passing null or "" sends the event without a group key.
		if( !TextUtils.isEmpty(group)){
			map.put("group",group);
		}
		ZSSdkUtil.onEvent(context, "list.item.click", map);
	}

	/**
	 * 热搜点击
	 * @param title
     */
	public static void Home_HotSearchClick(Context context , String title){
		// This overload and the no-argument one below report the same hot.search.click name, but
		// only this one identifies the clicked term.
		HashMap<String , String > map = new HashMap<>();
		map.put("title" , title );
		ZSSdkUtil.onEvent(context, "hot.search.click", map);
	}

	/**
	 * 热搜点击
	 */
	public static void Home_HotSearchClick(Context context){
		ZSSdkUtil.onEvent(context, "hot.search.click", new HashMap<String, String>());
	}

	/**
	 * 画报详情进入
	 */
	public static void GalleryNews_OnEnter(Context context){
		// The GalleryNews view, comment, favorite, share and recommend-view events send empty
		// maps, so the document involved is not reported.
		ZSSdkUtil.onEvent(context, "gallerynews.view", new HashMap<String, String>());
	}
	
	/**
	 * 点击评论
	 */
	public static void  GalleryNews_Comment(Context context){
		ZSSdkUtil.onEvent(context, "gallerynews.comment", new HashMap<String, String>());
	}

	/**
	 * 点评论
	 */
	public static void  GalleryNews_CommentPost(Context context){
		ZSSdkUtil.onEvent(context, "gallerynews.comment.post", new HashMap<String, String>());
	}

	/**
	 * 收藏
	 */
	public static void  GalleryNews_Favorite(Context context){
		ZSSdkUtil.onEvent(context, "gallerynews.favorite", new HashMap<String, String>());
	}

	/**
	 * 点分享
	 */
	public static void  GalleryNews_Share(Context context){
		ZSSdkUtil.onEvent(context, "gallerynews.share", new HashMap<String, String>());
	}


	/**
	 * 相关推荐查看
	 */
	public static void  GalleryNews_Recommend(Context context){
		// Counts views of the related-recommendation section. GalleryNews_RecommendClick below
		// reports the specific item clicked, by title and docId.
		ZSSdkUtil.onEvent(context, "gallerynews.recommend.view", new HashMap<String, String>());
	}
	/**
	 * 相关推荐点击
	 */
	public static void GalleryNews_RecommendClick(Context context, String title , String docId ){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context , "gallerynews.recommend.item.click" , map);
	}
	
	/**
	 * 画报详情分享至微信好友(评论分享)
	 */
	public static void GalleryNews_ShareWeixinFriends(Context context, String title , String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		// The gallery menu share names match what CommonMenuShareEvent builds when from is
		// "gallerynews". For example, pos 2 gives gallerynews.menu.share.wx.friend, the same name
		// sent here.
		ZSSdkUtil.onEvent(context , "gallerynews.menu.share.wx.friend" , map);
	}


	/**
	 * 画报详情分享至微信朋友圈(评论分享)
	 */
	public static void GalleryNews_ShareWeiXinCircle(Context context , String title, String docId ){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context , "gallerynews.menu.share.wx.circle" , map);
	}
	
	/**
	 * 画报详情分享至新浪微博（评论分享）
	 */
	public static void GalleryNews_ShareToWeiBo(Context context, String title ,String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context , "gallerynews.menu.share.weibo" , map);
	}

	/**
	 * 画报详情分享至QQ好友（评论分享）
	 */
	public static void GalleryNews_ShareQQFriends(Context context,String title,String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context , "gallerynews.menu.share.qq.friend" , map);
	}
	/**
	 * 画报详情分享至QQ空间（评论分享）
	 */
	public static void  GalleryNews_ShareQZone(Context context,String title,String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		// The QQ space share is reported under a qq.circle name, matching pos 5 in
		// CommonMenuShareEvent.
		ZSSdkUtil.onEvent(context , "gallerynews.menu.share.qq.circle" , map);
	}
	/**
	 * 画报详情底部不感兴趣（评论分享）
	 */
	public static void GalleryNews_BottomNotInterest(Context context,String title,String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context , "gallerynews.menu.no.interest" , map);
	}
	
	/**
	 * 画报详情复制链接（评论分享）
	 */
	public static void  GalleryNews_CopyLinks(Context context,String title,String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		// Copy-link and report use gallerynews.menu.copy.link and gallerynews.menu.report, without
		// the share segment, just as pos 6 and 7 of CommonMenuShareEvent do.
		ZSSdkUtil.onEvent(context , "gallerynews.menu.copy.link" , map);
	}
	
	
	/**
	 * 画报详情举报
	 */
	public static void  GalleryNews_Report(Context context,String title,String docId){
		HashMap<String  , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context , "gallerynews.menu.report" , map);
	}
	
	
	/**
	 * 列表分享菜单弹出
	 * shareType: 1->Weibo , 2-> Weixin Friend ,3 -> Weixin Circle ,4-> QQ Friend, 5-> QQ Zone .6-> Copy Links , 7->Report
	 */
 	public static void Common_shareMenu(Context context, String from ,String title , String docId, int  shareType){
		// The event name is from followed by .share.menu, so from = "detail" gives
		// detail.share.menu, the same name detailShareMenu sends. Codes 1 to 7 each pick a fixed
		// Chinese label for sharType. Any other code leaves shareName as "", which is still put,
		// so shareType 0 sends sharType = "".
		HashMap<String , String > map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		String shareName = "";
		// The label, not the numeric code, is what gets reported, so editing a label changes the
		// value recorded for that choice.
		switch(shareType){
			case 1:
				shareName = "新浪微博";
				break;
			case 2:
				shareName= "微信好友";
				break;
			case 3:
				shareName= "朋友圈";
				break;
			case 4:
				shareName= "QQ好友";
				break;
			case 5:
				shareName= "QQ空间";
				break;
			case 6:
				shareName = "复制连接";
				break;
			case 7:
				shareName = "举报";
				break;
		}
		map.put("sharType", shareName );
		// from is concatenated as is; a null from yields the name null.share.menu through Java
		// string concatenation.
		ZSSdkUtil.onEvent(context , from+".share.menu" , map );
	}
	
	
	/**
	 * 列表分享回调成功
	 * shareType: 1->Weibo , 2-> Weixin Friend ,3 -> Weixin Circle ,4-> QQ Friend, 5-> QQ Zone
	 */
	public static void Common_ShareCallBack(Context context,String from,String title,String docId,int shareType){
		// Mirrors Common_shareMenu for the success report but maps only codes 1 to 5, so 6, 7 or
		// any other code leaves shareName empty.
		HashMap<String , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		String shareName = "";
		switch(shareType){
			case 1:
				shareName = "新浪微博";
				break;
			case 2:
				shareName= "微信好友";
				break;
			case 3:
				shareName= "朋友圈";
				break;
			case 4:
				shareName= "QQ好友";
				break;
			case 5:
				shareName= "QQ空间";
				break;
		}
		// An empty label means the sharType key is left out entirely, whereas Common_shareMenu
		// sends an empty value. For example, shareType 6 sends from + .share.menu.success with
		// only title and docId.
		if( !shareName.isEmpty() ){
			map.put("sharType", shareName );
		}
		ZSSdkUtil.onEvent(context , from+".share.menu.success" , map );
	}
	
	/**
	 * GalleryNews_List_Up, _Comment, _Fav and _Share report the list-row buttons, all without
	 * attributes. The Video_list methods further down do the same under the video prefix.
	 */
	public static void GalleryNews_List_Up(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "gallerynews.list.up" , map);
	}
	public static void GalleryNews_List_Comment(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "gallerynews.list.comment" , map);
	}
	
	public static void GalleryNews_List_Fav(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "gallerynews.list.favorite" , map);
	}
	
	public static void GalleryNews_List_Share(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "gallerynews.list.share" , map);
	}


	/**
	 * 画报详情/视频详情 评论分享 点击菜单分享按钮
	 * @param pos
	 * @param from(galleryNews/video/)
     */
	public static void CommonMenuShareEvent(Context context , int pos, String from, String title, String docId){
		// from is reassigned in place, so from = "video" with pos 3 becomes
		// video.menu.share.wx.circle. Any pos outside 1 to 7 falls to default, and the event is
		// sent under the bare from value.
		switch (pos){
			case 1 :from+=".menu.share.weibo";
				break;
			case 2 :from+=".menu.share.wx.friend";
				break;
			case 3 :from+=".menu.share.wx.circle";
				break;
			case 4 :from+=".menu.share.qq.friend";
				break;
			case 5 :from+=".menu.share.qq.circle";
				break;
			case 6 :from+=".menu.copy.link";
				break;
			case 7 :from+=".menu.report";
				break;
			default:
				break;
		}
		// title and docId are attached whatever pos was, including the default case.
		HashMap<String , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context,from,map);
	}

	/**
	 * 画报详情/视频详情 点击列表分享按钮
	 * @param pos
	 * @param from(galleryNews/video/)
	 */
	public static void CommonListShareEvent(Context context , int pos, String from, String title, String docId){
		// Same scheme as CommonMenuShareEvent but with list-specific segments. Pos 6 and 7 append
		// .listcopy.link and .listreport, so from = "video" with pos 6 gives video.listcopy.link.
		// An unmatched pos again sends the bare from.
		switch (pos){
			case 1 :from+=".listshare.weibo";
				break;
			case 2 :from+=".listshare.wx.friend";
				break;
			case 3 :from+=".listshare.wx.circle";
				break;
			case 4 :from+=".listshare.qq.friend";
				break;
			case 5 :from+=".listshare.qq.circle";
				break;
			case 6 :from+=".listcopy.link";
				break;
			case 7 :from+=".listreport";
				break;
			default:
				break;
		}
		HashMap<String , String> map  = new HashMap<>();
		map.put("title" , title);
		map.put("docId" , docId);
		ZSSdkUtil.onEvent(context,from,map);
	}

	/**
	 * 视频详情进入
	 */
	public static void Video_Detail_View(Context context){
		// This and the video events below all send empty maps, so none of them reports which video
		// was involved.
		HashMap<String , String> map  = new HashMap<>();
		ZSSdkUtil.onEvent(context,"video.detail.view",map);
	}

	/**
	 * video.list.play and video.detail.play are separate names, so a play started from the list is
	 * told apart from one on the detail page.
	 */
	public static void Video_List_play(Context context){
		HashMap<String  , String > map = new HashMap<>();
		ZSSdkUtil.onEvent(context ,"video.list.play" , map);
	}

	/**
	 * There are two fullscreen names: video.list.fullscreen here and video.play.fullscreen in
	 * Video_Full_screen.
	 */
	public static void Video_List_FullScreen(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.list.fullscreen" , map);
	}

	/**
	 * 视频详情，点击播放
	 */
	public static void Video_Detail_Play(Context context){
		HashMap<String , String> map =new HashMap<>();
		ZSSdkUtil.onEvent(context ,"video.detail.play",map);
	}
	public static void Video_Comment_Post(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context, "video.comment.post", map);
	}
	public static  void Video_Comment(Context context){
		HashMap<String , String> map  = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.comment" , map);
	}

	public static void Video_Favorite(Context context){
		HashMap<String , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.favorite" ,  map);
	}
	public static void Video_Share(Context context){
		HashMap<String , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.share" , map);
	}
	public static void Video_Recommend(Context context){
		HashMap<String  , String> map = new HashMap<>();
		// Sends video.recommend.item.click with no attributes, whereas GalleryNews_RecommendClick
		// includes title and docId.
		ZSSdkUtil.onEvent(context, "video.recommend.item.click" , map);
	}
	public static void Video_Full_screen(Context context){
		HashMap<String  , String> map = new HashMap<>();
		ZSSdkUtil.onEvent(context  , "video.play.fullscreen" , map);
	}

	/**
	 * Video list-row button events, parallel to the GalleryNews_List group.
	 */
	public static void Video_list_up(Context context){
		HashMap<String  ,String > map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.list.up" , map);
	}

	public static void Video_list_comment(Context context){
		HashMap<String , String > map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.list.comment" , map);
	}

	public static void Video_list_fav(Context context){
		HashMap<String , String > map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.list.favorite" , map);
	}

	public static void Video_list_share(Context context){
		HashMap<String  , String>  map = new HashMap<>();
		ZSSdkUtil.onEvent(context , "video.list.share" , map);
	}


	/**
	 * Parameters come as from, channelId, then channelName, stored under clickFrom, channelId and
	 * channel. Callers must pass the id before the name, the opposite of exploreLatestChannel's
	 * channel-then-id order.
	 */
	public static void Channel_Home(Context context , String from ,String channelId , String channelName){
		HashMap<String  , String > map = new HashMap<>();
		map.put("clickFrom" , from);
		map.put("channelId" , channelId);
		map.put("channel" , channelName);
		ZSSdkUtil.onEvent(context, "channel.view",map);
	}

	/**
	 * Same id-before-name argument order as Channel_Home. channel.subscribe is a separate name
	 * from subscribe.add and search.subscribe.add.
	 */
	public static void channelSubscribe(Context context , String channelId , String channelName){
		HashMap<String , String > map = new HashMap<>();
		map.put("channelId" , channelId);
		map.put("channel",channelName);
		ZSSdkUtil.onEvent(context, "channel.subscribe" ,  map);
	}


}
