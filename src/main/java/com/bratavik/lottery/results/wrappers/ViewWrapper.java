/*
 * Carries one View as a BusEvent, so it can go wherever a BusEvent is expected; wrap calls the
 * constructor.
 */
package com.bratavik.lottery.results.wrappers;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

public class ViewWrapper implements BusEvent {

    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static ViewWrapper wrap(View view){
        return new ViewWrapper(view);
    }
}
