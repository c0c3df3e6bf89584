/*
 * Base confirm page for Jczq bets. It answers the BettingConfirmFragment hooks from two values
 * that subclasses supply: getPlayType() and getBettingCategory(). Each answer is recomputed on
 * every call. A subclass therefore only fixes those two values, and mix mode, single mode, bonus
 * optimization, option height and play type naming follow from them.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.text.Html;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.confirm.BettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

/**
 * 竞彩足球投注确认页面。
 */
public abstract class JczqBasePage<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends
        BettingConfirmFragment<O, SI, S> {

    @Override
    protected boolean isMix() {
        return getPlayType().equals(JczqPlayType.Mix);
    }

    @Override
    protected CharSequence getPageTitle() {
        return Html.fromHtml(BettingTips.TipTexts.footballTips);
    }

    /**
     * Bonus optimization is offered for every category except Single.
     */
    @Override
    protected boolean supportsBonusOptimize() {
        return !getBettingCategory().equals(JczqBettingCategory.Single);
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        return JczqPlayType.values();
    }

    /**
     * Toto rows get height 2, Single rows get 3, and every other category gets 1; for example,
     * MinPass yields 1.
     */
    @Override
    protected int getOptionHeight() {
        return getBettingCategory().equals(JczqBettingCategory.Toto) ? 2 : getBettingCategory().equals(JczqBettingCategory.Single)?3:1;
    }

    /**
     * Only HToto names get a second line holding the match's formatted rf value. A null name from
     * the parent is returned as is, so item is read only when a name exists.
     */
    @Override
    protected CharSequence getPlayTypeName(int playType, SportsBettingSalesDataItem item) {
        CharSequence name = super.getPlayTypeName(playType, item);
        if (name != null && JczqPlayType.HToto.getId() == playType) {
            return name + "\n" + JczqOptionLayouts.formatRf(item.getRf());
        }
        return name;
    }

    /**
     * True only for MinPass, HfToto and Score; Toto, Single, TwoOne and Goals yield false.
     */
    @Override
    protected boolean isSingleMode() {
        return getBettingCategory().equals(JczqBettingCategory.MinPass)
            || getBettingCategory().equals(JczqBettingCategory.HfToto)
            || getBettingCategory().equals(JczqBettingCategory.Score);
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Jczq;
    }

}
