/*
 * Binds the recommendation list view into a RecommendActivity and routes its row clicks back to
 * it. bind looks up the required view by id, casts it into the target's mRecommendListview field,
 * and installs a listener that passes all four click arguments to target.onItemClick. The returned
 * unbinder keeps the target and that view, and its unbind only clears the target reference.
 */
package com.veldania.souyue.headline.mine.recommend;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ViewBinder<T> {
    @Override
    public final Unbinder bind(final Finder finder, final T target, Object source) {
        RecommendActivity$$ViewBinder.ViewUnbinder<T> viewBinding = new RecommendActivity$$ViewBinder.ViewUnbinder<>(target);

        View view;
        // The description string names both the field and the click method bound to this one view.
        view = finder.findRequiredView(source, R.id.recommend_listview, "field 'mRecommendListview' and method 'onItemClick'");
        target.mRecommendListview = finder.castView(view, R.id.recommend_listview, "field 'mRecommendListview'");
        // The unbinder keeps the bound view alongside the target it received in its constructor.
        viewBinding.view = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
            ) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });

        return viewBinding;
    }

    protected static final class ViewUnbinder<T extends RecommendActivity> implements Unbinder {
        private T target;
        View view;

        protected ViewUnbinder(T target) {
            this.target = target;
        }


        public void unbind() { target = null; }
    }
}
