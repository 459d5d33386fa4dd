// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (not served): answers true when every permission is already granted to the app, without asking the user.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) { this.context = context; }

    public static RxPermissions getInstance(Context context) { return new RxPermissions(context.getApplicationContext()); }

    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions)
            all &= context.checkPermission(p, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        return Observable.just(all);
    }
}
