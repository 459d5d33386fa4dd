/*
 * Drives a detail page. loadContent requests the document and keeps its share fields, then either
 * opens the source URL in a web view or fills the local HTML template with the document's string
 * fields and loads it into the view. If the server's template version number is higher than the
 * stored one, it fetches the download path and downloads the zip; three seconds after completion
 * it unzips it and records the new version. loadFoot fetches the footer HTML, injects it through
 * the page's render function and updates the favourite flag and comment count.
 */
package com.veldania.souyue.headline.detail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import app.check.StringUtils;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.TemplateCommentsInfo;
import com.veldania.souyue.headline.common.module.TemplateContentData;
import com.veldania.souyue.headline.common.module.TemplateFootData;
import com.veldania.souyue.headline.common.module.TemplateKeyData;
import com.veldania.souyue.headline.common.module.TemplateShowData;
import com.veldania.souyue.headline.common.utils.PreferenceHelper;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.utils.TemplateUtils;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.log.TimerHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public final class TemplatePresenterImpl implements TemplatePresenter {

    /**
     * Shared by all instances and overwritten on every content load with the template folder name,
     * before the HTML is handed to the view.
     */
    public static String templateDir;
    /**
     * Set only when the view is itself an Activity. The content callback relies on it for
     * finish(), the template path and launching the web view.
     */
    Activity activity;
    private String homeTag;

    @Override
    public void setHomeTag(String tag) {
        this.homeTag = tag;
    }

    private DetailView detailView;
    DetailRepository repository;
    private String signId;
    /**
     * Filled by loadContent and read through the share getters; these stay null until a response
     * carrying keyData or showData has been handled.
     */
    private String shortUrl;
    private String title;
    private String shareTitle;
    private List<String> shareImages;
    private String contentText;


    /**
     * A null view leaves repository unset, so loadContent and loadFoot need a non-null view.
     */
    public TemplatePresenterImpl(DetailView detailView) {
        if (detailView != null) {
            this.detailView = detailView;
            if(detailView instanceof  Activity)
              this.activity = (Activity)detailView;
            repository = new DetailRepository();
        }
    }

    @Override
    public void loadContent() {
        // The same tag is counted again when the response arrives, so the two calls bracket the
        // request.
        TimerHelper.count("doContentRequest");
        // homeTag is whatever setHomeTag stored before this call; a null or empty value means the
        // parameter is not sent.
        repository.setDetailParams(detailView.getDocType(), detailView.getDocId(), detailView.getSrpId(), detailView.getKeyword(), detailView.getClickFrom(),homeTag);
        repository.requestDetail()
                .subscribe(new Action1<JsonObject>() {
                               @Override
                               public void call(final JsonObject contentJson) {
                                   TimerHelper.count("doContentRequest");
                                   TimerHelper.count("handleContent");
                                   // json解析
                                   Gson gson = new Gson();
                                   // Gson maps the whole body onto TemplateContentData, while
                                   // showData is also kept as a raw JsonObject so each of its
                                   // string fields can become a template value.
                                   TemplateContentData contentData = gson.fromJson(contentJson, TemplateContentData.class);
                                   final TemplateShowData showData = contentData.getShowData();
                                   final TemplateKeyData keyData = contentData.getKeyData();
                                   final JsonObject showDataJson = contentJson.getAsJsonObject("showData");
                                   // Share fields are updated only when keyData is present;
                                   // otherwise the values from an earlier load remain.
                                   if (keyData != null) {
                                       signId = keyData.getSignId();
                                       String userId = keyData.getUserId();
                                       String keyword = keyData.getKeyword();
                                       String srpId = keyData.getSrpId();
                                       shortUrl = keyData.getShortUrl();
                                       String docId = keyData.getDocId();
                                       String docType = keyData.getDocType();
                                       shareTitle = keyData.getShareTitle();
                                       shareImages = keyData.getShareImage();
                                   }
                                   // A missing showData shows the exception image and then also
                                   // falls into the redirect branch below.
                                   if (showData == null) {
                                       detailView.setExceptionImageVisible(View.VISIBLE);
                                   } else {
                                       detailView.setExceptionImageVisible(View.GONE);
                                       if (showData != null) {
                                           title = showData.getTitle();
                                           String datetime = showData.getDatetime();
                                           String source = showData.getSource();
                                           String content = showData.getContent();
                                           // contentText is the body with HTML tags stripped, and
                                           // getContentText returns it.
                                           contentText = TemplateUtils.delHTMLTag(content);// content
                                           String versionNum = showData.getTemplateVersion();// 模版版本号
                                           String trueNewsUrl = showData.getUrl();
                                       }
                                   }

                                   //没有content正文则跳转到webview 页面
                                   if (showData == null || (StringUtils.isEmpty(showData.getContent()) && "1".equals(detailView.getDocType()))  ) {
                                       String url = detailView.getDocId();
                                       if (!TextUtils.isEmpty(url))
                                           WebSrcViewActivity.invoke(activity, url.replaceAll("#extractnone", ""));
                                       activity.finish();
                                   } else {
                                       // Collects only top-level string values of showData;
                                       // numbers, booleans, nested objects and arrays are skipped,
                                       // so their placeholders stay unfilled.
                                       HashMap<String, String> multiMap = new HashMap<String, String>();
                                       String json = showDataJson.toString();
                                       JSONObject jsonObject;
                                       try {
                                           jsonObject = new JSONObject(json);
                                           Iterator<String> iterator = jsonObject.keys();
                                           String key;
                                           String value;
                                           while (iterator.hasNext()) {
                                               key = String.valueOf(iterator.next());
                                               Object o = jsonObject.get(key);
                                               if (o instanceof String) {
                                                   value = (String) o;
                                                   if (value.length() == 0) {
                                                       value = "";
                                                   }
                                                   multiMap.put(key, value);
                                               }
                                           }
                                       } catch (JSONException e) {
                                           // A parse failure is only logged, and the template is
                                           // filled with whatever was collected before it.
                                           e.printStackTrace();
                                       }
                                       // 根据参数填充模版并显示
                                       final String html = fillTemplate(multiMap);// 填充模版
                                       String templatePath = TemplateUtils.getTemplatePath(activity);
                                       // A version such as "tpl12!news" gives the folder "news";
                                       // without '!', indexOf returns -1, so the whole version
                                       // string is used.
                                       templateDir = showData.getTemplateVersion().substring(showData.getTemplateVersion().indexOf('!') + 1);// 模版目录名: 版本号"!"之后
                                       // wifi与图片模式参数
                                       String wifiParam = ConfigManager.isWifiConnected() ? "1" : "0";
                                       // picParam is "0" when no-picture mode is on; both flags
                                       // travel in the fragment of the base URL.
                                       String picParam = PreferenceUtils.getInstance().isNoPicMode(activity) ? "0" : "1";
                                       String basePath = "file://" + templatePath + "/" + templateDir + "/#"
                                               + "wifi=" + wifiParam + "; hasPic=" + picParam + "; ";

                                       // A copy of the filled page is written to detail.html
                                       // before it is displayed.
                                       TemplateUtils.writeHtmlToSD(html, "detail.html");
                                       detailView.loadDataWithBaseUrl(basePath, html);
                                       String versionInfo = showData.getTemplateVersion();
                                       // The part before '!' is the version tag. For example,
                                       // "tpl12" yields 12 through trailingNumber, and an update
                                       // starts only if that number exceeds the stored
                                       // templateVersion preference.
                                       String[] split = versionInfo.split("!");
                                       String version = split[0];
                                       if (!StringUtils.isEmpty(version)
                                               && trailingNumber(version) > PreferenceHelper.getInstance().getInt2(0, "templateVersion", 1)) {
                                           repository.requestTemplatePath()
                                                   .subscribe(new Action1<JsonObject>() {
                                                       @Override
                                                       public void call(JsonObject jsObject) {
                                                           // The returned path is joined directly to the zip
                                                           // name (path + "tpl12.zip"), so it needs its own
                                                           // trailing separator.
                                                           String path = jsObject.get("path").getAsString();
                                                           String zipName = version + ".zip";
                                                           final String tempPath = path + zipName;
                                                           final int refVerNum = trailingNumber(version);
                                                           // new Handler() binds to the Looper of the thread
                                                           // running this callback, so that thread must have
                                                           // one. The handler later unzips the file and saves
                                                           // refVerNum.
                                                           final TemplateUnzipHandler handler = new TemplateUnzipHandler(activity, zipName, refVerNum);
                                                           // The zip is saved straight into the template root,
                                                           // where the handler later looks for
                                                           // <templatePath>/<zipName>.
                                                           repository.downloadTemplate(TemplateUtils.getTemplatePath(activity), zipName, tempPath)
                                                                   .subscribe(new Action1<DownloadCallBack>() {
                                                                       @Override
                                                                       public void call(DownloadCallBack downloadCallBack) {
                                                                           if (downloadCallBack.isFinished()) {
                                                                               // Unzipping waits 3 × 1000 ms = 3000 ms after the
                                                                               // download reports finished; callbacks that are not
                                                                               // finished are ignored.
                                                                               handler.sendEmptyMessageDelayed(0, 3 * (int) DateUtils.SECOND_IN_MILLIS);
                                                                           }
                                                                       }
                                                                   }, new Action1<Throwable>() {
                                                                       @Override
                                                                       public void call(Throwable throwable) {
                                                                           // Download and template-path failures are only
                                                                           // logged. The stored version stays unchanged, so the
                                                                           // next content load tries again.
                                                                           throwable.printStackTrace();
                                                                       }
                                                                   });
                                                       }
                                                   }, new Action1<Throwable>() {
                                                       @Override
                                                       public void call(Throwable throwable) {
                                                           throwable.printStackTrace();
                                                       }
                                                   });

                                       }

                                       // 统计代码
                                       HashMap<String, String> trackParams = new HashMap<String, String>();
                                       // The detail.view event uses the view's identifiers, with
                                       // shareTitle as title, which stays null when no response so
                                       // far carried keyData.
                                       trackParams.put("docType", detailView.getDocType());
                                       trackParams.put("docId", detailView.getDocId());
                                       trackParams.put("channelId", detailView.getSrpId());
                                       trackParams.put("channel", detailView.getKeyword());
                                       trackParams.put("title", shareTitle);
                                       trackParams.put("clickFrom", detailView.getClickFrom());
                                       ZSSdkUtil.onEvent(MyApplication.getApp(), "detail.view", trackParams);
                                   }
                                   TimerHelper.count("handleContent");

                               }
                           }

                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed content request hides the loading indicator and shows the
                        // network error image; nothing is retried here.
                        detailView.setCustomLoadingVisible(View.GONE);
                        detailView.setExceptionImage(R.drawable.net_error);
                        detailView.setExceptionImageVisible(View.VISIBLE);
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void loadFoot() {
        TimerHelper.count("Detail");
        repository.setFootParams(detailView.getDocType(), detailView.getKeyword(), detailView.getSrpId(), detailView.getDocId());
        repository.requestFoot().subscribe(new Action1<TemplateFootData>() {
            @Override
            public void call(TemplateFootData templateFootData) {

                if (templateFootData != null) {
                    TemplateCommentsInfo commentsInfo = templateFootData.getCommentsInfo();
                    // 显示底部view
                    String htmlDownStr = templateFootData.getHtmlString();// 底部内容
                    // The footer HTML is placed between double quotes without escaping, so it must
                    // already be valid inside a JavaScript string. For example, "<p>x</p>" becomes
                    // javascript:render("<p>x</p>").
                    String jsMethod = "javascript:render(\"" + htmlDownStr + "\")";// html中的js方法调用
                    detailView.loadUrl(jsMethod);
                    if (commentsInfo != null) {
                        int commentsCount = commentsInfo.getCommentsCount();
                        int downCount = commentsInfo.getDownCount();
                        int upCount = commentsInfo.getUpCount();
                        int zsbCount = commentsInfo.getZsbCount();
                        boolean isHasDown = commentsInfo.isHasDown();
                        boolean isHasUp = commentsInfo.isHasUp();
                        // The favourite flag arrives as an int, and only 1 counts as favourited.
                        boolean hasFavorited = commentsInfo.isHasFavorited() == 1;
                        detailView.setHasFavorited(hasFavorited);// 收藏与否
                        detailView.setDiscussNum(commentsCount);// 评论了多少条
                    }


                    // The raw footer HTML is also saved as foot.txt.
                    TemplateUtils.writeHtmlToSD(htmlDownStr, "foot.txt");
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Footer failures are only logged and leave the view untouched.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Static, so it holds no reference to the presenter; it keeps the Activity only to resolve the
     * template directory.
     */
    static final class TemplateUnzipHandler extends Handler {
        private String templateName;
        private Activity activity;
        private int versionNum;

        public TemplateUnzipHandler(Activity activity, String templateName, int versionNum) {
            this.activity = activity;
            this.templateName = templateName;
            this.versionNum = versionNum;
        }

        @Override
        public void handleMessage(Message msg) {
            // Unzips <templatePath>/<zipName> into the template root, then stores versionNum, so
            // later loads update only for a higher number.
            TemplateUtils.unZipTemplate(TemplateUtils.getTemplatePath(activity) + File.separator + templateName, TemplateUtils.getTemplatePath(activity));
            // unzip之后更新本地模板version信息
            PreferenceHelper.getInstance().putInt(0L, "templateVersion", versionNum);

        }
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getContentText() {
        return contentText;
    }

    @Override
    public String getShareImageUrl() {
        String imgUrl = "";
        // Falls back to "" when shareImages is null or empty; otherwise the first image is used.
        if (shareImages != null && shareImages.size() > 0)
            imgUrl = shareImages.get(0);
        return imgUrl;
    }

    @Override
    public String getShortUrl() {
        return shortUrl;
    }

    /**
     * Walks back over trailing digits and parses them, so "tpl12" and "12" both give 12. A string
     * with no trailing digits parses "" and throws NumberFormatException, as does a digit run too
     * large for int.
     */
    private static int trailingNumber(String s) {
        int i = s.length();
        while (i > 0 && Character.isDigit(s.charAt(i - 1))) {
            i--;
        }
        return Integer.parseInt(s.substring(i));
    }

    /**
     * Loads the template text for the map's templateVersion value and replaces each "${key}" with
     * its value, so {title=Hi} turns "${title}" into "Hi". Placeholders with no matching key are
     * left as written.
     */
    private static String fillTemplate(Map<String, String> multiMap) {
        String htmlString = TemplateUtils.getTemplateString(multiMap.get("templateVersion"));
        Set<Map.Entry<String, String>> set = multiMap.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            key = "${" + key + "}";
            htmlString = htmlString.replace(key, value);
        }
        return htmlString;
    }

}
