/*
 * Wraps a single rx Action0 as a bus event; the private constructor leaves of() as the only way to
 * build one, and the action is stored, not run.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

import rx.functions.Action0;

public class ActionParams implements BusEvent{
    private Action0 action;

    private ActionParams(Action0 action){
        this.action = action;
    }

    public static ActionParams of(Action0 action){
        return new ActionParams(action);
    }

    public Action0 getAction() {
        return action;
    }
}
