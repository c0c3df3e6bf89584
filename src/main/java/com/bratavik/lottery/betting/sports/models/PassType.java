/*
 * Defines each pass type as a match count plus the list of combination sizes it includes, and
 * derives a unit count for each from those sizes. Static tables list which types each lottery type
 * offers. The selection helpers start from that table via passTypesWithLottery and cap the match
 * count at the smaller of the selected match count and the allowed maximum. They then filter by
 * match count, unit count and an optional minimum. Instances travel through Parcels by their
 * constant name.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.combinatorics.CombinationObservable;

import java.util.ArrayList;

/**
 * Each constant gives a match count and, optionally, a list of sizes; P3_4 passes 3 and {2, 3}, so
 * its units sum CombinationObservable.count(3, 2) and count(3, 3). Constants without a list use
 * only the full match count.
 */
public enum PassType implements Parcelable {

    // ========== 单关方式 ==========
    // 单关/1串1
    P1_1(1),
    // ========== 普通2串1 ==========
    // 2串1
    P2_1(2),
    // 2串3
    P2_3(2, new int[] { 1, 2 }),
    // ========== 普通3串1 ==========
    // 3串1
    P3_1(3),
    // 3串3
    P3_3(3, new int[] { 2 }),
    // 3串4
    P3_4(3, new int[] { 2, 3 }),
    // 3串6
    P3_6(3, new int[] { 1, 2 }),
    // 3串7
    P3_7(3, new int[] { 1, 2, 3 }),
    // ========== 普通4串1 ==========
    // 4串1
    P4_1(4),
    // 4串4
    P4_4(4, new int[] { 3 }),
    // 4串5
    P4_5(4, new int[] { 3, 4 }),
    // 4串6
    P4_6(4, new int[] { 2 }),
    // 4串10
    P4_10(4, new int[] { 1, 2 }),
    // 4串11
    P4_11(4, new int[] { 2, 3, 4 }),
    // 4串14
    P4_14(4, new int[] { 1, 2, 3 }),
    // 4串15
    P4_15(4, new int[] { 1, 2, 3, 4 }),
    // ========== 普通5串1 ==========
    // 5串1
    P5_1(5),
    // 5串5
    P5_5(5, new int[] { 4 }),
    // 5串6
    P5_6(5, new int[] { 4, 5 }),
    // 5串10
    P5_10(5, new int[] { 2 }),
    // 5串15
    P5_15(5, new int[] { 1, 2 }),
    // 5串16
    P5_16(5, new int[] { 3, 4, 5 }),
    // 5串20
    P5_20(5, new int[] { 2, 3 }),
    // 5串25
    P5_25(5, new int[] { 1, 2, 3 }),
    // 5串26
    P5_26(5, new int[] { 2, 3, 4, 5 }),
    // 5串30
    P5_30(5, new int[] { 1, 2, 3, 4 }),
    // 5串31
    P5_31(5, new int[] { 1, 2, 3, 4, 5 }),
    // ========== 普通6串1 ==========
    // 6串1
    P6_1(6),
    // 6串6
    P6_6(6, new int[] { 5 }),
    // 6串7
    P6_7(6, new int[] { 5, 6 }),
    // 6串15
    P6_15(6, new int[] { 2 }),
    // 6串20
    P6_20(6, new int[] { 3 }),
    // 6串21
    P6_21(6, new int[] { 1, 2 }),
    // 6串22
    P6_22(6, new int[] { 4, 5, 6 }),
    // 6串35
    P6_35(6, new int[] { 2, 3 }),
    // 6串41
    P6_41(6, new int[] { 1, 2, 3 }),
    // 6串42
    P6_42(6, new int[] { 3, 4, 5, 6 }),
    // 6串50
    P6_50(6, new int[] { 2, 3, 4 }),
    // 6串56
    P6_56(6, new int[] { 1, 2, 3, 4 }),
    // 6串57
    P6_57(6, new int[] { 2, 3, 4, 5, 6 }),
    // 6串62
    P6_62(6, new int[] { 1, 2, 3, 4, 5 }),
    // 6串63
    P6_63(6, new int[] { 1, 2, 3, 4, 5, 6 }),
    // ========== 普通7串1 ==========
    // 7串1
    P7_1(7),
    // 7串7
    P7_7(7, new int[] { 6 }),
    // 7串8
    P7_8(7, new int[] { 6, 7 }),
    // 7串21
    P7_21(7, new int[] { 5 }),
    // 7串35
    P7_35(7, new int[] { 4 }),
    // 7串120
    P7_120(7, new int[] { 2, 3, 4, 5, 6, 7 }),
    // 7串127
    P7_127(7, new int[] { 1, 2, 3, 4, 5, 6, 7 }),
    // ========== 普通8串1 ==========
    // 8串1
    P8_1(8),
    // 8串8
    P8_8(8, new int[] { 7 }),
    // 8串9
    P8_9(8, new int[] { 7, 8 }),
    // 8串28
    P8_28(8, new int[] { 6 }),
    // 8串56
    P8_56(8, new int[] { 5 }),
    // 8串70
    P8_70(8, new int[] { 4 }),
    // 8串247
    P8_247(8, new int[] { 2, 3, 4, 5, 6, 7, 8 }),
    // 8串255
    P8_255(8, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }),

    // 9串1
    P9_1(9),
    // 10串1
    P10_1(10),
    // 11串1
    P11_1(11),
    // 12串1
    P12_1(12),
    // 13串1
    P13_1(13),
    // 14串1
    P14_1(14),
    // 15串1
    P15_1(15),
    ;

    /**
     * @see Parcelable
     */
    public static final Parcelable.Creator<PassType> CREATOR = new Parcelable.Creator<PassType>() {
        public PassType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name not declared here, so a parcel
            // written under a constant's old name cannot be read after renaming it.
            return PassType.valueOf(in.readString());
        }

        public PassType[] newArray(int size) {
            return new PassType[size];
        }
    };

    /**
     * 比赛场数
     */
    private final int matchCount;

    /**
     * 过关方式
     */
    private final int[] passArray;

    /**
     * 注数
     */
    private final int units;

    private PassType(int matchCount) {
        this(matchCount, null);
    }

    private PassType(int matchCount, int[] passArray) {

        this.matchCount = matchCount;

        // A null list means the type covers only matchCount itself, so P4_1 stores {4}.
        this.passArray = (passArray == null) ? new int[] { matchCount } : passArray;

        // units is the sum of CombinationObservable.count(matchCount, k) for each k in passArray.
        // It is computed once, when the enum constants are initialized.
        int num = 0;
        for (int value : this.passArray)
            num += CombinationObservable.count(this.matchCount, value);
        this.units = num;
    }

    public int getMatchCount() {

        return matchCount;
    }

    public int[] getPassArray() {

        // Returns a copy because the array belongs to a shared enum constant; writing into it
        // would change the value every caller sees.
        return passArray.clone();
    }

    public int getUnits() {

        return units;
    }

    public static PassType[] passTypesOfJczq() {

        // Jczq and Jclq tables hold the same entries in the same order, but as separate literals,
        // so editing one does not change the other. Each call builds a new array, so callers may
        // modify it.
        return new PassType[] { P1_1, P2_1, P3_1, P3_3, P3_4, P4_1, P4_4, P4_5, P4_6, P4_11, P5_1, P5_5, P5_6, P5_10, P5_16,
                P5_20, P5_26, P6_1, P6_6, P6_7, P6_15, P6_20, P6_22, P6_35, P6_42, P6_50, P6_57, P7_1, P7_7, P7_8, P7_21,
                P7_35, P7_120, P8_1, P8_8, P8_9, P8_28, P8_56, P8_70, P8_247 };
    }

    public static PassType[] passTypesOfJclq() {

        return new PassType[] { P1_1, P2_1, P3_1, P3_3, P3_4, P4_1, P4_4, P4_5, P4_6, P4_11, P5_1, P5_5, P5_6, P5_10, P5_16,
                P5_20, P5_26, P6_1, P6_6, P6_7, P6_15, P6_20, P6_22, P6_35, P6_42, P6_50, P6_57, P7_1, P7_7, P7_8, P7_21,
                P7_35, P7_120, P8_1, P8_8, P8_9, P8_28, P8_56, P8_70, P8_247 };
    }

    public static PassType[] passTypesOfBjdc() {

        // The Bjdc table differs: it adds types such as P2_3 and P3_7, includes the single-list
        // types P9_1 through P15_1, and has only P7_1 and P8_1 for seven and eight matches.
        return new PassType[] { P1_1, P2_1, P2_3, P3_1, P3_4, P3_7, P4_1, P4_5, P4_11, P4_15, P5_1, P5_6, P5_16, P5_26, P5_31,
                P6_1, P6_7, P6_22, P6_42, P6_57, P6_63, P7_1, P8_1, P9_1, P10_1, P11_1, P12_1, P13_1, P14_1, P15_1 };
    }

    public static PassType[] passTypesWithLottery(final LotteryType lotteryType) {

        final PassType[] passTypes;
        if (LotteryType.Jczq == lotteryType) {
            passTypes = passTypesOfJczq();
        } else if (LotteryType.Jclq == lotteryType) {
            passTypes = passTypesOfJclq();
        } else if (LotteryType.Bjdc == lotteryType) {
            passTypes = passTypesOfBjdc();
        } else {
            // Any other lottery type, including null, gives null, and each helper below returns
            // that null unchanged.
            return null;
        }
        return passTypes;
    }

    /**
     * 计算复式单关方式。
     */
    public static PassType multipleSinglePassTypes(final LotteryType lotteryType, final int matchCount, final int maxPassAmount) {

        final PassType[] passTypes = passTypesWithLottery(lotteryType);
        if (passTypes == null) return null;

        // maxCount is the smaller of matchCount and maxPassAmount; with 10 and 8 it is 8.
        final int maxCount = matchCount > maxPassAmount ? maxPassAmount : matchCount;

        // Returns the first entry, in the lottery's table order, whose match count equals the cap
        // and whose units equal 1; gives null if none matches.
        for (final PassType passType : passTypes) {
            if (passType.matchCount != maxCount) continue;
            if (passType.units != 1) continue;
            return passType;
        }
        return null;
    }

    /**
     * 计算所有的复式方式。
     * @param oddsLimit 最小比赛场数
     */
    public static ArrayList<PassType> multiplePassTypes(final LotteryType lotteryType, final int matchCount, final Integer oddsLimit, final int maxPassAmount) {

        final PassType[] passTypes = passTypesWithLottery(lotteryType);
        if (passTypes == null) return null;

        final int maxCount = matchCount > maxPassAmount ? maxPassAmount : matchCount;

        final ArrayList<PassType> fastPassTypes = new ArrayList<>();

        for (final PassType passType : passTypes) {

            // Jczq and Jclq never get a one-match type from this helper, while Bjdc may.
            if (passType.matchCount == 1 && (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq)) continue;

            // Keeps only types no larger than the cap with units of 1; with matchCount 5 and
            // maxPassAmount 3, only candidates of up to 3 matches remain. A non-null oddsLimit
            // then drops types below it; with oddsLimit 3, the 2-match ones go.
            if (passType.matchCount > maxCount || passType.units != 1) continue;

            if (oddsLimit != null && passType.matchCount < oddsLimit) continue;

            fastPassTypes.add(passType);
        }

        return fastPassTypes;
    }

    /**
     *  计算所有的普通方式。
     */
    public static ArrayList<PassType> normalPassTypes(final LotteryType lotteryType, final int matchCount, final Integer oddsLimit, final int maxPassAmount) {

        final PassType[] passTypes = passTypesWithLottery(lotteryType);
        if (passTypes == null) return null;

        final int maxCount = matchCount > maxPassAmount ? maxPassAmount : matchCount;

        final ArrayList<PassType> normalPassTypes = new ArrayList<>();

        for (final PassType passType : passTypes) {

            // With Jczq or Jclq and a cap of 1, this skip leaves the result empty.
            if (passType.matchCount == 1 && (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq)) continue;

            // A type is kept when its match count equals the cap or, for Bjdc with no oddsLimit,
            // when it is a one-match type. Jczq with matchCount 3 and maxPassAmount 8 gives P3_1,
            // P3_3, P3_4; Bjdc with the same numbers gives P1_1, P3_1, P3_4, P3_7. oddsLimit has
            // no other effect here.
            if (!(passType.matchCount == maxCount || lotteryType == LotteryType.Bjdc && passType.matchCount == 1 && oddsLimit == null)) continue;

            normalPassTypes.add(passType);
        }
        return normalPassTypes;
    }

    public static PassType passType(int matchCount, int units) {

        // Searches all constants in declaration order, not a lottery table, and returns the first
        // with both the given units and match count, or null.
        for (final PassType passType : PassType.values()) {
            if (passType.units != units) continue;
            if (passType.matchCount != matchCount) continue;
            return passType;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the constant name is written; CREATOR reads it back with valueOf.
        dest.writeString(name());
    }
}
