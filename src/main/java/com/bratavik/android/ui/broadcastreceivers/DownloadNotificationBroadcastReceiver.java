/*
 * Handles the "onNotificationCancelled" broadcast: it reads the url from the DOWNLOAD_URL extra
 * and asks the registered DownloadService to drop that download.
 */
package com.bratavik.android.ui.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialog.DownloadService;

/**
 * Cancels the download whose progress notification the user swiped away (DownloadNotifier).
 */
public class DownloadNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("DOWNLOAD_URL");
        // Acts only when the action matches, the url extra is present and a DownloadService is
        // registered. Any other intent is ignored.
        if ("onNotificationCancelled".equals(intent.getAction()) && url != null
                && ServiceLocator.get(DownloadService.class) != null) {
            ServiceLocator.get(DownloadService.class).removeDownload(url);
        }
    }
}
