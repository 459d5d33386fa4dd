/*
 * Binds ResetPasswordActivity's views at bind time. Each required id is looked up in the source,
 * cast and stored in an activity field. The two clear buttons and the next button get debouncing
 * listeners that all forward to the activity's click method. The returned holder keeps those three
 * clickable views, and its unbind only drops the activity reference. A missing or mistyped view
 * makes bind throw at that lookup, so fields later in the sequence stay unset.
 */
package com.veldania.souyue.headline.mine.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

/**
 * Generic over ResetPasswordActivity subclasses, so the same field assignments serve any subtype.
 */
public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ViewBinder<T> {

    /**
     * The description strings given to the finder appear only in the error raised when a view
     * cannot be found or cast.
     */
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        ResetPasswordActivity activity = target;
        ResetPasswordViewHolder unbinder = new ResetPasswordViewHolder<>(activity);
        // The two password fields and the two section layouts get no listeners here; the activity
        // adds its own text watcher to the fields in initData.
        target.mEtpwd =  (EditText)finder.castView((View)finder.findRequiredView(source, R.id.reset_new_pwd, "field 'mEtpwd'"), R.id.reset_new_pwd, "field 'mEtpwd'");
        target.mEtpwdConf =  (EditText)finder.castView((View)finder.findRequiredView(source, R.id.reset_new_pwd_conf, "field 'mEtpwdConf'"), R.id.reset_new_pwd_conf, "field 'mEtpwdConf'");
        target.mVerifyPhone =  (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.verify_phone, "field 'mVerifyPhone'"), R.id.verify_phone, "field 'mVerifyPhone'");

        // A view that is both a field and a click target is fetched once. It is cast for the field
        // and kept as a plain View for the holder and listener.
        View deleteInputPasswordView = (View)finder.findRequiredView(source, R.id.delete_input_password, "field 'mDeleteInputPassword' and method 'click'");
        target.mDeleteInputPassword =  (ImageButton)finder.castView(deleteInputPasswordView, R.id.delete_input_password, "field 'mDeleteInputPassword'");
        unbinder.deleteInputPasswordView = deleteInputPasswordView;
        // One listener per view, in binding order: first delete button, confirmation delete
        // button, next.
        deleteInputPasswordView.setOnClickListener(new DeleteInputPasswordClick(this, activity));

        View deleteSurePasswordView = (View)finder.findRequiredView(source, R.id.delete_sure_password, "field 'mDeleteSurePassword' and method 'click'");
        target.mDeleteSurePassword =  (ImageButton)finder.castView(deleteSurePasswordView, R.id.delete_sure_password, "field 'mDeleteSurePassword'");
        unbinder.deleteSurePasswordView = deleteSurePasswordView;
        deleteSurePasswordView.setOnClickListener(new DeleteSurePasswordClick(this, activity));

        // reset_password is a field only. initData makes it visible while hiding verify_phone.
        target.mResetPassword =  (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword'"), R.id.reset_password, "field 'mResetPassword'");
        View nextView = (View)finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'click'");
        target.mBtnNext =  (Button)finder.castView(nextView, R.id.btn_next, "field 'mBtnNext'");
        unbinder.nextView = nextView;
        nextView.setOnClickListener(new NextClick(this, activity));
        return unbinder;
    }

    /**
     * Holds the three views that carry listeners. unbind clears only the target, leaving the views
     * and listeners in place.
     */
    protected static final class ResetPasswordViewHolder<T extends ResetPasswordActivity> implements Unbinder {
        private T target;
        View deleteInputPasswordView;
        View deleteSurePasswordView;
        View nextView;

        protected ResetPasswordViewHolder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }
    }

    /**
     * Extends ButterKnife's debouncing listener, which suppresses rapid repeat clicks, and passes
     * the view to click, where the view id selects the action.
     */
    static final class DeleteInputPasswordClick extends DebouncingOnClickListener {
        final  ResetPasswordActivity$$ViewBinder binder;
        final  ResetPasswordActivity activity;

        DeleteInputPasswordClick(ResetPasswordActivity$$ViewBinder binder, ResetPasswordActivity activity) {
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
     * Empties the confirmation field through click's delete_sure_password case.
     */
    static final class DeleteSurePasswordClick extends DebouncingOnClickListener {
        final  ResetPasswordActivity$$ViewBinder binder;
        final  ResetPasswordActivity activity;

        DeleteSurePasswordClick(ResetPasswordActivity$$ViewBinder binder, ResetPasswordActivity activity) {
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
     * Routes to click's btn_next case, which compares the two passwords before any request is
     * made.
     */
    static final class NextClick extends DebouncingOnClickListener {
        final  ResetPasswordActivity$$ViewBinder binder;
        final  ResetPasswordActivity activity;

        NextClick(ResetPasswordActivity$$ViewBinder binder, ResetPasswordActivity activity) {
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
