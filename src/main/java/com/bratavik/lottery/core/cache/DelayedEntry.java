/*
 * Wraps a value with an expiry instant so it can be used in a DelayQueue. The constructor turns a
 * delay into an absolute time on a clock measured from class load. getDelay reports how much of
 * that time is left, and compareTo orders entries by expiry, then by creation order.
 */
package com.bratavik.lottery.core.cache;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static java.util.concurrent.TimeUnit.NANOSECONDS;

/**
 * 延迟过期模型，时间依据{@linkplain System#nanoTime 系统纳秒计数器}计算。
 * 
 * @param <T>
 *            存储值的类型。
 */
public class DelayedEntry<T> implements Delayed {
    /** 基准纳秒数。 */
    private static final long baseNanos = System.nanoTime();

    /** 用来区分执行延时的顺序。 */
    private static final AtomicLong sequenceCounter = new AtomicLong(0L);

    /** 过期时间。 */
    private final long expireTime;
    /** 存储值。 */
    private final T value;;
    /** 序号。 */
    private final long sequence;

    public DelayedEntry(T value, long expireTime) {
        // The parameter is a delay in nanoseconds, not a deadline; it is added to the current
        // relative time.
        this.expireTime = nowNanos() + expireTime;
        this.value = value;
        this.sequence = sequenceCounter.getAndIncrement();
    }

    /**
     * 获取当前相对时间，等同于：{@code System.nanoTime() - baseNanos}
     * 
     * @return 当前时间。
     */
    final static long nowNanos() {
        return System.nanoTime() - baseNanos;
    }

    public T getValue() {
        return value;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(expireTime - nowNanos(), NANOSECONDS);
    }

    public int compareExpiry(Delayed delayed) {
        if (delayed == null)
            return 1;

        if (delayed == this)
            return 0;

        if (delayed instanceof DelayedEntry) {
            DelayedEntry<?> entry = (DelayedEntry<?>) delayed;

            long thisDelay = this.expireTime - entry.expireTime;

            if (thisDelay < 0L)
                return -1;
            if (thisDelay > 0L)
                return 1;

            // Equal expiry times fall back to creation order, so two distinct DelayedEntry objects
            // never compare as 0. For example, an entry made with 5 s and sequence 0 sorts before
            // another made at the same moment with 5 s and sequence 1.
            if (this.sequence < entry.sequence)
                return -1;

            return 1;
        }

        // Other Delayed types are compared by remaining delay, which can return 0.
        long delay = getDelay(NANOSECONDS) - delayed.getDelay(NANOSECONDS);

        return ((delay == 0L) ? 0 : ((delay < 0L) ? -1 : 1));
    }

    @Override
    public int compareTo(Delayed delayed) {
        return compareExpiry(delayed);
    }
}
