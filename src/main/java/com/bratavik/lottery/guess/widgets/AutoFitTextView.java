/*
 * Shrinks a text view's font size, in pixels, until the text fits inside the padded view area,
 * allowing more lines when the height has room for them. A private TextPaint copy measures each
 * candidate size, so the view's own paint changes only when the final size is set. Fitting reruns
 * on every text change and on every real size change, always starting from the text size read at
 * construction.
 */
package com.bratavik.lottery.guess.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AutoFitTextView extends AppCompatTextView {

    private TextPaint textPaint;
    private float minTextSize;
    private float currentTextSize;
    private static float MIN_TEXT_SIZE = 20;
    private static float DEFAULT_TEXT_SIZE = 32;

    public AutoFitTextView(Context context, AttributeSet set) {
        super(context, set);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.set(getPaint());
        currentTextSize = getTextSize();
        // Sizes are in pixels: a starting size at or below MIN_TEXT_SIZE is replaced by
        // DEFAULT_TEXT_SIZE, and fitting never goes below MIN_TEXT_SIZE.
        if (currentTextSize <= MIN_TEXT_SIZE) {
            currentTextSize = DEFAULT_TEXT_SIZE;
        }
        minTextSize = MIN_TEXT_SIZE;
    }


    private void fitTextToBounds(final String text, final int textWidth, final int textHeight) {
        // Do nothing if the view has no size yet
        if (textWidth <= 0 || textHeight <= 0) {
            return;
        }
        // space for text
        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
        int targetHeight = textHeight - getPaddingBottom() - getPaddingTop();

        float lineSpacingMultiplier = 1;
        float lineSpacingExtra = 0;
        // On SDK 16 and below the defaults of 1 and 0 are used instead of the view's spacing
        // settings.
        if (Build.VERSION.SDK_INT > 16) {
            lineSpacingMultiplier = getLineSpacingMultiplier();
            lineSpacingExtra = getLineSpacingExtra();
        }
        float high = currentTextSize;

        textPaint.setTextSize(high);
        int maxWidth = targetWidth;
        int lineShow = 1;//默认最大一行
        int line = 1;
        while (high > minTextSize) {
            int w = (int) textPaint.measureText(text);
            // Line height is the font's recommended line spacing times the multiplier plus the
            // extra spacing, rounded to an int.
            int h = roundToInt((textPaint.getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingExtra));
            if (w < maxWidth) {
                break;
            }
            // 判断是否可以折行显示
            line = targetHeight / h;
            if (line > lineShow) {
                maxWidth = targetWidth * line;
                lineShow = line;
                continue;
            }
            // Once wrapping can't add more lines, shrink by one pixel and measure again; the floor
            // clamps the size at minTextSize.
            high -= 1;
            if (high <= minTextSize) {
                high = minTextSize;
                break;
            }
            textPaint.setTextSize(high);
        }
        if (line >= 2) {
            setSingleLine(false);
            setMaxLines(line);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Before layout the width and height are 0, so fitTextToBounds returns at once.
        fitTextToBounds(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            fitTextToBounds(getText().toString(), w, h);
        }
    }

    public static int roundToInt(float v) {
        // Rounds half up in 24-bit fixed point. For 2.5 the scaled value is 41943040; adding
        // 8388608 gives 50331648, and shifting right by 24 gives 3.
        final long lv = (long) (v * (1 << 24));
        return (int) ((lv + (1 << 23)) >> 24);
    }
}
