/*
 * Broadcast receiver that ignores the intent's contents and rechecks connectivity through
 * NetworkMonitor, then logs the result and notifies listeners of a connection or a disconnection.
 * Every broadcast triggers a notification, even when the state has not changed.
 */
package com.bratavik.lottery.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetConnectivityReceiver extends BroadcastReceiver {
    private final String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (NetworkMonitor.isNetworkAvailable()) {
            Log.i(tag, "网络已连接");
            NetworkMonitor.notifyConnected();
        } else {
            Log.i(tag, "网络已断开");
            NetworkMonitor.notifyDisconnected();
        }
    }

}
