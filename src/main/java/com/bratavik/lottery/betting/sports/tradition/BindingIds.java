/*
 * Integer ids for bindable properties, matching the names in DataBinderMapperImpl.
 */
package com.bratavik.lottery.betting.sports.tradition;

public class BindingIds {
  public static final int ALL = 0;
  public static final int VIEW_MODEL = 1;
}
