/*
 * Shows a frameless dialog with an image, optional HTML content and tips, an input field and
 * submit and dismiss buttons, and reports the submitted text as an ExchangeText event.
 * ExchangeArgsBuilder writes the display settings into a Bundle under the ARG_ keys. onCreate
 * reads them back through readArguments into fields, and onViewCreated binds those fields to the
 * views. Submitting an empty field shows a toast instead of posting, while the close and dismiss
 * buttons both just dismiss the dialog.
 */
package com.bratavik.lottery.guess.betting.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.GuessResourceIds.IdRes;
import com.bratavik.lottery.guess.GuessResourceIds.LayoutRes;
import com.bratavik.lottery.guess.GuessResourceIds.MipmapRes;
import com.bratavik.lottery.guess.GuessResourceIds.StringRes;
import com.bratavik.lottery.guess.GuessResourceIds.style;

public class GuessExchangeDialogFragment extends BaseDialogFragment {

    /**
     * Keys written by ExchangeArgsBuilder.putArguments and read by readArguments; both sides must
     * use these same constants, and the prefix keeps them distinct from other keys in the same
     * Bundle.
     */
    private static final String ARG_PREFIX = "GuessExchangeDialogFragment_Argument_";
    private static final String ARG_IMAGE_ID = ARG_PREFIX + "ImageId";
    private static final String ARG_CONTENT_TEXT = ARG_PREFIX + "ContentText";
    private static final String ARG_TIPS_TEXT = ARG_PREFIX + "TipsText";
    private static final String ARG_DISMISS_TEXT = ARG_PREFIX + "DismissText";
    private static final String ARG_SUBMIT_TEXT = ARG_PREFIX + "SubmitText";
    private static final String ARG_EDIT_TEXT = ARG_PREFIX + "EditText";
    private static final String ARG_HINT_TEXT = ARG_PREFIX + "HintText";

    /**
     * Boxed, so the field is null until arguments are read; the builder substitutes a default
     * image before the value reaches the Bundle.
     */
    private Integer imageId;
    private String contentText;
    private String tipsText;
    private String dismissText;
    private String submitText;
    private String editText;
    private String hintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, style.core_dialog);
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // Reads from a copy, so readArguments works on its own Bundle rather than on the
            // fragment's arguments object.
            readArguments(new Bundle(bundle));
        }
    }

    /**
     * Being protected, this can be overridden to read further keys. getInt yields 0 when the image
     * key is absent, and getString yields null for any missing text, which onViewCreated treats as
     * empty.
     */
    protected void readArguments(Bundle args) {
        this.imageId = args.getInt(ARG_IMAGE_ID);
        this.contentText = args.getString(ARG_CONTENT_TEXT);
        this.tipsText = args.getString(ARG_TIPS_TEXT);
        this.dismissText = args.getString(ARG_DISMISS_TEXT);
        this.submitText = args.getString(ARG_SUBMIT_TEXT);
        this.editText = args.getString(ARG_EDIT_TEXT);
        this.hintText = args.getString(ARG_HINT_TEXT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.lottery_guess_exchange_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView guessDialogSubmit = (TextView) view.findViewById(IdRes.guess_dialog_submit);
        TextView guessDialogDismiss = (TextView) view.findViewById(IdRes.guess_dialog_dismiss);
        view.findViewById(IdRes.guess_dialog_close).setOnClickListener(this::onCloseClick);
        guessDialogDismiss.setOnClickListener(this::onDismissClick);
        EditText guessDialogEdit = (EditText) view.findViewById(IdRes.guess_dialog_edit);
        ImageView guessDialogImage = (ImageView) view.findViewById(IdRes.guess_dialog_image);
        TextView guessDialogTxt = (TextView) view.findViewById(IdRes.guess_dialog_txt);
        TextView guessDialogTips = (TextView) view.findViewById(IdRes.guess_dialog_tips);

        guessDialogEdit.setHint(hintText);
        guessDialogEdit.setText(editText);

        // Places the cursor after prefilled text; for example, a 4-character value puts it at
        // position 4. This is skipped for null or empty text.
        if (!TextUtils.isEmpty(editText)) {
            guessDialogEdit.setSelection(editText.length());
        }
        guessDialogImage.setImageResource(imageId);
        // Null or empty labels fall back to fixed default button texts.
        guessDialogSubmit.setText(TextUtils.isEmpty(submitText) ? "确认" : submitText);
        guessDialogDismiss.setText(TextUtils.isEmpty(dismissText) ? "取消" : dismissText);

        // The content and tips rows are hidden when their text is null or empty; otherwise they
        // are rendered from HTML through RichTextUtil.
        guessDialogTxt.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        guessDialogTxt.setText(RichTextUtil.fromHtml(contentText));
        guessDialogTips.setVisibility(TextUtils.isEmpty(tipsText) ? View.GONE : View.VISIBLE);
        guessDialogTips.setText(RichTextUtil.fromHtml(tipsText));

        // The lambda captures the EditText, so the submit handler reads the field's current text
        // at click time.
        guessDialogSubmit.setOnClickListener(v -> onSubmitClick(guessDialogEdit, v));
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }

    /**
     * Empty input shows StringRes.guess_top_up_tips as a toast. Any non-empty text, including text
     * of only spaces, is wrapped in ExchangeText and handed to postEvent.
     */
    private void onSubmitClick(EditText editText, View view) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            showToast(StringRes.guess_top_up_tips);
        } else {
            postEvent(ExchangeText.of(editText.getText().toString()));
        }
    }

    /**
     * Event that carries the submitted text; it can only be created through of.
     */
    public static final class ExchangeText implements Event {

        private String text;

        private ExchangeText(String text) {
            this.text = text;
        }

        public static ExchangeText of(String text) {
            return new ExchangeText(text);
        }


        public String getText() {
            return text;
        }
    }

    /**
     * Collects the dialog's display settings and writes them into the argument Bundle that
     * onCreate later reads.
     */
    public static final class ExchangeArgsBuilder extends DialogBuilder {

        private Integer imageId;
        private String contentText;
        private String tipsText;
        private String dismissText;
        private String submitText;
        private String editText;
        private String hintText;

        private ExchangeArgsBuilder(Integer imageId, String contentText, String tipsText, String dismissText, String submitText, String editText, String hintText) {
            this.imageId = imageId;
            this.contentText = contentText;
            this.tipsText = tipsText;
            this.dismissText = dismissText;
            this.submitText = submitText;
            this.editText = editText;
            this.hintText = hintText;
        }

        @Override
        protected ExchangeArgsBuilder self() {
            return this;
        }

        /**
         * Uses no image, which putArguments replaces with the check button image, and fixed
         * dismiss and submit labels.
         */
        public static ExchangeArgsBuilder createDefault(String contentText, String tipsText, String editText, String hintText) {
            return new ExchangeArgsBuilder(null, contentText, tipsText, "取消", "确认兑换", editText, hintText);
        }

        public static ExchangeArgsBuilder create(Integer imageId, String contentText, String tipsText, String dismissText, String submitText, String editText, String hintText) {
            return new ExchangeArgsBuilder(imageId, contentText, tipsText, dismissText, submitText, editText, hintText);
        }

        @Override
        protected Class<GuessExchangeDialogFragment> getDialogClass() {
            return GuessExchangeDialogFragment.class;
        }

        @Override
        protected void putArguments(Bundle bundle) {
            super.putArguments(bundle);
            // A null imageId is replaced with MipmapRes.lottery_guess_check_btn, so a Bundle
            // written by this builder always carries a real image resource id.
            bundle.putInt(ARG_IMAGE_ID, this.imageId == null ? MipmapRes.lottery_guess_check_btn : this.imageId);
            bundle.putString(ARG_CONTENT_TEXT, this.contentText);
            bundle.putString(ARG_TIPS_TEXT, this.tipsText);
            bundle.putString(ARG_DISMISS_TEXT, this.dismissText);
            bundle.putString(ARG_SUBMIT_TEXT, this.submitText);
            bundle.putString(ARG_EDIT_TEXT, this.editText);
            bundle.putString(ARG_HINT_TEXT, this.hintText);
        }
    }
}
