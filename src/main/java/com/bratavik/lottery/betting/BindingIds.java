/*
 * Integer binding ids that DataBinderMapperImpl maps to "_all" and "viewModel".
 */
package com.bratavik.lottery.betting;

/**
 * 绑定ID。
 */

public class BindingIds {

    public static final int ALL = 0;

    public static final int VIEW_MODEL = 1;

}
