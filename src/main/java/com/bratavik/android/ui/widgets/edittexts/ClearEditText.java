/*
 * Keeps a clear mark in the right compound drawable slot only while the mark is enabled, the field
 * has focus and the field has text. updateClearMark recomputes this on each text change, focus
 * change and setClearEnabled call. A finger lifted over the right padding area while the mark
 * shows empties the text, and that text change hides the mark again.
 */
package com.bratavik.android.ui.widgets.edittexts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its right end while it has focus and text; a tap on the
 * mark empties it.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    private boolean clearEnabled = true;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable set in the layout becomes the mark; otherwise a light gray circle of
        // 90% of the text size is made, for example 36 px for 40 px text.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.LTGRAY);
            int size = (int) (getTextSize() * 0.9f);
            circle.setSize(size, size);
            right = circle;
        }
        clearDrawable = right;
        // setCompoundDrawables uses the drawable's own bounds, so they are set once here to its
        // intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearMark();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Whether the clear mark may show at all (a read-only amount, for example, has none).
     */
    public void setClearEnabled(boolean enabled) {
        clearEnabled = enabled;
        updateClearMark();
    }

    private void updateClearMark() {
        boolean show = clearEnabled && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom slots are kept as they are; only the right slot is swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the mark, and gaining focus shows it again if there is text.
        updateClearMark();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable and its padding, so the test covers the
        // mark's column over the full height. The slot is null while the mark is hidden, so a tap
        // there then reaches the field as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Only the lift is handled here; the down has already gone to the field, and the
            // emptied text hides the mark through the watcher.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
