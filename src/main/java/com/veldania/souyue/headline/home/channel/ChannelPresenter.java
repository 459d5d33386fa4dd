/*
 * Connects a ChannelView to ChannelRepository for the channel management screen. refresh loads the
 * home channel titles, and loadRecommend loads the user's channel list. addSubscribe,
 * cancelSubscribe and sortChannels send changes to the server. Each result is observed on the
 * Android main thread and passed to the matching view callback.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.net.http.core.ApiException;

import java.util.ArrayList;
import java.util.List;

import commonlist.presenter.Refreshable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class ChannelPresenter implements Refreshable {

    private ChannelRepository repository;
    private Observable<HomeTitleBody> homeTitleObservable;
    private Observable<HomeTitleBody >recommendObservable;
    private Observable<Integer> addObservable;
    /**
     * Raw types, so the values these emit are handled as plain Object.
     */
    private Observable cancelObservable;
    private Observable sortObservable;
    private Subscription homeTitleSubscription;
    private Subscription recommendSubscription;
    /**
     * Sent as the clickFrom value of every add and delete request made from this screen.
     */
    private String channelTag = "channel_manager";
    /**
     * Holds the last titles that loaded successfully. A failed or empty load keeps the previous
     * list.
     */
    List<HomeTitleBean> titleList = new ArrayList<>();
    ChannelView view;

    public ChannelPresenter(ChannelView view) {
        this.view = view;
        this.repository = new ChannelRepository();
    }

    @Override
    public void refresh() {
        homeTitleObservable = repository.loadHomeTitle();
        // The subscription is stored so that unsubscribeAll can cancel a pending load.
        homeTitleSubscription = homeTitleObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeTitleBody>() {
                    @Override
                    public void call(HomeTitleBody body) {
                        // A null body or list is ignored without telling the view, whereas
                        // loadRecommend reports the same case as an error.
                        if (null != body && null != body.getDataList()) {
                            titleList = body.getDataList();
                            view.setTitle(titleList);
                        }
                    }
                }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                t.printStackTrace();
                                view.setGetTitleError();
                            }
                        }
                );
    }

    public void loadRecommend() {
        // The list shown as recommendations comes from the user channel list request, which
        // carries the app's channel value.
        recommendObservable = repository.loadUserChannels();
        recommendSubscription = recommendObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeTitleBody>() {
                    @Override
                    public void call(HomeTitleBody body) {
                        if (null != body && null != body.getDataList()) {
                            view.setRecommend(body.getDataList());
                        }else {
                            view.setRecommendError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                        view.setRecommendError();
                    }
                });
    }

    /**
     * The category argument is sent to the server, but the success item takes the category the
     * server returns.
     */
    public void addSubscribe(final String category, final String keyword, final String srpId) {
        addObservable = repository.addSubscribe(category, keyword, srpId, channelTag);
        addObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer cate) {
                        ChannelItem channelItem = new ChannelItem();
                        channelItem.setSrpId(srpId);
                        channelItem.setKeyword(keyword);
                        channelItem.setTitle(keyword);
                        // If setting the category throws, the exception is logged and the item is
                        // still reported as added.
                        try {

                            channelItem.setCategory(cate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.addSubscribeSuccess(channelItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Errors that ApiException.get does not map reach no callback, so the view
                        // hears nothing.
                        ApiException exception = ApiException.get(t);
                        if (null != exception) {
                            view.addSubscribeFailed(exception.getErrorMessege());
                        }
                    }
                });
    }

    /**
     * Unlike addSubscribe, this success item takes its category from the string passed in, not
     * from the reply.
     */
    public void cancelSubscribe(final String category, final String keyword, final String srpId) {
        cancelObservable = repository.deleteSubscribe(category, keyword, srpId, channelTag);
        cancelObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ChannelItem channelItem = new ChannelItem();
                        // A non-numeric category such as "" makes parseInt throw. The exception is
                        // logged and the item keeps its default category.
                        try {
                            channelItem.setCategory(Integer.parseInt(category));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        channelItem.setKeyword(keyword);
                        channelItem.setTitle(keyword);
                        channelItem.setSrpId(srpId);

                        view.cancelSubscribeSuccess(channelItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        ApiException apiException = ApiException.get(t);
                        if (null != apiException) {
                            view.cancelSubscribeFailed(apiException.getErrorMessege());
                        }
                    }
                });
    }

    public void sortChannels(String types) {
        sortObservable = repository.sortChannels(types);
        sortObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        view.sortSubscribeSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        ApiException apiException = ApiException.get(t);
                        if (null != apiException) {
                            view.sortSubscribeFailed(apiException.getErrorMessege());
                        } else {
                            // Errors that are not mapped still reach the view, with an empty
                            // message, so the view always learns of a failed sort.
                            view.sortSubscribeFailed("");
                        }
                    }
                });
    }

    /**
     * Passes every stored observable to unsubscribe. Those for requests never made are null and
     * skipped. The title and recommend loads are cancelled; add, cancel and sort run on, since
     * their answers save the channels locally.
     */
    public void unsubscribeAll() {
        unsubscribe(recommendObservable);
        unsubscribe(homeTitleObservable);
        unsubscribe(addObservable);
        unsubscribe(cancelObservable);
        unsubscribe(sortObservable);
        unsubscribe(homeTitleSubscription);
        unsubscribe(recommendSubscription);
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Calls unsubscribeOn on the observable and ignores any exception it throws.
     */
    private static void unsubscribe(Observable observable) {
        if (observable!=null) {
            try {
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
            } catch (Exception e) {
            }
        }
    }
}
