package com.bratavik.android.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

/**
 * Null-safe helpers for lists and collections.
 */
public final class ListUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * The first item that predicate accepts, or null when none does (or list is null).
	 */
	public static <T> T first(Iterable<T> list, Func1<T, Boolean> predicate) {
		if (list == null) return null;
		for (T item : list) {
			if (predicate.call(item)) return item;
		}
		return null;
	}

	public static <T> boolean contains(Iterable<T> list, Func1<T, Boolean> predicate) {
		if (list == null) return false;
		for (T item : list) {
			if (predicate.call(item)) return true;
		}
		return false;
	}

	/**
	 * True when both hold the same items the same number of times, in any order; null counts as
	 * empty.
	 */
	public static boolean isEquals(Collection<?> a, Collection<?> b) {
		if (isEmpty(a) || isEmpty(b)) return isEmpty(a) && isEmpty(b);
		if (a.size() != b.size()) return false;
		List<Object> rest = new ArrayList<Object>(b);
		for (Object item : a) {
			if (!rest.remove(item)) return false;
		}
		return true;
	}

	/**
	 * Removes every item that predicate accepts.
	 */
	public static <T> void remove(List<T> list, Func1<T, Boolean> predicate) {
		if (list == null) return;
		for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
			if (predicate.call(iterator.next())) iterator.remove();
		}
	}

	/**
	 * Maps each item in order; a null or empty list gives null.
	 */
	public static <T, R> List<R> select(Collection<T> list, Func1<T, R> selector) {
		if (isEmpty(list)) return null;
		List<R> result = new ArrayList<R>(list.size());
		for (T item : list) {
			result.add(selector.call(item));
		}
		return result;
	}

	/**
	 * A new, modifiable list of the array's items; a null array gives null.
	 */
	public static <T> ArrayList<T> toList(T[] array) {
		return array == null ? null : new ArrayList<T>(Arrays.asList(array));
	}

	private ListUtil() {
	}
}
