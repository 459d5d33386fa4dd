/*
 * Binds the login screen's views to a LoginActivity target and routes their clicks to its click
 * method. For each view id, bind looks the view up through the Finder, then does one or both of
 * two things. It casts the view into the matching target field, and for clickable views it records
 * the view in a ViewUnbinder and attaches a debouncing listener that forwards to target.click. Six
 * ids get both a field and a listener, the two text inputs get only a field, and the three
 * social-login buttons get only a listener.
 */
package com.veldania.souyue.headline.mine.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

/**
 * 登录页面的视图绑定
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements
        ViewBinder<T> {
    /**
     * Views are resolved in a fixed order, and the first required id that is missing aborts bind
     * with an exception. Fields assigned before that point stay set on the target.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Unbinder bind(final Finder finder,
                                      final T target, Object source) {
        ViewUnbinder<T> unbinder = new ViewUnbinder<T>(target);

        // One local is reused for every clickable view, so each view must be stored in the
        // unbinder and captured by its listener before the next lookup overwrites it.
        View view;
        // The description string names the field and method that need this id, and it appears in
        // the error raised when the id is absent from the source.
        view = (View) finder.findRequiredView(source,
                R.id.tv_search_password,
                "field 'mTvSearchPassword' and method 'click'");
        // castView converts the found View to the declared field type, for example TextView here.
        // The same description is reused for a mismatch.
        target.mTvSearchPassword = finder.castView(view,
                R.id.tv_search_password, "field 'mTvSearchPassword'");
        // The unbinder keeps each clickable view so the bound set can be reached after bind
        // returns.
        unbinder.searchPasswordView = view;
        // Every listener forwards to the single click method, which tells the buttons apart by
        // view id. The debouncing base class swallows a second tap that arrives before it resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source,
                R.id.tv_login_sms, "field 'mTvLoginSms' and method 'click'");
        target.mTvLoginSms = finder.castView(view,
                R.id.tv_login_sms, "field 'mTvLoginSms'");
        unbinder.loginSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source,
                R.id.tv_phone_register_quick,
                "field 'mTvPhoneRegisterQuick' and method 'click'");
        target.mTvPhoneRegisterQuick = finder.castView(view,
                R.id.tv_phone_register_quick, "field 'mTvPhoneRegisterQuick'");
        unbinder.phoneRegisterQuickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The two text inputs only need a field, so they are neither kept in the unbinder nor
        // given a click listener.
        target.mEtUserName = finder.castView(
                (View) finder.findRequiredView(source, R.id.et_login_user,
                        "field 'mEtUserName'"), R.id.et_login_user,
                "field 'mEtUserName'");
        target.mEtUserPwd = finder.castView(
                (View) finder.findRequiredView(source, R.id.et_login_pwd,
                        "field 'mEtUserPwd'"), R.id.et_login_pwd,
                "field 'mEtUserPwd'");
        view = (View) finder.findRequiredView(source, R.id.btn_login,
                "field 'mBtnLogin' and method 'click'");
        target.mBtnLogin = finder.castView(view, R.id.btn_login,
                "field 'mBtnLogin'");
        unbinder.loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source,
                R.id.delete_user, "field 'mBtnDeleteUser' and method 'click'");
        target.mBtnDeleteUser = finder.castView(view,
                R.id.delete_user, "field 'mBtnDeleteUser'");
        unbinder.deleteUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source,
                R.id.delete_password,
                "field 'mBtnDeletePwd' and method 'click'");
        target.mBtnDeletePwd = finder.castView(view,
                R.id.delete_password, "field 'mBtnDeletePwd'");
        unbinder.deletePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The three social buttons are looked up only for their click handler, so no target field
        // is assigned.
        view = finder.findRequiredView(source,
                R.id.login_weibo, "method 'click'");
        unbinder.weiboLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_qq,
                "method 'click'");
        unbinder.qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source,
                R.id.login_weixin, "method 'click'");
        unbinder.weixinLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The caller holds this unbinder and calls unbind when the target's views are no longer
        // needed.
        return unbinder;
    }

    /**
     * Holds the target plus the nine views that received a click listener in bind.
     */
    protected static final class ViewUnbinder<T extends LoginActivity>
            implements Unbinder {
        private T target;
        View searchPasswordView;
        View loginSmsView;
        View phoneRegisterQuickView;
        View loginButtonView;
        View deleteUserView;
        View deletePasswordView;
        View weiboLoginView;
        View qqLoginView;
        View weixinLoginView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }


        /**
         * Clears only the target reference; the stored view fields are left as they are.
         */
        public void unbind() { target = null; }
    }
}
