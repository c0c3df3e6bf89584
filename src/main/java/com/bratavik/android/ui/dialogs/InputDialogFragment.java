/*
 * Shows a single EditText as the sheet body, set up from the builder's argument bundle, and turns
 * the OK button into an InputDialogResult carrying the typed text. readArguments keeps the whole
 * bundle, and createBody reads the input type, hint, length limit, minimum height and initial text
 * from it. onButtonClicked applies the empty-text rule before posting.
 */
package com.bratavik.android.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratavik.android.ui.dialogs.input.InputDialogBuilder;
import com.bratavik.android.ui.dialogs.input.InputDialogResult;

/**
 * A sliding sheet with one text field and cancel / OK buttons; OK reaches the page as an
 * InputDialogResult with the text (not when the text is empty and empty input is not allowed).
 * Built by InputDialogBuilder.
 */
public class InputDialogFragment extends SlidingPopupDialogFragment {

    private EditText editText;
    /**
     * The whole argument bundle, kept so that both createBody and onButtonClicked can read it.
     */
    private Bundle options;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        options = args;
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editText = new EditText(inflater.getContext());
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setInputType(options.getInt(InputDialogBuilder.KEY_INPUT_TYPE, InputType.TYPE_CLASS_TEXT));
        editText.setHint(options.getString(InputDialogBuilder.KEY_HINT));
        int maxLength = options.getInt(InputDialogBuilder.KEY_MAX_LENGTH, 0);
        // 0, the builder's value for no limit, leaves the field without a length filter.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        int minHeight = options.getInt(InputDialogBuilder.KEY_MIN_HEIGHT, 0);
        // Also 0 when not given; only a positive value sets a minimum height in pixels.
        if (minHeight > 0) {
            editText.setMinHeight(minHeight);
        }
        // The initial text, with the cursor placed at its end, is set only on first creation, not
        // when the fragment is rebuilt from saved state.
        if (savedInstanceState == null) {
            editText.setText(options.getString(InputDialogBuilder.KEY_TEXT));
            editText.setSelection(editText.getText().length());
        }
        return editText;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem item) {
        if (item.getId() == OK_BUTTON_ID) {
            String text = editText.getText().toString();
            // When the text is empty and the key is false, nothing is posted, and the return still
            // skips the base handling. A missing key counts as allowing empty text.
            if (!TextUtils.isEmpty(text) || options.getBoolean(InputDialogBuilder.KEY_ALLOW_EMPTY, true)) {
                postEvent(new InputDialogResult(text));
            }
            return;
        }
        // Any other button, such as cancel, gets the base handling.
        super.onButtonClicked(item);
    }
}
