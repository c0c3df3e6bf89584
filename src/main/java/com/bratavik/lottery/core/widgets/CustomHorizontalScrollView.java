/*
 * Makes a HorizontalScrollView announce its own scrolling: each touch event it handles posts an
 * EmptyEvent to the hosting BaseActivity's event subject. If that subject is the bus passed to
 * CustomDrawerLayout.subscribeEvents, the next up event skips the drawer swipe.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.bratavik.lottery.core.events.EmptyEvent;
import com.bratavik.lottery.core.views.BaseActivity;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);

        if (handled) {
            // Outside a BaseActivity nothing is posted, and touch handling is unchanged.
            if (BaseActivity.class.isInstance(getContext())) {
                ((BaseActivity) getContext()).getEventSubject().onNext(EmptyEvent.create());
            }
        }
        
        return handled;
    }

}
