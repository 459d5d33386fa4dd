/*
 * Binds the four views of the push-result screen into the activity's fields and returns an
 * unbinder for it. Each view is looked up by id in source, cast to the field's type and assigned
 * to target, so all four fields are set once bind returns. The ids match the ones on the
 * activity's @BindView fields.
 */
package com.veldania.souyue.headline.mine.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PushResultActivity$$ViewBinder<T extends PushResultActivity> implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(final Finder finder, final Object object, Object source) {
        final PushResultActivity target = (PushResultActivity) object;
        ActivityUnbinder temp = new ActivityUnbinder<>(target);
        // The description string names the field in the error raised when the id is absent or the
        // view has the wrong type.
        target.mListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.push_listview,
                "field 'mListView'"), R.id.push_listview, "field 'mListView'");
        target.mNoData = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata,
                "field 'mNoData'"), R.id.rl_nodata, "field 'mNoData'");
        target.mLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_data_loading,
                "field 'mLoading'"), R.id.ll_data_loading, "field 'mLoading'");
        target.netError = (AutoRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_net_error,
                "field 'netError'"), R.id.rl_net_error, "field 'netError'");
        return temp;
    }

    /**
     * Holds only the target reference; unbind drops it and leaves the activity's view fields as
     * they are.
     */
    protected static final class ActivityUnbinder<T extends PushResultActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }
    }
}
