/*
 * Animates a view's layout height by rewriting its LayoutParams height each frame and requesting
 * layout. Call setRange before starting, or both fields stay 0.
 */
package com.bratavik.lottery.core.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    private View view;
    private int startHeight;
    private int heightDelta;

    public static HeightAnimation create(View view) {
        return new HeightAnimation(view);
    }

    private HeightAnimation(View view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two heights, for example start 100 and end 300 give a delta of 200
        // and a height of 200 at interpolatedTime 0.5.
        view.getLayoutParams().height = (int) (startHeight + heightDelta * interpolatedTime);
        view.requestLayout();
    }

    public void setRange(int startHeight, int endHeight) {
        this.startHeight = startHeight;
        // The delta is negative when shrinking, so the same formula collapses the view.
        this.heightDelta = endHeight - this.startHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
