package com.bratavik.android.ui.paging;

/**
 * Marks a screen, page or request that needs a logged-in user: BaseActivity and BaseFragment
 * send the user to the login screen first and close the page on logout.
 */
public interface ActivityCallbacks {
}
