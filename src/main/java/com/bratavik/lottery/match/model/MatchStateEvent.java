/*
 * Immutable bus event wrapping one boolean; instances come only from of, since the constructor is
 * private.
 */
package com.bratavik.lottery.match.model;

import com.bratavik.android.core.events.BusEvent;

public class MatchStateEvent implements BusEvent {
  private final boolean state;

  public static MatchStateEvent of(boolean state) {
    return new MatchStateEvent(state);
  }

  private MatchStateEvent(boolean state) {
    this.state = state;
  }

  public boolean getState() {
    return state;
  }
}
