/*
 * Draws a progress ring, or a filled pie wedge, whose sweep is progress over max, with an optional
 * centred label. configure sets colours, sizes, max, label visibility and style before drawing.
 * setProgress and setFloatProgress store an int progress and post a redraw that onDraw reads. One
 * Paint is reused for every shape, so onDraw resets its colour, style and width before each one.
 */
package com.bratavik.lottery.core.widgets.progressbars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bratavik.android.ui.utils.DensityUtil;

public class RoundProgressBar extends View {

    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;
    public boolean useCustomText = false;
    private Paint paint;
    private int backgroundColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    private float strokeWidth;
    /**
     * Starts at 1 and is only ever replaced by positive values, so the divisions in onDraw never
     * divide by zero.
     */
    private int max = 1;
    private int progress;
    private boolean showText;
    private int style;
    private String customText;

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

    }
    public RoundProgressBar(Context context) {
        this(context, null);

    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Strips trailing zeros after a decimal point and then a bare trailing point, e.g. "12.50"
     * becomes "12.5" and "3.0" becomes "3"; strings with no point, or a point at index 0, come
     * back unchanged.
     */
    public static String trimTrailingZeros(String number) {
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    public void configure(
            int backgroundColor,
            int progressColor,
            int textColor,
            int textSize,
            int strokeWidth,
            int max, boolean showText, int style) {
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.textColor = textColor;
        this.textSize = textSize;
        // Stroke width is converted from dp to pixels here, while textSize stays in dp until
        // onDraw converts it.
        this.strokeWidth = DensityUtil.dip2px(getContext(), strokeWidth);
        if (max > 0) {
            this.max = max;
        }
        this.showText = showText;
        this.style = style;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆圈
        int centre = getWidth() / 2;
        float strokeWidth = this.strokeWidth / 2;
        // The radius is pulled in by half the stroke so the ring stays inside the view, e.g. width
        // 200 and a 10 px stroke give centre 100 and radius 95.
        int radius = (int) (centre - strokeWidth);

        // 画出圆环的总进度
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(DensityUtil.dip2px(getContext(), textSize));

        int percent = (int) (((float) progress / (float) max) * 100);
        float textWidth;
        String text;
        if (useCustomText && !TextUtils.isEmpty(customText) && percent != 0) {
            text = customText;
        } else {
            text = percent + "%";
        }
        textWidth = paint.measureText(text);
        // At zero percent the label is hidden unless custom text is on, and it is drawn only in
        // stroke style.
        if (showText && (percent != 0 || useCustomText)) {
            if (style == STYLE_STROKE) {
                canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2 + DensityUtil.dip2px(getContext(), 1f), paint);
            }
        }
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);
        switch (style) {
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                if (progress != 0) {
                    // The arc starts at 270 degrees (the top) and sweeps clockwise using integer
                    // math, e.g. progress 1 of max 3 sweeps 120 degrees.
                    canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
                }
                break;
            case STYLE_FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint);
                }
                break;
        }

    }

    public void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so the sweep never exceeds a full circle.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setProgressMax(int max) {
        if (max > 0) {
            this.max = max;
        }
    }

    public void setFloatProgress(float progress, boolean isUseCustomText) {
        this.useCustomText = isUseCustomText;
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // The label keeps the float value, e.g. 50.0 becomes "50%" and 12.5 becomes "12.5%".
        customText = trimTrailingZeros(progress + "") + "%";
        if (progress > max) {
            // Values above max wrap around: with max 100, 250.5 gives ceil 251 mod 100 = 51, while
            // an exact multiple such as 200 shows a full ring at max.
            this.progress = (int) (progress % max > 0 ? Math.ceil(progress) % max : max);
        } else this.progress = (int) (progress);
        postInvalidate();
    }

}
