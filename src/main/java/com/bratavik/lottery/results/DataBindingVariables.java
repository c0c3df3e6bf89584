/*
 * Binding variable ids that VariableNameMap turns into the names "_all" and "viewModel".
 */
package com.bratavik.lottery.results;

public class DataBindingVariables {
    public static final int ALL = 0;
    public static final int VIEW_MODEL = 1;
}
