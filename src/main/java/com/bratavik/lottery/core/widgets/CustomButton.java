/*
 * Lets a Button refuse to look pressed while its parent view is pressed. After
 * suppressParentPress, a request to become pressed is ignored whenever the parent is pressed;
 * requests to release the press always go through.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class CustomButton extends Button {

    /**
     * Bit set; pressSuppressFlag is the only bit used, and nothing clears it once set.
     */
    private int flags = 0x0;

    public static int pressSuppressFlag = 0x1;

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void suppressParentPress() {
        flags |= pressSuppressFlag;
    }

    @Override
    public void setPressed(boolean pressed) {
        if ((flags & pressSuppressFlag) == pressSuppressFlag) {
            if (pressed && getParent() instanceof View && ((View) getParent()).isPressed()) {
                return;
            }
        }

        super.setPressed(pressed);
    }
}
