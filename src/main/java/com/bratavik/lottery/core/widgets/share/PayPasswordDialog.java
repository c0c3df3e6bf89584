package com.bratavik.lottery.core.widgets.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.CustomDialogFragment;

/**
 * Asks for the pay password: OK reaches the page as a PayPasswordConfirmAction with the entered
 * password (nothing is sent while the field is empty); cancel closes the dialog.
 */
public class PayPasswordDialog extends CustomDialogFragment {

    private static final String TITLE = "请输入支付密码";

    private EditText passwordText;

    @Override
    protected View createHeader(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setText(TITLE);
        return textView;
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout body = new LinearLayout(inflater.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        // The builder's message (e.g. the amount to pay) stands above the field.
        CharSequence message = getArguments() == null ? null : getArguments().getCharSequence(KEY_TITLE);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(inflater.getContext());
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setText(message);
            body.addView(messageView);
        }
        passwordText = new EditText(inflater.getContext());
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordText.setHint(TITLE);
        body.addView(passwordText);
        return body;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem item) {
        if (item.getId() == OK_BUTTON_ID) {
            String password = passwordText.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToastText(TITLE);
                return;
            }
            postEvent(new PayPasswordConfirmAction(item.getId(), item.getText(), password));
            return;
        }
        super.onButtonClicked(item);
    }

    /**
     * The OK button with the password the user entered.
     */
    public static class PayPasswordConfirmAction extends ButtonClickedEvent {

        private final String password;

        protected PayPasswordConfirmAction(int buttonId, String buttonText, String password) {
            super(buttonId, buttonText);
            this.password = password;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Builds a PayPasswordDialog with cancel and OK buttons: create(context) or newBuilder(context),
     * then setMessage, then build() or create().
     */
    public static class PayPasswordDialogBuilder extends DialogBuilder<PayPasswordDialogBuilder, PayPasswordDialog> {

        public static PayPasswordDialogBuilder create(Context context) {
            return new PayPasswordDialogBuilder().addCancelButton().addOkButton();
        }

        public static PayPasswordDialogBuilder newBuilder(Context context) {
            return create(context);
        }

        public android.support.v4.app.DialogFragment build() {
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
