package com.veldania.souyue.headline.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the channel edit button that forwards to InformationPage.onClick. The
 * debouncing base drops rapid repeat clicks.
 */
final class InformationPage$$ViewBinder$2 extends DebouncingOnClickListener {
  final InformationPage$$ViewBinder viewBinder;
  final InformationPage page;

  InformationPage$$ViewBinder$2(InformationPage$$ViewBinder viewBinder,
      InformationPage page) {
    this.viewBinder = viewBinder;
    this.page = page;
  }

  @Override
  public final void doClick(View view) {
    page.onClick(view);
  }
}
