/*
 * Static checks that decide whether a dan selection over a list of matches is complete enough to
 * bet. For each lottery type, getDanLimit gives an option-id threshold or null, and
 * getMinimumSelection gives the count that must be reached. countOptionsBySlot walks the selection
 * in enumeration order and counts chosen options per item, or in two slots per item split at the
 * threshold. countValidOptions counts the non-empty slots, and isDanValid compares that count with
 * the minimum. collectDanFlags reads each item's dan flag in the same order.
 */
package com.bratavik.lottery.betting.sports.tradition.selection;

import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.callbacks.PairEnumerator;

public final class DanRules {
    public final static boolean isDanValid(HasDanSportsSelection selection, LotteryType lotteryType, int itemCount) {
        final Integer danLimit = getDanLimit(lotteryType);
        final int selectionCount = getMinimumSelection(lotteryType);
        // Without a limit, the raw selection count is compared instead of slots.
        if(danLimit == null) {
            return selection.getCount() >= selectionCount;
        }

        // Example for Goal4: limit 4 gives itemCount*2 slots, and at least 8 of them must be
        // non-empty.
        final int validOptionCount = countValidOptions(selection, lotteryType, itemCount);
        return validOptionCount >= selectionCount;
    }

    public static int countValidOptions(HasDanSportsSelection selection, LotteryType lotteryType, int itemCount) {
        final int[] optionCounts = countOptionsBySlot(selection, lotteryType, itemCount);
        int validOptionCount = 0;
        for(Integer optionCount : optionCounts) {
            if(optionCount > 0) {
                validOptionCount++;
            }
        }

        return validOptionCount;
    }

    public static int[] countOptionsBySlot(HasDanSportsSelection selection, LotteryType lotteryType, int itemCount) {
        final Integer danLimit = getDanLimit(lotteryType);
        // With a dan limit each item has two slots: options below the limit, then the rest
        final int[] optionCounts = danLimit == null? new int[itemCount] : new int[itemCount * 2];
        selection.enumerate(new PairEnumerator<Integer, HasDanSelectionItem>() {
            // The slot comes from the enumeration position, not the key, so itemCount must be at
            // least the number of items enumerated.
            private int index = 0;

            @Override
            public boolean onEnumerate(Integer key, HasDanSelectionItem selection) {
                for(Option option : selection.getOptions()) {
                    if(danLimit == null){
                        optionCounts[index]++;
                    } else {
                        // Example with Goal4, limit 4, for item 3: option id 2 goes to slot 6 and
                        // option id 5 goes to slot 7.
                        if(option.getId() >= 0 && option.getId() < danLimit) {
                            optionCounts[index * 2]++;
                        } else {
                            optionCounts[index * 2 + 1]++;
                        }
                    }
                }
                index++;
                return false;
            }
        });
        return optionCounts;
    }

    /**
     * Flags follow enumeration order; positions past the enumerated items stay false.
     */
    public final static boolean[] collectDanFlags(HasDanSportsSelection selection, int itemCount) {
        final boolean[] danFlags = new boolean[itemCount];
        selection.enumerate(new PairEnumerator<Integer, HasDanSelectionItem>() {
            private int index = 0;

            @Override
            public boolean onEnumerate(Integer key, HasDanSelectionItem value) {
                danFlags[index] = value.isDan();
                index++;
                return false;
            }
        });
        return danFlags;
    }

    /**
     * Only Toto6 (3) and Goal4 (4) have a limit. Every other type returns null, which makes the
     * other methods count per item only.
     */
    public final static Integer getDanLimit(LotteryType lotteryType) {
        final Integer danLimit;
        switch (lotteryType) {
            case Toto6:
                danLimit = 3;
                break;
            case Goal4:
                danLimit = 4;
                break;
            default:
                danLimit = null;
        }
        return danLimit;
    }

    public final static int getMinimumSelection(LotteryType lotteryType) {
        switch (lotteryType){
            case Toto6:
                return 12;
            case Toto9:
                return 9;
            case Toto14:
                return 14;
            case Goal4:
                return 8;
            default:
                // Unlisted types need 999, so isDanValid fails unless that many are chosen.
                return 999;
        }
    }
}
