package com.bratavik.android.ui.event;

import com.bratavik.android.core.events.BusEvent;

/**
 * Posted on the screen's event subject by a page that changes the header title.
 */
public class TitleChangedEvent implements BusEvent {

    private final CharSequence title;

    public static TitleChangedEvent create(CharSequence title) {
        return new TitleChangedEvent(title);
    }

    private TitleChangedEvent(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
