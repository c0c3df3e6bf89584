package com.bratavik.android.ui.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Told when a screen or a page comes to the front and when it leaves it (page statistics).
 */
public interface PageListener {

    void onActivityStarted(FragmentActivity activity);

    void onActivityStopped(FragmentActivity activity);

    void onFragmentStarted(Fragment fragment);

    void onFragmentStopped(Fragment fragment);
}
