/*
 * Checkable option button whose text is the option label followed by its odds, styled with spans.
 * The setters for option, odds and placement store their field and call refreshText, which
 * rebuilds the whole text. The size and color setters only store theirs, so they take effect at
 * the next rebuild. drawableStateChanged also rebuilds the text so the odds color follows the
 * current state. setState maps a CheckedState onto the enabled and checked flags.
 */
package com.bratavik.lottery.betting.sports.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.bratavik.lottery.betting.sports.OddsFormats;
import com.bratavik.lottery.core.models.CheckedState;

/**
 * 竞彩投注选项按钮。
 */
public class SportsBettingOptionView extends CheckedTextView {

    private CharSequence option;

    private CharSequence odds;

    private ColorStateList oddsTextColor;

    /**
     * Size in dp; zero or negative leaves the odds at the view's own text size.
     */
    private int oddsTextSize;

    /**
     * When true the odds go on a new line; otherwise they follow two spaces.
     */
    private boolean oddsBelow = false;

    public SportsBettingOptionView(Context context) {
        super(context);
    }

    public SportsBettingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsBettingOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以 dp 为单位，指定赔率字体大小。
     *
     * @param oddsTextSize 以 dp 为单位的字体大小。
     */
    public void setOddsTextSize(int oddsTextSize) {
        this.oddsTextSize = oddsTextSize;
    }

    /**
     * 指定赔率的字体颜色。
     *
     * @param color 字体颜色。
     */
    public void setOddsTextColor(ColorStateList color) {
        this.oddsTextColor = color;
    }

    /**
     * 同时指定选项及赔率。
     *
     * @param option 选项文字。
     * @param odds   赔率文字。
     */
    public void setOptionAndOdds(CharSequence option, CharSequence odds) {
        this.option = option;
        this.odds = odds;
        refreshText();
    }

    /**
     * 设置选项文字。
     *
     * @param option 选项文字。
     */
    public void setOption(CharSequence option) {
        this.option = option;
        refreshText();
    }

    /**
     * 设置赔率值。按照格式化的字符串显示。
     *
     * @param odds 赔率值。
     */
    public void setOdds(float odds) {
        this.odds = OddsFormats.ODDS_FORMAT.format(odds);
        refreshText();
    }

    public void setIsOddsBelow(boolean isOddsBelow) {
        this.oddsBelow = isOddsBelow;
        refreshText();
    }

    public void setOptionOddsAndBelow(CharSequence option, float odds, boolean isBelow) {
        this.option = option;
        this.odds = OddsFormats.ODDS_FORMAT.format(odds);
        this.oddsBelow = isBelow;
        refreshText();
    }

    @Override
    protected void drawableStateChanged() {
        // Rebuilds the text after state changes such as checking or disabling, because the color
        // span holds one fixed color picked at build time.
        super.drawableStateChanged();
        refreshText();
    }

    private void refreshText() {

        final SpannableStringBuilder sb = new SpannableStringBuilder();

        if (this.option != null) {
            sb.append(option);
        }

        // With null odds only the option text is shown, and no separator is added.
        if (this.odds != null) {

            if (this.oddsBelow) {
                sb.append('\n');
            } else {
                sb.append("  ");
            }

            // The span start and end bracket only the odds, so the option text keeps the default
            // style.
            int oddsStart = sb.length();
            sb.append(this.odds);
            int oddsEnd = sb.length();

            if (this.oddsTextSize > 0) {
                // The true flag makes AbsoluteSizeSpan treat the size as dp.
                sb.setSpan(new AbsoluteSizeSpan(this.oddsTextSize, true), oddsStart, oddsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (this.oddsTextColor != null) {
                // Picks the color for the current drawable state, falling back to 0 (transparent)
                // when the list has no match.
                int color = this.oddsTextColor.getColorForState(getDrawableState(), 0);
                sb.setSpan(new ForegroundColorSpan(color), oddsStart, oddsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(sb);
    }

    public void setState(final CheckedState state) {
        switch (state) {
            case Disabled:
                setEnabled(false);
                setChecked(false);
                break;
            case Unchecked:
                setEnabled(true);
                setChecked(false);
                break;
            case Checked:
                setEnabled(true);
                setChecked(true);
                break;
        }
    }
}
