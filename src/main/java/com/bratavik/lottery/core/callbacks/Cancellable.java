/*
 * Callback whose shouldStop answer tells a caller whether to stop.
 */
package com.bratavik.lottery.core.callbacks;

public interface Cancellable {
	boolean shouldStop();
}
