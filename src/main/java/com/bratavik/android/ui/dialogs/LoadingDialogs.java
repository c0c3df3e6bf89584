/*
 * Creates the loading dialog through the DialogProvider registered with ServiceLocator, optionally
 * puts a tip into it, and shows it; dismiss closes it again. The tip goes into the first TextView
 * found in the dialog's view tree.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialog.DialogProvider;

import rx.functions.Action1;

/**
 * Shows and dismisses the app's loading dialog (made by the registered DialogProvider).
 */
public final class LoadingDialogs {

    public static Dialog show(Context context) {
        return show(context, null);
    }

    public static Dialog show(Context context, CharSequence tips) {
        return show(context, tips, true, null);
    }

    /**
     * Creates the dialog, shows the tips in its first text view (when given), hands it to
     * onCreated before it is shown, and shows it.
     */
    public static Dialog show(Context context, CharSequence tips, boolean cancelable, Action1<Dialog> onCreated) {
        Dialog dialog = ServiceLocator.get(DialogProvider.class).createDialog(context);
        dialog.setCancelable(cancelable);
        // Null or empty tips leave the provider's own text unchanged.
        if (!TextUtils.isEmpty(tips)) {
            TextView textView = findTextView(dialog.getWindow().getDecorView());
            if (textView != null) {
                textView.setText(tips);
            }
        }
        // Runs before show(), so onCreated can set listeners or options that must already be in
        // place when the dialog appears.
        if (onCreated != null) {
            onCreated.call(dialog);
        }
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        // Accepts null and skips dialogs that are no longer showing, so calling it more than once
        // does no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Depth-first search in child order. It returns the view itself if it is a TextView, otherwise
     * the first TextView met among its descendants, or null when the tree has none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LoadingDialogs() {
    }
}
