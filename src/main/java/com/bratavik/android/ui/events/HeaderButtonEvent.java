package com.bratavik.android.ui.events;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.defines.PageHeaderButtonType;

/**
 * Posted on the screen's event subject when a page header part is tapped.
 */
public class HeaderButtonEvent implements BusEvent {

    private final PageHeaderButtonType type;

    public static HeaderButtonEvent create(PageHeaderButtonType type) {
        return new HeaderButtonEvent(type);
    }

    private HeaderButtonEvent(PageHeaderButtonType type) {
        this.type = type;
    }

    public PageHeaderButtonType getType() {
        return type;
    }
}
