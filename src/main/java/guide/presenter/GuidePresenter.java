/*
 * Drives the onboarding guide screen: refresh fetches a user token and the guide list without
 * either waiting on the other, and submitSelection sends the entries the user picked before moving
 * to the home screen. The ready flag, reported by isReady, goes false when either starts and back
 * to true once the guide list has been shown or has failed to load. When the network list fails, a
 * JSON file bundled in the assets is parsed instead. GuidePagerAdapter splits the guide list into
 * pages of nine for the activity's pager.
 */
package guide.presenter;

import commonlist.presenter.Refreshable;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.login.TokenRequest;
import app.request.GuideListRequest;
import app.request.GuideNoviceRequest;

import com.google.gson.Gson;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.guide.bean.GuideBody;
import com.veldania.souyue.headline.guide.view.GuideActivity;
import com.veldania.souyue.headline.guide.view.GuidePagerView;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import headline.request.BaseListRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import app.check.StringUtils;

public final class GuidePresenter implements Refreshable {

    final GuideActivity activity;
    private Observable<GuideBody> bodyObservable;
    /**
     * One request object is reused across refreshes, and each refresh sets lastId to 0 on it, so
     * the list is always requested from the start.
     */
    private final GuideNoviceRequest bodyRequest = new GuideNoviceRequest();

    /**
     * Set false when refresh or submitSelection begins; only the guide-list callbacks in refresh
     * set it back to true.
     */
    boolean ready = true;

    public GuidePresenter(GuideActivity activity) {
        this.activity = activity;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_add_subitem");
        intentFilter.addAction("action_del_subitem");
    }

    @Override
    public void refresh() {
        ready = false;
        // The token request runs on its own: its result doesn't gate the guide list, and its
        // errors are ignored.
        TokenRequest tr = new TokenRequest();
        tr.addUserParams(activity);
        Http.getInstance().doRequest(tr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        HttpJsonResponse httpResponse = (HttpJsonResponse) o;
                        // The body is parsed into the user, stored as type 0; when the header
                        // carries cpmRecommend, user id 42 with value abc is saved as 42,abc under
                        // KEY_SHOW_GUEST_SPECIAL.
                        User user = new Gson().fromJson(httpResponse.getBody(), User.class);
                        user.setUserType("0");
                        UserManager.getInstance().setUser(user);
                        if (StringUtils.isNotEmpty(httpResponse.getHead().get("cpmRecommend"))) {
                            PreferenceUtils.init();
                            PreferenceUtils.put("KEY_SHOW_GUEST_SPECIAL", user.getUserId() + "," + httpResponse.getHead().get("cpmRecommend").getAsString());
                        }
                    }
                });
        activity.setLoading();
        bodyRequest.addParams("lastId", "0");
        bodyObservable = Http.getInstance().doRequest(bodyRequest);
        // Results arrive on the main thread, where the activity calls are made.
        bodyObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GuideBody>() {
                    @Override
                    public void call(GuideBody body) {
                        activity.initViewPager(body.getDataList());
                        activity.removeLoading();
                        ready = true;
                    }
                }, new Action1<Throwable>() {
                    // Any failure of the network list, whatever its cause, switches to the asset
                    // file, which is read on an io thread and then handled on the main thread like
                    // a network result.
                    @Override
                    public void call(Throwable throwable) {
                        // fall back to the bundled guide list
                        Observable.just("guide_local.json")
                                .map(new Func1<String, GuideBody>() {
                                    @Override
                                    public GuideBody call(String s) {
                                        return loadAsset(s);
                                    }

                                    private GuideBody loadAsset(String uri) {
                                        try {
                                            InputStream inputStream = activity.getAssets().open(uri);
                                            try {
                                                InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
                                                return BaseListRequest.DEFAULT_GSON.fromJson(reader, GuideBody.class);
                                            } finally {
                                                // Closed in finally, so the stream is released
                                                // whether Gson parses it or throws.
                                                inputStream.close();
                                            }
                                        } catch (IOException e) {
                                            // Wrapping the IOException lets it leave the map
                                            // function, so a missing or unreadable asset reaches
                                            // the final error action below.
                                            throw new RuntimeException(e);
                                        }

                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GuideBody>() {
                                    @Override
                                    public void call(GuideBody body) {
                                        activity.initViewPager(body.getDataList());
                                        activity.removeLoading();
                                        ready = true;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // When both sources fail, loading is removed and ready
                                        // restored, but the pager gets no data.
                                        activity.removeLoading();
                                        ready = true;
                                    }
                                });
                    }
                });
    }

    public boolean isReady() {
        return ready;
    }

    private List<GuideBean> guides;

    public void submitSelection() {
        ZSSdkUtil.onEvent(activity, "guide.app.open", new HashMap<>());
        ready = false;
        // Taken from the activity's adapter at submit time; the worker thread below reads this
        // field.
        this.guides = activity.getAdapter().getGuides();
        activity.setLoading();
        if (guides != null) {
            new Thread() {
                @Override
                public void run() {
                    // Only entries whose flag is exactly 1 are sent; with none selected, a request
                    // with an empty list is still sent.
                    final List<GuideBean> subItem = new ArrayList<>();
                    for (final GuideBean bean : guides) {
                        if (bean.getIsSelected() == 1) {
                            subItem.add(bean);
                        }
                    }
                    GuideListRequest gr = new GuideListRequest();
                    gr.setGuides(subItem);
                    // Started from the worker thread, while its callbacks run on the main thread.
                    Http.getInstance().doRequest(gr)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    activity.enterHome();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the selection is saved locally instead; home is
                                    // entered either way.
                                    GuideBean.saveGuideBean(subItem);
                                    activity.enterHome();
                                }
                            });
                }
            }.start();
        } else {
            // With no list there is nothing to send, so home is entered at once.
            activity.enterHome();
        }
    }

    public static final class GuidePagerAdapter extends
            PagerAdapter {
        /**
         * A copy of the caller's list made in the constructor; getGuides returns this list itself.
         */
        private List<GuideBean> guides = new ArrayList<GuideBean>();
        private final Context context;

        public GuidePagerAdapter(Context context, List<GuideBean> data) {
            super();
            this.context = context;
            if (null != data)
                guides.addAll(data);
        }

        /**
         * Rounds up to whole pages of nine: (20 + 8) / 9 = 3, so 20 guides make three pages, the
         * last holding items 18 and 19, while 9 guides make one page and none make zero.
         */
        @Override
        public int getCount() {
            // Integer division counts only full pages of nine. For example, 20 guides give 2
            // pages, and items 18 and 19 fall on no page.
            // A last, partly filled page counts too (with 8 guides the integer division gave no
            // page at all).
            return (guides.size() + 8) / 9;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so key object and view are the same.
            return arg0.equals(arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GuidePagerView page = new GuidePagerView(context);
            // Page p shows items 9p to 9p + 8, clipped at the end: with 20 guides, page 2 gets
            // subList(18, 20), a view backed by this adapter's list.
            page.setGuideData(guides.subList(position * 9,
                    Math.min(position * 9 + 9, guides.size())));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        public List<GuideBean> getGuides() {
            return guides;
        }
    }
}
