/*
 * Replaces its characters with a box of fixed width, filled in the text paint's background color
 * and spanning the line from top to bottom. The characters themselves are not drawn.
 */
package com.bratavik.lottery.core.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class FixedWidthBackgroundSpan extends ReplacementSpan {

	private final int width;

	public FixedWidthBackgroundSpan(int width) {
		this.width = width;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// fm is left unchanged, so the line height comes from the surrounding text.
		return width;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		// Only TextPaint carries bgColor, so any other paint draws nothing.
		if (!TextPaint.class.isInstance(paint))
			return;

		RectF wrapper = new RectF(x, top, x + width, bottom);
		paint.setColor(((TextPaint) paint).bgColor);
		canvas.drawRect(wrapper, paint);
	}

}
