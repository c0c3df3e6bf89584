package com.bratavik.android.ui.update;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.models.RemoteVersionInfo;

/**
 * Compares the version the server offers with the installed one.
 */
public final class VersionChecker {

    /**
     * True when the offered version code is higher than the installed one; false for null.
     */
    public static boolean isUpdateAvailable(RemoteVersionInfo remote) {
        return remote != null && remote.getCode() > AppUtil.getVersion().getCode();
    }

    private VersionChecker() {
    }
}
