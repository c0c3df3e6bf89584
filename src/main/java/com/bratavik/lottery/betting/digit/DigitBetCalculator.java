/*
 * Stateless helpers for digit lottery bets: counting the bets a selection makes, building random
 * selections, splitting a selection into single bets and giving the prize range. A Content holds
 * required and optional picks as IndexPaths of section and option. The play type's section count
 * and countPerUnit choose which rule applies.
 */
package com.bratavik.lottery.betting.digit;

import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.utils.UnitsCountUtil;
import com.bratavik.lottery.core.combinatorics.CombinationObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.functions.Action1;

public final class DigitBetCalculator {

    public static int countBets(@NonNull Content content, IDigitPlayType lotteryPlayType) {

        // Multi-section plays either need one pick per section (section count equals countPerUnit)
        // or spread countPerUnit picks over more sections than that.
        if (lotteryPlayType.getOptions().getSectionCount() > 1) {
            if (lotteryPlayType.getOptions().getSectionCount() == lotteryPlayType.getCountPerUnit()) {
                // 各位置选号数相乘
                int[] sectionResults = new int[lotteryPlayType.getOptions().getSectionCount()];
                for (IndexPath indexPath : content.getOptionalArray()) {
                    // Each pick's part is used as an array index, so parts must lie in 0 to
                    // section count minus 1.
                    sectionResults[indexPath.getPart()]++;
                }
                int product = 1;
                for (int reuslt : sectionResults) {
                    // For example 3 sections with 2, 3 and 1 picks give 6 bets; any empty section
                    // makes the product 0.
                    product *= reuslt;
                }
                return product;
            } else {
                // 按各位置选号数计算注数
                List<Integer> optionCounts = new ArrayList<>();
                for (int i = 0; i < lotteryPlayType.getOptions().getSectionCount(); i++) {
                    optionCounts.add(content.getOptionalArray(i).size());
                }
                int[] options = new int[optionCounts.size()];
                for (int i = 0; i < optionCounts.size(); i++) {
                    options[i] = optionCounts.get(i);
                }
                return UnitsCountUtil.countUnits(options, lotteryPlayType.getCountPerUnit());
            }
        } else {

            // Required picks are fixed in every bet, so only the rest are chosen from the optional
            // ones: 5 optional, 1 required and countPerUnit 3 give C(5, 2) = 10.
            return CombinationObservable.count(content.getOptionalArray().size(), lotteryPlayType.getCountPerUnit() - content.getRequiredArray().size());
        }
    }

    /**
     * Two-part count: firstCount picks from part 0 and secondCount picks from part 1.
     */
    public static int countBetsByPart(@NonNull Content content, int firstCount, int secondCount) {
        // A part holding required picks must have more picks in total than its count, or no bet is
        // possible; 1 required plus 1 optional with firstCount 2 returns 0.
        if (content.getRequiredArray(0).size() > 0 && (content.getOptionalArray(0).size() + content.getRequiredArray(0).size()) <= firstCount) {
            return 0;
        } else if (content.getRequiredArray(1).size() > 0 && (content.getOptionalArray(1).size() + content.getRequiredArray(1).size()) <= secondCount) {
            return 0;
        } else {
            // E.g. part 0 with 1 required and 4 optional, firstCount 2, gives C(4, 1) = 4; with
            // secondCount 1, part 1's 3 picks multiply it to 12.
            return CombinationObservable.count(content.getOptionalArray(0).size(), firstCount - content.getRequiredArray(0).size()) * ((secondCount != 1) ? CombinationObservable.count(content.getOptionalArray(1).size(), secondCount - content.getRequiredArray(1).size()) : (content.getOptionalArray(1).size() + content.getRequiredArray(1).size()));
        }
    }

    @NonNull
    public static Content randomContent(IDigitPlayType lotteryPlayType) {
        // The TreeSet keeps the picks ordered and drops duplicates before they are wrapped into
        // the Content.
        Set<IndexPath> indexPaths = new TreeSet<>();
        int sectionCount = lotteryPlayType.getOptions().getSectionCount();
        if (sectionCount > 1) {
            // A single shuffle of section 0's option indexes gives each section a different
            // option, so section 0 must offer at least as many options as there are sections.
            if (lotteryPlayType.isPartOptionNotSame()) {
                int partOptionNotSameCount = lotteryPlayType.getOptions().getOptionCount(0);
                List<Integer> optionNumbers = new ArrayList<>(partOptionNotSameCount);
                for (Integer i = 0; i < partOptionNotSameCount; i++) {
                    optionNumbers.add(i);
                }
                Collections.shuffle(optionNumbers, new Random());
                for (int i = 0; i < sectionCount; i++) {
                    indexPaths.add(IndexPath.create(i, optionNumbers.get(i)));
                }
            } else if (sectionCount > lotteryPlayType.getCountPerUnit()) {
                List<Integer> sectionNumbers = new ArrayList<>(sectionCount);
                for (int i = 0; i < sectionCount; i++) {
                    sectionNumbers.add(i);
                }
                Collections.shuffle(sectionNumbers, new Random());
                for (int i = 0; i < lotteryPlayType.getCountPerUnit(); i++) {
                    int olatsOptionCount = lotteryPlayType.getOptions().getOptionCount(sectionNumbers.get(i));
                    List<Integer> optionNumbers = new ArrayList<>(olatsOptionCount);
                    for (Integer j = 0; j < olatsOptionCount; j++) {
                        optionNumbers.add(j);
                    }
                    Collections.shuffle(optionNumbers, new Random());
                    indexPaths.add(IndexPath.create(sectionNumbers.get(i), optionNumbers.get(0)));
                }
            } else {
                // One random option in every section.
                for (int i = 0; i < sectionCount; i++) {
                    int optionCount = lotteryPlayType.getOptions().getOptionCount(i);
                    List<Integer> optionNumbers = new ArrayList<>(optionCount);
                    for (Integer j = 0; j < optionCount; j++) {
                        optionNumbers.add(j);
                    }
                    Collections.shuffle(optionNumbers, new Random());
                    indexPaths.add(IndexPath.create(i, optionNumbers.get(0)));
                }
            }
        } else {
            // A single section takes countPerUnit distinct options from one shuffle, so its option
            // count must be at least countPerUnit or get throws.
            int optionCount = lotteryPlayType.getOptions().getOptionCount(0);
            List<Integer> optionNumbers = new ArrayList<>(optionCount);
            for (Integer j = 0; j < optionCount; j++) {
                optionNumbers.add(j);
            }
            Collections.shuffle(optionNumbers, new Random());
            for (int i = 0; i < lotteryPlayType.getCountPerUnit(); i++) {
                indexPaths.add(IndexPath.create(0, optionNumbers.get(i)));
            }
        }

        return new Content(ArrayWrapper.wrap(indexPaths.toArray(new IndexPath[]{})));
    }

    @NonNull
    public static Content randomContentWithCounts(IDigitPlayType lotteryPlayType, int count1, int count2) {
        // Draws count1 distinct options from part 0 and count2 from part 1, each from its own
        // shuffle; either count above its part's option count makes get throw.
        Set<IndexPath> indexPaths = new TreeSet<>();
        int partOptionNotSameCount = lotteryPlayType.getOptions().getOptionCount(0);
        List<Integer> optionNumbers = new ArrayList<>(partOptionNotSameCount);
        for (Integer i = 0; i < partOptionNotSameCount; i++) {
            optionNumbers.add(i);
        }
        Collections.shuffle(optionNumbers, new Random());
        for (int i = 0; i < count1; i++) {
            indexPaths.add(IndexPath.create(0, optionNumbers.get(i)));
        }
        int partOptionNotSameCount2 = lotteryPlayType.getOptions().getOptionCount(1);
        List<Integer> optionNumbers2 = new ArrayList<>(partOptionNotSameCount2);
        for (Integer i = 0; i < partOptionNotSameCount2; i++) {
            optionNumbers2.add(i);
        }
        Collections.shuffle(optionNumbers2, new Random());
        for (int j = 0; j < count2; j++) {
            indexPaths.add(IndexPath.create(1, optionNumbers2.get(j)));
        }
        return new Content(ArrayWrapper.wrap(indexPaths.toArray(new IndexPath[]{})));
    }

    @NonNull
    public static ArrayWrapper<Content> splitContents(@NonNull final Content content, IDigitPlayType lotteryPlayType) {
        final List<Content> contents = new ArrayList<>();
        // Each emitted combination marks which optional picks join the required ones, choosing
        // countPerUnit minus the required count of them.
        CombinationObservable.combinations(content.getOptionalArray().size(), lotteryPlayType.getCountPerUnit() - content.getRequiredArray().size())
                .subscribe(new Action1<CombinationObservable.Combination>() {
                    @Override
                    public void call(CombinationObservable.Combination combination) {
                        appendContent(combination);
                    }

                    public void appendContent(CombinationObservable.Combination combination) {
                        // Every split bet starts from all required picks; with 2 required, 4
                        // optional and countPerUnit 3 this gives C(4, 1) = 4 single bets.
                        Set<IndexPath> indexPaths = new TreeSet<>();
                        for (IndexPath indexPath : content.getRequiredArray()) {
                            indexPaths.add(indexPath);
                        }
                        for (int i = 0; i < combination.size(); i++) {
                            if (combination.isSelected(i)) {
                                indexPaths.add(content.getOptionalArray().get(i));
                            }
                        }
                        contents.add(new Content(ArrayWrapper.wrap(indexPaths.toArray(new IndexPath[]{}))));
                    }
                });

        // The array is built from whatever the subscription has added to the list by the time
        // subscribe returns.
        return ArrayWrapper.of(contents.toArray(new Content[contents.size()]));
    }


    @NonNull
    public static Range.IntegerRange prizeRange(@NonNull Content content, IDigitPlayType lotteryPlayType) {
        // A selection that makes at least one bet gets the play type's prize as a single-value
        // range; otherwise ZERO.
        if (countBets(content, lotteryPlayType) > 0) {
            return new Range.IntegerRange(lotteryPlayType.getPrize());
        }

        return Range.IntegerRange.ZERO;
    }
}
