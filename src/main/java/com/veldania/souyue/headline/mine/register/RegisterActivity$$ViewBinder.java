/*
 * Wires the register screen's views to RegisterActivity at bind time. Each required view is looked
 * up in the source, cast and stored in an activity field. The clickable views get listeners that
 * forward to the activity's click or onCheckedChanged method. The returned RegisterViewHolder
 * keeps the views that carry listeners, and its unbind only drops the activity reference. A
 * missing or mistyped view makes bind throw at that lookup, so views later in the sequence are
 * never assigned.
 */
package com.veldania.souyue.headline.mine.register;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

/**
 * Generic over subclasses of RegisterActivity, so the same field assignments serve any subtype of
 * the activity.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {

    /**
     * Returns the holder as the Unbinder. The description strings passed to the finder appear only
     * in the error raised when a view cannot be found or cast.
     */
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        RegisterActivity activity = target;
        RegisterViewHolder unbinder = new RegisterViewHolder<>(activity);
        target.mEtRegisterPhone =  (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_register_phone, "field \'mEtRegisterPhone\'"), R.id.et_register_phone, "field \'mEtRegisterPhone\'");
        // btn_next is both a field and a click target. It is fetched once as a plain View, cast
        // for the activity field, and kept uncast for the holder and listener.
        View nextView = (View)finder.findRequiredView(source, R.id.btn_next, "field \'mBtnNext\' and method \'click\'");
        target.mBtnNext =  (Button)finder.castView(nextView, R.id.btn_next, "field \'mBtnNext\'");
        unbinder.nextView = nextView;
        // Each view gets its own forwarding listener: next, delete, checkbox, service terms,
        // policy.
        nextView.setOnClickListener(new NextClick(this, activity));
        // The bottom view only fills a field and gets no listener; initData hides it in SMS-login
        // and find-password modes.
        target.buttomView =  (View)finder.findRequiredView(source, R.id.register_bottom_view, "field \'buttomView\'");
        View deletePhoneView = (View)finder.findRequiredView(source, R.id.delete_phone, "field \'mBtnDeletePhone\' and method \'click\'");
        target.mBtnDeletePhone =  (ImageButton)finder.castView(deletePhoneView, R.id.delete_phone, "field \'mBtnDeletePhone\'");
        unbinder.deletePhoneView = deletePhoneView;
        deletePhoneView.setOnClickListener(new DeletePhoneClick(this, activity));
        // The terms checkbox has no activity field. It lives only in the holder and drives the
        // activity's agreed flag through onCheckedChanged.
        unbinder.termsCheckBox = (CompoundButton)finder.findRequiredView(source, R.id.iv_terms_of_service, "method \'onCheckedChanged\'");
        ((CompoundButton)unbinder.termsCheckBox).setOnCheckedChangeListener(new TermsCheckedChange(this, activity));
        // Both terms text views are click-only targets without activity fields; click uses their
        // ids to open the service or policy page.
        unbinder.termsOfServiceView = finder.findRequiredView(source, R.id.tv_terms_of_service, "method \'click\'");
        unbinder.termsOfServiceView.setOnClickListener(new TermsOfServiceClick(this, activity));
        unbinder.termsOfPolicyView = finder.findRequiredView(source, R.id.tv_terms_of_policy, "method \'click\'");
        unbinder.termsOfPolicyView.setOnClickListener(new TermsOfPolicyClick(this, activity));
        return unbinder;
    }

    /**
     * Holds the views that had listeners attached. unbind clears only the target, so the views and
     * their listeners stay as they are.
     */
    protected static final class RegisterViewHolder<T extends RegisterActivity> implements Unbinder {
        private T target;
        View nextView;
        View deletePhoneView;
        View termsCheckBox;
        View termsOfServiceView;
        View termsOfPolicyView;

        protected RegisterViewHolder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }
    }

    /**
     * Extends ButterKnife's debouncing listener, which suppresses rapid repeat clicks. Like the
     * other click forwarders, it routes the view to the single click method, which branches on the
     * view id.
     */
    static final class NextClick extends DebouncingOnClickListener {
        final  RegisterActivity$$ViewBinder binder;
        final  RegisterActivity activity;

        NextClick(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
            super();
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.click( view);
        }
    }

    /**
     * Reaches click's delete_phone case, which empties the phone field; the text watcher then
     * hides this button again.
     */
    static final class DeletePhoneClick extends DebouncingOnClickListener {
        final  RegisterActivity$$ViewBinder binder;
        final  RegisterActivity activity;

        DeletePhoneClick(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
            super();
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.click( view);
        }
    }

    /**
     * Not debounced: every check change is forwarded, so the activity's agreed flag follows the
     * checkbox state.
     */
    static final class TermsCheckedChange implements CompoundButton.OnCheckedChangeListener {
        final  RegisterActivity$$ViewBinder binder;
        final  RegisterActivity activity;

        TermsCheckedChange(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            this.activity.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * Shares the click method with next and delete; only the view id decides that the service page
     * opens.
     */
    static final class TermsOfServiceClick extends DebouncingOnClickListener {
        final  RegisterActivity$$ViewBinder binder;
        final  RegisterActivity activity;

        TermsOfServiceClick(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
            super();
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.click( view);
        }
    }

    /**
     * Goes to click's tv_terms_of_policy case, which logs an event and opens the policy page.
     */
    static final class TermsOfPolicyClick extends DebouncingOnClickListener {
        final  RegisterActivity$$ViewBinder binder;
        final  RegisterActivity activity;

        TermsOfPolicyClick(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
            super();
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            this.activity.click( view);
        }
    }
}
