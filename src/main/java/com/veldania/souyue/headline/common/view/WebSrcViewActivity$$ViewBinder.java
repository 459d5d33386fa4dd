/*
 * Binds the web view of WebSrcViewActivity by its layout id and returns an unbinder that holds the
 * activity. The view can be found only once the activity's layout is in place.
 */
package com.veldania.souyue.headline.common.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class WebSrcViewActivity$$ViewBinder<T extends WebSrcViewActivity> implements ViewBinder {

    /**
     * Unbinder that keeps a reference to the bound activity.
     *
     * @param <T>
     *            The target Activity class.
     */
    protected static final class ViewUnbinder<T extends WebSrcViewActivity>
            implements Unbinder {

        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Clears only this reference; the activity's mWebView field keeps the bound view.
            target = null;
        }
    }
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        WebSrcViewActivity activity = (WebSrcViewActivity) target;
        ViewUnbinder<WebSrcViewActivity> viewUnbinder = new ViewUnbinder<>(activity);
        // findRequiredView fails when the id is absent and uses the quoted field name in its
        // message. castView then converts the view to the field's type.
        activity.mWebView = finder.castView(finder.findRequiredView(source, R.id.web_view_content , "field 'mWebView'"),R.id.web_view_content, "field 'mWebView'");
        return viewUnbinder;
    }
}
