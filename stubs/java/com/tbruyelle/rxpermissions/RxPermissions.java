// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), which no registry serves. It
// asks no one: a request answers from the platform's permission state of this app (a device's
// settings, or what a Robolectric test has granted).
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import rx.Observable;

/** Checks and requests Android runtime permissions as an Observable. */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static RxPermissions instance;
    private final Context context;
    private boolean logging;

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    private RxPermissions(Context context) {
        this.context = context;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Always true before Android 6, where permissions are granted at install. */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once, true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                boolean one = isGranted(permission);
                if (logging) {
                    Log.d(TAG, permission + (one ? " granted" : " denied"));
                }
                granted &= one;
            }
            return granted;
        });
    }
}
