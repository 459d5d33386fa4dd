package com.veldania.souyue.headline;

import android.content.Intent;

import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;

final class MainActivity$2 implements Runnable {
  final MainActivity activity;
  final BaseInvoke invoke;
  final Intent intent;

  MainActivity$2(MainActivity activity, BaseInvoke invoke, Intent intent) {
    this.activity = activity;
    this.invoke = invoke;
    this.intent = intent;
  }

  @Override public final void run() {
    InvokeUtils.invoke(activity, invoke);
    intent.putExtra("main_invoke_hasread", true);
  }
}
