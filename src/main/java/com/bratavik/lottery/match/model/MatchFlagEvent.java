/*
 * Immutable bus event carrying one boolean; the constructor is private, so of is the only way to
 * create one.
 */
package com.bratavik.lottery.match.model;

import com.bratavik.android.core.events.BusEvent;

public class MatchFlagEvent implements BusEvent {
  private final boolean flag;

  public static MatchFlagEvent of(boolean flag) {
    return new MatchFlagEvent(flag);
  }

  private MatchFlagEvent(boolean flag) {
    this.flag = flag;
  }

  public boolean getFlag() {
    return flag;
  }
}
