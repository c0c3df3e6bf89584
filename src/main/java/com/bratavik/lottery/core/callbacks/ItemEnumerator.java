package com.bratavik.lottery.core.callbacks;

/**
 * 单个元素的枚举器。
 *
 * @param <T> 元素类型
 */
public interface ItemEnumerator<T> {
	/**
	 * @param item 当前枚举到的元素。
	 */
	boolean onEnumerate(T item);
}
