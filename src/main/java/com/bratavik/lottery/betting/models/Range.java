/*
 * An immutable min/max pair over any Number, with an Integer subclass that can be sent through a
 * Parcel. The constructor stores both bounds exactly as given and does not compare them.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class Range<T extends Number> {

    @NonNull private final T min;
    @NonNull private final T max;

    public Range(@NonNull T min, @NonNull T max) {
        this.min = min;
        this.max = max;
    }

    @NonNull
    public T getMin() {
        return min;
    }

    @NonNull
    public T getMax() {
        return max;
    }

    public static class IntegerRange extends Range<Integer> implements Parcelable {

        public static final Creator<IntegerRange> CREATOR = new Creator<IntegerRange>() {
            @Override
            public IntegerRange createFromParcel(Parcel in) {
                return new IntegerRange(in);
            }

            @Override
            public IntegerRange[] newArray(int size) {
                return new IntegerRange[size];
            }
        };

        /**
         * A shared constant whose min and max are both 0, built through the single-value
         * constructor.
         */
        public static final IntegerRange ZERO = new IntegerRange(0);

        public IntegerRange(@NonNull Integer min, @NonNull Integer max) {
            super(min, max);
        }

        /**
         * Builds a one-value range. For example, 7 gives min 7 and max 7.
         */
        public IntegerRange(@NonNull Integer value) {
            super(value, value);
        }

        protected IntegerRange(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt becomes min and the
            // second becomes max. This matches the order in writeToParcel.
            super(in.readInt(), in.readInt());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(getMin());
            dest.writeInt(getMax());
        }

    }
}
