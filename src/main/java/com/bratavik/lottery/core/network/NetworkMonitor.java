/*
 * Static registry of network listeners plus a connectivity check. isNetworkAvailable asks the
 * platform ConnectivityManager whether an active network is connected. NetConnectivityReceiver
 * calls it on each broadcast and then fires notifyConnected or notifyDisconnected, which call
 * every registered listener in registration order on the caller's thread. The listener list is
 * shared static state, guarded by the class lock in each synchronized method.
 */
package com.bratavik.lottery.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bratavik.lottery.core.AppEnvironment;

import java.util.List;
import java.util.Vector;

public class NetworkMonitor {
    private static final String TAG = "a";
    private static List<NetworkListener> listeners = new Vector<NetworkListener>();

    /**
     * Returns false when the service is missing, when there is no active network, when that
     * network is not connected, or when any exception is thrown while checking.
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppEnvironment.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            Log.e(TAG, "检查网络是否可用失败：", e);
            return false;
        }
    }

    /**
     * Holding the class lock while iterating stops add and remove from changing the list mid-loop;
     * a listener that blocks here also blocks registration.
     */
    public static synchronized void notifyConnected() {
        for (NetworkListener l : listeners)
            l.onConnected();
    }

    public static synchronized void notifyDisconnected() {
        for (NetworkListener l : listeners)
            l.onDisconnected();
    }

    /**
     * Ignores null and duplicates (judged by equals), so each listener is notified at most once
     * per event.
     */
    public static synchronized void addListener(NetworkListener listener) {
        if (listener == null)
            return;
        if (!NetworkMonitor.listeners.contains(listener))
            NetworkMonitor.listeners.add(listener);
    }

    /**
     * Null and unregistered listeners are ignored.
     */
    public static synchronized void removeListener(NetworkListener listener) {
        if (listener == null)
            return;
        if (NetworkMonitor.listeners.contains(listener))
            NetworkMonitor.listeners.remove(listener);
    }

    public interface NetworkListener {
        void onConnected();

        void onDisconnected();
    }
}
