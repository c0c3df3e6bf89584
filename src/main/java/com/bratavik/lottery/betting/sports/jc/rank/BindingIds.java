/*
 * Fixed binding variable ids: 0 for all variables and 1 for viewModel.
 */
package com.bratavik.lottery.betting.sports.jc.rank;

public class BindingIds {
    public static final int all = 0;

    public static final int viewModel = 1;
}
