/*
 * Shows a prompt dialog whose layout depends on the fragment tag. Either pay-password tag shows a
 * password field with fixed cancel and confirm labels. Any other tag fills the image, content,
 * tips, dismiss, guide and submit views from arguments. GuessTipsBuilder writes those arguments,
 * onCreate copies them into fields through readArguments, and onViewCreated reads the fields, so
 * arguments must be read before the view is bound. Password confirm and plain confirm both call
 * postEvent with a PayPasswordResult, holding the typed password or null; close, dismiss and
 * warning-confirm only dismiss.
 */
package com.bratavik.lottery.guess.betting.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.GuessResourceIds.IdRes;
import com.bratavik.lottery.guess.GuessResourceIds.LayoutRes;
import com.bratavik.lottery.guess.GuessResourceIds.MipmapRes;
import com.bratavik.lottery.guess.helper.GuessDialogHelper;

public class GuessTipsDialogFragment extends BaseDialogFragment {

    /**
     * The shared prefix keeps these keys apart from any keys super.putArguments writes into the
     * same bundle.
     */
    private static final String ARG_PREFIX = "GuessTipsDialogFragment_Argument_";

    private static final String ARG_IMAGE_ID = ARG_PREFIX + "ImageId";
    private static final String ARG_CONTENT_TXT = ARG_PREFIX + "ContentTxt";
    private static final String ARG_TIPS_TXT = ARG_PREFIX + "TipsTxt";
    private static final String ARG_DISMISS_TXT = ARG_PREFIX + "DismissTxt";
    private static final String ARG_SUBMIT_TXT = ARG_PREFIX + "SubmitTxt";
    private static final String ARG_GUIDE_TXT = ARG_PREFIX + "GuideTxt";

    /**
     * Drawable resource for the image view; the builder always stores one, falling back to the
     * confirm-button mipmap when none is given.
     */
    private Integer imageId;// 图片id
    private String contentText;// 文案描述
    /**
     * Tips and guide text are passed through RichTextUtil.fromHtml before display; content,
     * dismiss and submit text are set as given.
     */
    private String tipsText;// 提示文案
    private String dismissText;// 取消文案
    private String submitText;// 确认文案
    private String guideText;// 引导文案

    public GuessTipsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the module's dialog theme; setStyle only takes effect when called
        // before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, GuessResourceIds.style.core_dialog);
        Bundle bundle = getArguments();
        // Null or empty arguments skip reading, so every field stays null.
        if (bundle != null && !bundle.isEmpty()) {
            // Reads from a copy, so an override of readArguments that changes the bundle leaves
            // the fragment's own arguments untouched.
            readArguments(new Bundle(bundle));
        }
    }

    /**
     * Fills the fields from the bundle: getInt yields 0 and getString yields null for an absent
     * key. Being protected, it can be overridden to read extra keys.
     */
    @SuppressWarnings("ConstantConditions")
    protected void readArguments(Bundle bundle) {
        this.imageId = bundle.getInt(ARG_IMAGE_ID);
        this.contentText = bundle.getString(ARG_CONTENT_TXT);
        this.tipsText = bundle.getString(ARG_TIPS_TXT);
        this.dismissText = bundle.getString(ARG_DISMISS_TXT);
        this.submitText = bundle.getString(ARG_SUBMIT_TXT);
        this.guideText = bundle.getString(ARG_GUIDE_TXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return inflater.inflate(LayoutRes.lottery_guess_common_dialog, container, false);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Pay password container
        LinearLayout payPwdContainer = view.findViewById(IdRes.lottery_guess_dialog_pay_pwd_container);
        EditText etPayPwd = view.findViewById(IdRes.lottery_guess_common_dialog_pay_pwd);
        //default
        ImageView image = view.findViewById(IdRes.lottery_guess_common_dialog_image);
        TextView content = view.findViewById(IdRes.lottery_guess_common_dialog_txt);
        TextView tips = view.findViewById(IdRes.lottery_guess_common_dialog_tips);
        TextView dismiss = view.findViewById(IdRes.lottery_guess_common_dialog_dismiss);
        ImageView closeBtn = view.findViewById(IdRes.lottery_guess_close_btn);
        closeBtn.setOnClickListener(this::onCloseClick);
        TextView submit = view.findViewById(IdRes.lottery_guess_common_dialog_submit);
        dismiss.setOnClickListener(this::onDismissClick);
        TextView guide = view.findViewById(IdRes.lottery_guess_common_dialog_guide);
        // The tag given when the dialog is shown picks the mode: either pay-password tag gives the
        // password layout, and any other tag gives the argument-driven layout.
        if (TextUtils.equals(getTag(), GuessDialogHelper.TAG_PAY_PWD_BETTING)
                || TextUtils.equals(getTag(), GuessDialogHelper.TAG_PAY_PWD_PRIZE)) {
            payPwdContainer.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            // Fixed labels here, so the dismissText and submitText arguments are ignored in this
            // mode; the guide view keeps whatever visibility the layout gives it.
            dismiss.setText("取消");
            submit.setText("确认");
            // etPayPwd is captured so the click reads the text present at click time, not at bind
            // time.
            submit.setOnClickListener(clickedView -> onPayPasswordConfirmClick(etPayPwd, clickedView));
        } else {
            // Unboxes imageId, which readArguments set from the bundle.
            image.setImageResource(imageId);
            // A null or empty value hides the view instead of leaving a blank line; tips, dismiss
            // and guide follow the same rule. For example, dismissText "" removes the dismiss
            // button so only submit remains.
            if (contentText != null && !TextUtils.isEmpty(contentText)) {
                content.setText(contentText);
            } else {
                content.setVisibility(View.GONE);
            }
            if (tipsText != null && !TextUtils.isEmpty(tipsText)) {
                tips.setText(RichTextUtil.fromHtml(tipsText));
            } else {
                tips.setVisibility(View.GONE);
            }
            if (dismissText != null && !TextUtils.isEmpty(dismissText)) {
                dismiss.setText(dismissText);
            } else {
                dismiss.setVisibility(View.GONE);
            }
            if (guideText != null && !TextUtils.isEmpty(guideText)) {
                // Set to VISIBLE explicitly because, unlike the other optional views, this one is
                // shown again rather than only hidden.
                guide.setVisibility(View.VISIBLE);
                guide.setText(RichTextUtil.fromHtml(guideText));
            } else {
                guide.setVisibility(View.GONE);
            }
            // submitText is not checked; TextView treats a null value as empty text, so the button
            // stays visible with no label.
            submit.setText(submitText);
            // TAG_WARNING makes confirm simply close the dialog; every other tag posts an empty
            // PayPasswordResult and does not call dismiss here.
            if (TextUtils.equals(getTag(), GuessDialogHelper.TAG_WARNING)) {
                submit.setOnClickListener(clickedView -> onWarningConfirmClick(clickedView));
            } else {
                submit.setOnClickListener(this::onConfirmClick);
            }
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    private void onPayPasswordConfirmClick(EditText etPayPwd, View v) {
        submitPayPassword(etPayPwd);
    }

    private void onWarningConfirmClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // A null value marks a plain confirm, so a listener tells it apart from a password
        // submission by getValue() == null.
        postEvent(PayPasswordResult.empty());
    }

    /**
     * Rejects an empty field with a toast and keeps the dialog open; otherwise posts the text. For
     * example, "" shows the prompt and posts nothing, while "123456" posts a result whose value is
     * "123456". A blank string such as " " is not empty and is posted as is.
     */
    private void submitPayPassword(EditText passwordEdit) {
        if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            showToastText("请输入当前支付密码");
            return;
        }
        postEvent(PayPasswordResult.of(passwordEdit.getText().toString()));
    }

    /**
     * Event passed to postEvent on both confirm paths; value holds the entered password, or null
     * for a plain confirm.
     */
    public static final class PayPasswordResult implements Event {

        private String value;

        private PayPasswordResult(String value) {
            this.value = value;
        }

        public static PayPasswordResult of(String value) {
            return new PayPasswordResult(value);
        }

        public static PayPasswordResult empty() {
            return new PayPasswordResult(null);
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Collects the image and texts and writes them as fragment arguments; the dialog reads nothing
     * from the builder after that.
     */
    public static final class GuessTipsBuilder extends DialogBuilder {

        private Integer imageId;
        private String contentText;
        private String tipsText;
        private String dismissText;
        private String submitText;
        private String guideText;

        private GuessTipsBuilder(Integer imageId, String contentText, String tipsText, String dismissText, String
                submitText,
                                 String guideText) {
            this.imageId = imageId;
            this.contentText = contentText;
            this.tipsText = tipsText;
            this.dismissText = dismissText;
            this.submitText = submitText;
            this.guideText = guideText;
        }

        public static GuessTipsBuilder empty() {
            return GuessTipsBuilder.of(null, null, null, null, null, null);
        }

        /**
         * Any argument may be null: a null image falls back to a default in putArguments, and a
         * null content, tips, dismiss or guide text hides its view.
         */
        public static GuessTipsBuilder of(Integer imageId, String contentText, String tipsText, String dismissText,
                                          String submitText, String guideText) {
            return new GuessTipsBuilder(imageId, contentText, tipsText, dismissText, submitText, guideText);
        }

        @Override
        protected Class<GuessTipsDialogFragment> getDialogClass() {
            return GuessTipsDialogFragment.class;
        }

        @Override
        protected void putArguments(Bundle bundle) {
            // super writes its own entries first; the prefixed keys below are added beside them in
            // the same bundle.
            super.putArguments(bundle);
            // Always stores an image id so the dialog has one to show; a null imageId becomes
            // MipmapRes.lottery_guess_confirm_btn.
            bundle.putInt(ARG_IMAGE_ID, imageId == null ? MipmapRes.lottery_guess_confirm_btn : imageId);
            bundle.putString(ARG_CONTENT_TXT, contentText);
            bundle.putString(ARG_TIPS_TXT, tipsText);
            bundle.putString(ARG_DISMISS_TXT, dismissText);
            bundle.putString(ARG_SUBMIT_TXT, submitText);
            bundle.putString(ARG_GUIDE_TXT, guideText);
        }

        @Override
        protected GuessTipsBuilder self() {
            return this;
        }
    }

}
