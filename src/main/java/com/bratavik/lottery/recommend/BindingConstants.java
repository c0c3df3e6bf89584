package com.bratavik.lottery.recommend;

/**
 * Data binding variable ids of this module.
 */

public class BindingConstants {
	/**
	 * Id 0 stands for all variables at once.
	 */
	public static final int ALL = 0;

	public static final int VIEW_MODEL = 1;
}
