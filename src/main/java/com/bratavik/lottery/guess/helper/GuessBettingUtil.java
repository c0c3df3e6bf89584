/*
 * Helpers for the guess betting screen that turn the user's per-match selections into display
 * text, validity checks, unit and amount figures, and submit payloads. Each GuessBettingOption
 * holds a SparseArray of play types keyed by play id, and each play type has a list of selected
 * items. Most methods walk this nesting and count or join the items. Amounts are units × multiple
 * × 100, and limitMultiple caps the multiple so that the amount stays within
 * GuessConstant.MaxColorBeanAmount.
 */
package com.bratavik.lottery.guess.helper;

import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.utils.SportsUnitsCountUtil;
import com.bratavik.lottery.guess.defines.GuessConstant;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessSclassSelOption;
import com.bratavik.lottery.guess.models.GuessSubmitContents;

import java.util.ArrayList;
import java.util.List;

public class GuessBettingUtil {

    /**
     * 过关说明
     *
     * @param passSelected 已选过关
     * @return 用于投注界面展示, 过关说明
     */
    public static String describePassMode(PassModeSelected passSelected) {
        // A null selection gives an empty string. Each pass type becomes 单关 when it covers one
        // match, otherwise matchCount串units, and the parts are joined by " , ". For example, types
        // (2 matches, 1 unit) and (3 matches, 1 unit) give "2串1 , 3串1".
        if (passSelected == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < passSelected.getPassTypeCount(); i++) {
            final PassType passType = passSelected.getPassType(i);
            if (sb.length() > 0) {
                sb.append(" , ");
            }
            if (passType.getMatchCount() == 1) {
                sb.append("单关");
            } else {
                sb.append(passType.getMatchCount());
                sb.append("串");
                sb.append(passType.getUnits());
            }
        }
        return sb.toString();
    }

    /**
     * Sums the selected items over all play types of one match; zero means nothing is picked for
     * that match.
     */
    private static int countOptionItems(GuessBettingOption option) {
        int count = 0;
        for (int i = 0; i < option.getPlayTypeOption().size(); i++) {
            if (!option.getPlayTypeOption().valueAt(i).getItems().isEmpty()) {
                count += option.getPlayTypeOption().valueAt(i).getItems().size();
            }
        }
        return count;
    }

    /**
     * 过滤出非空选项
     *
     * @param input 场次选项
     * @return 非空选项
     */
    public static List<GuessBettingOption> filterValidOptions(List<GuessBettingOption> input) {
        // Keeps the input order and drops matches whose item count is zero.
        List<GuessBettingOption> output = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            final GuessBettingOption option = input.get(i);
            if (countOptionItems(option) == 0) {
                continue;
            }
            output.add(option);
        }
        return output;
    }

    /**
     * 是否可以单关投注
     *
     * @param options 场次选性
     * @return true为可以单关
     */
    public static boolean canSinglePass(List<GuessBettingOption> options) {
        // Fails as soon as any play type that has selections does not support single pass. Empty
        // play types are ignored, and a list with no selections at all also returns false.
        int total = 0; // 总选数
        for (GuessBettingOption option : options) {
            for (int i = 0; i < option.getPlayTypeOption().size(); i++) {
                total += option.getPlayTypeOption().valueAt(i).getItems().size();
                if (!option.getPlayTypeOption().valueAt(i).getItems().isEmpty() &&
                        !option.getPlayTypeOption().valueAt(i).isSupportSinglePass()) {
                    return false;
                }
            }
        }
        return total > 0;
    }

    /**
     * 构造指定的提交信息
     *
     * @param options 场次选项
     * @return 投注信息
     */
    public static List<GuessSubmitContents> buildSubmitContents(List<GuessBettingOption> options) {
        // Builds one entry per match, empty ones included. Play types are joined by "_", and each
        // is written as its item codes joined by "," followed by "#" and the play key. For
        // example, codes 3,1 under key 2 and code 0 under key 5 give "3,1#2_0#5". Play types
        // follow SparseArray index order, which is ascending key order.
        List<GuessSubmitContents> submitContentses = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            GuessBettingOption option = options.get(i);
            StringBuilder optionCodesBuilder = new StringBuilder();

            // 投注场次
            for (int j = 0; j < option.getPlayTypeOption().size(); j++) {
                if (!option.getPlayTypeOption().valueAt(j).getItems().isEmpty()) {
                    if (optionCodesBuilder.length() > 0) {
                        optionCodesBuilder.append("_");
                    }
                    StringBuilder optionCodeBuilder = new StringBuilder();
                    GuessBettingOption.PlayTypeOption playTypeOption = option.getPlayTypeOption().valueAt(j);
                    for (int k = 0; k < playTypeOption.getItems().size(); k++) {
                        if (optionCodeBuilder.length() > 0) {
                            optionCodeBuilder.append(",");
                        }
                        GuessSclassSelOption guessSclassSelOption = playTypeOption.getItems().get(k);
                        optionCodeBuilder.append(guessSclassSelOption.getCode());
                    }
                    optionCodeBuilder.append("#").append(option.getPlayTypeOption().keyAt(j));
                    optionCodesBuilder.append(optionCodeBuilder);
                }
            }

            //投注信息
            GuessSubmitContents submitContents = new GuessSubmitContents(
                    option.getMatchId(),
                    optionCodesBuilder.toString(),
                    null);

            submitContentses.add(submitContents);
        }
        return submitContentses;
    }

    /**
     * 调整倍数不超过最大可投注金额
     *
     * @param units    注数
     * @param multiple 过滤前倍数
     * @return 过滤后倍数
     */
    public static int limitMultiple(int units, int multiple) {
        // Multiples below 1 become 1. When the cost exceeds the cap, both branches give the
        // largest multiple whose cost fits, floor(cap / price). For example, with a cap of 1000
        // and 3 units, price is 300 and modulo is 100, so multiple becomes (1000-100)/300 = 3.
        if (multiple < 1) {
            multiple = 1;
        }
        if (units * multiple * 100 > GuessConstant.MaxColorBeanAmount) {
            int price = units * 100;
            int modulo = GuessConstant.MaxColorBeanAmount % price;
            if (modulo == 0) {
                multiple = GuessConstant.MaxColorBeanAmount / price;
            } else {
                multiple = (GuessConstant.MaxColorBeanAmount - modulo) / price;
            }
        }
        return multiple;
    }

    private static int countUnits(List<GuessBettingOption> options, PassModeSelected passModeSelected) {
        // Passes per-match item counts to the shared sports unit counter with every wuhaos flag
        // set to false, using the selected pass types.
        int[] counts = new int[options.size()];
        boolean[] wuhaos = new boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            counts[i] = countOptionItems(options.get(i));
            wuhaos[i] = false;
        }
        return SportsUnitsCountUtil.countUnits(counts, wuhaos, passModeSelected.getPassTypes());
    }

    public static int countBettingUnits(List<GuessBettingOption> options, boolean isSingle, PassModeSelected
            selectedPassMode) {
        // Gives 0 below the minimum match count for the mode (1 for single, 2 otherwise) or above
        // three matches. isSingle only affects that minimum; the count itself comes from the pass
        // types.
        if (options.size() < minMatchCount(isSingle)) {
            return 0;
        }
        if (options.size() > 3) {
            return 0;
        }
        return countUnits(options, selectedPassMode);
    }


    public static int minMatchCount(boolean isSign) {
        return isSign ? 1 : 2;
    }

    /**
     * 计算投注金额
     *
     * @param unit     注数
     * @param multiple 倍数
     * @return 投注金额
     */
    public static int calcAmount(int unit, int multiple) {
        // Zero or negative units give 0. The multiple is used as given, with each unit per
        // multiple costing 100.
        if (unit < 1) {
            return 0;
        }
        return unit * multiple * 100;
    }

}
