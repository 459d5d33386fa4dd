/*
 * Screen-side contract used by the presenter. Its getters supply the document's type, id, srpId,
 * keyword and click source for requests, and its setters receive results. The presenter passes
 * View.VISIBLE or View.GONE to the visibility setters.
 */
package com.veldania.souyue.headline.detail;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.veldania.souyue.headline.detail.comment.CommentView;

public interface DetailView {
    TemplatePresenter getTemplatePresenter();

    void loadUrl(String url);

    void loadDataWithBaseUrl(String baseUrl, String data);

    CommentView getDetailPresenter();

    String getClickFrom();

    String getDocType();

    String getDocId();

    String getSrpId();

    String getKeyword();

    ListView getCommentList();

    void setExceptionImageVisible(int arg);

    void setExceptionImage(int id);

    void setDiscussNum(int num);

    void setHasFavorited(boolean hasFavorited);

    void setCustomLoadingVisible(int visibility);

    int getListViewHeadNum();

    int getDiscussNum();

    void setCommentAdapter(BaseAdapter adapter);

    void setNoCommentVisible(int visibility);
}
