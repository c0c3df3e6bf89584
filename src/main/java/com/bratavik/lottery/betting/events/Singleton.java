/*
 * A stateless bus event with one shared instance; the private constructor leaves getInstance as
 * the only way to obtain it.
 */
package com.bratavik.lottery.betting.events;

import com.bratavik.android.core.events.BusEvent;

/**
 * Singleton message.
 */

public class Singleton implements BusEvent {
  private static final Singleton INSTANCE = new Singleton();

  public static Singleton getInstance() {
    return INSTANCE;
  }

  private Singleton() { }
}
