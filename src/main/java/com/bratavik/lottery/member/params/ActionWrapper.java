/*
 * Wraps an RxJava Action0 as a BusEvent, so a callback can travel over the event bus and be run by
 * whoever reads it with getAction.
 */
package com.bratavik.lottery.member.params;

import com.bratavik.android.core.events.BusEvent;

import rx.functions.Action0;

public class ActionWrapper implements BusEvent {
    private Action0 action;

    private ActionWrapper(Action0 action) {
        this.action = action;
    }

    public static ActionWrapper wrap(Action0 action) {
        return new ActionWrapper(action);
    }

    public Action0 getAction() {
        return action;
    }
}
