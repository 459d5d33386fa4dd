/*
 * Demo screen that shows a pull-to-refresh list fed by NewsListPresenter. onCreate inflates the
 * layout, lets Butter Knife fill mListView, and then initData wires a CommonListAdapter and a
 * HomeListManager to the list, creates the presenter and starts the first load. Pulling down asks
 * the presenter for fresh server data and pulling up asks for more. The presenter reports back
 * through the ListView2 methods, which stop the refresh indicator and show toast messages.
 * onDestroy passes teardown to the presenter.
 */
package com.veldania.souyue.headline.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import commonlist.presenter.ListView2;

public class DemoListActivity extends AppCompatActivity implements ListView2 {

    private NewsListPresenter presenter;

    @BindView(R.id.listview)
    public PullToRefreshListView mListView;
    private Toast toast;
    private CommonListAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

    public static final String TAG = DemoListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore);
        // Must run after setContentView and before initData, because initData dereferences
        // mListView, which only binding sets.
        ButterKnife.bind(this);
        initData();
    }

    public void initData() {

        // One toast is reused for every message, so showMessage replaces the text on screen
        // instead of queuing new toasts; it must exist before any ListView2 callback arrives.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // The adapter and the manager reference each other, and the manager is bound to the inner
        // ListView from getRefreshableView, not to the pull-to-refresh wrapper.
        adapter = new CommonListAdapter(this, null);

        HomeListManager managers = new HomeListManager(this);

        adapter.setListManager(managers);

        managers.bindListView(adapter, mListView.getRefreshableView());

        mListView.setAdapter(adapter);

        // The presenter keeps this activity as its view, and its constructor already sends a
        // request.
        presenter = new NewsListPresenter(this);

        // BOTH turns on the pull-down and pull-up gestures, which reach the two callbacks of the
        // OnRefreshListener2 below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.pullFromServer(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMoreFromServer(false);
            }
        };

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > adapter.getItems().size() - 1) {
                }
            }
        });

        mListView.setOnRefreshListener(refreshListener);

        // Starts the first load without waiting for a pull gesture.
        presenter.refresh();
    }

    @Override
    public void setHeaderRefreshDone() {
        showMessage("setHeaderRefreshDone");
        // onRefreshComplete hides the indicator for either gesture, so both done callbacks call
        // it.
        mListView.onRefreshComplete();
    }

    @Override
    public void setFootDone() {
        mListView.onRefreshComplete();
        showMessage("setFootDone");
    }

    @Override
    public void setLoading() {
        showMessage("Loading...");
    }

    @Override
    public void setLoadingDone() {
        showMessage("GoneLiading...");
    }

    @Override
    public void showEmptyData() {
        showMessage("showEmptyData...");
    }

    @Override
    public CommonListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showMessage(String msg) {
        toast.setText(msg);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the activity is gone.
        presenter.onDestroy();
    }
}
