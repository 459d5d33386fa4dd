/*
 * View operations the presenter drives: adapter access plus loading, header, footer, empty and
 * message feedback.
 */
package commonlist.presenter;

import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;

public interface ListView2 {
	void setFootDone();

	void showMessage(String msg);

	void setHeaderRefreshDone();

	CommonListAdapter getAdapter();

	void showEmptyData();

	void setLoading();

	void setLoadingDone();
}
