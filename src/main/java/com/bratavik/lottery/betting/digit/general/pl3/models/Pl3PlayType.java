/*
 * Defines the three Pl3 play types as enum constants that each act as a betting category holding
 * only themselves. Each constant carries its config, numbers per unit, fixed prize and selectable
 * option sections. Unit counting, random picks and splitting are delegated to DigitBetCalculator
 * with the constant passed in, except that Group3 counts its own units. Instances are parceled by
 * ordinal only, so the order of the constants is part of the stored format.
 */
package com.bratavik.lottery.betting.digit.general.pl3.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.utils.CombinationCalculator;
import com.bratavik.lottery.betting.digit.DigitBetCalculator;
import com.bratavik.lottery.betting.digit.general.DigitConstants;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Pl3PlayTypeConfig;

public enum Pl3PlayType implements IDigitBettingCategory, IDigitPlayType {
    /**
     * Three sections, each drawing from DigitConstants.DIGITS and labelled with the same strings
     * getLineName returns for positions 0 to 2; 3 numbers per unit, prize 1040.
     */
    P(Pl3PlayTypeConfig.P, 3, 1040, new GenericOptions(GenericOptions.Section.create("百位", DigitConstants.DIGITS),
            GenericOptions.Section.create("十位", DigitConstants.DIGITS), GenericOptions.Section.create("个位", DigitConstants.DIGITS))),
    /**
     * Single section of digits, 2 numbers per unit, prize 346; this constant counts units itself
     * instead of using DigitBetCalculator.countBets.
     */
    Group3(Pl3PlayTypeConfig.Group3, 2, 346, new GenericOptions(GenericOptions.Section.create(DigitConstants.DIGITS))) {
        @Override
        public int calcUnits(@NonNull final Content content) {
            // The optional selection size and the required selection size go to combinationsOfTwo,
            // with a null or empty required array counted as 0 so that no size is read from a
            // missing array.
            return CombinationCalculator.combinationsOfTwo(content.getOptionalArray().size(), ArrayWrapper.isNullOrEmpty(content.getRequiredArray()) ? 0 : content.getRequiredArray().size());
        }
    },
    /**
     * Single section of digits, 3 numbers per unit, prize 173; uses the default calcUnits.
     */
    Group6(Pl3PlayTypeConfig.Group6, 3, 173, new GenericOptions(GenericOptions.Section.create(DigitConstants.DIGITS)));

    private final Pl3PlayTypeConfig playTypeConfig;
    private final int countPerUnit;
    private final int prize;
    private final IDigitOptions options;

    /**
     * Reads back the ordinal written by writeToParcel, so reordering or inserting constants
     * changes what an existing parcel restores; an out-of-range int throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<Pl3PlayType> CREATOR = new Parcelable.Creator<Pl3PlayType>() {
        @Override
        public Pl3PlayType createFromParcel(final Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public Pl3PlayType[] newArray(final int size) {
            return new Pl3PlayType[size];
        }
    };

    private Pl3PlayType(final Pl3PlayTypeConfig playTypeConfig, final int countPerUnit, final int prize, final IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
    }

    @Override
    public int getId() {
        return this.playTypeConfig.getCode();
    }

    @Override
    public String getName() {
        return this.playTypeConfig.getName();
    }

    @Override
    public String getShortName() {
        return this.playTypeConfig.getShortName();
    }

    @Override
    public ArrayWrapper<IDigitPlayType> getPlayTypes() {
        // As a category, each play type offers exactly one play type, itself.
        return ArrayWrapper.of(new IDigitPlayType[]{this});
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return this.playTypeConfig;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getCountPerUnit() {
        return this.countPerUnit;
    }

    @Override
    public int getPrize() {
        return this.prize;
    }

    /**
     * A multi-section type such as P (3 sections) allows no required picks; a single-section type
     * allows countPerUnit - 1, so Group3 gives 1 and Group6 gives 2.
     */
    @Override
    public int getRequiredMaxCount() {
        return getOptions().getSectionCount() > 1 ? 0 : getCountPerUnit() - 1;
    }

    @Override
    @NonNull
    public IDigitOptions getOptions() {
        return this.options;
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    /**
     * Positions 0, 1 and 2 map to the three section labels used by P; any other position,
     * including negative ones, returns null.
     */
    @Override
    public String getLineName(final int pos) {
        switch (pos + 1) {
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
    public int calcUnits(@NonNull final Content content) {
        return DigitBetCalculator.countBets(content, this);
    }

    @Override
    @NonNull
    public Content random() {
        return DigitBetCalculator.randomContent(this);
    }

    @Override
    @NonNull
    public ArrayWrapper<Content> split(@NonNull final Content content) {
        return DigitBetCalculator.splitContents(content, this);
    }

    /**
     * Content with no units yields Range.IntegerRange.ZERO; otherwise both ends come from the
     * prize hooks, so a valid Group6 bet gives 173..173.
     */
    @Override
    @NonNull
    public Range.IntegerRange calcPrizeRange(@NonNull final Content content) {
        if (calcUnits(content) == 0) {
            return Range.IntegerRange.ZERO;
        } else {
            int prizeMin = getPrizeMin(content);
            int prizeMax = getPrizeMax(content);
            return new Range.IntegerRange(prizeMin, prizeMax);
        }
    }

    /**
     * Both hooks return the fixed prize, and no constant here overrides them.
     */
    protected int getPrizeMin(@NonNull final Content content) {
        return getPrize();
    }

    protected int getPrizeMax(@NonNull final Content content) {
        return getPrize();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the ordinal is written; CREATOR depends on this single int.
        dest.writeInt(this.ordinal());
    }
}
