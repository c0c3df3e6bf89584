/*
 * A RelativeLayout that keeps a checked flag behind the Checkable interface, adds state_checked to
 * its drawable state so its background can show the flag, and copies each change to its direct
 * Checkable children. setChecked is the one path that changes the flag. readAttributes calls it
 * for the XML value, and so does toggle. It then calls refreshDrawableState, which runs
 * onCreateDrawableState and then drawableStateChanged. Accessibility events carry the flag only
 * when the children did not populate the event.
 */
package com.bratavik.lottery.recommend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.bratavik.lottery.recommend.R2;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable {

    private boolean checked;

    /**
     * Merged into the drawable state while checked, so selectors with state_checked items match
     * this layout.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckedRelativeLayout(Context context) {
        // Built from code, the layout starts unchecked and reads no attributes.
        super(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R2.styleable.Checkable);
        // Goes through setChecked, so an XML checked="true" also refreshes the drawable state and
        // reaches any children that already exist.
        setChecked(array.getBoolean(R2.styleable.Checkable_checked, false));
        array.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current value does nothing, which avoids needless refreshes and keeps
        // children that were changed on their own from being overwritten.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            // Only direct children are updated; a nested Checkable is reached only if its parent
            // passes the state on.
            int childCount = this.getChildCount();
            View child;
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                if (child != null && child instanceof Checkable) {
                    ((Checkable) child).setChecked(this.checked);
                }
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked; without it
        // the merge would write past the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the new state to the background right away so a checked selector redraws without
        // waiting for another state change.
        Drawable bg = getBackground();
        if (bg != null) {
            int[] state = getDrawableState();
            bg.setState(state);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(
            AccessibilityEvent event) {
        boolean populated = super.dispatchPopulateAccessibilityEvent(event);
        // Fills in the checked flag only when no child handled the event, so a child's own text
        // and state take precedence.
        if (!populated) {
            event.setChecked(checked);
        }
        return populated;
    }
}
