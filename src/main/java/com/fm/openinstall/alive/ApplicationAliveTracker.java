/*
 * Tracks activity through Application activity lifecycle callbacks, registering an
 * AliveLifecycleCallbacks bound to this tracker when tracking starts and removing it when tracking
 * stops. The Application comes from the given context when that context is an Application or an
 * Activity; for any other context both methods return without doing anything.
 */
package com.fm.openinstall.alive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class ApplicationAliveTracker extends AliveTracker {

    private Application application;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    int activityCount;

    public ApplicationAliveTracker(Context context) {
        super(context);
        if (context instanceof Application) {
            this.application = (Application) context;
        } else if (context instanceof Activity) {
            this.application = ((Activity) context).getApplication();
        }
    }

    @Override
    public final void startTracking() {
        if (this.application == null) {
            return;
        }
        // The count restarts at zero on every start and stop.
        this.activityCount = 0;
        this.lifecycleCallbacks = new AliveLifecycleCallbacks(this);
        this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    @Override
    public final void stopTracking() {
        if (this.application == null) {
            return;
        }

        this.activityCount = 0;
        if (this.lifecycleCallbacks != null) {
            this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.lifecycleCallbacks = null;
        }
    }
}
