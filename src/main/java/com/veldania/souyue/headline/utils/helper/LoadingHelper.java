/*
 * Holds a current integer state and a map from each state to a weakly referenced object, and tells
 * one listener the state and its object whenever the state is set. Instances come only from
 * Builder, which registers states and the listener before build returns that same instance.
 */
package com.veldania.souyue.headline.utils.helper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 加载状态帮助类
 *
 */
public class  LoadingHelper {

    private int mState;

    interface OnLoadingStateChange<T>{
        void onLoadingStateChange(int newState, T t);
    }

    private LoadingHelper() {
    }

    public void setState(int state) {
        mState = state;
        // The state is stored before the callback, so getState inside it returns the new value.
        // The state must have been added through addState, because its map entry is dereferenced
        // here.
        if (onLoadingStateChangeListener != null)
            onLoadingStateChangeListener.onLoadingStateChange(state, mStateMap.get(mState).get());
    }

    public int getState() {
        return mState;
    }

    private void addState(int state, Object object) {
        mStateMap.put(state, new WeakReference<>(object));
    }

    private OnLoadingStateChange onLoadingStateChangeListener;

    private HashMap<Integer, WeakReference<Object>> mStateMap = new HashMap<>();

    HashMap<Integer, WeakReference<Object>> getStateMap() {
        return mStateMap;
    }

    private void setOnLoadingStateChangeListener(OnLoadingStateChange listener) {
        onLoadingStateChangeListener = listener;
    }

    public static class Builder {

        private final LoadingHelper loadingHelper;

        public Builder() {
            loadingHelper = new LoadingHelper();
        }

        public Builder addState(int state, Object object) {
            loadingHelper.addState(state, object);
            return this;
        }

        public Builder setOnLoadingStateChangeListener(OnLoadingStateChange listener) {
            loadingHelper.setOnLoadingStateChangeListener(listener);
            return this;
        }

        public LoadingHelper build() {
            return loadingHelper;
        }
    }
}
