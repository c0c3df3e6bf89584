/*
 * Maps VersionInfo to RemoteVersionInfo using the code, name and release URL and leaving the other
 * two fields null; null input returns null.
 */
package com.bratavik.lottery.core.popup;

import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.lottery.core.models.VersionInfo;

public final class VersionInfoMapper {

    public static RemoteVersionInfo toRemoteVersionInfo(VersionInfo versionInfo) {
        if (versionInfo != null) {
            return RemoteVersionInfo.create(versionInfo.getCode(), versionInfo.getName(), null, null, versionInfo.getReleaseUrl());
        }

        return null;
    }
}
