package com.veldania.souyue.headline.home.search.commenlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the network-error panel. It forwards to target.click, and
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
final class CommenListView$$ViewBinder$1 extends DebouncingOnClickListener {

    final CommenListView$$ViewBinder outer;
    final CommenListView target;

    CommenListView$$ViewBinder$1(CommenListView$$ViewBinder outer, CommenListView target) {
        this.outer = outer;
        this.target = target;
    }

    @Override
    public final void doClick(View v) {
        target.click(v);
    }
}
