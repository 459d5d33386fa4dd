/*
 * Binds four required views from the source into UserInformationActivity's userIcon, userName,
 * mine_arrow and mine_arrow2 fields, casting each to that field's type. No listeners are attached
 * here, because the activity sets them itself. The unbinder only keeps the activity and clears
 * that reference on unbind, leaving the bound fields as they are.
 */
package com.veldania.souyue.headline.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class UserInformationActivity$$ViewBinder<T extends UserInformationActivity> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        UserInformationActivity activity = (UserInformationActivity) target;
        Unbinder unbinder = new UserInfoViewUnbinder<>(activity);

        // Each lookup names its field in the description, so a missing id can be traced to the
        // field that needs it.
        activity.userIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_head, "field 'userIcon'"), R.id.user_head, "field 'userIcon'");
        activity.userName = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        activity.mine_arrow = finder.castView((View) finder.findRequiredView(source, R.id.mine_arrow, "field 'mine_arrow'"), R.id.mine_arrow, "field 'mine_arrow'");
        activity.mine_arrow2 = finder.castView((View) finder.findRequiredView(source, R.id.mine_arrow2, "field 'mine_arrow2'"), R.id.mine_arrow2, "field 'mine_arrow2'");
        return unbinder;
    }

    protected static final class UserInfoViewUnbinder<T extends UserInformationActivity> implements Unbinder {

        private T target;

        protected UserInfoViewUnbinder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }
    }
}
