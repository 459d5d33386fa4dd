/*
 * Base for home-screen fragments that build their view once and keep it. onCreate calls
 * createContentView and initViews only while contentView is null, and every onCreateView returns
 * that same cached view. Visibility changes from setUserVisibleHint and from hide/show both end in
 * the onVisible and onInvisible hooks. Only setUserVisibleHint updates the visible flag.
 */
package com.veldania.souyue.headline.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHomeFragment extends Fragment {
  protected boolean visible;// 显示与隐藏
  private View contentView;
  public Activity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Assumes the host context is an Activity; the reference is dropped in onDetach.
    activity = (Activity) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }


  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fragment onCreate runs once per instance, so the view built here is reused whenever the
    // fragment's view hierarchy is recreated.
    if (contentView == null) {
      contentView = createContentView();
      initViews();

    }
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return contentView;
  }


  public void initViews() {


  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reads the hint back from the superclass, so visible and the callback match the value just
    // stored.
    if (getUserVisibleHint()) {
      visible = true;
      onVisible();
    } else {
      visible = false;
      onInvisible();
    }
  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      onInvisible();
    } else {
      onVisible();
    }
  }

  protected void onVisible() {
  }

  protected void onInvisible() {
  }

  public abstract View createContentView();

}
