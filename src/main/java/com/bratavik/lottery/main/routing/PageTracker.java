/*
 * Reports page views and sessions to Umeng's MobclickAgent from activity and fragment lifecycle
 * callbacks, but only when AppEnvironment.isDebuggable() is true. Each activity reports its simple
 * class name as a page plus resume and pause, while generic host activities skip the page name and
 * leave naming to their fragments' callbacks. Each onPageStart is paired with an onPageEnd under
 * the same simple name.
 */
package com.bratavik.lottery.main.routing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bratavik.android.ui.dialog.PageListener;
import com.bratavik.android.ui.views.BaseFragmentActivity;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.umeng.analytics.MobclickAgent;

public class PageTracker implements PageListener {

    /**
     * Compares exact classes, so only the two base host classes are excluded; their subclasses are
     * still tracked under their own names.
     */
    private boolean shouldTrack(Class<? extends FragmentActivity> clazz) {
        return !(BaseFragmentActivity.class.equals(clazz) || SingleFragmentActivity.class.equals(clazz));
    }

    @Override
    public void onActivityStarted(FragmentActivity activity) {
        if (activity != null && AppEnvironment.isDebuggable()) {
            Class<? extends FragmentActivity> clazz = activity.getClass();
            if (shouldTrack(clazz)) {
                MobclickAgent.onPageStart(clazz.getSimpleName());
            }
            // Called for every activity, host classes included, so session timing is kept even
            // when no page name is logged.
            MobclickAgent.onResume(activity);
        }
    }

    @Override
    public void onActivityStopped(FragmentActivity activity) {
        if (activity != null && AppEnvironment.isDebuggable()) {
            Class<? extends FragmentActivity> clazz = activity.getClass();
            if (shouldTrack(clazz)) {
                MobclickAgent.onPageEnd(clazz.getSimpleName());
            }
            MobclickAgent.onPause(activity);
        }
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
        if (fragment != null && AppEnvironment.isDebuggable()) {
            MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        if (fragment != null && AppEnvironment.isDebuggable()) {
            MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
        }
    }

}
