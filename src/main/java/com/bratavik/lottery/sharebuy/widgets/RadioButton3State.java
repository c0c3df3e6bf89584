package com.bratavik.lottery.sharebuy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** An order button of the share-buy bar: a tap selects it, each further tap flips its direction (1 ascending, 2 descending). */
public class RadioButton3State extends RadioButton {
    public static final int STATE_UNCHANGED = 0;
    public static final int STATE_ASCENDING = 1;
    public static final int STATE_DESCENDING = 2;

    private int curCheckedState = STATE_UNCHANGED;

    public RadioButton3State(Context context) {
        super(context);
    }

    public RadioButton3State(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButton3State(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            curCheckedState = curCheckedState == STATE_ASCENDING ? STATE_DESCENDING : STATE_ASCENDING;
        } else {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (!checked) {
            curCheckedState = STATE_UNCHANGED;
        }
    }

    /** The direction the last tap chose; STATE_UNCHANGED right after the button was selected. */
    public int getCurCheckedState() {
        return curCheckedState;
    }
}
