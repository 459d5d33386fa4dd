package pagestate;

import android.view.View;

/**
 * Switches a page between its loading, empty, error and content states by showing one of three
 * state views (content: none of them).
 */
public class PageStateHelper {

    /** The host runs its loading animation while the state is STATE_LOADING. */
    public interface OnLoadingStateListener {
        void setLoadingAnimation(int state);
    }

    public static final int STATE_LOADING = 983080;
    public static final int STATE_IDLE = 983081;

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private OnLoadingStateListener listener;

    public PageStateHelper(View loadingView, View emptyView, View errorView) {
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.errorView = errorView;
    }

    public void setOnLoadingStateListener(OnLoadingStateListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(null);
    }

    private void show(View which) {
        if (listener != null) {
            listener.setLoadingAnimation(which != null && which == loadingView ? STATE_LOADING : STATE_IDLE);
        }
        for (View v : new View[]{loadingView, emptyView, errorView}) {
            if (v != null) v.setVisibility(v == which ? View.VISIBLE : View.GONE);
        }
    }
}
