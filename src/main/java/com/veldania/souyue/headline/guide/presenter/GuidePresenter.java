/*
 * Drives the guide screen. start asks for a guest token and stores the guest user, then loads the
 * channel list from the network, falling back to a bundled asset file on error, and hands the list
 * to the view's pager. start and subAll set canEnterHome to false; the list callbacks set it back
 * to true once the list is shown or both sources fail. subAll collects the selected beans on a
 * background thread, posts them to the server and enters home whether the post succeeds or fails,
 * saving them locally on failure. onDestroy cancels the pending subscriptions and relies on fields
 * that only start sets.
 */
package com.veldania.souyue.headline.guide.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.veldania.souyue.headline.common.request.GuestTokenRequest;
import com.veldania.souyue.headline.commonlist.mvp.BasePresenter;
import com.veldania.souyue.headline.commonlist.request.BaseListRequest;
import app.check.StringUtils;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.guide.bean.GuideBody;
import com.veldania.souyue.headline.guide.request.GuideRequest;
import app.request.GuideListRequest;
import com.veldania.souyue.headline.guide.view.GuideActivity;
import com.veldania.souyue.headline.guide.view.GuidePagerView;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GuidePresenter implements BasePresenter {
    public static final String ACTION_ADD_SUBITEM = "action_add_subitem";//添加一个
    public static final String ACTION_DEL_SUBITEM = "action_del_subitem";//删除一个
    private Observable<GuideBody> mGuideListObservable;
    private Subscription mGuideListSubscription;
    private Subscription mLocalSubscription;
    private List<GuideBean> guideBeen;
    /**
     * Starts true, so it reads true before start runs.
     */
    private boolean canEnterHome = true;

    public boolean canEnterHome() {
        return canEnterHome;
    }

    private final GuideActivity mBaseView;
    private final GuideRequest mRequest = new GuideRequest();

    public GuidePresenter(GuideActivity baseView) {
        mBaseView = baseView;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ADD_SUBITEM);
        filter.addAction(ACTION_DEL_SUBITEM);
    }


    @Override
    public void start() {
        canEnterHome = false;
        GuestTokenRequest request = new GuestTokenRequest();
        request.setParams(mBaseView);
        Observable<HttpJsonResponse> objectObservable = Http.getInstance().doRequest(request);
        // A failed token request is dropped: onError is empty, and the list load below goes ahead
        // regardless.
        objectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpJsonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpJsonResponse httpJsonResponse) {
                // The body becomes the current user, marked with user type "0".
                User u = new Gson().fromJson(httpJsonResponse.getBody(), User.class);
                u.setUserType("0");
                UserManager.getInstance().setUser(u);
                // Stored only when the header is non-empty, as "userId,value": user 42 with header
                // value 1 gives "42,1".
                if (StringUtils.isNotEmpty(httpJsonResponse.getHead().get("cpmRecommend"))) {
                    PreferenceUtils.getInstance().putString("KEY_SHOW_GUEST_SPECIAL", u.getUserId() + "," + httpJsonResponse.getHead().get("cpmRecommend").getAsString());
                }
            }
        });

        mBaseView.setLoading();
        //先从网络拉取
        mRequest.setParams(0);
        mGuideListObservable = Http.getInstance().doRequest(mRequest);
        // Success shows the list and clears loading; any error falls back to the asset file
        // instead of reaching the view.
        mGuideListSubscription = mGuideListObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GuideBody>() {
                               @Override
                               public void call(GuideBody baseListBody) {
                                   mBaseView.initViewPager(baseListBody.getDataList());
                                   mBaseView.removeLoading();
                                   canEnterHome = true;
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                getFromlocal();
                            }
                        });
    }


    /**
     * Reads guide_local.json from assets on an io thread, parses it with the shared Gson and
     * delivers it on the main thread. If that fails too, only loading is cleared and canEnterHome
     * set, so the user can still go on with an empty pager.
     */
    private void getFromlocal() {

        //网络加载失败，从assets目录下的文件加载guide的默认数据
        Observable<GuideBody> map = Observable.just("guide_local.json").map(new Func1<String, GuideBody>() {
            @Override
            public GuideBody call(String s) {
                try {
                    InputStream open = mBaseView.getAssets().open(s);
                    InputStreamReader streamReader = new InputStreamReader(open, "utf-8");
                    GuideBody body = BaseListRequest.DEFAULT_GSON.fromJson(streamReader, GuideBody.class);
                    return body;
                } catch (IOException e) {
                    // Func1.call cannot throw a checked exception; wrapping it routes the failure
                    // to the error action below.
                    throw new RuntimeException(e);
                }
            }
        });
        mLocalSubscription = map.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GuideBody>() {
            @Override
            public void call(GuideBody guideBody) {
                mBaseView.initViewPager(guideBody.getDataList());
                mBaseView.removeLoading();
                canEnterHome = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mBaseView.removeLoading();
                canEnterHome = true;
            }
        });
    }

    /**
     * The list observable and subscription are set only in start, so calling this first throws
     * NullPointerException; the local subscription exists only after the fallback ran, hence its
     * null check.
     */
    public void onDestroy() {
        mGuideListObservable.unsubscribeOn(AndroidSchedulers.mainThread());
        mGuideListSubscription.unsubscribe();
        if (mLocalSubscription != null) {
            mLocalSubscription.unsubscribe();
        }
    }

    public void subAll() {
        UpEventAgent.Guide_OnStartClick(mBaseView);
        canEnterHome = false;
        // This is the adapter's live list, so the flags toggled in the grid are exactly what gets
        // submitted.
        guideBeen = mBaseView.getAdapter().getDatas();
        mBaseView.setLoading();
        if (guideBeen != null) {
            // Filtering and request building run on a new thread; results are observed on the main
            // thread, so enterHome runs on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    final List<GuideBean> subItem = new ArrayList<GuideBean>();
                    for (GuideBean b : guideBeen) {
                        // Only beans flagged 1 are sent; with none selected an empty list is still
                        // posted.
                        if (b.getIsSelected() == 1) {
                            subItem.add(b);
                        }
                    }
                    //提交到服务器
                    GuideListRequest guideSubRequest = new GuideListRequest();
                    guideSubRequest.setGuides(subItem);
                    Observable<Object> objectObservable = Http.getInstance().doRequest(guideSubRequest);
                    objectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {

                            mBaseView.enterHome();
                        }
                    }, new Action1<Throwable>() {
                        // The failure path saves the selection first, then enters home just as
                        // success does.
                        @Override
                        public void call(Throwable throwable) {
                            //服务器提交失败时，本地存储
                            GuideBean.saveGuideBean(subItem);
                            mBaseView.enterHome();
                        }
                    });
                }
            }.start();

        } else {
            mBaseView.enterHome();
        }


    }


    /**
     * Splits the beans into pages of nine. getCount uses integer division, so 20 beans give 2
     * pages and the last 2 beans get no page.
     */
    public static class GuidePagerAdapter extends PagerAdapter {
        private final Context mCtx;
        private List<GuideBean> mDatas = new ArrayList<GuideBean>();

        public GuidePagerAdapter(Context context, List<GuideBean> datas) {
            this.mCtx = context;
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }

        public List<GuideBean> getDatas() {
            return mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size() / 9;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing view and key
            // is enough.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GuidePagerView view = new GuidePagerView(mCtx);
            // Page p gets beans 9p through 9p+8, e.g. page 1 gets subList(9, 18); subList is a
            // view of mDatas, not a copy.
            view.setDatas(mDatas.subList(position * 9, position * 9 + 9));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base implementation throws UnsupportedOperationException, so it is not called
            container.removeView((View) object);
        }
    }
}
