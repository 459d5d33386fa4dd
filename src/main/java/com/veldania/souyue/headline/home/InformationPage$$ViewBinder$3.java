package com.veldania.souyue.headline.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the remind-me icon that forwards to onRemindMeClick. The debouncing base drops
 * rapid repeat clicks.
 */
final class InformationPage$$ViewBinder$3 extends DebouncingOnClickListener {
  final InformationPage$$ViewBinder viewBinder;
  final InformationPage page;

  InformationPage$$ViewBinder$3(InformationPage$$ViewBinder viewBinder,
      InformationPage page) {
    this.viewBinder = viewBinder;
    this.page = page;
  }

  @Override
  public final void doClick(View view) {
    page.onRemindMeClick(view);
  }
}
