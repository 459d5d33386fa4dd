/*
 * Binds the list, network-error view and loading view of CommenListView from its inflated layout,
 * and sends clicks on the error view to the view's click method. bind returns a Binding that
 * remembers the error view, so unbind can detach the listener and drop the target.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;

public class CommenListView$$ViewBinder<T extends CommenListView> implements ViewBinder<T> {
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        Binding<T> binding = new Binding<T>(target);
        // findRequiredView throws if the id is missing, so all three ids must exist in the layout.
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView(
                finder.findRequiredView(source, R.id.comment_pull_listview, "field 'pullToRefreshListView'"),
                R.id.comment_pull_listview,
                "field 'pullToRefreshListView'"
        );
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_net_error, "field 'netErrorView' and method 'click'");
        target.netErrorView = view;
        binding.netErrorView = view;
        // The debouncing listener ignores further taps until the current one has been handled, so
        // one retry runs per burst of taps.
        view.setOnClickListener(new NetErrorClick(this, target));
        target.loading = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");

        return binding;
    }

    protected static final class Binding<T extends CommenListView> implements Unbinder {

        View netErrorView;
        private T target;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Removing the listener releases the view's reference to the target.
            if (netErrorView != null) netErrorView.setOnClickListener(null);
            target = null;
        }
    }

    static final class NetErrorClick extends DebouncingOnClickListener {

        final CommenListView$$ViewBinder outer;
        final CommenListView target;

        NetErrorClick(CommenListView$$ViewBinder outer, CommenListView target) {
            this.outer = outer;
            this.target = target;
        }

        @Override
        public final void doClick(View v) {
            target.click(v);
        }
    }
}
