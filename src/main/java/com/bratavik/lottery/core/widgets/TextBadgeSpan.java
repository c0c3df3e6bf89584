package com.bratavik.lottery.core.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws its text range as a badge: the drawable (at its bounds) with a short text centred on it.
 */
public class TextBadgeSpan extends ReplacementSpan {

    private final String text;
    private final int textSize;
    private final int textColor;
    private final Drawable drawable;
    private final boolean centerVertical;

    /**
     * @param textColor a colour, or -1 to keep the paint's colour
     * @param centerVertical centres the badge in the line; otherwise it sits on the baseline
     */
    public TextBadgeSpan(String text, int textSize, int textColor, Drawable drawable, boolean centerVertical) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.drawable = drawable;
        this.centerVertical = centerVertical;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Rect bounds = drawable.getBounds();
        float dy = centerVertical ? top + (bottom - top - bounds.height()) / 2f : y - bounds.height();
        canvas.save();
        canvas.translate(x, dy);
        drawable.draw(canvas);
        if (text != null && !text.isEmpty()) {
            Paint textPaint = new Paint(paint);
            textPaint.setTextSize(textSize);
            if (textColor != -1) {
                textPaint.setColor(textColor);
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, bounds.width() / 2f, (bounds.height() - metrics.ascent - metrics.descent) / 2f, textPaint);
        }
        canvas.restore();
    }
}
