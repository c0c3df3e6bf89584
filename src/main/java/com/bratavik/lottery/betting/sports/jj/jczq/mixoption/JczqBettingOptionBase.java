/*
 * Shared base for the football betting-confirm screens in this package: it pins the lottery type
 * to Jczq and answers the base fragment's questions from the subclass's play type and betting
 * category. Option names come from the category, and mix mode is on only when the play type is
 * Mix. The layout is ungrouped by default, the rules text is a football tip rendered from HTML,
 * and bonus optimisation is offered for every category except Single.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import android.text.Html;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.confirm.BettingConfirmFragment2;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.core.LotteryType;

public abstract class JczqBettingOptionBase<O extends Option, SI extends BaseHasDanSelectionItem<O>,
        S extends BaseHasDanSelection<O, SI>> extends BettingConfirmFragment2<O, SI, S> {

    @Override
    protected String getOptionName(int playTypeVal, int optionVal) {
        // Each category resolves names from its own table, so a subclass that changes
        // getBettingCategory also changes the labels shown for each picked option.
        return getBettingCategory().getOptionName(playTypeVal, optionVal);
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Jczq;
    }

    @Override
    protected boolean isMixMode() {
        // True only when the subclass keeps the Mix play type; subclasses returning Goals, HfToto
        // or Score switch mix mode off.
        return getPlayType().equals(JczqPlayType.Mix);
    }

    @Override
    protected boolean isGroupedLayout() {
        return false;
    }

    @Override
    protected CharSequence getRulesText() {
        return Html.fromHtml(BettingTips.TipTexts.footballTips);
    }

    @Override
    protected boolean isBonusOptimizeEnabled() {
        // Single-match bets have nothing to optimise across, so only the Single category turns
        // this off.
        return !getBettingCategory().equals(JczqBettingCategory.Single);
    }
}
