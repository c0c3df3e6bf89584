/*
 * Keeps key-value pairs in a concurrent map, each with a time limit, and mirrors them in a
 * DelayQueue. A daemon thread started by the constructor drains that queue: once an entry's delay
 * runs out, the thread takes it, removes it from the map and calls the eviction listener. put
 * replaces a key's previous entry in both structures, get reads only the map, and clear empties
 * both without notifying the listener.
 */
package com.bratavik.lottery.core.cache;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

import static java.util.concurrent.TimeUnit.NANOSECONDS;

/**
 * 基于延迟队列和ConcurrentMap实现的内存缓存器。
 *
 * @param <K>
 *            键的类型。
 * @param <V>
 *            值的类型。
 */
public class MemoryCache<K, V> {
    private static final String TAG = "c";

    public interface RemovalListener<K, V> {
        void onRemoved(K key, V value);
    }

    /** 所有有效期内的实体。 */
    private final ConcurrentMap<K, DelayedEntry<CacheEntry<K, V>>> entries = new ConcurrentHashMap<K, DelayedEntry<CacheEntry<K, V>>>();

    /** 根据有效期排列的队列，用于清理过期实体。 */
    private final DelayQueue<DelayedEntry<CacheEntry<K, V>>> expiryQueue = new DelayQueue<DelayedEntry<CacheEntry<K, V>>>();

    /** 守护线程，用于清理队列中的过期实体。 */
    private final Thread daemonThread = new Thread(new Runnable() {
        @Override
        public void run() {
            processExpiredEntries();
        }
    });

    private RemovalListener<K, V> evictionListener;

    public MemoryCache(RemovalListener<K, V> listener) {
        daemonThread.setDaemon(true);
        daemonThread.setName("MemoryCache Daemon");
        daemonThread.start();
        setEvictionListener(listener);
    }

    public MemoryCache() {
        this(null);
    }

    public void setEvictionListener(RemovalListener<K, V> listener) {
        evictionListener = listener;
    }

    /** 持续清理已过期的实体，直到线程被中断。 */
    private void processExpiredEntries() {
        Log.d(TAG, "memory cache service started.");
        DelayedEntry<CacheEntry<K, V>> delayedEntry;
        CacheEntry<K, V> entry;
        try {
            while (true) {
                // Blocks until the head entry's delay has run out, then removes its key from the
                // map if the key still holds this entry.
                delayedEntry = expiryQueue.take();
                if (delayedEntry != null) {
                    entry = delayedEntry.getValue();
                    // The listener runs on the daemon thread, and only when the conditional
                    // removal succeeded.
                    if (entries.remove(entry.key, delayedEntry) && evictionListener != null) {
                        evictionListener.onRemoved(entry.key, entry.value);
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop; after that, nothing removes expired entries from the
            // map.
            Log.e(TAG, e.getMessage(), e);
            Log.d(TAG, "memory cache service stopped.");
        }
    }

    /**
     * 存储一个实体在缓存器内，按照指定的时间之后过期此实体。
     *
     * @param key
     *            实体的键。
     * @param value
     *            实体的值。
     * @param duration
     *            保留时间。
     */
    public void put(K key, V value, long duration, TimeUnit unit) {
        // Example: put(k, v, 2, SECONDS) gives a delay of 2,000,000,000 ns, after which the daemon
        // thread evicts k.
        long delay = NANOSECONDS.convert(duration, unit);
        DelayedEntry<CacheEntry<K, V>> entry = new DelayedEntry<CacheEntry<K, V>>(CacheEntry.of(key, value), delay);
        DelayedEntry<CacheEntry<K, V>> old = entries.put(key, entry);

        if (old != null) {
            // Dropping the replaced entry from the queue keeps stale entries from piling up. If
            // the daemon thread has already taken it, its conditional remove still leaves the new
            // entry in place.
            expiryQueue.remove(old);
        }

        expiryQueue.put(entry);
    }

    /**
     * 获取指定键实体的值。
     *
     * @param key
     *            实体的键。
     * @return 返回拥有指定键的实体的值；如果缓存器中不存在指定键的实体则返回 null 。
     */
    public V get(K key) {
        DelayedEntry<CacheEntry<K, V>> entry = entries.get(key);
        // Only the map is read, so an expired entry stays visible until the daemon thread gets to
        // it.
        return entry != null ? entry.getValue().value : null;
    }

    /** 清理所有缓存器内存储的有效和无效的实体。 */
    public void clear() {
        expiryQueue.clear();
        entries.clear();
    }
}
