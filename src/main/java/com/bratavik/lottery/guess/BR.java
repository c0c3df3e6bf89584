/*
 * Bindable property ids shared by this package's bindings: ALL and VIEW_MODEL.
 */
package com.bratavik.lottery.guess;

public class BR {
	
	public static final int ALL;
	
	public static final int VIEW_MODEL;

	static {
		ALL = 0;
		VIEW_MODEL = 1;
	}
}
