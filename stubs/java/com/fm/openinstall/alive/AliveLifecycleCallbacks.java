// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves; the tracker it
// feeds (ApplicationAliveTracker, AliveTracker) is in the first commit.
package com.fm.openinstall.alive;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's resumed activities: when the first resumes a report check is queued, when the
 * last pauses the seconds the app was in use are recorded.
 */
final class AliveLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ApplicationAliveTracker tracker;
    private long resumedAt;

    AliveLifecycleCallbacks(ApplicationAliveTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (tracker.activityCount++ == 0) {
            resumedAt = System.currentTimeMillis();
            tracker.scheduleReport();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (tracker.activityCount > 0 && --tracker.activityCount == 0) {
            tracker.scheduleRecord((System.currentTimeMillis() - resumedAt) / 1000L);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
