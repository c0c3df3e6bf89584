package com.bratavik.android.core.permission;

import android.support.annotation.NonNull;

import com.bratavik.android.core.ResourceIds;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.PermissionsUtil;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Runs an action through PermissionsUtil requests and supplies two callbacks that show messages.
 * The first callback shows a message tied to the request, and the Throwable callback always shows
 * the generic permission failure string.
 */
public class PermissionHelper {
    public static void requestExternalStorage(@NonNull final Action0 action) {
        // The first callback shows the external storage failure message instead of a
        // caller-supplied one.
        PermissionsUtil.externalStorage(action, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(ResourceIds.StringIds.bratavik_core_err_permission_failure_external_storage);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppUtil.showMessage(ResourceIds.StringIds.bratavik_core_err_permission_failure);
            }
        });
    }

    /**
     * message is shown by the first callback; the permissions are passed on to
     * PermissionsUtil.request as given.
     */
    public static void requestPermissions(@NonNull final Action0 action, final CharSequence message, String... permissions) {
        PermissionsUtil.request(action, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(message);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppUtil.showMessage(ResourceIds.StringIds.bratavik_core_err_permission_failure);
            }
        }, permissions);
    }

}
