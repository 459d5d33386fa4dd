package com.veldania.souyue.headline;

import com.veldania.souyue.headline.push.PushRegistrar;

final class MainActivity$1 implements Runnable {
  final MainActivity activity;

  MainActivity$1(MainActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    final PushRegistrar loginManager = new PushRegistrar(activity);
    loginManager.uploadCurrentToken();
  }
}
