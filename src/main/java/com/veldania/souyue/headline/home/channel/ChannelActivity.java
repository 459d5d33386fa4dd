/*
 * Manages the user's subscribed channels and the recommended channels on one screen, and hands the
 * chosen channel back to the home screen through MemoryCache. initData fills the subscribed grid
 * from ChannelManager and the recommend grid from the local database. It then asks
 * ChannelPresenter for fresh recommendations, and the presenter answers through the ChannelView
 * callbacks. Tapping a recommendation subscribes at once and flies a snapshot of the cell into the
 * subscribed grid. Edit mode, toggled by the manage button, a long press or back, shows delete
 * marks, and leaving it sends the new order to the server. The flags skipRefresh and
 * CONFIG_CHANNEL_NEED_REFRESH decide whether onResume reloads the lists after another screen
 * changed the channels.
 */
package com.veldania.souyue.headline.home.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.channel.model.AGridDynamic;
import com.veldania.souyue.headline.home.channel.view.DragGridView;
import com.veldania.souyue.headline.home.channel.view.DynamicGridEdit;
import com.veldania.souyue.headline.home.channel.view.RecommendGrid;
import com.veldania.souyue.headline.home.search.SearchAllActivity;
import com.veldania.souyue.headline.home.subscribe.SubscribeAllListActivity;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.config.MemoryCache;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import app.check.StringUtils;
import channel.ChannelDeleteAdapter;
import channel.ChannelRecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ChannelDeleteAdapter.DeleteListener, ChannelChangeListener, ChannelView {
    static final String TAG = ChannelActivity.class.getSimpleName();

    private TextView manageView;
    private TextView newGroupView;
    private TextView searchView;

    DynamicGridEdit gridEdit;
    private RecommendGrid recommendGrid;

    private View rootView;
    private View recommendView;
    private View moveView;

    OnChannelChangeListener listener;
    HomeTitleBean selectedTitle;
    String hotSearch;
    /**
     * Set only while the fly-in animation runs; onItemClick ignores every tap while it is true, so
     * a second subscription cannot start before the first snapshot has landed.
     */
    boolean animating = false;
    /**
     * Starts the screen with the current home channel and the hot-search text under the two extra
     * keys that initData reads back. Either value may be null, and initData then falls back to a
     * default channel.
     */
    public static final void invoke(Context context, HomeTitleBean select, String hotSearch) {
        Intent intent = new Intent(context, ChannelActivity.class);
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable("INVOKE_SELECT", select);
        bundleObject.putString("INVOKE_HOT_SEARCH", hotSearch);
        intent.putExtras(bundleObject);
        context.startActivity(intent);
    }

    /**
     * Sets skipRefresh because it runs while the activity is being built, so the first onResume
     * does not reload the lists that initData has just loaded. onPause clears the flag again.
     */
    public View getView() {
        skipRefresh = true;
        return View.inflate(this, R.layout.activity_channel, null);
    }

    @Override
    protected void beforeCreateWindow() {
        super.beforeCreateWindow();
        setEnableFitSystemWindow(true);
    }

    @Override
    protected void initView() {
        // The inflated layout is added to the base content frame, so the findViewById calls below
        // can only find their views after this line.
        rootView = getView();
        mFlContent.addView(rootView);

        manageView = (TextView) findViewById(R.id.channel_manage);
        newGroupView = (TextView) findViewById(R.id.new_group);
        searchView = (TextView) findViewById(R.id.search_channel);

        gridEdit = (DynamicGridEdit) findViewById(R.id.dynamic_edit);

        recommendGrid = (RecommendGrid) findViewById(R.id.recommendGridView);
        recommendView = findViewById(R.id.recommondview);
        moveView = findViewById(R.id.can_move_view);

        titleView.setText(getResources().getText(R.string.channel));
        titleMenu.setVisibility(View.GONE);
        gridEdit.init();

        // The root must be focusable and focused, or the key listener set below never receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        View root = rootView;
        // A long press enters edit mode just as the manage button does, but it passes false to
        // setEdit where the button passes true.
        gridEdit.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                String tag = TAG;

                enterEditMode();
                gridEdit.setEdit(false);

                return true;
            }
        });
        gridEdit.setOnEditChangeListener(new DynamicGridEdit.OnEditChangeListener() {
            @Override
            public final void onEditChanged(boolean _isEdit) {
                if (listener != null) {
                    OnChannelChangeListener changeListener = listener;
                }
            }
        });
        // Back is consumed only when saveSelection reports that it left edit mode. Otherwise false
        // lets normal back handling close the screen, after the current selection has been written
        // to MemoryCache.
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return saveSelection(null);
                }
                return false;
            }
        });

    }
    ChannelDeleteAdapter channelAdapter;
    ChannelRecommendAdapter recommendAdapter;

    /**
     * The subscribed channels shown in the edit grid. The list is replaced whenever the server or
     * ChannelManager supplies a new one.
     */
    private ArrayList<ChannelItem> channelList = new ArrayList<ChannelItem>();
    /**
     * The recommended channels, always ending with a placeholder entry added by
     * buildRecommendList.
     */
    private ArrayList<ChannelItem> recommendList = new ArrayList<ChannelItem>();

    @Override
    public void initData() {
        // Extras can be missing when the activity is started without invoke, so each read is
        // guarded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.selectedTitle = (HomeTitleBean) extras.getSerializable("INVOKE_SELECT");
            this.hotSearch = extras.getString("INVOKE_HOT_SEARCH");
        }
        // With no channel passed in, a default channel with category 100 is built, and
        // updateSelectedState highlights whichever subscribed channel matches its keyword and
        // empty srpId.
        if (this.selectedTitle == null) {
            this.selectedTitle = new HomeTitleBean();
            this.selectedTitle.setCategory(100);
            this.selectedTitle.setKeyword("头条");
            this.selectedTitle.setTitle("头条");
        }

        ChannelManager.getInstance();
        // The selection is marked on the list before the adapter is built, so the first drawing
        // already shows it.
        this.channelList = (ArrayList<ChannelItem>) ChannelManager.getUserChannels();
        updateSelectedState();
        this.channelAdapter = new ChannelDeleteAdapter(this, this.channelList);
        this.channelAdapter.setDeleteListener(this);
        gridEdit.setAdapter(this.channelAdapter);

        //加载推荐频道数据
        ChannelManager.getInstance();
        // The database list is shown at once as a cached copy; loadRecommend below replaces it
        // when the server answers through setRecommend.
        this.recommendList = new ArrayList<ChannelItem>();
        ArrayList<ChannelItem> chantemp = (ArrayList<ChannelItem>) DBAdapter.instance().getChannelDao().getRecommendChannelItemList();
        buildRecommendList(chantemp);

        this.recommendAdapter = new ChannelRecommendAdapter(this, this.recommendList);
        this.recommendGrid.setAdapter(recommendAdapter);

        manageView.setOnClickListener(this);
        newGroupView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        gridEdit.setOnItemClickListener(this);
        recommendGrid.setOnItemClickListener(this);

        setTitleBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveSelection(null);
                finish();
            }
        });
        // The progress dialog shown next is dismissed by whichever callback answers first:
        // setTitle, setRecommend or one of their error callbacks.
        this.presenter = new ChannelPresenter(this);
        this.presenter.loadRecommend();

        CustomProgressDialog.createDialog(this).show();

        // Registering as an observer lets onChannelChange raise the refresh flag that onResume
        // checks.
        ChannelManager.getInstance().addObserver(this);

    }

    /**
     * Rebuilds recommendList in place so the adapter's reference stays valid. The placeholder is
     * added first, and the loaded items are then inserted at index 0, which leaves the placeholder
     * last. For example, 3 loaded items give a list of 4 with the placeholder at index 3, and
     * onItemClick treats position size-1 as the link to the full channel list. A null input leaves
     * only the placeholder.
     */
    private void buildRecommendList(ArrayList<ChannelItem> chantemp) {
        this.recommendList.clear();

        ChannelItem item = new ChannelItem();
        item.setUserType(2);
        item.setKeyword("推荐频道");
        this.recommendList.add(item);

        if (null != chantemp) {
            recommendList.addAll(0, chantemp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending requests so that no callback reaches views that are being
        // torn down.
        this.presenter.unsubscribeAll();
    }

    @Override
    public void removeItem(final int index) {
        if (this.channelAdapter != null) {
            // The item is taken out of the grid and out of ChannelManager straight away, without
            // waiting for the server. cancelSubscribeSuccess removes it from ChannelManager a
            // second time when the server confirms.
            removedItem = (ChannelItem) this.channelAdapter.getItemAt(index);
            removedItem.setmState(1);

            String keywords = removedItem.getKeyword();
            String srpId = removedItem.getSrpId();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("channel", keywords);
            params.put("channelId", srpId);
            ZSSdkUtil.onEvent(this, "channel.delete", params);

            // 取消订阅

            final ChannelItem removed = removedItem;
            // Channels of category 8 are removed locally only; every other category also sends an
            // unsubscribe request.
            if( 8 != removedItem.getCategory()) {
                this.presenter.cancelSubscribe(removedItem.getCategory() + "", removedItem.getKeyword(), removedItem.getSrpId());
            }
            if (this.channelAdapter != null) {
                removedItem.setmState(1);
                this.channelAdapter.removeData(removedItem);
                this.channelAdapter.notifyDataSetChanged();

                ChannelManager.getInstance().removeChannel(removed);
            }
        }
    }

    @Override
    public void setTitle(List<HomeTitleBean> titles) {
        CustomProgressDialog.getDialog(this).dismiss();
        this.channelList = (ArrayList<ChannelItem>) ChannelItem.getHomeList(titles, 1);
        updateSelectedState();
        this.channelAdapter.setItems(this.channelList);
        this.channelAdapter.notifyDataSetChanged();
        ChannelManager.getInstance().saveChannels(this.channelList);
    }

    /**
     * With no selected title, the last channel gets the highlight; otherwise other items are not
     * cleared. With a title, each item is compared on keyword and srpId without regard to case,
     * with null or empty values read as "". For example, an item with keyword "Tech" and a null
     * srpId matches a title with keyword "tech" and an empty srpId. Every matching item is
     * selected and every other item is cleared, so duplicate entries can all end up selected.
     */
    private void updateSelectedState() {
        if (this.channelList != null && this.channelList.size() > 0) {
            if (this.selectedTitle == null) {
                this.channelList.get(this.channelList.size() - 1).setIsSelected(true);
            } else {
                for (ChannelItem t : this.channelList) {
                    // An exception thrown while handling one item is printed and skipped, so the
                    // remaining items are still marked.
                    try {
                        String s = TextUtils.isEmpty(t.getKeyword()) ? "" : t.getKeyword();
                        String i = TextUtils.isEmpty(t.getSrpId()) ? "" : t.getSrpId();

                        String sS = TextUtils.isEmpty(this.selectedTitle.getKeyword()) ? "" : this.selectedTitle.getKeyword();
                        String iS = TextUtils.isEmpty(this.selectedTitle.getSrpId()) ? "" : this.selectedTitle.getSrpId();

                        if (s.equalsIgnoreCase(sS) && i.equalsIgnoreCase(iS)) {
                            t.setIsSelected(true);
                        } else {
                            t.setIsSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void setGetTitleError() {
        CustomProgressDialog.getDialog(this).dismiss();
    }

    @Override
    public void setRecommend(List<HomeTitleBean> titles) {
        CustomProgressDialog.getDialog(this).dismiss();
        ArrayList<ChannelItem> beans = (ArrayList<ChannelItem>) ChannelItem.getHomeList(titles, TYPE_RECOMMEND);
        buildRecommendList(beans);
        this.recommendAdapter.channels = this.recommendList;
        this.recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRecommendError() {
        CustomProgressDialog.getDialog(this).dismiss();
    }

    /**
     * The type passed to ChannelItem.getHomeList for recommended channels; subscribed channels use
     * 1 in setTitle.
     */
    private static final int TYPE_RECOMMEND = 2;
    private ChannelItem removedItem;
    private ChannelPresenter presenter;

    @Override
    public void addSubscribeSuccess(ChannelItem item) {
        ChannelManager.getInstance().saveChannel(item);
    }

    @Override
    public void addSubscribeFailed(String err) {
        showToast(err);
    }

    @Override
    public void cancelSubscribeSuccess(ChannelItem item) {
        ChannelManager.getInstance().removeChannel(item);
    }

    @Override
    public void cancelSubscribeFailed(String err) {
        showToast(err);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The same button toggles edit mode. Leaving it saves the order and brings back the
            // recommend section, which enterEditMode had hidden.
            case R.id.channel_manage: // 管理，保存顺序
                if (gridEdit.isEdit()) {
                    exitEditMode();

                    recommendView.setVisibility(View.VISIBLE);
                    recommendGrid.setVisibility(View.VISIBLE);
                    moveView.setVisibility(View.GONE);

                } else {
                    String eventId = "channel.manager";
                    HashMap<String, String> parameterMap = new HashMap<String, String>();
                    ZSSdkUtil.onEvent(this, eventId, parameterMap);
                    enterEditMode();

                    gridEdit.setEdit(true);
                }
                break;
            case R.id.new_group: // 新建分组
                Toast.makeText(this, "暂无功能", Toast.LENGTH_SHORT).show();
                break;
            case R.id.search_channel: // 搜索
                String eventId = "channel.search";
                HashMap<String, String> parameterMap = new HashMap<String, String>();
                ZSSdkUtil.onEvent(this, eventId, parameterMap);
                // The hot-search text received through invoke is passed on to the search screen.
                SearchAllActivity.invoke(this, this.hotSearch, false, "channel_manager");
                break;
            default:
                break;
        }
    }

    /**
     * Writes the home channel to CONFIG_HOMETITLE. An explicit item wins; otherwise each selected
     * grid item is written in turn, so the last selected one stays, and nothing is written if none
     * is selected. The home screen is asked to refresh when the adapter reports changed data or
     * when edit mode was open. The return value is true only if this call left edit mode, and the
     * back key handler uses it to decide whether to consume the key.
     */
    private boolean saveSelection(ChannelItem selectedItem) {
        if (channelAdapter.isDataChanged()) {
            MemoryCache.getInstance().put("CONFIG_HOME_NEED_REFRESH", true);
        }
        if (null != selectedItem) {
            HomeTitleBean bean = ChannelItem.getHomeTitleBean(selectedItem);
            MemoryCache.getInstance().put("CONFIG_HOMETITLE", bean);
        } else {
            for (AGridDynamic item : channelAdapter.getItems()) {
                if (((ChannelItem) item).isSelected()) {
                    HomeTitleBean bean = ChannelItem.getHomeTitleBean(((ChannelItem) item));
                    MemoryCache.getInstance().put("CONFIG_HOMETITLE", bean);
                }
            }
        }
        boolean exit = false;
        if ((gridEdit != null) && (gridEdit.isEdit())) {
            exitEditMode();
            recommendView.setVisibility(View.VISIBLE);
            recommendGrid.setVisibility(View.VISIBLE);
            moveView.setVisibility(View.GONE);
            MemoryCache.getInstance().put("CONFIG_HOME_NEED_REFRESH", true);
            exit = true;
        }
        return exit;
    }

    /**
     * The button label is reset even when the grid was not editing. The order is sent to the
     * server only when a network is available; otherwise a toast is shown and the new order lives
     * only in the adapter until a later save.
     */
    private void exitEditMode() {
        manageView.setText("管理");
        if (gridEdit.isEdit()) {
            gridEdit.stopEdit();
            if (this.channelAdapter != null) {
                this.channelAdapter.setShowDelete(false);
                this.channelAdapter.notifyDataSetChanged();
            }
        }

        String eventId = "channel.order";
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        ZSSdkUtil.onEvent(this, eventId, parameterMap);

        AppManager.refresh();

        boolean isNetAvailable = AppManager.isNetworkAvailable(this);

        if (!isNetAvailable) {
            showToast(getString(R.string.neterror));
        } else {
            saveChannelOrder();
        }
    }

    /**
     * Hides the recommend section while the subscribed grid is being edited, so channels cannot be
     * added in the middle of a reorder.
     */
    void enterEditMode() {
        recommendView.setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);
        moveView.setVisibility(View.VISIBLE);
        manageView.setText("完成");
        if (this.channelAdapter != null) {
            this.channelAdapter.setShowDelete(true);
            this.channelAdapter.notifyDataSetChanged();
        }

        gridEdit.startEdit();
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

        if (animating) {
            return;
        }

        switch (parent.getId()) {
            case R.id.dynamic_grid:
                if (gridEdit.isEdit()) { // 编辑
                    // The first two channels are fixed and cannot be deleted; saveChannelOrder
                    // also leaves them out for the same reason.
                    if (position != 0 && position != 1) {
                        removeItem(position);
                    }
                } else {
                    // Outside edit mode, a tap picks that channel for the home screen and closes
                    // this screen.
                    ChannelItem channel = (ChannelItem) this.channelAdapter.getItemAt(position);
                    saveSelection(channel);
                    finish();
                }
                break;
            case R.id.recommendGridView:
                // 大于50个频道，不能在添加了
                if (channelAdapter.getCount() >= 50 && position != this.recommendList.size() - 1) {
                    // Once 50 channels are subscribed, every recommendation is refused except the
                    // placeholder, which still opens the full list.
                    showToast("订阅频道已经达到上限");
                    break;
                }
                if (position == this.recommendList.size() - 1) {
                    String eventId = "channel.more";
                    HashMap<String, String> parameterMap = new HashMap<String, String>();
                    ZSSdkUtil.onEvent(this, eventId, parameterMap);
                    SubscribeAllListActivity.invoke(this);
                    break;
                }
                // The old cache is destroyed first, so the snapshot shows the cell as it is now
                // and not a stale image.
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(true);
                final Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);
                final ImageView moveImageView = new ImageView(this);
                moveImageView.setImageBitmap(bitmap);

                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);

                ChannelRecommendAdapter adapter = (ChannelRecommendAdapter) parent.getAdapter();
                final ChannelItem channel = adapter.getChannel(position);

                String srpId = channel.getSrpId();
                String keyWord = channel.getTitle();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("channelId", srpId);
                params.put("channel", keyWord);
                ZSSdkUtil.onEvent(this, "channel.subscribe", params);

                // State 2 marks the item as newly added; removeItem sets state 1 on deleted items.
                channel.setmState(2);
                // it now sits in the subscribed grid; a later order save writes it back as such
                channel.setUserType(ChannelItem.TYPE_USER);
                // The channel joins the subscribed grid before the animation starts, so the grid's
                // last visible child becomes the target cell once layout has run.
                this.channelAdapter.addItem(channel, false);

                // The 50 ms delay gives the grid time to lay out the new cell before its position
                // is measured as the end point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] endLocation = new int[2];

                            DragGridView gridView = gridEdit.getDragGridView();
                            // The end point is the window position of the grid's last visible
                            // child, which is the newly added channel when the end of the grid is
                            // on screen.
                            gridView.getChildAt(gridView.getLastVisiblePosition() - gridView.getFirstVisiblePosition()).getLocationInWindow(endLocation);

                            // fly the snapshot from the recommend grid to the end of the subscribed grid
                            int[] location = new int[2];
                            moveImageView.getLocationInWindow(location);

                            // The overlay is added to the window's decor view, so the snapshot can
                            // move across both grids without being clipped by either.
                            ViewGroup moveViewGroup = (ViewGroup) ChannelActivity.this.getWindow().getDecorView();
                            LinearLayout moveLinearLayout = new LinearLayout(ChannelActivity.this);
                            moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                            moveViewGroup.addView(moveLinearLayout);

                            int start_Y = location[1];
                            int start_X = location[0];
                            moveLinearLayout.addView(moveImageView);
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                            mLayoutParams.leftMargin = start_X;
                            mLayoutParams.topMargin = start_Y;
                            moveImageView.setLayoutParams(mLayoutParams);

                            // Start and end are the window coordinates of the tapped label and of
                            // the target cell.
                            TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0],
                                    endLocation[0], startLocation[1], endLocation[1]);

                            translateAnimation.setDuration(300L);
                            AnimationSet animationSet = new AnimationSet(true);
                            animationSet.setFillAfter(false);
                            animationSet.addAnimation(translateAnimation);
                            moveImageView.startAnimation(animationSet);
                            final GridView recommendGrid = ChannelActivity.this.recommendGrid;

                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    ChannelActivity.this.animating = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // When the flight ends, the snapshot is removed, the selection
                                    // moves to the new last channel, and the hidden source cell is
                                    // dropped from the recommend list.
                                    moveLinearLayout.removeView(moveImageView);
                                    if ((recommendGrid instanceof RecommendGrid)) {
                                        ChannelActivity.this.channelAdapter.clearSelection();
                                        ChannelActivity.this.channelAdapter.selectLast();
                                        ChannelActivity.this.channelAdapter.notifyDataSetChanged();
                                        ChannelRecommendAdapter adapter = ChannelActivity.this.recommendAdapter;
                                        adapter.channels.remove(adapter.hiddenPosition);
                                        adapter.hiddenPosition = -1;
                                        adapter.notifyDataSetChanged();
                                    }
                                    ChannelActivity.this.animating = false;
                                }
                            });
                            // Setting hiddenPosition lets the adapter hide the source cell while
                            // its snapshot is in flight.
                            ChannelRecommendAdapter adapter = ChannelActivity.this.recommendAdapter;
                            adapter.hiddenPosition = position;
                            adapter.notifyDataSetChanged();
                        } catch (Exception localException) {
                            // If measuring or animating fails, the recommendation is removed by
                            // object instead of by position and the guard is released, so taps
                            // work again.
                            localException.printStackTrace();
                            ChannelRecommendAdapter adapter = ChannelActivity.this.recommendAdapter;
                            adapter.channels.remove(channel);
                            adapter.hiddenPosition = -1;
                            adapter.notifyDataSetChanged();
                            ChannelActivity.this.animating = false;
                        }
                    }
                }, 50L);
                // The subscribe request goes out immediately, while the animation is still
                // running; addSubscribeSuccess or addSubscribeFailed reports the result.
                this.presenter.addSubscribe(channel.getCategory() + "", channel.getKeyword(), channel.getSrpId());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the order payload from index 2 onward, skipping the two fixed channels. Each entry
     * holds the srpId and the category as a string. For example, 5 items give 3 entries, for
     * indices 2, 3 and 4. An entry whose JSON put fails is silently left out.
     */
    private void saveChannelOrder() {
        JSONArray jsonArr = new JSONArray();
        JSONObject jsonObj = null;
        if (this.channelAdapter != null) {
            ArrayList items = this.channelAdapter.getItems();
            int j = items.size();
            for (int i = 2; i < j; i++) {
                AGridDynamic item = (AGridDynamic) items.get(i);
                if ((item instanceof ChannelItem)) {
                    String s = ((ChannelItem) item).getCategory() + "";
                    String sId = ((ChannelItem) item).getSrpId();
                    jsonObj = new JSONObject();
                    try {
                        jsonObj.put("srpId", sId);
                        jsonObj.put("category", s);
                        jsonArr.put(jsonObj);
                    } catch (Exception localException) {
                    }
                }
            }
        }
        CustomProgressDialog.createDialog(this).show();
        this.presenter.sortChannels(jsonArr.toString());
    }

    @Override
    public void sortSubscribeSuccess() {
        CustomProgressDialog.getDialog(this).dismiss();
        this.channelAdapter.markDataChanged(true);
        ChannelManager.getInstance().saveChannels((List) channelAdapter.getItems());
    }

    @Override
    public void sortSubscribeFailed(String error) {
        CustomProgressDialog.getDialog(this).dismiss();
        if (StringUtils.isNotEmpty(error)) {
            showToast(error);
        }
    }

    /**
     * True from getView until the first onPause; it keeps the first onResume from repeating the
     * loading done by initData.
     */
    boolean skipRefresh;

    @Override
    public void onResume() {
        super.onResume();
        if (this.skipRefresh) {
            return;
        }
        // The flag is raised by onChannelChange when ChannelManager reports a change, for example
        // from a screen opened from here.
        boolean needRefresh = MemoryCache.getInstance().get("CONFIG_CHANNEL_NEED_REFRESH", false);
        if (needRefresh) {
            // Clearing the selection makes updateSelectedState highlight the last channel, which
            // the newest subscription is expected to be.
            this.selectedTitle = null;
            ChannelManager.getInstance();

            this.channelList = (ArrayList<ChannelItem>) ChannelManager.getUserChannels();
            updateSelectedState();
            this.channelAdapter.setItems(this.channelList);
            this.channelAdapter.notifyDataSetChanged();

            MemoryCache.getInstance().put("CONFIG_CHANNEL_NEED_REFRESH", false);
            //加载推荐频道数据
            this.presenter.loadRecommend();
        }

    }

    @Override
    public void onPause() {
        // The flag is cleared on pause, so only changes reported after this point make the next
        // onResume reload the lists.
        this.skipRefresh = false;
        MemoryCache.getInstance().put("CONFIG_CHANNEL_NEED_REFRESH", false);
        super.onPause();
    }

    @Override
    public void onChannelChange(int type, Object... object) {
        MemoryCache.getInstance().put("CONFIG_CHANNEL_NEED_REFRESH", true);
    }

    public interface OnChannelChangeListener {
    }
}
