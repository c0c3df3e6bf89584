/*
 * Rectangular variant of a digit option cell, with option text, an optional description line and a
 * miss count. Changing its state sets the level of both the background view's drawable and the
 * miss text's drawable to the state ordinal, and recolours the option and description text. Unlike
 * DigitOptionView, it never swaps the option text for a required label.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.defines.OptionState;

public class RectDigitOptionView extends RelativeLayout {

    private TextView optionText;

    private TextView missText;

    private TextView descText;

    private View background;

    /**
     * Starts as NORMAL; setOptionState ignores a change to the same state, so the drawables keep
     * their initial level until a different state is set.
     */
    private OptionState optionState = OptionState.NORMAL;
    public RectDigitOptionView(Context context) {
        super(context);
        initView(context, null);
    }

    public RectDigitOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RectDigitOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.betting_digit_option_rect, this);

        background = findViewById(R.id.betting_digit_option_rect_bg);
        optionText = (TextView) findViewById(R.id.betting_digit_option_rect_text);
        descText = (TextView) findViewById(R.id.betting_digit_option_rect_desc_text);
        missText = (TextView) findViewById(R.id.betting_digit_option_rect_miss_text);
        // Reads option_text and desc_text from the same styleable that DigitOptionView uses; an
        // absent desc_text leaves the description hidden through setDesc.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.betting_digit_option_view);
            String textValue = array.getString(R.styleable.betting_digit_option_view_option_text);
            setOption(textValue);
            String descValue = array.getString(R.styleable.betting_digit_option_view_desc_text);
            setDesc(descValue);
            array.recycle();
        }
    }

    public void setMissText(CharSequence missValue) {
        missText.setText(missValue);
    }

    /**
     * Sets the label directly whatever the current state, since this view has no required-label
     * substitution.
     */
    public void setOption(CharSequence option) {
        optionText.setText(option);
    }

    public void setDesc(CharSequence desc) {
        // Null or empty descriptions hide the line with GONE so it takes no space; any other text
        // shows it.
        this.descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        descText.setText(desc);
    }

    public OptionState getOptionState() {
        return this.optionState;
    }

    public void setOptionState(OptionState optionState) {
        if (optionState == null || this.optionState == optionState) {
            return;
        }

        this.optionState = optionState;
        // The ordinal is used as a drawable level, so the level resources must be ordered like
        // OptionState.
        int level = this.optionState.ordinal();
        Drawable backgroundDrawable = background.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setLevel(level);
        }
        // The miss text background is levelled too, so its badge follows the same state as the
        // cell.
        backgroundDrawable = missText.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setLevel(level);
        }
        optionText.setTextColor(getStateTextColor(this.optionState));
        descText.setTextColor(getStateDescColor(this.optionState));
    }

    protected int getStateTextColor(OptionState optionState) {
        switch (optionState) {
        case NORMAL:
            return getContext().getResources().getColor(R.color.betting_digit_option_rect_text_normal);
        case OPTIONAL:
            return getContext().getResources().getColor(R.color.betting_digit_option_rect_text_selected);
        case REQUIRED:
            return getContext().getResources().getColor(R.color.betting_digit_option_rect_text_dan);
        }
        return 0;
    }

    /**
     * Description colour matches the option text colour for OPTIONAL and REQUIRED; only NORMAL has
     * its own description colour. Unlisted states fall back to 0, a transparent colour.
     */
    protected int getStateDescColor(OptionState optionState) {
        switch (optionState) {
        case NORMAL:
            return getContext().getResources().getColor(R.color.betting_digit_option_rect_desc_normal);
        case OPTIONAL:
            return getContext().getResources().getColor(R.color.betting_digit_option_rect_text_selected);
        case REQUIRED:
            return getContext().getResources().getColor(R.color.betting_digit_option_rect_text_dan);
        }
        return 0;
    }
}
