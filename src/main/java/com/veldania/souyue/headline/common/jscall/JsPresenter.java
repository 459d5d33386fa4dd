/*
 * Acts on page clicks routed from JsInterface: onJSClick reads the click's category and sends it
 * to a handler. The handlers open the image gallery, a channel page, another article or the source
 * web page, or send a subscribe request. Every handler uses the Activity given at construction to
 * start screens and show toasts. The channel handler also registers this presenter with
 * ChannelManager as a channel-change observer.
 */
package com.veldania.souyue.headline.common.jscall;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.veldania.souyue.headline.zssdk.UpEventAgent;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.DetailJSClick;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.TouchGalleryActivity;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.detail.DetailJsBridge;
import com.veldania.souyue.headline.home.channel.AddChannelRequest;
import com.veldania.souyue.headline.home.channel.ChannelChangeListener;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.functions.Action1;

/**
 * js 回调 处理
 *
 */
public class JsPresenter implements JsInterface.JsCallBack,
        ChannelChangeListener {
    private static final String TAG = DetailJsBridge.class.getSimpleName();
    /**
     * Context for every screen launch and toast, held for the presenter's lifetime.
     */
    private Activity mActivity;

    public JsPresenter(Activity activity) {
        mActivity = activity;

    }

    @Override
    @JavascriptInterface
    public void onJSClick(final JSClick jsClick) {
        // Matching is exact and case-sensitive, and unknown categories fall to default and are
        // ignored. A null category makes the String switch throw NullPointerException, which
        // JsInterface.onJSClick catches and logs.
        switch (jsClick.getCategory()) {
            case "image":
                gotoShowImage(jsClick);
                break;
            case "channel":
                // 跳转到订阅详情页
                gotoChannel(jsClick);
                break;
            case "detail":
                // 跳转到文章详情
                gotoDetail(jsClick);
                break;
            case "subscribe":
                // 订阅接口
                doSubscribeRequest(jsClick);
                break;
            case "share":
                handleShare(jsClick);
                break;
            case "web":
                gotoSource(jsClick);
                break;
            // Handled the same as "web": both open the click's url in WebSrcViewActivity.
            case "pasePage":
                gotoSource(jsClick);
                break;
            default:
                break;
        }
    }

    /**
     * 图片查看
     * @param jsClick
     */
    private void gotoShowImage(JSClick jsClick) {
        // The image list and index are passed through as given, with no bounds check here.
        List<String> images = jsClick.getImages();
        int index = jsClick.getIndex();
        TouchGalleryActivity.invoke(mActivity,images,index);
    }

    /**
     * 启动订阅频道页面
     *
     * @param jsClick
     */
    private void gotoChannel(DetailJSClick jsClick) {
        final String srpId = jsClick.getSrpId();
        final String title = jsClick.getKeyword();
        // Passes the keyword as the title argument and a fixed "detail_channel" argument.
        ChannelHomeActivity.invoke(mActivity, title, "detail_channel");
        // Adds this presenter as an observer on each channel click, and onChannelChange does
        // nothing with the notifications.
        ChannelManager.getInstance().addObserver(this);
        UpEventAgent.detailChannel(mActivity);
    }

    /**
     * 订阅
     *
     * @param jsClick
     */
    private void doSubscribeRequest(final DetailJSClick jsClick) {
        final String srp = jsClick.getSrpId();
        final String channelName = jsClick.getKeyword();
        AddChannelRequest addChannel = new AddChannelRequest();
        // Builds the add-channel request from the keyword and srpId, with "-1" and
        // "detail_recommend" as fixed arguments.
        addChannel.putParams("-1", channelName, srp,
                "detail_recommend");
        Http.getInstance()
                .doRequest(addChannel)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        ToastUtils.show(mActivity, mActivity
                                .getResources().getString(R.string.sub_success));
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ApiException e = ApiException.get(throwable);
                        // A toast is shown on failure unless the error is an ApiException with
                        // result code 700 or above. For example, code 500 shows "订阅失败" and code
                        // 701 shows nothing, while non-API errors (e == null) always show it.
                        if (e == null || e.getResCode() < 700) {
                            ToastUtils.show(mActivity, "订阅失败");
                        }
                    }
                });
    }

    /**
     * 去源网页
     *
     * @param jsClick
     */
    private void gotoSource(DetailJSClick jsClick) {
        String url = jsClick.getUrl();
        WebSrcViewActivity.invoke(mActivity, url, true);
    }

    /**
     * 转发功能
     *
     * @param jsClick
     */
    private void handleShare(DetailJSClick jsClick) {

    }


    /**
     * Opens the article in DetailActivity from the click's doc id, doc type, srpId and keyword,
     * with entry "detail_recommend" and an empty last argument, then records a recommend-item
     * click event.
     */
    private void gotoDetail(DetailJSClick jsClick) {
        String docid = jsClick.getDocId();
        String type = jsClick.getDocType();
        String srpId = jsClick.getSrpId();
        String keyword = jsClick.getKeyword();
        String entry = "detail_recommend";
        DetailActivity.invoke(mActivity, docid, type, srpId, keyword, entry, "");
        UpEventAgent.detailRecommendItemClick(mActivity);
    }

    @Override
    public void onChannelChange(int action, Object... channelItem) {
    }

}
