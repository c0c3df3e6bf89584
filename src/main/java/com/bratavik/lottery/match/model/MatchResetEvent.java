/*
 * Bus event with no state; create returns a new instance on each call.
 */
package com.bratavik.lottery.match.model;

import com.bratavik.android.core.events.BusEvent;

public class MatchResetEvent implements BusEvent {
  public static MatchResetEvent create() {
    return new MatchResetEvent();
  }
}
