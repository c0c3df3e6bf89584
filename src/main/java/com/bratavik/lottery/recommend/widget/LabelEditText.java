/*
 * An EditText that draws a fixed label at its left edge and moves the typed text right by the
 * label's width plus a spacing. The paddings seen at construction are saved once in basePaddings
 * and stay the reference. Each label change runs updateLabel, which stores the text, paint and
 * spacing, caches the label's font metrics and width, and then rebuilds the real padding through
 * applyPadding. onDraw paints the label from those cached values. The constructor builds the paint
 * from XML attributes; setLabel reuses the current paint or makes a default black one.
 */
package com.bratavik.lottery.recommend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.bratavik.lottery.recommend.R2;

public class LabelEditText extends EditText {

    private String label;

    private int labelWidth;

    /**
     * Absolute font descent of the label paint, used only to centre the label vertically.
     */
    private int labelDescent;

    /**
     * Absolute font top of the label paint: the distance from the top of the glyph box down to the
     * baseline.
     */
    private int labelTop;

    /**
     * Left, top, right and bottom padding taken right after super, so XML padding is included.
     * applyPadding always starts from these values, so later padding set outside applyPadding is
     * replaced on the next label update.
     */
    private int[] basePaddings;

    private int labelSpacing;

    private TextPaint labelPaint;


    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddings = new int[]{
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom()
        };

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.core_label_editText);
            String label = a.getString(R2.styleable.core_label_editText_label);
            if (label != null && label.length() > 0) {
                // -1 means no style was given; the label then takes the field's own typeface when
                // there is one.
                int labelStyle = a.getInt(R2.styleable.core_label_editText_labelStyle, -1);
                // Without labelSize the label matches the text size of the field.
                float labelSize = a.getDimension(R2.styleable.core_label_editText_labelSize, getTextSize());
                int labelColor = a.getColor(R2.styleable.core_label_editText_labelColor, Color.BLACK);
                int labelSpacing = a.getDimensionPixelSize(R2.styleable.core_label_editText_labelSpacing, 0);

                TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                if (labelStyle >= 0) {
                    paint.setTypeface(Typeface.defaultFromStyle(labelStyle));
                } else if (getTypeface() != null) {
                    paint.setTypeface(getTypeface());
                }

                paint.setTextSize(labelSize);
                paint.setColor(labelColor);

                updateLabel(label, paint, labelSpacing);
            }
            a.recycle();
        }


    }

    public String getLabel() {
        return label;
    }

    public TextPaint getLabelPaint() {
        return labelPaint;
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }

    public int[] getBasePaddings() {
        return basePaddings;
    }

    public int getLabelDescent() {
        return labelDescent;
    }

    public int getLabelTop() {
        return labelTop;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    /**
     * Keeps the paint and spacing from the last updateLabel call, or uses a default paint when
     * there is none.
     */
    public void setLabel(String text) {
        // Reusing the current paint keeps the label's size, colour and typeface when only the text
        // changes.
        TextPaint paint = labelPaint;
        if (paint == null) {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(getTypeface());
            paint.setTextSize(getTextSize());
            paint.setColor(Color.BLACK);
        }
        updateLabel(text, paint, labelSpacing);
    }

    public void updateLabel(String label, TextPaint paint, int labelSpacing) {
        // A null or empty label clears the label, paint, spacing and width, so onDraw skips
        // drawing and the left padding falls back to its base value.
        if (label != null && label.length() > 0) {
            this.label = label;
            this.labelSpacing = labelSpacing;
            this.labelPaint = paint;
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            // Font top and descent are signed offsets from the baseline, so abs turns them into
            // distances.
            labelDescent = (int) Math.abs(metrics.descent);
            labelTop = (int) Math.abs(metrics.top);
            // The measured float width is cut to an int pixel count for the padding sum.
            labelWidth = (int) paint.measureText(label);

        } else {
            this.label = null;
            this.labelPaint = null;
            this.labelSpacing = 0;
            this.labelWidth = 0;
        }
        // Padding is rebuilt before requestLayout so the new layout pass already sees the new text
        // offset.
        applyPadding();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label != null) {
            // Only the vertical part of the gravity matters; the label always sits at the base
            // left padding.
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int baseLeft = basePaddings[0];
            int baseTop = basePaddings[1];
            int x = baseLeft;
            // Baseline that puts the glyph top at the top padding, e.g. base top 10 and labelTop
            // 30 give a baseline at 40.
            int y = baseTop + labelTop;
            if (gravity == Gravity.CENTER_VERTICAL) {
                // Adds half of the height left over after the label's glyph box, e.g. height 100,
                // labelTop 30 and descent 8 give 40 + 62/2 = 71.
                int centerTop = y + (getHeight() - labelTop - labelDescent) / 2;
                y = centerTop;
            }

            // Scroll offsets are added because the content canvas is shifted by the scroll, which
            // keeps the label fixed while the text scrolls.
            canvas.drawText(label, x + getScrollX(), y + getScrollY(), labelPaint);
        }
    }

    // Leaves room for the label in front of the text.
    public void applyPadding() {
        // The left padding is the base plus the label width plus the spacing, e.g. 16 + 48 + 8 =
        // 72.
        int paddingLeft = basePaddings[0] + labelWidth + labelSpacing;
        int paddingTop = basePaddings[1];
        int paddingRight = basePaddings[2];
        int paddingBottom = basePaddings[3];
        super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


}
