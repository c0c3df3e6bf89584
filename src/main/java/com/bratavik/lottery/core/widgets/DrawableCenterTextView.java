/*
 * Centers a TextView's text and its left or right compound drawables as one block, turning the
 * leftover width into equal left and right padding after each measure.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 控件在Auto的模式下,会根据文字长度进行压缩,本控件将实现位于外侧的图标居中
 */
public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable[] drawables = this.getCompoundDrawables();
        // Indices 0 and 2 are the left and right drawables; top and bottom drawables do not affect
        // the padding.
        Drawable leftDrawable = drawables[0];
        Drawable rightDrawable = drawables[2];
        if (leftDrawable != null || rightDrawable != null) {
            int width = getMeasuredWidth();
            final TextPaint textPaint = getPaint();
            final CharSequence text = getText();
            // Width of the whole text on a single line; wrapping is not taken into account.
            final float textSize = textPaint.measureText(text, 0, text.length());
            int bodyWidth = (int) textSize;
            final int drawablePadding = getCompoundDrawablePadding();
            if (leftDrawable != null) {
                bodyWidth += leftDrawable.getIntrinsicWidth() + drawablePadding;
            }
            if (rightDrawable != null) {
                bodyWidth += rightDrawable.getIntrinsicWidth() + drawablePadding;
            }
            // Example: width 300, text 100, left icon 24 with drawable padding 8 gives body 132
            // and padding (300-132)/2 = 84 on each side.
            int padding = (int) ((width - bodyWidth) / 2f);
            setPadding(padding, this.getPaddingTop(), padding, this.getPaddingBottom());
        }
    }
}
