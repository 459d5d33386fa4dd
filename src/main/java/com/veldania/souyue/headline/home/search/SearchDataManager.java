/*
 * Wraps the network calls behind the search screen: suggestion lookup, the hot search list, and
 * channel subscribe and unsubscribe. Each call builds a request, sends it through
 * Http.getInstance().doRequest and observes the result on the main thread. Success goes to the
 * view callback passed in, and a failure is reported only when ApiException.get returns an
 * exception. Only the most recent subscription of each kind is kept in a field, and
 * cancelAllRequests stops those. Search history lives in preferences as one string in which each
 * entry is followed by ":,:".
 */
package com.veldania.souyue.headline.home.search;

import android.text.TextUtils;

import app.check.StringUtils;

import com.veldania.souyue.headline.common.utils.PreferenceHelper;
import com.veldania.souyue.headline.home.channel.AddChannelRequest;
import com.veldania.souyue.headline.home.channel.ChannelCancelView;
import com.veldania.souyue.headline.home.channel.ChannelSubscribeView;
import com.veldania.souyue.headline.home.channel.DeleteChannelRequest;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.search.Fragment.HotSearchRequest;
import com.veldania.souyue.headline.home.search.Fragment.HotSearchView;
import com.veldania.souyue.headline.home.search.bean.HotSearchBody;
import com.veldania.souyue.headline.home.search.bean.SubItemBody;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class SearchDataManager {

    private Observable<SubItemBody> searchAllObservable;
    private Observable<HotSearchBody> hotSearchObservable;
    private Observable<Integer> subscribeObservable;
    private Observable unsubscribeObservable;
    private Subscription searchAllSubscription;
    private Subscription hotSearchSubscription;
    private Subscription subscribeSubscription;
    private Subscription unsubscribeSubscription;
    private String channelType = "search_list";
    /**
     * Stored history looks like "a:,:b:,:": oldest entry first, each one followed by the
     * separator.
     */
    private String historySeparator = ":,:";

    public SearchDataManager() {
    }

    /**
     * Stops the four stored subscriptions, skipping any that are null or already unsubscribed.
     */
    public final void cancelAllRequests() {
        unsubscribeQuietly(searchAllSubscription);
        unsubscribeQuietly(hotSearchSubscription);
        unsubscribeQuietly(subscribeSubscription);
        unsubscribeQuietly(unsubscribeSubscription);
    }

    private static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private static void unsubscribeQuietly(Observable observable) {
        if (observable != null) {
            try {
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
            } catch (Exception exception) {
            }
        }
    }

    public final void requestHotSearch(final SearchAllCallback searchAll) {
        SearchAllRequest request = new SearchAllRequest();
        // The keyword is read from the callback when the request is built, so it is the input text
        // at that moment.
        request.addParams("keyword", searchAll.getKeyword());
        searchAllObservable = Http.getInstance().doRequest(request);
        searchAllSubscription = searchAllObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public final void  call(Object o) {
                SubItemBody subItemBody = (SubItemBody) o;
                searchAll.doSearchAllSuccess(subItemBody.getDataList());
            }
        }, new Action1() {
            @Override
            public final void  call(Object o) {
                ApiException ex = ApiException.get((Throwable) o);
                if (ex != null) {
                    searchAll.doSearchAllFailed(ex.getErrorMessege());
                }
            }
        });
    }

    public final void requestHotSearchList(final HotSearchView searchHot) {
        HotSearchRequest request = new HotSearchRequest();
        // Asks for up to 30 hot-search entries.
        request.addParams("count", "30");
        hotSearchObservable = Http.getInstance().doRequest(request);
        hotSearchSubscription = hotSearchObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public final void  call(Object o) {
                HotSearchBody body = (HotSearchBody) o;
                searchHot.doSearchHotSuccess(body.getDataList());
            }
        }, new Action1() {
            @Override
            public final void  call(Object o) {
                ApiException ex = ApiException.get((Throwable) o);
                if (ex != null) {
                    searchHot.showMessage(ex.getErrorMessege());
                }
            }
        });
    }

    public final void subscribe(String category, final String keyword, final String srpId, final ChannelSubscribeView subScribeView) {
        AddChannelRequest request = new AddChannelRequest();
        request.putParams(category, keyword, srpId, channelType);
        subscribeObservable = Http.getInstance().doRequest(request);
        subscribeSubscription = subscribeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public final void  call(Object o) {
                // The subscribe response value is read as the channel category; the item's srpId,
                // keyword and title come from the arguments.
                Integer category = (Integer) o;
                ChannelItem item = new ChannelItem();
                item.setSrpId(srpId);
                item.setKeyword(keyword);
                item.setTitle(keyword);
                // If setting the category throws, the error is logged and the item is still
                // delivered to the view.
                try {
                    item.setCategory(category);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                subScribeView.addSubscribeSuccess(item);
            }
        }, new Action1() {
            @Override
            public final void  call(Object o) {
                ApiException ex = ApiException.get((Throwable) o);
                if (ex != null) {
                    subScribeView.addSubscribeFailed(ex.getErrorMessege());
                }
            }
        });
    }

    public final void unsubscribe(final String category, final String keyword, final String srpId, final ChannelCancelView subScribeView) {
        DeleteChannelRequest request = new DeleteChannelRequest();
        request.putParams(category, keyword, srpId, channelType);
        unsubscribeObservable = Http.getInstance().doRequest(request);
        unsubscribeSubscription = unsubscribeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public final void  call(Object o) {
                ChannelItem item = new ChannelItem();
                item.setSrpId(srpId);
                item.setKeyword(keyword);
                item.setTitle(keyword);
                try {
                    // The category string is parsed here. A non-numeric value such as "" throws
                    // NumberFormatException, which is caught, so the item goes out without a
                    // category set.
                    item.setCategory(Integer.parseInt(category));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                subScribeView.cancelSubscribeSuccess(item);
            }
        }, new Action1() {
            @Override
            public final void  call(Object o) {
                ApiException ex = ApiException.get((Throwable) o);
                if (ex != null) {
                    subScribeView.cancelSubscribeFailed(ex.getErrorMessege());
                }
            }
        });
    }

    public final void saveSearchHistory(String searchWord) {
        // Empty words are never stored.
        if (StringUtils.isEmpty(searchWord)) {
            return;
        } else {
            String searchHistory = PreferenceHelper.getInstance().getString(0L, "searchHistory", "");
            // The word is trimmed before the check. The leading separator lets the first entry
            // match too: with history "a:,:b:,:" and word "a", the text ":,:a:,:b:,:" contains
            // ":,:a:,:", so nothing is added.
            if (!(historySeparator + searchHistory).contains(historySeparator + searchWord.trim() + historySeparator)) { // whole entries only: "书馆" is not in "图书馆:,:"
                // New entries are appended at the end, so the newest is last.
                searchHistory = (new StringBuilder()).append(searchHistory).append(searchWord.trim()).append(historySeparator).toString();
                PreferenceHelper.getInstance().putString(0L, "searchHistory", searchHistory);
            }
            return;
        }
    }


    public final List<String> getSearchHistory() {
        List<String> historysList = new ArrayList<>();
        // The default is null; a null or empty preference gives an empty list.
        String searchHistory = PreferenceHelper.getInstance().getString(0L, "searchHistory", null);
        if (searchHistory != null && !TextUtils.isEmpty(searchHistory)) {
            // split treats ":,:" as a regex with no special characters and drops the trailing
            // empty piece. Reading backwards gives newest first: "a:,:b:,:" becomes [b, a].
            // Duplicates and blank entries are skipped.
            String historys[] = searchHistory.split(historySeparator);
            for (int i = historys.length - 1; i >= 0; i--) {
                String s = historys[i];
                if (!historysList.contains(s) && !TextUtils.isEmpty(s.trim())) {
                    historysList.add(s);
                }
            }

            return historysList;
        } else {
            return historysList;
        }
    }

    /**
     * Returns true when the stored history is empty after the removal.
     */
    public final boolean removeSearchHistory(String searchWord) {
        String searchHistory = PreferenceHelper.getInstance().getString(0L, "searchHistory", null);
        if (searchHistory.endsWith(searchWord)) {
            searchHistory = searchHistory.substring(0, searchHistory.length() - searchWord.length());
        } else if ((historySeparator + searchHistory).contains(historySeparator + searchWord + historySeparator)) {
            // Example: history "a:,:b:,:" with word "a" becomes ":,:a:,:b:,:", the replace gives
            // ":,:b:,:", and cutting the prefix leaves "b:,:". replace removes every matching
            // occurrence.
            searchHistory = (historySeparator + searchHistory).replace(historySeparator + searchWord + historySeparator, historySeparator).substring(historySeparator.length());
        }
        // The value is written back even when the word was not found, in which case it is
        // unchanged.
        PreferenceHelper.getInstance().putString(0L, "searchHistory", searchHistory);
        return searchHistory.length() <= 0;
    }
}
