/*
 * Lists the filter options for reducing a larger set of chosen balls, each with a label, a short
 * code value and a minimum ball count. Every constant supplies its own filterUnits table that maps
 * a number of chosen balls to a bet unit count, returning 0 for any count outside that table. The
 * enum also passes between Android components as a Parcelable by writing only its ordinal, so the
 * order of the constants is part of that contract.
 */
package com.bratavik.lottery.betting.digit.defines;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选方式。
 */
public enum FilterType implements Parcelable {
    /**
     * The table covers counts 7 to 22, starting at minNum. For example, filterUnits(8) returns 4,
     * while filterUnits(6) or filterUnits(23) hits default and returns 0. Callers therefore get 0
     * for any count this type does not cover.
     */
    F6_5("中6保5", "6_5", 7) {
        @Override
        public int filterUnits(int count) {
            switch (count) {
                case 7:
                    return 1;
                case 8:
                    return 4;
                case 9:
                    return 7;
                case 10:
                    return 14;
                case 11:
                    return 22;
                case 12:
                    return 38;
                case 13:
                    return 61;
                case 14:
                    return 98;
                case 15:
                    return 142;
                case 16:
                    return 224;
                case 17:
                    return 338;
                case 18:
                    return 484;
                case 19:
                    return 684;
                case 20:
                    return 850;
                case 21:
                    return 1130;
                case 22:
                    return 1529;
                default:
                    return 0;
            }
        }
    },

    /**
     * Counts 8, 9 and 10 share one case group and all return 3. The table starts at this
     * constant's minNum of 8, so filterUnits(7) returns 0.
     */
    F6_4("中6保4", "6_4", 8) {
        @Override
        public int filterUnits(int count) {
            switch (count) {
                case 8:
                case 9:
                case 10:
                    return 3;
                case 11:
                    return 5;
                case 12:
                    return 6;
                case 13:
                    return 10;
                case 14:
                    return 14;
                case 15:
                    return 19;
                case 16:
                    return 25;
                case 17:
                    return 34;
                case 18:
                    return 42;
                case 19:
                    return 54;
                case 20:
                    return 66;
                case 21:
                    return 80;
                case 22:
                    return 102;
                default:
                    return 0;
            }
        }
    },

    /**
     * This covers the same 7 to 22 range as F6_5 but with larger values per count; for example,
     * filterUnits(10) returns 50 against 14 for F6_5.
     */
    F5_5("中5保5", "5_5", 7) {
        @Override
        public int filterUnits(int count) {
            switch (count) {
                case 7:
                    return 6;
                case 8:
                    return 12;
                case 9:
                    return 30;
                case 10:
                    return 50;
                case 11:
                    return 100;
                case 12:
                    return 132;
                case 13:
                    return 245;
                case 14:
                    return 371;
                case 15:
                    return 579;
                case 16:
                    return 808;
                case 17:
                    return 1213;
                case 18:
                    return 1547;
                case 19:
                    return 2175;
                case 20:
                    return 2850;
                case 21:
                    return 3930;
                case 22:
                    return 4681;
                default:
                    return 0;
            }
        }
    },

    /**
     * The range again begins at minNum 7, where filterUnits(7) returns 3.
     */
    F5_4("中5保4", "5_4", 7) {
        @Override
        public int filterUnits(int count) {
            switch (count) {
                case 7:
                    return 3;
                case 8:
                    return 5;
                case 9:
                    return 9;
                case 10:
                    return 14;
                case 11:
                    return 22;
                case 12:
                    return 35;
                case 13:
                    return 50;
                case 14:
                    return 69;
                case 15:
                    return 95;
                case 16:
                    return 134;
                case 17:
                    return 179;
                case 18:
                    return 234;
                case 19:
                    return 305;
                case 20:
                    return 388;
                case 21:
                    return 491;
                case 22:
                    return 628;
                default:
                    return 0;
            }
        }
    },

    /**
     * This starts later than the others, at minNum 10, so any count below 10 gives 0 here even
     * where other types accept it.
     */
    F5_3("中5保3", "5_3", 10) {
        @Override
        public int filterUnits(int count) {
            switch (count) {
                case 10:
                    return 2;
                case 11:
                    return 5;
                case 12:
                    return 6;
                case 13:
                    return 9;
                case 14:
                    return 12;
                case 15:
                    return 13;
                case 16:
                    return 20;
                case 17:
                    return 21;
                case 18:
                    return 26;
                case 19:
                    return 32;
                case 20:
                    return 40;
                case 21:
                    return 47;
                case 22:
                    return 57;
                default:
                    return 0;
            }
        }
    },

    /**
     * This has the lowest start, minNum 6, which gives the widest table with 17 entries from 6 to
     * 22.
     */
    F4_4("中4保4", "4_4", 6) {
        @Override
        public int filterUnits(int count) {
            switch (count) {
                case 6:
                    return 5;
                case 7:
                    return 9;
                case 8:
                    return 20;
                case 9:
                    return 30;
                case 10:
                    return 51;
                case 11:
                    return 66;
                case 12:
                    return 113;
                case 13:
                    return 157;
                case 14:
                    return 230;
                case 15:
                    return 295;
                case 16:
                    return 405;
                case 17:
                    return 491;
                case 18:
                    return 664;
                case 19:
                    return 846;
                case 20:
                    return 1083;
                case 21:
                    return 1251;
                case 22:
                    return 1573;
                default:
                    return 0;
            }
        }
    };

    /**
     * Rebuilds a constant by indexing values() with the int that writeToParcel wrote. An int
     * outside 0 to 5 throws ArrayIndexOutOfBoundsException, and reordering or inserting constants
     * would map an already written int to a different type.
     */
    public final static Creator<FilterType> CREATOR = new Creator<FilterType>() {
        @Override
        public FilterType createFromParcel(Parcel source) {
            return FilterType.values()[source.readInt()];
        }

        @Override
        public FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };

    /**
     * This is the label text for the option, separate from Enum.name(), which still returns the
     * constant identifier.
     */
    private final String name;

    private final String value;

    /**
     * This is the smallest count this type's table handles. It equals the lowest case in each
     * filterUnits switch, so any smaller count gives 0.
     */
    private final int minNum;

    FilterType(String name, String value, int minNum) {
        this.name = name;
        this.value = value;
        this.minNum = minNum;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getMinNum() {
        return minNum;
    }

    /**
     * 计算筛选出若干个球时的投注总注数。
     *
     * @param count 筛选球的个数。
     */
    public abstract int filterUnits(int count);

    /**
     * Returns 0 because the parcel holds only an int and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, which CREATOR reverses, so both sides must agree on the
        // declaration order.
        dest.writeInt(ordinal());
    }
}
