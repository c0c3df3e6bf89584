/*
 * Integer keys for data binding variables, resolved to their names by the binder mapper's
 * id-to-name table.
 */
package com.bratavik.lottery.betting.digit;

public class BindingKeys {
  public final static int ALL = 0;

  public final static int VIEW_MODEL = 1;
}
