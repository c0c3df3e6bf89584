/*
 * Adds optional left and right drawers, plus a login check on activity launches, to the shared
 * base activity. setDrawerFragments creates a CustomDrawerLayout, attaches it to the activity and
 * connects it to the activity's event subject. Back handling, the lock helpers and onDestroy then
 * act on that field and do nothing while no drawer has been set. startActivityForResult checks the
 * login state first; when logged out, flagged intents only show a message, intents that need login
 * are redirected, and all others start normally.
 */
package com.bratavik.lottery.core.views;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.UnloginedTipsOptions;
import com.bratavik.lottery.core.widgets.CustomDrawerLayout;

public class BaseActivity extends com.bratavik.android.ui.views.BaseActivity implements BaseDialogFragment.EventListener {

    /**
     * 传递需要启动Fragment的名称.
     */
    protected static final String FRAGMENT_NAME_KEY = "FRAGMENT_NAME";

    private CustomDrawerLayout drawerLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drawerLayout != null) {
            drawerLayout.unsubscribeEvents();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open left drawer first, then an open right one, and leaves the activity
        // only when neither drawer is open.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 设置左右抽屉视图.
     *
     * @param leftDrawerFragment 左边抽屉
     * @param rightDrawerFragment 右边抽屉
     */
    public void setDrawerFragments(Fragment leftDrawerFragment, Fragment rightDrawerFragment) {
        // With no fragments no layout is created, so drawerLayout stays null and every drawer
        // helper remains a no-op.
        if (leftDrawerFragment == null && rightDrawerFragment == null) {
            return;
        }
        drawerLayout = new CustomDrawerLayout(this);
        drawerLayout.attachToActivity(this);
        drawerLayout.subscribeEvents(getEventSubject());

        // Both drawers are filled in a single transaction, so they are committed together.
        if (leftDrawerFragment != null && rightDrawerFragment != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.left_drawer, leftDrawerFragment);
            transaction.replace(R.id.right_drawer, rightDrawerFragment);
            transaction.commit();
            return;
        }
        if (leftDrawerFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, leftDrawerFragment).commit();
            // With only a left drawer, the empty right container is found through the decor view
            // and removed so it cannot be opened.
            drawerLayout.removeView(((ViewGroup) getWindow().getDecorView()).findViewById(R.id.right_drawer));
            return;
        }
        // A right-only setup keeps the left container in place.
        if (rightDrawerFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.right_drawer, rightDrawerFragment).commit();
        }
    }

    protected void enableDrawers() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(CustomDrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    protected void closeLeftDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    protected void disableDrawers() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(CustomDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public CustomDrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // Logged-in users skip every check. For logged-out users the tips check runs before the
        // redirect check, so an intent flagged for tips only shows a message and starts nothing.
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            if (isLoginRequired(intent)) {
                showMessage("\u8bf7\u5148\u767b\u5f55\uff01");
            } else if (requiresLogin(intent)) {
                pushLoginRedirect(intent, requestCode);
            } else {
                super.startActivityForResult(intent, requestCode);
            }
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns false for a null intent.
     */
    public static boolean isLoginRequired(Intent intent) {
        if (intent == null) {
            return false;
        }
        // True when the SHOW_UNLOGINED_TIPS_KEY extra is true, or when the FRAGMENT_NAME extra
        // names a class that implements UnloginedTipsOptions. A name that TypeUtil cannot resolve
        // gives null and therefore false.
        return intent.getBooleanExtra(UnloginedTipsOptions.SHOW_UNLOGINED_TIPS_KEY, false)
            || (intent.getComponent() != null
            && intent.getComponent().getClassName() != null && intent.getExtras() != null
            && TypeUtil.getClass(intent.getExtras().getString(FRAGMENT_NAME_KEY)) != null
            && UnloginedTipsOptions.class.isAssignableFrom(TypeUtil.getClass(intent.getExtras().getString(FRAGMENT_NAME_KEY))));
    }
}
