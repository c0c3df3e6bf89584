/*
 * Base fragment for the lottery screens. It adds a drawer lookup, helpers that open a fragment
 * class inside a SingleFragmentActivity, and a login guard on both startActivity overloads. Each
 * guarded launch first asks UserLoginManager whether the user is logged in, then asks BaseActivity
 * whether the intent needs login. When the user is logged out and login is required, a message is
 * shown and nothing starts. Exceptions from a launch are printed and swallowed, so callers never
 * see a failed start.
 */
package com.bratavik.lottery.core.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.widgets.CustomDrawerLayout;

public abstract class BaseLotteryFragment extends BaseFragment implements BaseDialogFragment.EventListener {

    /**
     * Returns null when the fragment is detached or its host is not a BaseActivity, because
     * isInstance is false for null, so callers must check the result.
     */
    public CustomDrawerLayout getDrawerLayout() {
        if (!BaseActivity.class.isInstance(getActivity())) {
            return null;
        }
        return ((BaseActivity) getActivity()).getDrawerLayout();
    }

    // ui helper
    @Override
    public void startPageForResult(final CharSequence title, final boolean showBackButton, final boolean showDrawerButton, final boolean showNull,
            final Class<? extends Fragment> fragmentClass, final Bundle args, final int requestCode) {
        // Goes through this class's startActivityForResult override, so the login guard applies to
        // it.
        startActivityForResult(SingleFragmentActivity.newIntent(title, showBackButton, showDrawerButton, showNull, fragmentClass, args), requestCode);
    }

    public void startFragment(final int titleId, final boolean showBackButton, final boolean showDrawerButton, final boolean showNull,
            final Class<? extends Fragment> fragmentClass, final Bundle args) {
        // getString needs a valid string resource id, so an unknown titleId throws before any page
        // is opened.
        startPage(getString(titleId), showBackButton, showDrawerButton, showNull, fragmentClass, args);
    }

    public void startFragmentForResult(final int titleId, final boolean showBackButton, final boolean showDrawerButton, final boolean showNull,
            final Class<? extends Fragment> fragmentClass, final Bundle args, final int requestCode) {
        startActivityForResult(SingleFragmentActivity.newIntent(getString(titleId), showBackButton, showDrawerButton, showNull, fragmentClass,
                args), requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Because of the short-circuit, isLoginRequired is consulted only while the user is
            // logged out.
            if (!UserLoginManager.getInstance().isLoggedIn() && BaseActivity.isLoginRequired(intent)) {
                showMessage("请先登录！");
                return;
            }
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            if (!UserLoginManager.getInstance().isLoggedIn() && BaseActivity.isLoginRequired(intent)) {
                // Returning here means onActivityResult never fires for this requestCode.
                showMessage("请先登录！");
                return;
            }
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
