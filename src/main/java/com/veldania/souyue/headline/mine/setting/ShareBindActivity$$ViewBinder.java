/*
 * Wires ShareBindActivity's list at bind time: it looks up the required list view in the source,
 * stores it in the activity's mRecommendListview field, and sends the list's item clicks back to
 * the activity's onItemClick. The returned unbinder holds the activity and the bound view, and
 * unbind only drops the activity reference.
 */
package com.veldania.souyue.headline.mine.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class ShareBindActivity$$ViewBinder<T extends ShareBindActivity> implements ViewBinder {

    @Override
    public final Unbinder bind(final Finder finder, final Object target, Object source) {
        final ShareBindActivity activity = (ShareBindActivity) target;
        ShareBindViewUnbinder<ShareBindActivity> unbinder = new ShareBindViewUnbinder<>(activity);

        // The description names both the field and the listener method that depend on this one
        // view id.
        View view = (View) finder.findRequiredView(source, R.id.recommend_listview, "field 'mRecommendListview' and method 'onItemClick'");

        activity.mRecommendListview = finder.castView(view, R.id.recommend_listview, "field 'mRecommendListview'");
        unbinder.view = view;

        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> listview, View itemView, int position, long id) {
                activity.onItemClick(listview, itemView, position, id);
            }
        });

        return unbinder;
    }

    protected static final class ShareBindViewUnbinder<T extends ShareBindActivity> implements Unbinder {

        private T target;

        View view;

        protected ShareBindViewUnbinder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }
    }
}
