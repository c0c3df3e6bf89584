/*
 * Package-private class with no members; its private constructor blocks instantiation.
 */
package com.bratavik.android.push.mi;

final class PushUtils {

	private PushUtils() {

	}

}
