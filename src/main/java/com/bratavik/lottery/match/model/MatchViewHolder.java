/*
 * Same shape as MatchViewEvent: a bus event holding one View, set once at construction and not
 * checked for null.
 */
package com.bratavik.lottery.match.model;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

public class MatchViewHolder implements BusEvent {
  private final View view;

  public static MatchViewHolder of(View view) {
    return new MatchViewHolder(view);
  }

  public MatchViewHolder(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }
}
