/*
 * Models each eleven-choose-five play type as an enum constant that holds a play-type config, the
 * picks per bet, a single-bet prize and its option sections. Bet counting, random picks and
 * splitting go to DigitBetCalculator, except that F2Arr and F3Arr count their positional picks
 * themselves. The prize range is either the fixed prize or a value from RangeCalculator, chosen
 * per constant. A constant is parcelled as its ordinal alone, so reading a parcel back depends on
 * the declaration order staying the same.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.DigitBetCalculator;
import com.bratavik.lottery.betting.digit.utils.RangeCalculator;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.GenericOptions.Section;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.tc11x5.Tc11x5Options;
import com.bratavik.lottery.betting.models.Range.IntegerRange;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Tc11X5PlayTypeConfig;

import java.util.List;

/**
 * 十一选五玩法
 */
public enum Tc11x5PlayType implements IDigitBettingCategory, IDigitPlayType {

    /**
     * R1 to R8 share one unlabelled section over Tc11x5Options.NUMBERS; the second argument is the
     * number of picks one bet needs, and the third is what getPrize returns.
     */
    R1(Tc11X5PlayTypeConfig.R1, 1, 13, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R2(Tc11X5PlayTypeConfig.R2, 2, 6, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R3(Tc11X5PlayTypeConfig.R3, 3, 19, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R4(Tc11X5PlayTypeConfig.R4, 4, 78, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R5(Tc11X5PlayTypeConfig.R5, 5, 540, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R6(Tc11X5PlayTypeConfig.R6, 6, 90, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R7(Tc11X5PlayTypeConfig.R7, 7, 26, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    R8(Tc11X5PlayTypeConfig.R8, 8, 9, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    F2Com(Tc11X5PlayTypeConfig.F2Com, 2, 65, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    /**
     * Two labelled sections, one per position; a bet is one number from each section.
     */
    F2Arr(Tc11X5PlayTypeConfig.F2Arr, 2, 130, new GenericOptions(Section.create("一位", Tc11x5Options.NUMBERS), Section.create("二位", Tc11x5Options.NUMBERS))) {
        @Override
        public int calcUnits(@NonNull final Content content) {
            int count = 0;
            final List<Integer> firstDigits = content.getOptionalArray(0);
            final List<Integer> secondDigits = content.getOptionalArray(1);
            // Counts ordered pairs across the two sections, for example first {1,2} and second
            // {2,3} gives (1,2), (1,3) and (2,3), which is 3, because (2,2) is skipped.
            for (Integer first : firstDigits) {
                for (Integer second : secondDigits) {
                    if (!first.equals(second)) {
                        count++;
                    }
                }
            }
            return count;
        }

        // Fixed at 0; the shared getRequiredMaxCount would also give 0 here, since this constant
        // has two sections.
        @Override
        public int getRequiredMaxCount() {
            return 0;
        }
    },
    /**
     * Same single-section layout as the R constants, with three picks per bet.
     */
    F3Com(Tc11X5PlayTypeConfig.F3Com, 3, 195, new GenericOptions(Section.create(Tc11x5Options.NUMBERS))),
    /**
     * Three labelled positional sections; calcUnits below counts triples whose three numbers are
     * pairwise distinct.
     */
    F3Arr(Tc11X5PlayTypeConfig.F3Arr, 3, 1170, new GenericOptions(Section.create("一位", Tc11x5Options.NUMBERS), Section.create("二位", Tc11x5Options.NUMBERS), Section.create("三位", Tc11x5Options.NUMBERS))) {
        @Override
        public int calcUnits(@NonNull final Content content) {
            int count = 0;
            final List<Integer> firstDigits = content.getOptionalArray(0);
            final List<Integer> secondDigits = content.getOptionalArray(1);
            final List<Integer> thirdDigits = content.getOptionalArray(2);
            for (Integer first : firstDigits) {
                for (Integer second : secondDigits) {
                    for (Integer third : thirdDigits) {
                        // All three pairs are compared, so for first {1}, second {1,2} and third
                        // {3} only (1,2,3) counts, giving 1.
                        if (!first.equals(second) && !first.equals(third) && !second.equals(third)) {
                            count++;
                        }
                    }
                }
            }
            return count;
        }

        @Override
        public int getRequiredMaxCount() {
            return 0;
        }
    },;

    /**
     * 玩法编码.
     */
    private final Tc11X5PlayTypeConfig playTypeConfig;

    /**
     * 单注所需选择数.
     */
    private final int countPerUnit;

    /**
     * 单注奖金.
     */
    private final int prize;

    /**
     * 投注选项.
     */
    private final IDigitOptions options;

    /**
     * Each constant's values are set once here and never change after that.
     */
    Tc11x5PlayType(final Tc11X5PlayTypeConfig playTypeConfig, final int countPerUnit, final int prize, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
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
    public String getDescription() {
        // Returns null for every constant, so callers get no description text.
        return null;
    }

    @Override
    public ArrayWrapper<IDigitPlayType> getPlayTypes() {
        // Wraps this constant in a one-element array, so each play type acts as a category holding
        // only itself.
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
        // For a single section the result is one less than the picks per bet, for example R5 gives
        // 4; for two or more sections it is 0.
        return getOptions().getSectionCount() > 1 ? 0 : getCountPerUnit() - 1;
    }

    @NonNull
    @Override
    public IDigitOptions getOptions() {
        return options;
    }

    @Override
    public int calcUnits(@NonNull final Content content) {
        // The shared calculator counts from the content and this constant's options and
        // countPerUnit; F2Arr and F3Arr override this method.
        return DigitBetCalculator.countBets(content, this);
    }

    @NonNull
    @Override
    public Content random() {
        return DigitBetCalculator.randomContent(this);
    }

    @NonNull
    @Override
    public ArrayWrapper<Content> split(@NonNull final Content content) {
        return DigitBetCalculator.splitContents(content, this);
    }

    @NonNull
    @Override
    public IntegerRange calcPrizeRange(@NonNull Content content) {
        // Content that makes no bet returns IntegerRange.ZERO before any prize is looked up.
        if (calcUnits(content) == 0) {
            return IntegerRange.ZERO;
        }
        // R1, R5, F2Com, F2Arr, F3Com and F3Arr get a range from getPrizeMin and getPrizeMax,
        // while R2, R3, R4, R6, R7 and R8 go to RangeCalculator with their picks per bet and
        // prize.
        if (!equals(R2) && !equals(R3) && !equals(R4) && !equals(R6) && !equals(R7) && !equals(R8)) {
            final int prizeMin = getPrizeMin(content);
            final int prizeMax = getPrizeMax(content);
            return new IntegerRange(prizeMin, prizeMax);
        }
        // 11 个号码中开出 5 个
        return RangeCalculator.getRange(11, 5, countPerUnit, prize, content);
    }

    /**
     * Both hooks return getPrize, so for the constants above the range is a single value, for
     * example R1 gives 13 to 13.
     */
    protected int getPrizeMin(@NonNull final Content content) {
        return getPrize();
    }

    protected int getPrizeMax(@NonNull final Content content) {
        return getPrize();
    }

    @Override
    public String getLineName(int lineIndex) {
        // Shifts the zero-based index so that 0, 1 and 2 give the three position labels; any other
        // index gives null.
        switch (lineIndex + 1) {
            case 1:
                return "一位";
            case 2:
                return "二位";
            case 3:
                return "三位";
            default:
                return null;
        }
    }

    @Override
    public boolean isPartOptionNotSame() {
        // Returns true for every constant.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written; createFromParcel maps it back through values().
        dest.writeInt(ordinal());
    }

    public static final Parcelable.Creator<Tc11x5PlayType> CREATOR = new Parcelable.Creator<Tc11x5PlayType>() {
        @Override
        public Tc11x5PlayType createFromParcel(Parcel source) {
            // The ordinal indexes values() directly, so inserting or reordering constants changes
            // what a stored parcel decodes to, and a number outside the range throws
            // ArrayIndexOutOfBoundsException.
            return Tc11x5PlayType.values()[source.readInt()];
        }

        @Override
        public Tc11x5PlayType[] newArray(int size) {
            return new Tc11x5PlayType[size];
        }
    };
}
