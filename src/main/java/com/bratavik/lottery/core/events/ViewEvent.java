package com.bratavik.lottery.core.events;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

/**
 * ViewEvent 为带 View 参数的事件.
 */
public class ViewEvent implements BusEvent {

    private View view;

    /**
     * ViewEvent 构造器.
     *
     * @param view view 参数.
     */
    public ViewEvent(View view) {
        // Stored as given, null included. The event keeps a strong reference to the view for as
        // long as it is held.
        this.view = view;
    }

    /**
     * Returns view.
     *
     * @return view.
     */
    public View getView() {
        return view;
    }

    /**
     * Create an view event.
     *
     * @param view view.
     * @return ViewEvent.
     */
    public static ViewEvent of(View view) {
        return new ViewEvent(view);
    }
}
