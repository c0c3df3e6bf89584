package com.bratavik.lottery.member;

/**
 * Data-binding variable ids of the member module; the list adapters bind variable 1, so every row variable is 1.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;

    public static final int model = 1;

    public static final int item = 1;

    public static final int user = 1;

    public static final int data = 1;

    public static final int text = 2;
}
