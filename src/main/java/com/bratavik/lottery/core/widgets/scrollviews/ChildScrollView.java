/*
 * ScrollView meant to sit inside another scrolling container, keeping its own gestures from being
 * taken by the outer one.
 */
package com.bratavik.lottery.core.widgets.scrollviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 触摸时请求父布局不要拦截触摸事件的ScrollView，用于嵌套在其他可滚动的容器中。
 */
public class ChildScrollView extends ScrollView {

    public ChildScrollView(Context context) {
        super(context);
    }

    public ChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Repeated for every event, since the framework clears this request when a new gesture
        // begins.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

}
