// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves; the first commit
// holds the SDK's result callbacks (InstallDecodeCallback, ...) and alive tracking. Install
// attribution is a service: see ApiClient for what this device answers.
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.listener.InstallListener;
import com.fm.openinstall.log.Logger;

/** Entry of the SDK: start it, then ask for the data this install was attributed with. */
public final class OpenInstall {

    public static void init(Context context) {
        ApiClient.getInstance().init(context.getApplicationContext());
        Logger.debug("init");
    }

    /** The listener gets the install's channel and data, or an error when init has not run. */
    public static void getInstall(InstallListener listener) {
        ApiClient.getInstance().decodeInstall(new InstallDecodeCallback(listener));
    }

    private OpenInstall() {
    }
}
