/*
 * Supplies a ValueSubject of Integer ids through getIdEnumerator.
 */
package com.bratavik.lottery.core.callbacks;

import com.bratavik.android.core.reactive.ValueSubject;

public interface IntEnumerableProvider {
	ValueSubject<Integer> getIdEnumerator();
}
