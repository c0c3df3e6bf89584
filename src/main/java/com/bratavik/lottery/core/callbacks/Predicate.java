/*
 * Single-method callback reporting through isReady whether something is ready.
 */
package com.bratavik.lottery.core.callbacks;

public interface Predicate {
	boolean isReady();
}
