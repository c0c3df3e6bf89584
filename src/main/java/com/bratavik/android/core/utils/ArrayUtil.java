/*
 * Static helpers for arrays. They compare arrays as unordered sets or element by element, search
 * them by equality or by a predicate, and join byte arrays.
 */
package com.bratavik.android.core.utils;

import rx.functions.Func1;
import rx.functions.Func2;

public final class ArrayUtil {

	public static <T> boolean isEquals(T[] left, T[] right) {
		return isEquals(left, right, null);
	}

	/**
	 * Compares by membership only: lengths must match and each element of each array must be found
	 * in the other. Duplicates are not counted, so [a, a, b] equals [a, b, b].
	 */
	public static <T> boolean isEquals(T[] left, T[] right, Func2<T, T, Boolean> predicate) {
		if (left == right) {
			return true;
		}
		if (left == null || right == null || left.length != right.length) {
			return false;
		}
		for (T item : left) {
			if (predicate != null) {
				if (!isHas(right, item, predicate)) {
					return false;
				}
			} else {
				// Without a predicate, membership uses equals on the elements of the searched
				// array, so a null element there throws NullPointerException.
				if (!contains(right, item)) {
					return false;
				}
			}
		}
		for (T item : right) {
			if (predicate != null) {
				if (!isHas(left, item, predicate)) {
					return false;
				}
			} else {
				if (!contains(left, item)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Order-sensitive and null-safe: elements are compared index by index, and two null elements
	 * count as equal.
	 */
	public static <T> boolean isAllEquals(T[] a, T[] a2) {
		if (a == a2) {
			return true;
		}
		if (a == null || a2 == null || a.length != a2.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i] == null ? a2[i] != null : !a[i].equals(a2[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A null array gives null, as does an array with no match; a predicate that returns null
	 * throws IllegalArgumentException.
	 */
	public static <T> T first(T[] source, Func1<T, Boolean> predicate) {
		if (source == null) {
			return null;
		}
		for (T item : source) {
			Boolean isMatch = predicate.call(item);
			if (isMatch == null) {
				throw new IllegalArgumentException("`predicate` must not return null.");
			}
			if (isMatch.booleanValue()) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Unlike the other helpers, there is no null check, so source must not be null.
	 */
	public static <T> boolean isHas(T[] source, T other, Func2<T, T, Boolean> predicate) {
		for (T item : source) {
			Boolean isHas = predicate.call(item, other);
			if (isHas == null) {
				throw new IllegalArgumentException("`predicate` must not return null.");
			}
			if (isHas.booleanValue()) {
				return true;
			}
		}
		return false;
	}

	public static <T> boolean contains(T[] source, Func1<T, Boolean> predicate) {
		if (source == null) {
			return false;
		}
		for (T item : source) {
			if (predicate.call(item).booleanValue()) {
				return true;
			}
		}
		return false;
	}

	public static <T> boolean contains(T[] source, final T data) {
		return contains(source, new Func1<T, Boolean>() {
			public Boolean call(T otherData) {
				return otherData.equals(data);
			}
		});
	}

	public static boolean contains(int[] source, final int data) {
		if (source == null) {
			return false;
		}
		for (int otherData : source) {
			if (otherData == data) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Null arrays are skipped, so concat([1, 2], null, [3]) gives [1, 2, 3], and no arguments give
	 * an empty array.
	 */
	public static byte[] concat(byte[]... source) {
		int length = 0;
		for (byte[] item : source) {
			if (item != null) {
				length += item.length;
			}
		}

		byte[] newData = new byte[length];
		int index = 0;
		for (byte[] item : source) {
			if (item != null) {
				for (byte otherData : item) {
					newData[index++] = otherData;
				}
			}
		}

		return newData;
	}

}
