// Stand-in for com.huawei.android.pushagent.api.PushEventReceiver (Huawei push agent, not served).
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
