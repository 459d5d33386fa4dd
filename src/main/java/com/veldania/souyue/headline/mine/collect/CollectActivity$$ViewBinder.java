/*
 * Binds the collect screen's views into a CollectActivity. bind looks up five views by resource id
 * in the source through the Finder, casts each one to its field type and assigns it straight to
 * the matching field on the target, then returns an unbinder that holds the target.
 * findRequiredView is used for every view, so each id must exist in the inflated layout; the
 * description string names the field for error reporting.
 */
package com.veldania.souyue.headline.mine.collect;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ViewBinder<T> {
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        ActivityUnbinder<T> unbinder = new ActivityUnbinder<T>(target);
        target.mCollectListview = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_data, "field 'mCollectListview'"), R.id.lv_data, "field 'mCollectListview'");
        target.mNoCollect = (AutoLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_empty_view, "field 'mNoCollect'"), R.id.all_empty_view, "field 'mNoCollect'");
        target.mLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_data_loading, "field 'mLoading'"), R.id.ll_data_loading, "field 'mLoading'");
        target.netError = (AutoRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_net_error, "field 'netError'"), R.id.rl_net_error, "field 'netError'");
        target.collect_transparent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.collect_transparent, "field 'collect_transparent'"), R.id.collect_transparent, "field 'collect_transparent'");
        return unbinder;
    }

    /**
     * Holds only the target reference; unbind drops that reference and leaves the fields that bind
     * assigned untouched, so the views stay set on the activity.
     */
    protected static final class ActivityUnbinder<T extends CollectActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }

    }
}
