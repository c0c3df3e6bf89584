/*
 * Enumerates n-of-m combinations through a callback and pairs two such enumerations. enumerate
 * hands the callback the same marks array every time and mutates it afterwards, so a callback that
 * keeps marks must copy them. enumerateBounded picks i of n items for each i in a range and, for
 * each pick, every (N - i)-of-r pick from a second pool. NestedCallback runs the inner
 * enumeration, and ForwardingCallback pairs the stored outer marks with each inner one. count
 * takes (n, m), so count(2, 5) here equals CombinationObservable.count(5, 2).
 */
package com.bratavik.lottery.core.combinatorics;

public class Combinations {

    /**
     * m个元素,取出n个的组合数
     */
    public static int count(int n, int m) {
        if (n > m)
            return 0;
        if (n == m || n == 0)
            return 1;
        if (n > (m >> 1))
            n = m - n;
        long result = 1;
        for (long j = m - n + 1; j <= m; j++)
            result *= j;
        for (long i = 2; i <= n; i++)
            result /= i;
        return (int) result;
    }

    /**
     * 组合 callback
     */
    public interface SubsetCallback {
        /**
         * The max argument is always the number of marks set, n.
         */
        void callback(boolean marks[], int max);
    }

    /**
     * 枚举m个元素,取出n个的所有组合
     */
    public static void enumerate(int m, final int n, SubsetCallback cb) {
        // Negative counts throw, while n > m just returns without any callback.
        if (n < 0 || m < 0)
            throw new RuntimeException("参数m,n不能小于0");
        if (n > m)
            return;

        boolean marks[] = new boolean[m];
        for (int i = 0; i < n; i++)
            marks[i] = true;

        // n == m == 0 still gives one callback with an empty array.
        if (n == m || n == 0) {
            cb.callback(marks, n);
            return;
        }

        while (true) {
            cb.callback(marks, n);

            // move the first marked element that is followed by an unmarked one
            int index = 0;
            for (int i = 0; i < m - 1; i++) {
                if (marks[i] && !marks[i + 1]) {
                    marks[i] = false;
                    marks[i + 1] = true;

                    index = i;
                    break;
                }
            }

            // count marked elements before the moved index
            int m0 = 0;
            for (int i = 0; i < index; i++) {
                if (marks[i])
                    m0++;
            }
            for (int i = 0; i < index; i++) {
                marks[i] = (i < m0);
            }

            // done when the last n elements are all marked
            int j = m - n;
            for (; j < m; j++) {
                if (!marks[j])
                    break;
            }

            if (j == m) {
                break;
            }
        }

        // The loop exits before reporting the final pattern with the last n positions marked, so
        // it is reported here.
        cb.callback(marks, n);
    }

    /**
     * 二维回调
     */
    public interface PairConsumer {
        void accept(boolean[] marks1, int max1, boolean[] marks2, int max2);
    }

    /**
     * 枚举: 从n个元素中取全部n个,同时从r个元素中取N-n个
     */
    public static void enumerateRange(int N, int n, int r, PairConsumer cb) {
        enumerateBounded(N, n, -1, -1, r, cb);
    }

    /**
     * 枚举: 从n个元素中取i个(i = n1 ~ n2),同时从r个元素中取N-i个
     */
    public static void enumerateBounded(int N, int n, int n1, int n2, int r, PairConsumer cb) {
        // 设置默认值,最后的枚举结果跟enumerateRange保持一致
        if (n1 < 0)
            n1 = n;
        // Example: enumerateBounded(6, 3, 1, 5, 4, cb) clamps n2 to 3, so i runs 1..3 needing 5,
        // 4, 3 of r = 4; i = 1 is skipped, leaving C(3,2)·C(4,4) + C(3,3)·C(4,3) = 3 + 4 = 7
        // pairs.
        if (n2 < 0 || n2 > n)
            n2 = n;

        // If even the largest outer pick leaves more than r to take from the second pool, no i can
        // succeed and nothing is reported.
        if (r + n2 < N) {
            // bad bound
            return;
        }

        final int r0 = r;

        ForwardingCallback cb2 = new ForwardingCallback(cb);
        NestedCallback cb1 = new NestedCallback(r0, cb2);

        for (int i = n1; i <= n2; i++) {
            int n0 = N - i;
            if (n0 < 0)
                break; // no more data
            if (r0 < n0)
                continue;
            // Must be set before enumerate, because NestedCallback reads it for every outer
            // combination.
            cb1.setPending(n0);

            // collect all
            enumerate(n, i, cb1);
        }
    }

    public static class ForwardingCallback implements SubsetCallback {

        private final PairConsumer consumer;
        private boolean[] marks;
        private int max;

        public ForwardingCallback(PairConsumer consumer) {
            this.consumer = consumer;
        }

        public void update(boolean[] marks, int max) {
            this.marks = marks;
            this.max = max;
        }

        @Override
        public void callback(boolean[] marks, int max) {
            // The outer marks are those stored by the last update; both arrays are the live ones
            // enumerate keeps mutating after accept returns.
            this.consumer.accept(this.marks, this.max, marks, max);
        }
    }

    public static class NestedCallback implements SubsetCallback {

        private final ForwardingCallback to;
        private final int n;
        private int m;

        public NestedCallback(int n, ForwardingCallback to) {
            this.n = n;
            this.to = to;
        }

        public void setPending(int m) {
            this.m = m;
        }

        @Override
        public void callback(boolean[] marks, int max) {
            to.update(marks, max);
            // Runs the whole inner enumeration for each outer combination; here n is the second
            // pool size r and m is N - i.
            enumerate(n, m, to);
        }
    }

}
