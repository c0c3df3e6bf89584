package com.bratavik.lottery.core.widgets.edittexts;

import android.content.Context;
import android.widget.EditText;

/**
 * A text field placed in a row of a list (the scheme-details join password).
 */
public class InListEditText extends EditText {

    public InListEditText(Context context) {
        super(context);
    }
}
