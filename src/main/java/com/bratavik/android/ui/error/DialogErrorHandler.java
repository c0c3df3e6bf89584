package com.bratavik.android.ui.error;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.dialogs.MessageDialog;

/**
 * ErrorHandler implementation to show message through a dialog.
 */
public class DialogErrorHandler extends ErrorHandler {

    /**
     * Each error adds a new dialog fragment under this same tag, so several dialogs can be open at
     * once.
     */
    private static final String TAG = "a";

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @param fragmentManager FragmentManager
     * @return ErrorHandler
     */
    public static DialogErrorHandler create(Context context, FragmentManager fragmentManager) {
        return create(context, fragmentManager, null);
    }

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @param message 错误默认使用的提示信息，如 "加载失败"。
     * @param fragmentManager FragmentManager
     * @return ErrorHandler
     */
    public static DialogErrorHandler create(Context context, FragmentManager fragmentManager, String message) {
        return new DialogErrorHandler(context, fragmentManager, message);
    }


    // FIELDS //////////////////////////////////////////////////////////////////////////////////////

    private final FragmentManager fragmentManager;


    // INITIALIZERS ////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @param message 错误默认使用的提示信息，如 "加载失败"。
     * @param fragmentManager FragmentManager
     */
    protected DialogErrorHandler(Context context, FragmentManager fragmentManager, String message) {
        // No completion action is passed, so handlers built by this class never run onComplete.
        super(context, message, null);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void showMessage(CharSequence message) {
        // Replaces the toast with a confirm dialog that has a single close button.
        DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage(message)
                .addOkButtonWithText(getContext().getString(UiResources.Strings.bratavik_ui_close))
                .create();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, TAG);
        // Allows the dialog to be added after onSaveInstanceState without an
        // IllegalStateException. The dialog may then be missing once state is restored.
        transaction.commitAllowingStateLoss();
    }
}
