package com.bratavik.lottery.core.callbacks;

/**
 * 键值对的枚举器。
 *
 * @param <K> 键
 * @param <V> 值
 */
public interface PairEnumerator<K, V> {
	/**
	 * @param key   key
	 * @param value value
	 */
	boolean onEnumerate(K key, V value);
}
