/*
 * Base main screen. On creation it starts MobclickAgent analytics and push, relaunches a forwarded
 * intent when it belongs to the current user, and listens for activation info to offer a version
 * update. Dialog events go to DialogEventHelper first and reach the superclass only when that
 * helper reports them unhandled. The protected showVersionUpdateDialog adds at most one update
 * dialog, found again by its fragment tag.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.helpers.DialogEventHelper;
import com.bratavik.android.ui.update.VersionChecker;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.activation.ActivationHolder;
import com.bratavik.lottery.core.models.ActivateInfo;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.popup.VersionInfoMapper;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.member.widgets.dialogs.VersionUpdateDialog;
import com.bratavik.lottery.push.PushBootstrap;
import com.umeng.analytics.MobclickAgent;

public class BaseMainActivity extends BaseActivity {

    private static final String TAG = "BaseMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化友盟分析
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(AppEnvironment.getContext(), Secrecy.getInstance().getUmengAppKey(),
                AppEnvironment.getAppInfo().getAgent()));
        MobclickAgent.setDebugMode(AppEnvironment.isDebuggable());
        PushBootstrap.startPush(this);
        // userId stays null when no user is logged in.
        Integer userId = UserLoginManager.getInstance().getUserInfo() != null ?
                UserLoginManager.getInstance().getUserInfo().getUserId() : null;
        Intent subIntent = getIntent().getParcelableExtra("INTENT");
        int currentUserId = getIntent().getIntExtra("USER_ID", -1);
        // The nested intent starts only when no USER_ID extra was given (default -1) or when it
        // equals the logged-in user's id. For example, USER_ID 42 with user 42 logged in starts
        // it; USER_ID 42 with nobody logged in does not.
        if (null != subIntent && (currentUserId == -1 || (null != userId && currentUserId == userId))) {
            startActivity(subIntent);
        }
        // replayLast delivers the latest activation info at once and then later ones. The
        // subscription is bound to the view lifetime through bindUntilDestroyView, and errors are
        // only logged.
        ActivationHolder.getActivateInfoSubject().replayLast()
                .compose(this.bindUntilDestroyView())
                .subscribe(activateInfo -> handleActivateInfo(activateInfo), e -> logVersionError(e));
    }

    private void handleActivateInfo(ActivateInfo activateInfo) {
        // No dialog is shown when there is no info or the app is already activated.
        if (activateInfo == null || ActivationHolder.isActivated()) {
            return;
        }
        showVersionUpdateDialog(activateInfo.getVersionInfo());
    }

    private static void logVersionError(Throwable e) {
        Log.e(TAG, "监听版本更新失败", e);
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (DialogEventHelper.handleEvent(dialog, event)) {
            return;
        }
        super.onEvent(dialog, event);
    }

    /**
     * 显示版本更新对话框
     */
    protected void showVersionUpdateDialog(final VersionInfo versionInfo) {
        // The version is converted to the checker's remote format, and nothing is shown unless the
        // checker reports a newer version.
        final Boolean shouldUpdate = VersionChecker.isUpdateAvailable(VersionInfoMapper.toRemoteVersionInfo(versionInfo));
        if (!shouldUpdate) return;
        String downloadUrl = versionInfo.getReleaseUrl();
        VersionUpdateDialog dialogFragment = VersionUpdateDialog.newInstance(downloadUrl);
        // The tag lookup stops a second dialog from being added while one is attached.
        // commitAllowingStateLoss lets the add run even after the state has been saved.
        if (getSupportFragmentManager().findFragmentByTag("VersionUpdateDialogFragment") != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "VersionUpdateDialogFragment");
        ft.commitAllowingStateLoss();
    }
}
