package com.bratavik.lottery.core.widgets.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.CustomDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.core.R;

/**
 * Asks for the pay password: the builder's message (what is paid) above a password field, with cancel
 * and OK buttons. OK reaches the page as a PayPasswordConfirmAction with the typed password; the page
 * closes the dialog when it is done.
 */
public class PayPasswordDialog extends CustomDialogFragment {

    private EditText passwordEdit;

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        passwordEdit = new EditText(inflater.getContext());
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setHint(R.string.core_pay_password_hint);
        // The builder's message stands above the field, as MessageDialog shows it.
        LinearLayout body = new LinearLayout(inflater.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        TextView message = MessageDialog.createMessage(inflater.getContext(), getArguments() == null ? null : getArguments().getCharSequence(KEY_TITLE));
        message.setVisibility(TextUtils.isEmpty(message.getText()) ? View.GONE : View.VISIBLE);
        body.addView(message);
        body.addView(passwordEdit);
        return body;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem item) {
        if (item.getId() == OK_BUTTON_ID) {
            postEvent(new PayPasswordConfirmAction(item.getId(), item.getText(), passwordEdit.getText().toString()));
            return;
        }
        super.onButtonClicked(item);
    }

    /** The OK button of the dialog, with the password typed. */
    public static final class PayPasswordConfirmAction extends ButtonClickedEvent {

        private final String password;

        PayPasswordConfirmAction(int buttonId, String buttonText, String password) {
            super(buttonId, buttonText);
            this.password = password;
        }

        public String getPassword() {
            return password;
        }
    }

    /** Builds the dialog with cancel and OK buttons: create(context)[.setMessage(title)].build(). */
    public static class PayPasswordDialogBuilder extends DialogBuilder<PayPasswordDialogBuilder, PayPasswordDialog> {

        public static PayPasswordDialogBuilder create(Context context) {
            return new PayPasswordDialogBuilder().addCancelButton().addOkButton();
        }

        public DialogFragment build() {
            return create();
        }

        @Override
        protected PayPasswordDialogBuilder self() {
            return this;
        }

        @Override
        protected Class<PayPasswordDialog> getDialogClass() {
            return PayPasswordDialog.class;
        }
    }
}
