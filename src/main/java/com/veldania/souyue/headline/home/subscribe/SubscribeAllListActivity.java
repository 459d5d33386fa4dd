/*
 * Shows subscribable categories on the left and their children on the right. Loading and list
 * handling are left to SubscribePresenter, which is created in initData and calls back into
 * showNetError and showDataView. The activity also observes ChannelManager: any channel change
 * sets a MemoryCache flag, and onResume consumes it to reload the last chosen category's children,
 * so subscriptions changed elsewhere show up on return.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.home.channel.ChannelChangeListener;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.manager.config.MemoryCache;

public class SubscribeAllListActivity extends BaseActivity implements ChannelChangeListener {

    @BindView(R.id.lv_category_list)
    ListView leftListView;
    @BindView(R.id.lv_newsource_subscribe)
    ListView rightListView;
    @BindView(R.id.rl_net_error)
    View netErrorView;
    @BindView(R.id.dataview)
    View dataView;
	
	private SubscribePresenter presenter;
	/**
	 * Request code passed to startActivityForResult when this screen is opened from an activity.
	 */
	public static final int REQUEST_Subscribe_all = 0x65;
	
	public static void invoke(Context context){
		Intent i = new Intent(context, SubscribeAllListActivity.class);

        // An Activity context opens this screen for a result. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity task.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, REQUEST_Subscribe_all);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	protected void initView() {
		View rootView = getRootView();
		
		mFlContent.addView(rootView);
		
	    setTitleBackOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            finish();
	        }
	    });
	    this.setCanRightSwipe(true);
	    
		// Registers for channel changes, which then arrive in onChannelChange.
		ChannelManager.getInstance().addObserver(this);
	}


	public View getRootView(){

		return LayoutInflater.from(this).inflate(R.layout.activity_my_subscribe_list, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending requests and clears the cached last category, so a later visit starts from
		// the first category.
		presenter.cancelRequests();
		
	}

	@Override
	public void initData() {
		titleView.setText("订阅大全");
		titleMenu.setVisibility(View.GONE);
		
		// The presenter sets adapters and listeners on both list views as soon as it is built, so
		// those views must already be bound at this point.
		presenter = new SubscribePresenter(this);
		
		presenter.refresh();
	}

    public ListView getLeftListView(){
    	return leftListView;
    }
    public ListView getRightListView(){
    	return rightListView;
    }


    @OnClick
    public void click(View v) {
        presenter.refresh();
    }
    

	public void showNetError(boolean show) {
		netErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showDataView(boolean show) {
		dataView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
    @Override
    public void onResume() {
        super.onResume();

		if (MemoryCache.getInstance().get("CONFIG_SUBSCRIBLE_NEED_REFRESH", false)) {
			// The flag is reset before reloading, so one round of channel changes causes a single
			// reload. Any exception from the reload is ignored.
			MemoryCache.getInstance().put("CONFIG_SUBSCRIBLE_NEED_REFRESH", false);
			
			try {
				presenter.restoreLastCategory();
			} catch (Exception e) {
			}
		}
    }

	@Override
	public void onChannelChange(int action, Object... channelItem) {
		// Only records that a change happened. The reload waits until the screen resumes.
		MemoryCache.getInstance().put("CONFIG_SUBSCRIBLE_NEED_REFRESH", true);
	}
}
