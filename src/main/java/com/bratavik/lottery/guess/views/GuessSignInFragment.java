/*
 * Shows a sign-in web page inside a single-fragment activity and supplies two extra views: a back
 * button that finishes the page and a "签到" check-in button. Tapping check-in works only for a
 * logged-in user. It records a check-in for that user in CheckInStore and then, when the app
 * config holds a sign-in task URL, opens GuessCheckInDialogFragment with this fragment as its
 * target.
 */
package com.bratavik.lottery.guess.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.guess.betting.dialog.GuessCheckInDialogFragment;
import com.bratavik.lottery.guess.helper.CheckInStore;

public class GuessSignInFragment extends WebFragment implements ActivityCallbacks, ViewFactory {

    /**
     * 获取启动 fragment 的 intent
     *
     * @param title 标题
     * @param url   签到页面的url
     * @return intent
     */
    public static Intent newIntent(CharSequence title, String url) {
        // Callers get an Intent rather than a fragment instance; the activity creates this class
        // from its Class object and the arguments bundle that buildArguments makes from url.
        return SingleFragmentActivity.newIntent(title, false, true, true, GuessSignInFragment.class, buildArguments(url, false, false));
    }

    private void closeFragment() {
        finish();
    }


    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::closeFragment);
    }

    @Override
    public View createPlaceholderView(Context context) {
        Button signBtn = PopupMenus.createCharacterButton(context, "签到");
        signBtn.setOnClickListener(this::onSignInClick);
        return signBtn;
    }

    private void onSignInClick(View v) {
        startActivation();
    }

    private void startActivation() {
        UserInfo user = UserLoginManager.getInstance().getUserInfo();
        // A null user means nobody is logged in, so neither the check-in nor the dialog happens.
        if (user != null) {
            CheckInStore.getInstance().checkIn(user.getUserId());
            //弹出签到dialog
            String signInTaskUrl = BaseDataManager.getInstance().getData().getAppConfig().getSignInTaskUrl();
            // The dialog opens only for a non-null, non-empty task URL; the check-in above has
            // already been recorded either way.
            if (signInTaskUrl != null && !signInTaskUrl.isEmpty()) {
                GuessCheckInDialogFragment guessCheckInDialogFragment = GuessCheckInDialogFragment.newInstance(signInTaskUrl);
                // Setting this fragment as target with request code 0 lets the dialog send results
                // back here.
                guessCheckInDialogFragment.setTargetFragment(GuessSignInFragment.this, 0);
                // When the fragment has no fragment manager, the dialog is skipped rather than
                // shown.
                if (getFragmentManager() != null) {
                    guessCheckInDialogFragment.show(getFragmentManager(), "GuessCheckInDialogFragment");
                }
            }

        }
    }

}
