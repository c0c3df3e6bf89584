package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells its listener when the soft keyboard opens or closes, judged by the
 * layout shrinking or growing by more than a quarter of its height (the window resizes for the
 * keyboard).
 */
public class ResizeLayout extends FrameLayout {

    private OnSoftInputStateChangedListener listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftInputStateChangedListener(OnSoftInputStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw || Math.abs(h - oldh) < Math.max(h, oldh) / 4) {
            return;
        }
        listener.onSoftInputStateChanged(h < oldh);
    }

    public interface OnSoftInputStateChangedListener {
        void onSoftInputStateChanged(boolean visible);
    }
}
