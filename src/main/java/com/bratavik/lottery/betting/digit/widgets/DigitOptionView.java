/*
 * Selectable digit option cell, inflated from a layout, showing the option text and an optional
 * miss count. Its state (normal, optional or required) drives the background drawable level and
 * the text colour. In the required state the option text is replaced by a fixed required label,
 * while the real option text is kept for when the state changes back.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.defines.OptionState;

public class DigitOptionView extends RelativeLayout {

    private TextView optionText;

    private TextView missText;

    private OptionState optionState = OptionState.NORMAL;
    /**
     * Last option text set, kept even while the label shows the required text, so setOptionState
     * can restore it.
     */
    private CharSequence option;

    public DigitOptionView(Context context) {
        super(context);
        initView(context, null);
    }

    public DigitOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DigitOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.betting_digit_option, this);

        optionText = (TextView) findViewById(R.id.betting_digit_option_text);
        missText = (TextView) findViewById(R.id.betting_digit_option_miss_text);

        // Only XML inflation supplies attrs; the option_text attribute seeds the label, and the
        // TypedArray is recycled after use.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.betting_digit_option_view);
            String textValue = array.getString(R.styleable.betting_digit_option_view_option_text);
            setOption(textValue);
            array.recycle();
        }
    }

    public void setIsHaveMiss(boolean isHaveMiss) {
        missText.setVisibility(isHaveMiss ? View.VISIBLE : View.GONE);
    }

    public void setOptionBackground(Drawable drawable) {
        optionText.setBackgroundDrawable(drawable);
    }

    public void setMissText(CharSequence missValue) {
        missText.setText(missValue);
    }

    /**
     * While in the REQUIRED state the label keeps showing the required text; the new option is
     * only stored and appears once the state leaves REQUIRED.
     */
    public void setOption(CharSequence option) {
        this.option = option;
        if (this.optionState != OptionState.REQUIRED) {
            optionText.setText(option);
        }
    }

    public OptionState getOptionState() {
        return this.optionState;
    }

    public void setOptionState(OptionState optionState) {
        // Null and unchanged states are ignored, so repeated calls do no drawable or colour work.
        if (optionState == null || this.optionState == optionState) {
            return;
        }
        this.optionState = optionState;
        // The enum ordinal becomes the background drawable level, so the drawable's levels must
        // follow the OptionState declaration order.
        int level = this.optionState.ordinal();
        Drawable backgroundDrawable = optionText.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setLevel(level);
        }
        optionText.setText(this.optionState == OptionState.REQUIRED ? getResources().getString(R.string.betting_digit_required_text) : option);
        optionText.setTextColor(getStateTextColor(this.optionState));
    }

    protected int getStateTextColor(OptionState optionState) {
        switch (optionState) {
        case NORMAL:
            return getContext().getResources().getColor(R.color.betting_digit_options_text_normal);
        case OPTIONAL:
            return getContext().getResources().getColor(R.color.betting_digit_options_text_selected);
        case REQUIRED:
            return getContext().getResources().getColor(R.color.betting_digit_options_text_dan);
        }
        // Fallback for any state not listed above; 0 is a fully transparent colour.
        return 0;
    }
}
