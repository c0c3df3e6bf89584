/*
 * Defines the three Fc3D play types: P with three digit sections, and Group3 and Group6 with one
 * section each. Each type acts as its own betting category and carries a per-bet pick count and a
 * fixed prize. For P, bet counting goes through DigitBetCalculator, while Group3 and Group6
 * override calcUnits to count combinations from the optional and required picks; all three use
 * DigitBetCalculator for random picks and splitting. calcPrizeRange combines calcUnits with
 * getPrize, and three static tables map a sum to a unit count, one table per play type. Constants
 * are parcelled by ordinal and restored by CREATOR.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.DigitBetCalculator;
import com.bratavik.lottery.betting.digit.utils.CombinationCalculator;
import com.bratavik.lottery.betting.digit.general.DigitConstants;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.fc.Fc3DPlayTypeConfig;

public enum Fc3DPlayType implements IDigitBettingCategory, IDigitPlayType {
    /**
     * Constructor arguments are config, countPerUnit, prize and options; because P has three
     * sections, getRequiredMaxCount returns 0 for it.
     */
    P(Fc3DPlayTypeConfig.P, 3, 1040,
            new GenericOptions(GenericOptions.Section.create("百位", DigitConstants.DIGITS),
                    GenericOptions.Section.create("十位", DigitConstants.DIGITS),
                    GenericOptions.Section.create("个位", DigitConstants.DIGITS))),
    Group3(Fc3DPlayTypeConfig.Group3, 2, 346, new GenericOptions(GenericOptions.Section.create(DigitConstants.DIGITS))) {

        @Override
        public int calcUnits(@NonNull Content content) {
            // Required picks count as 0 when the required array is null or empty, so a plain
            // selection of 5 digits is passed as (5, 0).
            return CombinationCalculator.combinationsOfTwo(content.getOptionalArray().size(), ArrayWrapper.isNullOrEmpty(content.getRequiredArray()) ? 0 : content.getRequiredArray().size());
        }

    },
    Group6(Fc3DPlayTypeConfig.Group6, 3, 173, new GenericOptions(GenericOptions.Section.create(DigitConstants.DIGITS))) {

        @Override
        public int calcUnits(@NonNull Content content) {
            // Works like Group3 but calls combinationsOfThree; for example, 4 optional digits and
            // 1 required digit are passed as (4, 1).
            return CombinationCalculator.combinationsOfThree(content.getOptionalArray().size(), ArrayWrapper.isNullOrEmpty(content.getRequiredArray()) ? 0 : content.getRequiredArray().size());
        }

    };

    public static final Parcelable.Creator<Fc3DPlayType> CREATOR = new Parcelable.Creator<Fc3DPlayType>() {

        @Override
        public Fc3DPlayType createFromParcel(Parcel source) {
            // Maps the ordinal from writeToParcel back to P, Group3 or Group6 (0, 1, 2); any other
            // value throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public Fc3DPlayType[] newArray(int size) {
            return new Fc3DPlayType[size];
        }
    };
    /**
     * Holds 28 values that are symmetric about the middle, so index i equals index 27 - i; both
     * ends hold 1040, the same value as P's prize.
     */
    public static final int[] SUM_PRIZE_ARR = new int[]{1040, 345, 172, 104, 69, 49, 37, 29, 23, 19, 16, 15, 15, 14, 14, 15, 15, 16, 19, 23, 29, 37, 49, 69, 104, 172, 345, 1040};

    private final Fc3DPlayTypeConfig playTypeConfig;
    private final int countPerUnit;
    private final int prize;
    private final IDigitOptions options;

    private Fc3DPlayType(Fc3DPlayTypeConfig playTypeConfig, int countPerUnit, int prize, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
    }

    @Override
    public ArrayWrapper<IDigitPlayType> getPlayTypes() {
        return ArrayWrapper.of(new IDigitPlayType[]{this});
    }

    @Override
    public int getCountPerUnit() {
        return countPerUnit;
    }

    @Override
    public int getPrize() {
        return prize;
    }

    @Override
    public int getRequiredMaxCount() {
        // Multi-section types allow no required picks, while single-section types allow one fewer
        // than countPerUnit, so Group3 gives 2 - 1 = 1 and Group6 gives 3 - 1 = 2.
        return getOptions().getSectionCount() > 1 ? 0 : getCountPerUnit() - 1;
    }

    @Override
    public String getLineName(int line) {
        switch (line + 1) {
            case 1:
                return "百位";
            case 2:
                return "十位";
            case 3:
                return "个位";
            default:
                return null;
        }
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    @NonNull
    public IDigitOptions getOptions() {
        return options;
    }

    @Override
    public int calcUnits(@NonNull Content content) {
        // Used by P only, because Group3 and Group6 replace this method in their constant bodies.
        return DigitBetCalculator.countBets(content, this);
    }

    @NonNull
    @Override
    public Content random() {
        return DigitBetCalculator.randomContent(this);
    }

    @NonNull
    @Override
    public ArrayWrapper<Content> split(@NonNull Content content) {
        return DigitBetCalculator.splitContents(content, this);
    }

    @NonNull
    @Override
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
        // A selection that yields no bets returns IntegerRange.ZERO before any prize lookup.
        if (calcUnits(content) == 0) {
            return Range.IntegerRange.ZERO;
        }
        int minPrize = getPrizeMin(content);
        int maxPrize = getPrizeMax(content);
        // Both ends come from getPrize, so any valid Group6 selection yields a range of 173 to 173
        // whatever digits it contains.
        return new Range.IntegerRange(minPrize, maxPrize);
    }

    /**
     * No constant body overrides this method or getPrizeMax, so the minimum and maximum prize are
     * always equal.
     */
    protected int getPrizeMin(@NonNull Content content) {
        return getPrize();
    }

    protected int getPrizeMax(@NonNull Content content) {
        return getPrize();
    }

    @Override
    public int getId() {
        return playTypeConfig.getCode();
    }

    @Override
    public String getName() {
        return playTypeConfig.getName();
    }

    @Override
    public String getShortName() {
        return playTypeConfig.getShortName();
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return playTypeConfig;
    }

    /**
     * Covers sums 1 to 26, and sums s and 27 - s share a value (2 and 25 both give 2); sums 0 and
     * 27 and anything outside that range give 0.
     */
    public static int calcUnitsForGroup3Sum(int sum) {
        switch (sum) {
            case 1:
            case 3:
            case 24:
            case 26:
                return 1;
            case 2:
            case 25:
                return 2;
            case 4:
            case 5:
            case 6:
            case 21:
            case 22:
            case 23:
                return 3;
            case 7:
            case 9:
            case 12:
            case 15:
            case 18:
            case 20:
                return 4;
            case 8:
            case 10:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Covers sums 3 to 24, with s and 27 - s sharing a value and a peak of 10 for sums 12 through
     * 15; every other sum gives 0.
     */
    public static int calcUnitsForGroup6Sum(int sum) {
        switch (sum) {
            case 3:
            case 4:
            case 23:
            case 24:
                return 1;
            case 5:
            case 22:
                return 2;
            case 6:
            case 21:
                return 3;
            case 7:
            case 20:
                return 4;
            case 8:
            case 19:
                return 5;
            case 9:
            case 18:
                return 7;
            case 10:
            case 17:
                return 8;
            case 11:
            case 16:
                return 9;
            case 12:
            case 13:
            case 14:
            case 15:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Covers sums 0 to 27 symmetrically, so 1 and 26 both give 3, and the value rises to 75 at 13
     * and 14; every other sum gives 0.
     */
    public static int calcUnitsForPSum(int sum) {
        switch (sum) {
            case 0:
            case 27:
                return 1;
            case 1:
            case 26:
                return 3;
            case 2:
            case 25:
                return 6;
            case 3:
            case 24:
                return 10;
            case 4:
            case 23:
                return 15;
            case 5:
            case 22:
                return 21;
            case 6:
            case 21:
                return 28;
            case 7:
            case 20:
                return 36;
            case 8:
            case 19:
                return 45;
            case 9:
            case 18:
                return 55;
            case 10:
            case 17:
                return 63;
            case 11:
            case 16:
                return 69;
            case 12:
            case 15:
                return 73;
            case 13:
            case 14:
                return 75;
            default:
                return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, so reordering P, Group3 and Group6 would change what existing
        // parcels decode to.
        dest.writeInt(ordinal());
    }
}
