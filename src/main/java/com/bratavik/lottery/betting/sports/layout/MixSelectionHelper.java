/*
 * Static helpers that turn a mixed sports selection (match ids mapped to chosen play-type options)
 * into ids, counts, limits and request payloads for scheme creation. collectSelectedIds supplies
 * the ascending match ids that buildSportsContents walks, while toBettingOptions uses a match-id
 * array passed in by the caller. findMinPassAmount reads limits from play-type configs passed in,
 * and maxSelectedMatches reads them from BaseDataManager with a fixed fallback. findMinPassAmount
 * and countPlayTypes keep their running state in static fields, reset at the start of each call,
 * so that their anonymous enumerators can update it.
 */
package com.bratavik.lottery.betting.sports.layout;

import android.util.SparseArray;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.BaseSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.callbacks.ItemEnumerator;
import com.bratavik.lottery.core.callbacks.PairEnumerator;
import com.bratavik.lottery.core.models.BasicData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Helpers for mixed sports betting selections;
 */
public final class MixSelectionHelper {

    /**
     * Wraps only the option's id, so the play type is dropped, unlike toMixOption.
     */
    public static Option toOption(final ISportsOption option) {
        return new Option(option.getId());
    }

    public static Option idToOption(final int id) {
        return new Option(id);
    }

    /**
     * Keeps both the play type id and the option id, so the option can later be grouped by play
     * type, as buildSportsContents does.
     */
    public static MixOption toMixOption(final ISportsPlayType playType, final ISportsOption option) {
        return new MixOption(playType.getId(), option.getId());
    }

    /**
     * Returns the name of the option with optionId, or null. Only the first play type whose id
     * equals playTypeId is searched; the method returns even when that play type has no matching
     * option.
     */
    public static String findOptionName(final ISportsBettingCategory category, final int playTypeId,
                                        final int optionId) {
        for (ISportsPlayType sportsPlayType : category.getPlayTypes()) {
            if (sportsPlayType.getId() != playTypeId) {
                continue;
            }
            final ISportsOption option = sportsPlayType.getOptionTypes().firstMatch(new Func1<ISportsOption, Boolean>() {
                @Override
                public Boolean call(final ISportsOption iSportsOption) {
                    return iSportsOption.getId() == optionId;
                }
            });
            return option == null ? null : option.getName();
        }
        return null;
    }

    /**
     * Fills an array sized by getCount with each enumerated key, cast to Integer, using the
     * enumerator's own counter, then sorts ascending; keys 7, 3, 5 give [3, 5, 7].
     */
    public static int[] collectSelectedIds(final BaseSelection selection) {
        final int[] ids = new int[selection.getCount()];
        selection.enumerate(new ItemEnumerator() {
            int i = 0;

            @Override
            public boolean onEnumerate(final Object o) {
                return store((Integer) o);
            }

            public boolean store(final Integer id) {
                ids[i] = id;
                i++;
                return false;
            }
        });
        Arrays.sort(ids);
        return ids;
    }

    /**
     * Running minimum for findMinPassAmount, kept static so the anonymous enumerator can update
     * it; -1 means no config has been found yet.
     */
    private static int minPassAmount;
    /**
     * Write position into countPlayTypes' result array, advanced once per enumerated match.
     */
    private static int nextIndex;

    /**
     * Returns the smallest passAmountMax among the configs of the play types used by the selected
     * options, or -1 when none of those play types has a config; options of play types 1 and 2
     * with maxima 8 and 4 give 4.
     */
    public static int findMinPassAmount(final MixSportsSelection selection,
                                        final ArrayWrapper<BasicData.SportsPlayTypeConfig> configurations) {
        minPassAmount = -1;
        selection.enumerate(new PairEnumerator() {
            @Override
            public boolean onEnumerate(final Object o, final Object o2) {
                return accept((Integer) o, (MixSelectionItem) o2);
            }

            public boolean accept(final Integer matchId, final MixSelectionItem entry) {
                for (final MixOption option : entry.getOptions()) {
                    final BasicData.SportsPlayTypeConfig config = configurations.firstMatch(new Func1<BasicData.SportsPlayTypeConfig, Boolean>() {
                        @Override
                        public Boolean call(final BasicData.SportsPlayTypeConfig sportsPlayTypeConfig) {
                            return sportsPlayTypeConfig.getPlayType() == option.getPlayType();
                        }
                    });
                    // Options whose play type has no config are skipped and leave the minimum
                    // unchanged.
                    if (config == null) {
                        continue;
                    }
                    // -1 is the unset marker, so the first maximum found is taken as it is.
                    if (minPassAmount == -1 || minPassAmount > config.getPassAmountMax()) {
                        minPassAmount = config.getPassAmountMax();
                    }
                }
                return false;
            }
        });
        return minPassAmount;
    }

    /**
     * Returns, for each match in enumeration order, how many options were chosen per play type.
     */
    public static int[][] countPlayTypes(final MixSportsSelection selection) {
        final int[][] result = new int[selection.getCount()][];
        // Reset so that each call fills rows from index 0.
        nextIndex = 0;
        selection.enumerate(new PairEnumerator() {
            @Override
            public boolean onEnumerate(final Object o, final Object o2) {
                return accept((Integer) o, (MixSelectionItem) o2);
            }

            public boolean accept(final Integer matchId, final MixSelectionItem entry) {
                // SparseArray keeps keys in ascending order, so counts come out ordered by play
                // type id; options of play types 3, 1, 1 yield [2, 1].
                final SparseArray<Integer> array = new SparseArray<Integer>();
                for (final MixOption option : entry.getOptions()) {
                    final int playType = option.getPlayType();
                    final Integer inner = array.get(playType);
                    int sum = inner == null ? 0 : inner;
                    sum++;
                    array.put(playType, Integer.valueOf(sum));
                }
                final int[] item = new int[array.size()];
                for (int i = 0; i < item.length; i++) {
                    item[i] = array.valueAt(i);
                }
                result[nextIndex] = item;
                nextIndex++;
                return false;
            }
        });
        return result;
    }

    /**
     * Builds one request content per match, in ascending match id order. Options are grouped by
     * play type; within a group ids are joined by ',' (each followed by '|multiple' when
     * isSupportAppend), each group ends with '#playType', and groups are joined by '_'. Ids 3
     * (multiple 2) and 1 (multiple 1) of play type 2, with append on, give "3|2,1|1#2".
     */
    public static ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents(final MixSportsSelection selection, boolean isSupportAppend) {
        final int[] matchIds = collectSelectedIds(selection);
        final List<SchemeCreateRequest.SportsContent> contents = new ArrayList<SchemeCreateRequest.SportsContent>();
        for (final int matchId : matchIds) {
            // HashMap iteration order decides the order of the play-type groups in the string;
            // within a group, options keep their selection order.
            Map<Integer, List<MixOption>> hashMap = new HashMap<Integer, List<MixOption>>();
            for (final MixOption option : selection.getOptions(matchId)) {
                // 跳过倍数不大于零的选项
                if(option.getMultiple() <= 0){
                    continue;
                }
                if (!hashMap.containsKey(option.getPlayType())) {
                    hashMap.put(option.getPlayType(), new ArrayList<MixOption>());
                }
                hashMap.get(option.getPlayType()).add(option);
            }
            StringBuilder content = new StringBuilder();
            for (Map.Entry<Integer, List<MixOption>> doubleOptionEntry : hashMap.entrySet()) {
                // The separator goes only between groups, so the first group has no leading '_'.
                if (content.length() > 0) {
                    content.append("_");
                }
                int index = 0;
                while (index < doubleOptionEntry.getValue().size()) {
                    if (index != 0) {
                        content.append(",");
                    }
                    content.append(doubleOptionEntry.getValue().get(index).getId());
                    if (isSupportAppend) {
                        content.append("|");
                        content.append(doubleOptionEntry.getValue().get(index).getMultiple());
                    }
                    index++;
                }
                content.append("#").append(doubleOptionEntry.getKey());
            }
            // A match whose options all have a non-positive multiple still gets an entry, with an
            // empty content string.
            contents.add(new SchemeCreateRequest.SportsContent(matchId, content.toString(),
                    selection.isDan(Integer.valueOf(matchId))));
        }
        return ArrayWrapper.of(contents.toArray(new SchemeCreateRequest.SportsContent[contents.size()]));
    }

    /**
     * Copies every option of each given match, whatever its multiple, plus its dan flag, in the
     * order of matchIds.
     */
    public static ArrayList<BettingOption> toBettingOptions(final int[] matchIds, final MixSportsSelection selection) {
        final ArrayList<BettingOption> options = new ArrayList<BettingOption>();
        for (final int matchId : matchIds) {
            final BettingOption option = new BettingOption();
            for (final MixOption entry : selection.getOptions(matchId)) {
                option.add(entry.getPlayType(), entry.getId());
            }
            option.setDan(selection.isDan(matchId));
            options.add(option);
        }
        return options;
    }

    /**
     * Sorts the list returned by getOptions in place and returns it; a null list is returned as it
     * is.
     */
    public static List<MixOption> sortedOptions(final int matchId, final MixSportsSelection selection) {
        final List<MixOption> myOptions = selection.getOptions(matchId);
        if (myOptions == null) {
            return myOptions;
        }
        // Only play type is compared, and Collections.sort is stable, so options of the same play
        // type keep their relative order.
        Collections.sort(myOptions, new Comparator() {

            @Override
            public int compare(final Object o1, final Object o2) {
                return compareOptions((MixOption) o1, (MixOption) o2);
            }

            public int compareOptions(final MixOption o1, final MixOption o2) {
                if (o1.getPlayType() > o2.getPlayType()) {
                    return 1;
                } else if (o1.getPlayType() < o2.getPlayType()) {
                    return -1;
                }
                return 0;
            }
        });
        return myOptions;
    }

    /**
     * Falls back to defaultMaxMatches when the data, the betting config or a config entry for this
     * lottery type is absent.
     */
    public static int maxSelectedMatches(final LotteryType lotteryType) {
        if (BaseDataManager.getInstance().getData() == null ||
                BaseDataManager.getInstance().getData().getBettingConfig() == null) {
            return defaultMaxMatches(lotteryType);
        }
        final BasicData.SportsBettingConfig config = BaseDataManager.getInstance().getData().getBettingConfig().getSports()
                .getLotteries()
                .firstMatch(
                        new Func1<BasicData.SportsBettingConfig, Boolean>() {
                            @Override
                            public Boolean call(final BasicData.SportsBettingConfig sportsBettingConfig) {
                                return sportsBettingConfig.getLotteryType() == lotteryType.getId();
                            }
                        }
                );
        if (config == null) {
            return defaultMaxMatches(lotteryType);
        }
        return config.getSelectedMatchAmountMax();
    }

    /**
     * Both branches return 10, so every lottery type gets a limit of 10.
     */
    private static int defaultMaxMatches(final LotteryType lotteryType) {
        switch (lotteryType) {
            case Jczq:
                return 10;
            default:
                return 10;
        }
    }
}
