package com.bratavik.lottery.betting.events;

import android.view.View;

import com.bratavik.android.core.events.BusEvent;

/**
 * Asks the list of a traditional-pools page to show its reference-odds company popup below the
 * given view (the header drop-down of TraditionSportsBettingActivity).
 */
public class CompanyPopupEvent implements BusEvent {

  private final View view;

  public static CompanyPopupEvent wrap(View view) { return new CompanyPopupEvent(view); }

  public CompanyPopupEvent(View view) {
    this.view = view;
  }

  public View getView() { return view; }

}
