package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe can be switched off, so a page that scrolls sideways itself keeps the
 * touch events.
 */
public class SensitiveViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public SensitiveViewPager(Context context) {
        super(context);
    }

    public SensitiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: the page keeps its touches and the pager does not swipe; false: the pager swipes as usual.
     */
    public void setIsInterceptTouch(boolean interceptTouch) {
        this.swipeEnabled = !interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
