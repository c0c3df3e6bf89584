/*
 * Supplies the app's default share content, shows a bottom share dialog, and forwards activity
 * results to the ShareHandler service. createShareInfo builds a ShareInfo from constants and the
 * app name, and showShareDialog displays it. bindActivityResult installs a callback on a
 * BaseActivity that hands each result to ShareHandler.
 */
package com.bratavik.lottery.core.popup;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AppResources.StringIds;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.ShareHandler;
import com.bratavik.lottery.core.widgets.dialog.share.ShareDialogBuilder;

public class ShareHelper {
    private static final String DOWNLOAD_TITLE_FORMAT = "立即下载%s赢大奖！";
    /**
     * Fixed when the class loads, chosen by the edition flag.
     */
    private static final String DOWNLOAD_URL = (AppEnvironment.isAlternateEdition() ? "http://m.lottery-mobile.example" : "http://m.lottery-download.example/info/Download.aspx");
    private static final String SHARE_CONTENT = "彩种玩法齐全、功能强大，新用户注册还送彩金！更多活动等着您来参与。";
    private static final String SHARE_TAG = "SHARE";

    public static ShareInfo createShareInfo() {
        // The title fills the app name into the format. The last argument joins the content text
        // and the download address directly, with no separator.
        return new ShareInfo(String.format(DOWNLOAD_TITLE_FORMAT, AppEnvironment.getAppName()), SHARE_CONTENT, DOWNLOAD_URL, null, AppEnvironment.getLogoResId(), SHARE_CONTENT + DOWNLOAD_URL);
    }

    public static void showShareDialog(FragmentManager fragmentManager, Fragment targetFragment, ShareInfo shareInfo) {
        showShareDialog(fragmentManager, targetFragment, shareInfo, SHARE_TAG);
    }

    public static void showShareDialog(FragmentManager fragmentManager, Fragment targetFragment, ShareInfo shareInfo, String tag) {
        // A null ShareInfo shows an error message instead of a dialog.
        if (shareInfo == null) {
            AppUtil.showMessage(AppEnvironment.getContext(), AppEnvironment.getContext().getString(StringIds.core_err_share_info_null));
            return;
        }
        DialogFragment dialogFragment = ShareDialogBuilder.create(DirectionType.Bottom, AppEnvironment.getContext().getString(StringIds.core_share), shareInfo).build();
        // When a target fragment is given, the dialog can report back to it, using request code 0.
        if (targetFragment != null) {
            dialogFragment.setTargetFragment(targetFragment, 0);
        }
        dialogFragment.show(fragmentManager, tag);
    }

    public static void bindActivityResult(BaseActivity activity) {
        if (activity != null) {
            activity.setActivityResultCallback((requestCode, resultCode, data) -> dispatchActivityResult(activity, requestCode, resultCode, data));
        }
    }

    /**
     * requestCode and resultCode are unboxed here, so a null Integer from the callback would
     * throw.
     */
    private static void dispatchActivityResult(BaseActivity activity, Integer requestCode, Integer resultCode, Intent data) {
        ServiceLocator.get(ShareHandler.class).onActivityResult(activity, requestCode.intValue(), resultCode.intValue(), data);
    }
}
