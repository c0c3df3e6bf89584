package com.bratavik.android.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A dialog that shows a message above its buttons; a tap on a button reaches the page as a
 * ButtonClickedEvent, and the dialog closes (a page that handles the button may close it first).
 */
public class MessageDialog extends CustomDialogFragment {

    private static final String KEY_DIALOG_TITLE = "MessageDialog_TITLE";

    @Override
    protected View createHeader(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The builder's message is shown in the body; the header shows the title, when one is set.
        CharSequence title = getArguments() == null ? null : getArguments().getCharSequence(KEY_DIALOG_TITLE);
        if (title == null) {
            return null;
        }
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setText(title);
        return textView;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem item) {
        super.onButtonClicked(item);
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createMessage(inflater.getContext(), getArguments() == null ? null : getArguments().getCharSequence(KEY_TITLE));
    }

    /** The builder's message as a dialog's body shows it. */
    public static TextView createMessage(Context context, CharSequence message) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(message);
        return textView;
    }

    /**
     * Builds a MessageDialog: setMessage (and setTitle), then buttons (addCancelButton, addOkButton, addButton),
     * then create().
     */
    public static class ConfirmDialogBuilder extends DialogBuilder<ConfirmDialogBuilder, MessageDialog> {

        private CharSequence title;

        public static ConfirmDialogBuilder builder() {
            return new ConfirmDialogBuilder();
        }

        public ConfirmDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @Override
        protected void putArguments(Bundle args) {
            super.putArguments(args);
            if (title != null) {
                args.putCharSequence(KEY_DIALOG_TITLE, title);
            }
        }

        @Override
        protected ConfirmDialogBuilder self() {
            return this;
        }

        @Override
        protected Class<MessageDialog> getDialogClass() {
            return MessageDialog.class;
        }
    }
}
