/*
 * Bus event carrying one View; wrap is shorthand for the constructor, and getView returns that
 * same reference, possibly null.
 */
package com.bratavik.lottery.betting.events;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

/**
 * 获得View的通知。
 */
public class ViewHolder implements BusEvent {

  private final View view;

  public static ViewHolder wrap(View view) { return new ViewHolder(view); }

  public ViewHolder(View view) {
    this.view = view;
  }

  public View getView() { return view; }

}
