/*
 * Defines Main, the single play type of the DcBall lottery, which also serves as its own betting
 * category, so getPlayTypes hands back the same constant. Its options hold two sections: numbers 1
 * to 33 labelled 红球 and numbers 1 to 16 labelled 篮球. Bet counting, random picks and splitting go
 * to DigitBetCalculator, which receives either this constant or the per-section minimum picks. Id
 * and names come from DcBallPlayTypeConfig.Main. The enum crosses a Parcel as its ordinal and is
 * restored by CREATOR.
 */
package com.bratavik.lottery.betting.digit.general.dcball.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.DigitBetCalculator;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.fc.DcBallPlayTypeConfig;

public enum DcBallPlayType implements IDigitBettingCategory, IDigitPlayType {
    /**
     * Section order fixes the line indices, so getLineName(0) reads the first section and
     * getLineName(1) the second; the minimum picks are passed to DigitBetCalculator with the
     * first-section value first.
     */
    Main(DcBallPlayTypeConfig.Main,
            new GenericOptions(GenericOptions.Section.create("红球", ArrayWrapper.of(DigitTextHelper.formatNumbers(1, 33))),
                    GenericOptions.Section.create("篮球", ArrayWrapper.of(DigitTextHelper.formatNumbers(1, 16))))),;

    public static final Parcelable.Creator<DcBallPlayType> CREATOR = new Parcelable.Creator<DcBallPlayType>() {

        @Override
        public DcBallPlayType createFromParcel(Parcel source) {
            // Indexes values() with the ordinal written by writeToParcel; since only Main is
            // declared, any value other than 0 throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public DcBallPlayType[] newArray(int size) {
            return new DcBallPlayType[size];
        }
    };
    /**
     * The minimum picks per section, 6 and 1, are also the counts calcUnits and random pass on.
     */
    public static final int FirstSelectionMinSelectAmount = 6;
    public static final int FirstSelectionNormalMaxCount = 16;
    public static final int FirstSelectionFilterMaxCount = 22;
    public static final int SecondSelectionMinSelectAmount = 1;
    public static final int SecondSelectionNormalMaxCount = 16;
    public static final int SecondSelectionFilterMaxCount = 16;

    private final DcBallPlayTypeConfig playTypeConfig;
    private final IDigitOptions options;

    private DcBallPlayType(DcBallPlayTypeConfig playTypeConfig, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.options = options;
    }

    @Override
    public ArrayWrapper<IDigitPlayType> getPlayTypes() {
        // Wraps this constant in a one-element array, so the category offers exactly one play type
        // and that play type is the category itself.
        return ArrayWrapper.of(new IDigitPlayType[]{this});
    }

    @Override
    public String getLineName(int line) {
        // Asks the options for the entry at the given index, so the result depends entirely on the
        // GenericOptions built for Main above.
        return getOptions().getSection(line);
    }

    @Override
    public int getCountPerUnit() {
        // Returns the fixed value 0, as getPrize and getRequiredMaxCount below also do; the Fc3D
        // play types return per-constant values from these methods instead.
        return 0;
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    public int getPrize() {
        return 0;
    }

    @Override
    public int getRequiredMaxCount() {
        return 0;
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
        // Passes the two minimum picks rather than this constant, so the count depends only on the
        // content and those two numbers.
        return DigitBetCalculator.countBetsByPart(content, FirstSelectionMinSelectAmount, SecondSelectionMinSelectAmount);
    }

    @NonNull
    @Override
    public Content random() {
        // Passes this constant together with the pick counts for the two sections, first section
        // first.
        return DigitBetCalculator.randomContentWithCounts(this, FirstSelectionMinSelectAmount, SecondSelectionMinSelectAmount);
    }

    @Override
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
        // Returns null rather than a range, unlike Fc3DPlayType, which returns IntegerRange.ZERO
        // when there are no bets, so callers must check for null.
        return null;
    }


    @NonNull
    @Override
    public ArrayWrapper<Content> split(@NonNull Content content) {
        return DigitBetCalculator.splitContents(content, this);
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, so reordering or inserting constants changes what an already
        // written parcel reads back as.
        dest.writeInt(ordinal());
    }

}
