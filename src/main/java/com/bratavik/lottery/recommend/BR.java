package com.bratavik.lottery.recommend;

/** Data-binding variable ids of this module (generated in a normal build), equal to BindingConstants. */
public class BR {
    public static final int _all = BindingConstants.ALL;

    public static final int all = BindingConstants.ALL;

    public static final int item = BindingConstants.VIEW_MODEL;

    public static final int viewModel = BindingConstants.VIEW_MODEL;
}
