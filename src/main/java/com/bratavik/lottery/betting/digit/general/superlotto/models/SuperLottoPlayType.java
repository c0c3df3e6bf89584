/*
 * Describes SuperLotto as a single play type with two option sections, 1 to 35 and 1 to 12, built
 * through DigitTextHelper.formatNumbers. Unit counting and random picks use DigitBetCalculator's
 * per-part helpers with minimums of 5 and 2. The public count constants also give
 * SuperLottoContentFragment its selection bounds. Per-unit count, prize and required maximum are
 * all 0, and the prize range is null. The type is parceled by ordinal.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.DigitBetCalculator;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.SuperLottoPlayTypeConfig;

public enum SuperLottoPlayType implements IDigitBettingCategory, IDigitPlayType {
    /**
     * The first section offers formatNumbers(1, 35) and the second offers formatNumbers(1, 12);
     * the section titles also serve as line names through getLineName.
     */
    Main(SuperLottoPlayTypeConfig.Main, new GenericOptions(GenericOptions.Section.create("前区", ArrayWrapper.of(DigitTextHelper.formatNumbers(1, 35))),
            GenericOptions.Section.create("后区", ArrayWrapper.of(DigitTextHelper.formatNumbers(1, 12)))));

    private final SuperLottoPlayTypeConfig playTypeConfig;
    private final IDigitOptions options;

    /**
     * Restores by ordinal, so with one constant only 0 is a valid stored value.
     */
    public static final Parcelable.Creator<SuperLottoPlayType> CREATOR = new Parcelable.Creator<SuperLottoPlayType>() {
        @Override
        public SuperLottoPlayType createFromParcel(final Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public SuperLottoPlayType[] newArray(final int size) {
            return new SuperLottoPlayType[size];
        }
    };

    /**
     * Given to SuperLottoContentFragment as the first section's option count, which is larger than
     * the normal maximum of 16.
     */
    public static final int FirstSelectionFilterMaxCount = 22;

    public static final int SecondSelectionFilterMaxCount = 12;


    /**
     * Normal selection maximums given to SuperLottoContentFragment: 16 in the first section and 8
     * in the second.
     */
    public static final int FirstSelectionNormalMaxCount = 16;
    public static final int SecondSelectionNormalMaxCount = 8;

    /**
     * These minimums are used by calcUnits and random as well as by the content fragment's min
     * counts, so changing them affects all three.
     */
    public static final int FirstSelectionMinSelectAmount = 5;
    public static final int SecondSelectionMinSelectAmount = 2;

    private SuperLottoPlayType(final SuperLottoPlayTypeConfig playType, final IDigitOptions options) {
        this.playTypeConfig = playType;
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

    /**
     * Returning 0 means no required picks are allowed in either section.
     */
    @Override
    public int getRequiredMaxCount() {
        return 0;
    }

    @Override
    public int getCountPerUnit() {
        return 0;
    }

    @Override
    public int getPrize() {
        return 0;
    }

    /**
     * The line name at pos is taken from the option sections, so it follows the two section
     * titles.
     */
    @Override
    public String getLineName(final int pos) {
        return getOptions().getSection(pos);
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    @NonNull
    public IDigitOptions getOptions() {
        return this.options;
    }

    @Override
    public int calcUnits(@NonNull final Content content) {
        // Units are counted per part against the minimums of 5 in the first part and 2 in the
        // second.
        return DigitBetCalculator.countBetsByPart(content, FirstSelectionMinSelectAmount, SecondSelectionMinSelectAmount);
    }

    @Override
    @NonNull
    public Content random() {
        // The part minimums of 5 and 2 are passed as the counts for the random selection.
        return DigitBetCalculator.randomContentWithCounts(this, FirstSelectionMinSelectAmount, SecondSelectionMinSelectAmount);
    }

    @Override
    @NonNull
    public ArrayWrapper<Content> split(@NonNull final Content content) {
        return DigitBetCalculator.splitContents(content, this);
    }

    /**
     * Returns null rather than a range, even for valid content, so callers must check for null.
     */
    @Override
    public Range.IntegerRange calcPrizeRange(@NonNull final Content content) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.ordinal());
    }
}
