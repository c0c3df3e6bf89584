/*
 * Counts and lazily emits the ways to choose n of m positions, each choice as a Combination
 * reporting per position whether it is selected. count multiplies the top n factors of m! and
 * divides by n!, using the smaller of n and m - n. combinations starts with the first n positions
 * marked and repeatedly moves a marked position one step right, emitting a copy of the marks
 * before each step, until the last n positions are all marked. It checks for unsubscription
 * between emissions.
 */
package com.bratavik.lottery.core.combinatorics;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;

public class CombinationObservable {

    /**
     * m个元素,取出n个的组合数
     */
    public static int count(int m, int n) {
        if (n > m)
            return 0;
        if (n == m || n == 0)
            return 1;
        // Uses C(m, n) = C(m, m - n) to keep the loops short; count(5, 4) runs as count(5, 1) = 5.
        if (n > (m >> 1))
            n = m - n;
        long result = 1;
        // Dividing by 2, 3, ... n in turn keeps every quotient whole, since a product of n
        // consecutive integers divides by each k! with k up to n; count(5, 2) is 4·5 = 20, then 20
        // / 2 = 10.
        for (long j = m - n + 1; j <= m; j++)
            result *= j;
        for (long i = 2; i <= n; i++)
            result /= i;
        return (int) result;
    }

    public static class Combination {
        @NonNull
        private final boolean[] bits;

        private Combination(@NonNull boolean[] bits) {
            this.bits = bits;
        }

        public int size() {
            return bits.length;
        }

        /**
         * Returns false instead of throwing for an index outside the array.
         */
        public boolean isSelected(int index) {
            return index >= 0 && index < bits.length && bits[index];
        }
    }

    /**
     * 枚举m个元素,取出n个的所有组合
     */
    @NonNull
    public static Observable<Combination> combinations(final int m, final int n) {
        return Observable.create(new Observable.OnSubscribe<Combination>() {
            @Override
            public void call(Subscriber<? super Combination> subscriber) {
                // Invalid arguments complete at once with no items.
                if (n < 0 || m < 0 || n > m) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } else {
                    boolean marks[] = new boolean[m];
                    for (int i = 0; i < n; i++)
                        marks[i] = true;

                    // n == 0 or n == m has exactly one combination, none or all marked, emitted
                    // without entering the loop.
                    if (n == m || n == 0) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Combination(marks.clone()));
                            subscriber.onCompleted();
                        }
                        return;
                    } else {
                        while (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Combination(marks.clone()));

                            // move the first marked element that is followed by an unmarked one
                            int index = 0;
                            // Example for m = 4, n = 2: the emitted sequence is 1100, 1010, 0110,
                            // 1001, 0101, 0011, six items as count(4, 2) gives.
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
                            // Pulling the marks left of the moved one back to the front keeps the
                            // order; 0110 becomes 0101 with index 2, and its one earlier mark
                            // moves to position 0, giving 1001.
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
                    }
                    // The loop breaks before emitting the final pattern with the last n positions
                    // marked, so it is emitted here; unsubscribing during the loop ends without
                    // onCompleted.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    } else {
                        subscriber.onNext(new Combination(marks.clone()));
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

}
