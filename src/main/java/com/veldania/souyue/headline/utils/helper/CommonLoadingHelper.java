/*
 * Switches a screen between loading, empty, network-error and finished displays by showing the
 * view tied to the current state and hiding every other registered view. Each setter moves the
 * underlying LoadingHelper to a state. LoadingHelper then calls back onLoadingStateChange, which
 * passes the new state to an optional LoadingListener at once. It also posts a message whose
 * handler changes visibility later, on the thread whose Looper the helper was built on.
 */
package com.veldania.souyue.headline.utils.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于载入中、无数据、无网络、载入完成状态帮助类
 *
 */
public class CommonLoadingHelper implements LoadingHelper.OnLoadingStateChange<View>{

    private static final int LOADING_STATE_BASE = 983040;
    public static final int LOADING_STATE_NETERROR = LOADING_STATE_BASE+10;
    public static final int LOADING_STATE_FINISH = LOADING_STATE_BASE+20;
    public static final int LOADING_STATE_EMPTY = LOADING_STATE_BASE+30;
    public static final int LOADING_STATE_LOADING = LOADING_STATE_BASE+40;

    private static class StateHandler extends Handler {

        private final CommonLoadingHelper mHelper;

        public StateHandler(CommonLoadingHelper helper) {
            mHelper = helper;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                ((View) msg.obj).setVisibility(View.VISIBLE);
            }
            // The message's what carries the state whose view stays visible, and every other view
            // in the map is set GONE. For example, after setEmptyData, emptyView is shown while
            // loadingView and netErrorView are hidden.
            mHelper.setAllViewState(msg.what, View.GONE);
        }
    }

    private final LoadingHelper helper;
    private final StateHandler mHandler;

    private LoadingListener mListener;

    /**
     * @param loadingView 载入View
     * @param emptyView 无数据View
     * @param netErrorView 无网络View
     */
    public CommonLoadingHelper(View loadingView, View emptyView, View netErrorView){
        LoadingHelper.Builder builder = new LoadingHelper.Builder();
        builder.addState(LOADING_STATE_NETERROR, netErrorView);
        // FINISH has no view of its own, so its message carries a null obj and the handler only
        // hides all three views.
        builder.addState(LOADING_STATE_FINISH, null);
        builder.addState(LOADING_STATE_EMPTY, emptyView);
        builder.addState(LOADING_STATE_LOADING, loadingView);
        builder.setOnLoadingStateChangeListener(this);
        this.helper = builder.build();
        mHandler = new StateHandler(this);
    }

    public void setListener(LoadingListener listener) {
        this.mListener = listener;
    }

    public void setLoading(){
        helper.setState(LOADING_STATE_LOADING);
    }

    public void setFinished() {
        helper.setState(LOADING_STATE_FINISH);
    }

    public void setEmptyData(){
        helper.setState(LOADING_STATE_EMPTY);
    }

    public void setNetError(){
        helper.setState(LOADING_STATE_NETERROR);
    }

    public int getState(){ return helper.getState(); }

    @Override
    public void onLoadingStateChange(int newState, View view) {
        Message message = Message.obtain(mHandler);
        // setState has already stored the state before calling back, so this equals newState.
        message.what = helper.getState();
        message.obj = view;
        // Visibility changes asynchronously, so the listener below runs before the views update.
        mHandler.sendMessage(message);
        if(mListener != null){
            mListener.onLoadingStateChange(newState);
        }
    }

    private void setAllViewState(final int exceptState, int state){
        HashMap<Integer, WeakReference<Object>> stateMap = helper.getStateMap();
        for(Map.Entry<Integer,WeakReference<Object>> entry : stateMap.entrySet()){
            if(!entry.getKey().equals(exceptState)){
                try {
                    // An entry whose view has been garbage-collected returns null and is skipped,
                    // and the catch absorbs a stored value that is not a View.
                    View v = ((View)(entry.getValue().get()));
                    if(v != null){
                        v.setVisibility(state);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public interface LoadingListener{
        void onLoadingStateChange(int newState);
    }
}
