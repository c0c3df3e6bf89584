/*
 * Transparent-themed activity that shows a loading dialog as soon as it is created and finishes
 * itself when that dialog is dismissed, so the work subclasses do appears only as the dialog;
 * closeDialog dismisses it.
 */
package com.bratavik.android.ui.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.dialogs.LoadingDialogs;

public abstract class PrestrainActivity extends BaseActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialogs.show(getHostActivity(), getDefaultTips(), isDialogCancelable(), dialog -> onDialogCreated(dialog));
    }

    private void onDialogCreated(Dialog dialog) {
        setDismissListener(dialog);
    }

    public int getThemeResId() {
        return UiResources.Styles.Bratavik_UI_Theme_Transparent;
    }

    protected CharSequence getDefaultTips() {
        return getString(UiResources.Strings.bratavik_ui_dialog_prestrain_activity_default_tips);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    protected void setDismissListener(Dialog dialog) {
        // A dismissed dialog ends the activity, leaving no transparent screen behind.
        dialog.setOnDismissListener(d -> onDialogDismissed(d));
    }

    protected void closeDialog() {
        LoadingDialogs.dismiss(loadingDialog);
        loadingDialog = null;
    }

    protected boolean isDialogCancelable() {
        // Subclasses return true to pass a cancelable flag to LoadingDialogs.show.
        return false;
    }

}
