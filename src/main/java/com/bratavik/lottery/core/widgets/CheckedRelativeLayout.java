/*
 * Makes a RelativeLayout checkable: a checked flag, optionally read from the Checkable styleable's
 * checked attribute, is added to the drawable state as state_checked, pushed onto the background
 * and copied into direct Checkable children. setChecked is the one place that changes the flag,
 * and both toggle and attribute reading go through it.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.bratavik.lottery.core.AppResources.StyleableRes;

/**
 * 可选择的View
 */
public class CheckedRelativeLayout extends RelativeLayout implements Checkable {
    private boolean checked;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * No attributes are read here, so this constructor always starts unchecked.
     */
    public CheckedRelativeLayout(Context context) {
        super(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.Checkable);
        // Runs during construction, before inflated children are added, so only the flag and
        // drawable state change; children are not synced until a later change.
        this.setChecked(typedArray.getBoolean(StyleableRes.Checkable_checked, false));
        typedArray.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        // Does nothing when the value is unchanged, so repeating the same value does not sync
        // children added later.
        if (this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                // Only direct children are set; Checkable views nested deeper are left alone.
                if (child != null && child instanceof Checkable) {
                    ((Checkable) child).setChecked(this.checked);
                }
            }
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged in.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the merged state, checked included, onto the background so a selector background
        // follows it.
        if (this.getBackground() != null) {
            int[] myDrawableState = getDrawableState();
            this.getBackground().setState(myDrawableState);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean populated = super.dispatchPopulateAccessibilityEvent(event);
        // The checked flag is copied onto the event only when super populated nothing.
        if (!populated) {
            event.setChecked(this.checked);
        }
        return populated;
    }
}
