package com.bratavik.android.ui.dialog;

import com.bratavik.android.ui.models.RemoteVersionInfo;

import rx.Observable;

/**
 * Where downloads go, and the newest version of the app the server offers.
 */
public interface UpdateService {

    String getDownloadPath();

    Observable<RemoteVersionInfo> fetchVersionInfo();
}
