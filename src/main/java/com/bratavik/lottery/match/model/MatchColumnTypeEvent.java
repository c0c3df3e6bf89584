/*
 * Immutable bus event carrying one ScoreColumnType; of and the public constructor build the same
 * thing.
 */
package com.bratavik.lottery.match.model;

import android.support.annotation.NonNull;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.match.defines.ScoreColumnType;

public class MatchColumnTypeEvent implements BusEvent {
  @NonNull
  private final ScoreColumnType columnType;

  public static MatchColumnTypeEvent of(@NonNull ScoreColumnType columnType) {
    return new MatchColumnTypeEvent(columnType);
  }

  public MatchColumnTypeEvent(@NonNull ScoreColumnType columnType) {
    this.columnType = columnType;
  }

  @NonNull
  public ScoreColumnType getColumnType() {
    return columnType;
  }
}
