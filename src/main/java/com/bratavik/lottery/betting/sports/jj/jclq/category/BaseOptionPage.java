/*
 * Shared basketball (Jclq) behaviour for the option pages built on BettingConfirmFragment2. It
 * fixes the lottery type and derives two flags from what the concrete page returns: mix mode from
 * getPlayType, and bonus-optimise availability from getBettingCategory. It also supplies the rules
 * text. For handicap and total-points rows it builds the bracketed, coloured figure shown beside
 * the odds. Options are read from the inherited selection field, keyed by the page's own play
 * type.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.category;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.confirm.BettingConfirmFragment2;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 竞彩篮球选项页基类
 *
 */
public abstract class BaseOptionPage<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BettingConfirmFragment2<O, SI, S> {

    /**
     * Puts every option selected for the given play type into one list. The list is keyed by this
     * page's own play type id, not by the playType argument. For example, three selected options
     * give {getPlayType().getId(): [o1, o2, o3]}. When the selection has no options, an empty map
     * is returned. The LinkedHashMap keeps the options in selection order.
     */
    @Override
    protected Map<Integer, ArrayList<Option>> getSelectedOptions(int playType) {
        Map<Integer, ArrayList<Option>> map = new LinkedHashMap<>();
        if (ListUtil.isEmpty(selection.getOptions(playType))) {
            return map;
        }
        for (Option option : selection.getOptions(playType)) {
            // The list is created on the first option, so a map is never returned holding an empty
            // list.
            if (!map.containsKey(getPlayType().getId())) {
                map.put(getPlayType().getId(), new ArrayList<Option>());
            }
            map.get(getPlayType().getId()).add(option);
        }
        return map;
    }


    /**
     * Option names come from the betting category, so a page that overrides getBettingCategory
     * also changes the names shown here.
     */
    @Override
    protected String getOptionName(int playType, int optionId) {
        return getBettingCategory().getOptionName(playType, optionId);
    }

    @Override
    protected com.bratavik.lottery.core.LotteryType getCurrentLotteryType() {
        return LotteryType.Jclq;
    }

    /**
     * Only the Mix play type counts as mix mode; every single-play page returns false.
     */
    @Override
    protected boolean isMixMode() {
        return getPlayType().equals(JclqPlayType.Mix);
    }

    @Override
    protected CharSequence getRulesText() {
        return Html.fromHtml(BettingTips.TipTexts.basketballTips);
    }

    /**
     * Bonus optimisation is offered for every category except Single.
     */
    @Override
    protected boolean isBonusOptimizeEnabled() {
        return !getBettingCategory().equals(JclqBettingCategory.Single);
    }

    /**
     * HWinLose rows get "(" + handicap + ")". The code prepends "+" to the formatted text when the
     * handicap is positive. Colours are: remarkable when positive, remarkable2 when negative,
     * primary when zero. BigSmall rows get "(" + total points + ")" in the zf colour. Any other
     * play type returns null.
     */
    @Override
    protected SpannableStringBuilder buildOddsSpan(int playType, SportsBettingSalesDataItem item) {
        if (playType == JclqPlayType.HWinLose.getId()) {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append("(");
            // The start is taken after "(" so the colour span covers only the number and the
            // brackets keep the default colour.
            int start = spannable.length();
            String rf = JclqOptionViews.signedFormat.format(item.getRf());
            int color = ContextCompat.getColor(getActivity(), R.color.core_text_primary);
            if (item.getRf() > 0) {
                rf = "+" + rf;
                color = ContextCompat.getColor(getActivity(), R.color.core_text_remarkable);
            } else if (item.getRf() < 0) {
                color = ContextCompat.getColor(getActivity(), R.color.core_text_remarkable2);
            }
            spannable.append(rf);
            // An exclusive-exclusive span does not grow over text appended at its end, so the
            // closing ")" stays uncoloured.
            spannable.setSpan(new ForegroundColorSpan(color), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(")");
            return spannable;
        } else if (playType == JclqPlayType.BigSmall.getId()) {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append("(");
            int start = spannable.length();
            String text = JclqOptionViews.plainFormat.format(item.getZf());
            int color = ContextCompat.getColor(getActivity(), R.color.betting_sports_option_zf_text);
            spannable.append(text);
            // Same bracket-and-span layout as the handicap branch, but with one fixed colour and
            // no sign handling.
            spannable.setSpan(new ForegroundColorSpan(color), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(")");
            return spannable;
        }
        return null;
    }

    @Override
    protected boolean isGroupedLayout() {
        return false;
    }
}
