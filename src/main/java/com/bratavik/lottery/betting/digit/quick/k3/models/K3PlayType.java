/*
 * Defines each quick-three play type as an enum constant holding a play type config, display text,
 * numbers-per-bet count and its selectable options. Every constant overrides four operations on a
 * selection: calcUnits counts how many bets it makes, split expands it into one Content per bet,
 * random builds a one-bet selection, and calcPrizeRange maps it to a prize range. A selection is a
 * Content of IndexPaths, each naming a section (part) and an option index in that constant's
 * GenericOptions. Most calcPrizeRange overrides call calcUnits on the same constant, and the
 * shared constants below supply per-bet counts and fixed prize amounts. Parceling stores only the
 * ordinal.
 */
package com.bratavik.lottery.betting.digit.quick.k3.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.combinatorics.CombinationObservable;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Fast3PlayTypeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.functions.Action1;

/**
 * 快三玩法类型.
 *
 */
public enum K3PlayType implements IDigitPlayType {
    // 和值投注
    SUM(Fast3PlayTypeConfig.Sum, "和值", 1, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            // Each selected sum option is one bet, so optional and required indices are simply
            // added; choosing sums 4 and 10 gives 2 units.
            return content.getOptionalArray().size() + content.getRequiredArray().size();
        }

        @Override
        @NonNull
        public Content random() {
            Random random = new Random();
            // The first section's option count bounds the random index, so the pick is one of the
            // fourteen listed sums and maps to the same position in SUM_PRIZE_ARR.
            int count = getOptions().getOptionCount(0);
            int selectedIndex = random.nextInt(count);
            return new Content(ArrayWrapper.of(IndexPath.create(0, selectedIndex)));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull Content content) {
            // Each selected index becomes its own one-index Content, optional entries first and
            // required ones after, so the result length equals calcUnits.
            List<Content> list = new ArrayList<>();
            for (IndexPath indexPath : content.getOptionalArray()) {
                Content c = new Content(ArrayWrapper.of(indexPath));
                list.add(c);
            }
            for (IndexPath indexPath : content.getRequiredArray()) {
                Content c = new Content(ArrayWrapper.of(indexPath));
                list.add(c);
            }
            Content[] contents = list.toArray(new Content[list.size()]);
            return ArrayWrapper.of(contents);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            // Zero doubles as "not yet set"; every SUM_PRIZE_ARR entry is positive, so the first
            // prize seen sets both bounds, and an empty selection leaves the range 0..0. Example:
            // indices 0 (sum 4) and 6 (sum 10) give prizes 80 and 9, so the range is 9..80.
            int min = 0;
            int max = 0;
            for (IndexPath indexPath : content.getOptionalArray()) {
                // The option index is used directly as the prize index, so option order and
                // SUM_PRIZE_ARR order must stay aligned: index 0 is sum 4 and index 13 is sum 17.
                int prize = SUM_PRIZE_ARR.get(indexPath.getIndex());
                if (min == 0 || min > prize) {
                    min = prize;
                }
                if (max == 0 || max < prize) {
                    max = prize;
                }
            }
            for (IndexPath indexPath : content.getRequiredArray()) {
                int prize = SUM_PRIZE_ARR.get(indexPath.getIndex());
                if (min == 0 || min > prize) {
                    min = prize;
                }
                if (max == 0 || max < prize) {
                    max = prize;
                }
            }
            return new Range.IntegerRange(min, max);
        }
    },
    // 三同号通选
    THREE_SAME_ALL(Fast3PlayTypeConfig.Same3All, "三同号通选", 1, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("三同号通选")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            return content.getOptionalArray().size() + content.getRequiredArray().size();
        }

        @Override
        @NonNull
        public Content random() {
            // Only one option is listed, so the random selection is always section 0, index 0.
            return new Content(ArrayWrapper.of(IndexPath.create(0, 0)));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull Content content) {
            // The single option already is one bet, so the content is returned unsplit.
            return ArrayWrapper.of(content);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            // One fixed prize per winning bet; any non-empty selection gets a range built from
            // that prize, and an empty one gets ZERO.
            if (calcUnits(content) > 0) {
                return new Range.IntegerRange(THREE_SAME_ALL_PRIZE);
            }
            return Range.IntegerRange.ZERO;
        }
    },
    // 三同号单选
    THREE_SAME_RADIO(Fast3PlayTypeConfig.Same3Single, "三同号单选", 1, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("111", "222", "333", "444", "555", "666")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            return content.getOptionalArray().size() + content.getRequiredArray().size();
        }

        @Override
        @NonNull
        public Content random() {
            Random random = new Random();
            int count = getOptions().getOptionCount(0);
            // The index lies within the six triples, so 0 stands for 111 and 5 for 666.
            int selectedIndex = random.nextInt(count);
            return new Content(ArrayWrapper.of(IndexPath.create(0, selectedIndex)));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull Content content) {
            // Each chosen triple is a separate bet, so every index is wrapped on its own.
            List<Content> list = new ArrayList<>();
            for (IndexPath indexPath : content.getOptionalArray()) {
                Content c = new Content(ArrayWrapper.of(indexPath));
                list.add(c);
            }
            for (IndexPath indexPath : content.getRequiredArray()) {
                Content c = new Content(ArrayWrapper.of(indexPath));
                list.add(c);
            }
            Content[] contents = list.toArray(new Content[list.size()]);
            return ArrayWrapper.of(contents);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            // Selecting several triples still yields a single fixed prize, because only one triple
            // can match a draw.
            if (calcUnits(content) > 0) {
                return new Range.IntegerRange(THREE_SAME_RADIO_PRIZE);
            }
            return Range.IntegerRange.ZERO;
        }
    },
    // 二同号复选
    TWO_SAME_MULTI(Fast3PlayTypeConfig.Same2Ploy, "二同号复选", 1, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("11*", "22*", "33*", "44*", "55*", "66*")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            return content.getOptionalArray().size() + content.getRequiredArray().size();
        }

        @Override
        @NonNull
        public Content random() {
            Random random = new Random();
            int count = getOptions().getOptionCount(0);
            // Picks one of the six pair options, written as 11* to 66*.
            int selection = random.nextInt(count);
            return new Content(ArrayWrapper.of(IndexPath.create(0, selection)));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull Content content) {
            // One Content per chosen pair, in the same order as in the selection.
            List<Content> list = new ArrayList<>();
            for (IndexPath indexPath : content.getOptionalArray()) {
                Content c = new Content(ArrayWrapper.of(indexPath));
                list.add(c);
            }
            for (IndexPath indexPath : content.getRequiredArray()) {
                Content c = new Content(ArrayWrapper.of(indexPath));
                list.add(c);
            }
            Content[] contents = list.toArray(new Content[list.size()]);
            return ArrayWrapper.of(contents);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            // Only one pair can occur in a draw, so the range is the fixed per-bet prize whatever
            // the unit count.
            if (calcUnits(content) > 0) {
                return new Range.IntegerRange(TWO_SAME_MULTI_PRIZE);
            }
            return Range.IntegerRange.ZERO;
        }
    },
    // 二同号单选
    TWO_SAME_RADIO(Fast3PlayTypeConfig.Same2Single, "二同号单选", 2, new GenericOptions(GenericOptions.Section.create("同号", ArrayWrapper.of("11", "22", "33", "44", "55", "66")), GenericOptions.Section.create("不同号", ArrayWrapper.of("1", "2", "3", "4", "5", "6")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            // Bets pair every section-0 choice (the repeated number) with every section-1 choice
            // (the single number), minus pairs that share an index, because "11" with "1" is not a
            // valid bet. A match is counted when the second of the two equal indices arrives,
            // whichever section comes first. Example: pairs 11 and 22 with singles 1 and 3 give 2
            // * 2 - 1 = 3. The required array is not read.
            List<Integer> temp1 = new ArrayList<>();
            List<Integer> temp2 = new ArrayList<>();
            int repetition = 0;
            for (IndexPath indexPath : content.getOptionalArray()) {
                // Part 0 is the 同号 section and part 1 the 不同号 section; any other part is ignored.
                switch (indexPath.getPart()) {
                    case 0:
                        temp1.add(indexPath.getIndex());
                        if (temp2.contains(indexPath.getIndex())) {
                            repetition += 1;
                        }
                        break;
                    case 1:
                        temp2.add(indexPath.getIndex());
                        if (temp1.contains(indexPath.getIndex())) {
                            repetition += 1;
                        }
                        break;
                    default:
                        break;
                }
            }
            return temp1.size() * temp2.size() - repetition;
        }

        @Override
        @NonNull
        public Content random() {
            Random random = new Random();
            // The pair is drawn first, then the single is redrawn until its index differs; with
            // six singles each draw has a 5 in 6 chance of ending the loop.
            int pairIndex = random.nextInt(getOptions().getOptionCount(0));
            int singleIndex;
            do {
                singleIndex = random.nextInt(getOptions().getOptionCount(1));
            } while (pairIndex == singleIndex);
            return new Content(ArrayWrapper.of(IndexPath.create(0, pairIndex), IndexPath.create(1, singleIndex)));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull Content content) {
            // Partitions optional indices by section, then crosses the two lists while skipping
            // same-index pairs, mirroring the subtraction in calcUnits.
            List<IndexPath> lists1 = new ArrayList<>();
            List<IndexPath> lists2 = new ArrayList<>();
            for (IndexPath indexPath : content.getOptionalArray()) {
                switch (indexPath.getPart()) {
                    case 0:
                        lists1.add(indexPath);
                        break;
                    case 1:
                        lists2.add(indexPath);
                        break;
                    default:
                        break;
                }
            }
            List<Content> list = new ArrayList<>();
            for (IndexPath l1 : lists1) {
                for (IndexPath l2 : lists2) {
                    // Equal indices mean the same number, such as 33 with 3, which would form a
                    // triple rather than a pair plus a single.
                    if (l1.getIndex() != l2.getIndex()) {
                        Content content1 = new Content(ArrayWrapper.of(l1, l2));
                        list.add(content1);
                    }
                }
            }
            Content[] contents = list.toArray(new Content[list.size()]);
            return ArrayWrapper.of(contents);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            // A draw holds at most one pair plus one single, so the range is the single fixed
            // prize.
            if (calcUnits(content) > 0) {
                return new Range.IntegerRange(TWO_SAME_RADIO_PRIZE);
            }
            return Range.IntegerRange.ZERO;
        }
    },
    // 三不同号
    THREE_DIFFERENT(Fast3PlayTypeConfig.NotSame3, "三不同号", K3PlayType.COUNT_PER_UNIT_THREE_DIFFERENT, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("1", "2", "3", "4", "5", "6")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            // Required numbers appear in every bet and optional numbers fill the remaining slots,
            // so units = C(optional, 3 - required). Example: one required and four optional
            // numbers give C(4, 2) = 6.
            return CombinationObservable.count(content.getOptionalArray().size(), COUNT_PER_UNIT_THREE_DIFFERENT - content.getRequiredArray().size());
        }

        @Override
        @NonNull
        public Content random() {
            Random random = new Random();
            int count = getOptions().getOptionCount(0);
            // Shuffles indices 0..count-1 and takes the first three, so the three numbers are
            // always distinct; the TreeSet then puts them in IndexPath's natural order.
            List<Integer> list = new ArrayList<>(count);
            for (Integer i = 0; i < count; i++) {
                list.add(i);
            }
            Collections.shuffle(list, random);
            Set<IndexPath> indexPathSet = new TreeSet<>();
            for (int i = 0; i < RESULT_NUMBER_COUNT; i++) {
                indexPathSet.add(IndexPath.create(0, list.get(i)));
            }
            return new Content(ArrayWrapper.wrap(indexPathSet.toArray(new IndexPath[indexPathSet.size()])));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull final Content content) {
            final List<Content> list = new ArrayList<>();
            // Each emitted combination marks which optional positions fill the open slots; the
            // same formula as calcUnits decides how many combinations are produced.
            CombinationObservable.combinations(content.getOptionalArray().size(), COUNT_PER_UNIT_THREE_DIFFERENT - content.getRequiredArray().size()).subscribe(new Action1<CombinationObservable.Combination>() {
                @Override
                public void call(CombinationObservable.Combination combination) {
                    // The TreeSet merges required and chosen optional indices in sorted order; an
                    // optional index equal to a required one collapses, leaving a shorter bet.
                    Set<IndexPath> indexPathTreeSet = new TreeSet<>();
                    for (IndexPath i : content.getRequiredArray()) {
                        indexPathTreeSet.add(i);
                    }
                    for (int i = 0; i < combination.size(); i++) {
                        if (combination.isSelected(i)) {
                            indexPathTreeSet.add(content.getOptionalArray().get(i));
                        }
                    }
                    list.add(new Content(ArrayWrapper.wrap(indexPathTreeSet.toArray(new IndexPath[indexPathTreeSet.size()]))));
                }
            });
            Content[] contents = list.toArray(new Content[list.size()]);
            return ArrayWrapper.of(contents);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            if (calcUnits(content) > 0) {
                // A three-number draw matches at most one three-different bet, so the range is the
                // single fixed prize.
                return new Range.IntegerRange(THREE_DIFFERENT_PRIZE);
            }
            return Range.IntegerRange.ZERO;
        }

        @Override
        public int getRequiredMaxCount() {
            return 2;
        }
    },
    // 二不同号
    TWO_DIFFERENT(Fast3PlayTypeConfig.NotSame2, "二不同号", K3PlayType.COUNT_PER_UNIT_TWO_DIFFERENT, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("1", "2", "3", "4", "5", "6")))) {
        private static final int RESULT_COUNT = 3;

        @Override
        public int calcUnits(@NonNull Content content) {
            // Same scheme as the three-number case with two slots. Example: five optional numbers
            // and one required number give C(5, 1) = 5.
            return CombinationObservable.count(content.getOptionalArray().size(), COUNT_PER_UNIT_TWO_DIFFERENT - content.getRequiredArray().size());
        }

        @Override
        @NonNull
        public Content random() {
            Random random = new Random();
            int count = getOptions().getOptionCount(0);
            List<Integer> list = new ArrayList<>(count);
            for (Integer i = 0; i < count; i++) {
                list.add(i);
            }
            Collections.shuffle(list, random);
            Set<IndexPath> indexPathSet = new TreeSet<>();
            // Takes two shuffled indices, giving two distinct numbers in sorted order.
            for (int i = 0; i < 2; i++) {
                indexPathSet.add(IndexPath.create(0, list.get(i)));
            }
            return new Content(ArrayWrapper.wrap(indexPathSet.toArray(new IndexPath[indexPathSet.size()])));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull final Content content) {
            final List<Content> list = new ArrayList<>();
            // Required numbers are repeated in every generated bet; the optional positions picked
            // by each combination complete it.
            CombinationObservable.combinations(content.getOptionalArray().size(), COUNT_PER_UNIT_TWO_DIFFERENT - content.getRequiredArray().size()).subscribe(new Action1<CombinationObservable.Combination>() {
                @Override
                public void call(CombinationObservable.Combination combination) {
                    Set<IndexPath> indexPathTreeSet = new TreeSet<>();
                    for (IndexPath i : content.getRequiredArray()) {
                        indexPathTreeSet.add(i);
                    }
                    for (int i = 0; i < combination.size(); i++) {
                        if (combination.isSelected(i)) {
                            indexPathTreeSet.add(content.getOptionalArray().get(i));
                        }
                    }
                    list.add(new Content(ArrayWrapper.wrap(indexPathTreeSet.toArray(new IndexPath[indexPathTreeSet.size()]))));
                }
            });
            Content[] contents = list.toArray(new Content[list.size()]);
            return ArrayWrapper.of(contents);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            int units = calcUnits(content);
            if (units == 0) {
                return Range.IntegerRange.ZERO;
            }
            // A three-number draw contains at most C(3, 2) = 3 distinct pairs, so no more than
            // three bets can win. Example: 5 units give 8..24, and 2 units give 8..16.
            int maxUnits = CombinationObservable.count(RESULT_NUMBER_COUNT, COUNT_PER_UNIT_TWO_DIFFERENT);

            return new Range.IntegerRange(TWO_DIFFERENT_PRIZE, TWO_DIFFERENT_PRIZE * (units > maxUnits ? maxUnits : units));
        }

        @Override
        public int getRequiredMaxCount() {
            return 1;
        }
    },
    // 三连号通选
    THREE_CONSECUTIVE_ALL(Fast3PlayTypeConfig.Follow3All, "三连号通选", 1, new GenericOptions(GenericOptions.Section.create(ArrayWrapper.of("三连号通选")))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            return content.getOptionalArray().size() + content.getRequiredArray().size();
        }

        @Override
        @NonNull
        public Content random() {
            // The lone option is always the pick, as in the three-same-all case.
            return new Content(ArrayWrapper.of(IndexPath.create(0, 0)));
        }

        @Override
        @NonNull
        public ArrayWrapper<Content> split(@NonNull Content content) {
            // The whole selection is a single bet.
            return ArrayWrapper.of(content);
        }

        @Override
        @NonNull
        public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
            if (calcUnits(content) > 0) {
                // Fixed prize for any non-empty selection, otherwise ZERO.
                return new Range.IntegerRange(THREE_CONSECUTIVE_ALL_PRIZE);
            }
            return Range.IntegerRange.ZERO;
        }
    };

    /**
     * Numbers per three-different bet; used both as that constant's countPerUnit and as the
     * combination size in calcUnits and split.
     */
    public static final int COUNT_PER_UNIT_THREE_DIFFERENT = 3;

    public static final int COUNT_PER_UNIT_TWO_DIFFERENT = 2;

    /**
     * Numbers in one draw result; sets how many indices the three-different random pick takes and
     * caps two-different winnings.
     */
    public static final int RESULT_NUMBER_COUNT = 3;

    /**
     * Fixed per-bet prize amounts that the calcPrizeRange overrides return.
     */
    public static final int THREE_SAME_ALL_PRIZE = 40;

    public static final int THREE_SAME_RADIO_PRIZE = 240;

    public static final int TWO_SAME_RADIO_PRIZE = 80;

    public static final int TWO_DIFFERENT_PRIZE = 8;

    public static final int THREE_DIFFERENT_PRIZE = 40;

    public static final int THREE_CONSECUTIVE_ALL_PRIZE = 10;

    public static final int TWO_SAME_MULTI_PRIZE = 15;

    public static final ArrayWrapper<Integer> NUMBER_ARR = ArrayWrapper.of(1, 2, 3, 4, 5, 6);

    /**
     * One prize per sum option, in option order and symmetric: sums 4 and 17 pay 80, while 10 and
     * 11 pay 9.
     */
    public static final ArrayWrapper<Integer> SUM_PRIZE_ARR = ArrayWrapper.of(80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16, 25, 40, 80);

    public static final Parcelable.Creator<K3PlayType> CREATOR = new Parcelable.Creator<K3PlayType>() {
        @Override
        public K3PlayType createFromParcel(Parcel source) {
            // Decodes the ordinal written by writeToParcel; an unknown int throws rather than
            // returning null.
            return K3PlayType.values()[source.readInt()];
        }

        @Override
        public K3PlayType[] newArray(int size) {
            return new K3PlayType[size];
        }
    };

    /**
     * Only getId reads this, returning its code.
     */
    private final IPlayTypeConfig config;

    private final String text;

    /**
     * Numbers per bet: 1 for the single-option types, 2 for the two-same single choice (pair plus
     * single), and the shared constants for the different-number types.
     */
    private final int countPerUnit;

    /**
     * The sections and option labels that IndexPath parts and indices refer to.
     */
    private final IDigitOptions options;

    /**
     * Creates a new {@code K3PlayType} with specified parameters.
     *
     * @param type        玩法
     * @param text        玩法文本
     * @param countPerUnit 每注所需的号码个数
     */
    K3PlayType(IPlayTypeConfig type, String text, int countPerUnit, IDigitOptions options) {
        this.config = type;
        this.text = text;
        this.countPerUnit = countPerUnit;
        this.options = options;
    }

    @Override
    public String getName() {
        return text;
    }

    public int getValue() {
        // Same value as the parcel encoding, so it shifts when constants are reordered.
        return ordinal();
    }

    /**
     * Returns the {@code text} of the current constant.
     */
    @NonNull
    public String getText() {
        return text;
    }

    @Override
    public int getCountPerUnit() {
        return countPerUnit;
    }

    @Override
    public String getLineName(int section) {
        return null;
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return null;
    }

    /**
     * 返回玩法类型的code.
     */
    @Override
    public int getId() {
        return config.getCode();
    }

    @Override
    public int getPrize() {
        return 0;
    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    @NonNull
    public IDigitOptions getOptions() {
        return options;
    }

    @Override
    public int getRequiredMaxCount() {
        // No required numbers by default; only the two different-number constants override this.
        return 0;
    }

    /**
     * @see Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so config, text and options come back from the constant
        // itself.
        dest.writeInt(this.ordinal());
    }
}
