/*
 * Variable ids for data binding: 0 means all properties, 1 means viewModel.
 */
package com.bratavik.lottery.match;

public class BindingIds {

    public static final int ALL = 0x0;

    public static final int VIEW_MODEL = 0x1;

}
