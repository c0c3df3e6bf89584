/*
 * Bus event that carries one rx Action0, which subscribers read with getAction; instances are made
 * only through of.
 */
package com.bratavik.lottery.information.phone.app.event;

import com.bratavik.android.core.events.BusEvent;

import rx.functions.Action0;

public class ActionHolder implements BusEvent {
    private Action0 action;

    private ActionHolder(Action0 action) {
        this.action = action;
    }

    public static ActionHolder of(Action0 action) {
        return new ActionHolder(action);
    }

    public Action0 getAction() {
        return action;
    }
}
