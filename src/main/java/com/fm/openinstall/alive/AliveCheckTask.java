/*
 * Runs on the tracker's executor to decide whether the stored activity records should be reported
 * now. It reads the last stored time from preferences and calls report when no time is stored or
 * when more than timeoutSeconds have passed; with no timeout set it does nothing.
 */
package com.fm.openinstall.alive;

import android.content.Context;
import android.os.StrictMode;

final class AliveCheckTask implements Runnable {

    private AliveTracker tracker;

    AliveCheckTask(AliveTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();

        Context context = this.tracker.context;
        // temporarily allow disk access for the preference read, then restore the policy
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites()
                .permitDiskReads().build());
        long lastTime = context.getSharedPreferences("FM_config", 0).getLong("FM_last_time", 0L);
        StrictMode.setThreadPolicy(threadPolicy);

        if (this.tracker.timeoutSeconds != null) {
            if (lastTime == 0L) {
                this.tracker.report();
            } else if (this.tracker.timeoutSeconds * 1000L < now - lastTime) {
                this.tracker.report();
            }
        }
    }
}
