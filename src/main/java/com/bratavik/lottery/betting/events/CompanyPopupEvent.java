/*
 * A bus event that asks for the odds company chooser and carries the View the popup anchors to;
 * create is the only way to build one.
 */
package com.bratavik.lottery.betting.events;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

/**
 * 显示赔率公司选择的通知，携带弹出框所依附的View。
 */
public class CompanyPopupEvent implements BusEvent {

    private final View view;

    public static CompanyPopupEvent create(View view) {
        return new CompanyPopupEvent(view);
    }

    private CompanyPopupEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
