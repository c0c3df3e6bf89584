package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field whose hint carries the input tips (for example the password rules of a form).
 */
public class TipsEditText extends EditText {

    public TipsEditText(Context context) {
        super(context);
    }

    public TipsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
