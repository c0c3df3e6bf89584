/*
 * Bus event holding a View reference, built by of or the constructor; the View is stored without a
 * null check and returned unchanged by getView.
 */
package com.bratavik.lottery.match.model;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

public class MatchViewEvent implements BusEvent {
  private final View view;

  public static MatchViewEvent of(View view) {
    return new MatchViewEvent(view);
  }

  public MatchViewEvent(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }
}
