/*
 * Connects a detail page's script to native code. handleJS decodes a JSON click with Gson and
 * routes it by category to screen launches, a subscribe request, sharing, like or dislike
 * requests, or the source web view. Results go back as javascript: URLs loaded through the
 * DetailView, which also supplies the document's type, id, srpId and keyword for requests. Opening
 * a channel registers this object as a ChannelObserver, so a later channel change refreshes the
 * page's subscribe state. Most actions also record an event through UpEventAgent.
 */
package com.veldania.souyue.headline.detail;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.commonlist.request.AddCommentDownReq;
import com.veldania.souyue.headline.commonlist.request.AddCommentUpReq;
import com.veldania.souyue.headline.detail.comment.DetailPresenter;
import com.veldania.souyue.headline.home.channel.ChannelAddSubscribeRequest;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.ChannelObserver;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.common.module.DetailJSClick;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.view.TouchGalleryActivity;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class DetailJSPresenterImpl implements DetailJSPresenter, ChannelObserver {

    private static final String TAG = DetailJSPresenterImpl.class.getSimpleName();

    /**
     * Set only when the view passed in is itself an Activity; it is the context for launches,
     * toasts, saved settings and event tracking.
     */
    private Activity mActivity;
    private DetailView mDetailView;

    private final int mCurrentFontSize;
    /**
     * Category and share-type values that the page sends in its JSON; the switches compare them as
     * plain strings, so they must match the script's values exactly.
     */
    private static final String SHOW_IMAGE = "image";
    private static final String OPEN_CHANNEL = "channel";
    private static final String OPEN_DETAIL = "detail";
    private static final String SUB_CHANNEL = "subscribe";
    private static final String OPEN_SOURCE = "web";
    private static final String SHARE = "share";
    private static final String SHARE_WX_FRIEND = "weixin_friend";
    private static final String SHARE_WX_CIRCLE = "weixin_circle";
    private static final String SHARE_WEIBO = "sina_weibo";
    private static final String DOC_LIKE = "like";
    private static final String DOC_DISLIKE = "dislike";

    public DetailJSPresenterImpl(DetailView detailView) {
        this.mDetailView = detailView;
        if (detailView instanceof Activity) {
            mActivity = (Activity) detailView;
        }
        // Read only once. getChangeFontSizeJS(0) reads the saved size again each time.
        mCurrentFontSize = (int) ConfigManager.getInstance().getFontSize();
    }

    @Override
    public void handleJS(String json) {
        // The JSON must carry a category field, and which other fields are read depends on it: for
        // example images and index for "image", or url for "web".
        DetailJSClick jsClick = new Gson().fromJson(json, DetailJSClick.class);

        String category = jsClick.getCategory();

        // A category outside the listed constants matches no case and is ignored.
        switch (category) {
            case SHOW_IMAGE:
                gotoShowImage(jsClick);
                break;
            case OPEN_CHANNEL:
                gotoChannel(jsClick);
                break;
            case OPEN_DETAIL:
                gotoDetail(jsClick);
                break;
            case SUB_CHANNEL:
                doSubscribeRequest(jsClick);
                break;
            case SHARE:
                handleShare(jsClick);
                break;
            // Like and dislike do not read the click data; the document comes from the DetailView.
            case DOC_LIKE:
                doIsLike(true);
                break;
            case DOC_DISLIKE:
                doIsLike(false);
                break;
            case OPEN_SOURCE:
                gotoSource(jsClick);
                break;
        }
    }

    /**
     * -1 re-sends the saved size. 0, 1 and 2 select 16, 18 and 20, which are saved through
     * ConfigManager and sent to the page. For example, 2 saves 20 and loads
     * javascript:changeFontSize({"fontsize":"big"}).
     */
    @Override
    public void setFontSize(int fontSize) {

        String requestJs = "";
        switch (fontSize) {
            case -1:       //设置当前字体
                // 0 means the size saved now.
                requestJs = getChangeFontSizeJS(0);
                break;
            case 0:       //小字体
                requestJs = getChangeFontSizeJS(16);
                ConfigManager.getInstance().setFontSize(mActivity, 16);
                break;
            case 1:     //中字体
                requestJs = getChangeFontSizeJS(18);
                ConfigManager.getInstance().setFontSize(mActivity, 18);
                break;
            case 2:         //大字体
                requestJs = getChangeFontSizeJS(20);
                ConfigManager.getInstance().setFontSize(mActivity, 20);
                break;
        }
        // Any value other than -1 to 2 leaves requestJs empty, and that empty string is still
        // passed to loadUrl.
        mDetailView.loadUrl(requestJs);

        // Only a chosen size counts as a font change event; re-applying the saved size with -1 is
        // not tracked.
        if (fontSize > -1) {
            UpEventAgent.detailFontChange(mActivity);
        }
    }

    private void gotoSource(DetailJSClick jsClick) {
        String url = jsClick.getUrl();
        WebSrcViewActivity.invoke(mActivity, url, true);
        UpEventAgent.detailViewSource(mActivity);
    }

    /**
     * Sends an up or down request for the current document, with type, id, srpId and keyword read
     * from the DetailView. The response is only logged. The tracking event is recorded right after
     * subscribing rather than inside the success callback, so it is recorded whatever the server
     * answers.
     */
    private void doIsLike(boolean isLike) {
        if (isLike) {
            AddCommentUpReq request = new AddCommentUpReq();
            request.setParams(mDetailView.getDocType(), mDetailView.getDocId(),
                    mDetailView.getSrpId(), mDetailView.getKeyword());
            Observable<Object> objectObservable =
                    Http.getInstance().doRequest(request);

            objectObservable.subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    Log.d(TAG, "click like success on html");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });

            UpEventAgent.detailLike(mActivity);
        } else {
            AddCommentDownReq request = new AddCommentDownReq();
            request.setParams(mDetailView.getDocType(), mDetailView.getDocId(),
                    mDetailView.getSrpId(), mDetailView.getKeyword());
            Observable<Object> objectObservable =
                    Http.getInstance().doRequest(request);

            objectObservable.subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    Log.d(TAG, "click dislike success on html");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });

            UpEventAgent.detailDislike(mActivity);
        }
    }

    /**
     * Dispatches on the page's shareType to one ShareManager call and a matching tracking event,
     * which carries the share title from the template presenter and the document id; an unknown
     * type does nothing.
     */
    private void handleShare(DetailJSClick jsClick) {
        DetailPresenter detailPresenter = mDetailView.getDetailPresenter();
        String shareType = jsClick.getShareType();

        switch (shareType) {
            case SHARE_WEIBO:
                detailPresenter.getShareManager().doShareToWeiBO();
                UpEventAgent.detailShareWeibo(mActivity, mDetailView.getTemplatePresenter()
                        .getShareTitle(), mDetailView.getDocId());
                break;
            case SHARE_WX_FRIEND:
                detailPresenter.getShareManager().doShareToWX();
                UpEventAgent.detailShareWXFriend(mActivity, mDetailView.getTemplatePresenter()
                        .getShareTitle(), mDetailView.getDocId());
                break;
            case SHARE_WX_CIRCLE:
                detailPresenter.getShareManager().doShareToWXFriend();
                UpEventAgent.detailShareWXCircle(mActivity, mDetailView.getTemplatePresenter()
                        .getShareTitle(), mDetailView.getDocId());
                break;
        }
    }

    /**
     * Subscribes to the channel named by the click's srpId and keyword, passing "-1" as the first
     * parameter. On success, the Integer the request yields becomes the category, a toast is
     * shown, and the page is told the channel is now subscribed; the channel is saved locally only
     * when that category is 0 or more. Errors are printed. The tracking event is recorded as soon
     * as the request is subscribed.
     */
    private void doSubscribeRequest(DetailJSClick jsClick) {
        final String srpId = jsClick.getSrpId();
        final String keyword = jsClick.getKeyword();
        ChannelAddSubscribeRequest request = new ChannelAddSubscribeRequest();
        request.setParams("-1", keyword, srpId);
        Observable<Integer> objectObservable =
                Http.getInstance().doRequest(request);

        objectObservable.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer category) {
                ToastUtils.makeText(mActivity,
                        mActivity.getResources().getString(R.string.sub_success));
                subStatusChange(category, srpId, keyword, 1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        UpEventAgent.detailRelativeSubClick(mActivity);
    }

    /**
     * Builds {"category":"subStatus","result":r,"srpId":s} and hands it to the page's
     * onNativeClick; srpId "s1" with result 1 loads
     * javascript:onNativeClick({"category":"subStatus","result":1,"srpId":"s1"}).
     */
    private void subStatusChange(int category, String srpId, String keyword, int result) {
        JsonObject obj = new JsonObject();
        obj.addProperty("category", "subStatus");
        obj.addProperty("result", result);  //1. 已订阅 2. 未订阅
        obj.addProperty("srpId", srpId);

        String requestJS = "javascript:onNativeClick(" + obj + ")";
        mDetailView.loadUrl(requestJS);

        // Saving needs both a subscribed result and a category of 0 or more; onChannelChange
        // passes -1, so its calls only update the page.
        if (result == 1 && category > -1) {
            saveSubscribe(category, srpId, keyword);
        }
    }

    /**
     * The keyword doubles as the stored title.
     */
    private void saveSubscribe(int category, String srpId, String keyword) {
        ChannelItem item = new ChannelItem();
        item.setCategory(category);
        item.setSrpId(srpId);
        item.setKeyword(keyword);
        item.setTitle(keyword);
        ChannelManager.getInstance().saveChannelItem(item);
    }

    /**
     * Opens another document named by the page, with clickFrom fixed to "detail_recommend".
     */
    private void gotoDetail(DetailJSClick jsClick) {
        String docId = jsClick.getDocId();
        String docType = jsClick.getDocType();
        String srpId = jsClick.getSrpId();
        String keyword = jsClick.getKeyword();
        DetailActivity.invoke(mActivity, docId, docType, srpId, keyword,
                "detail_recommend");

        UpEventAgent.detailRecommendItemClick(mActivity);
    }

    /**
     * Opens the channel screen by keyword and registers this presenter with ChannelManager, so
     * channel changes that ChannelManager reports later reach onChannelChange.
     */
    private void gotoChannel(DetailJSClick jsClick) {
        jsClick.getSrpId();
        String keyword = jsClick.getKeyword();

        ChannelHomeActivity.invoke(mActivity, keyword,
                "detail_channel");
        ChannelManager.getInstance().registerObserver(this);

        UpEventAgent.detailChannel(mActivity);
    }

    /**
     * Opens the gallery on the page's image list, starting at the given index.
     */
    private void gotoShowImage(DetailJSClick jsClick) {
        List<String> images = jsClick.getImages();
        int index = jsClick.getIndex();

        TouchGalleryActivity.invoke(mActivity, images, index);
    }

    /**
     * 获取修改字体的JS代码
     */
    private String getChangeFontSizeJS(int fontSize) {
        // Only 16, 18 and 20 have names; any other size, including a saved value outside those
        // three, keeps the default "middle". Example: 0 with 20 saved gives
        // javascript:changeFontSize({"fontsize":"big"}).
        JSONObject jsonObject = new JSONObject();
        String level = "middle";

        // 0 stands for the size saved now.
        if (fontSize == 0) {
            fontSize = (int) ConfigManager.getInstance().getFontSize();
        }
        switch (fontSize) {
            case 16:
                level = "small";
                break;
            case 18:
                level = "middle";
                break;
            case 20:
                level = "big";
                break;
        }

        try {
            jsonObject.put("fontsize", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "javascript:changeFontSize(" + jsonObject.toString() + ")";
    }

    /**
     * Reads the first varargs element directly, so callers must pass at least one; anything that
     * is not a ChannelItem is ignored. The page is told 1 when ChannelManager reports the srpId as
     * subscribed and 2 otherwise, with category -1 so that nothing is saved again.
     */
    @Override
    public void onChannelChange(int type, Object... channelItem) {
        Object object = channelItem[0];
        if (object instanceof ChannelItem) {
            ChannelItem item = (ChannelItem) object;
            String srpId = item.getSrpId();
            String keyword = item.getKeyword();
            if (ChannelManager.getInstance().hasSubbed(srpId)) {
                subStatusChange(-1, srpId, keyword, 1);
            } else {
                subStatusChange(-1, srpId, keyword, 2);
            }
        }
    }
}
