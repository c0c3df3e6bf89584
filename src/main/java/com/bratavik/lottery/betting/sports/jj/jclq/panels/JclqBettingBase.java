/*
 * Supplies the Jclq-specific answers that BettingConfirmFragment asks for, all worked out from the
 * category and play type that each subclass returns. Row height, whether bonus optimization is
 * offered, single mode and mix mode each come from getBettingCategory() or getPlayType(), so a
 * subclass changes all of them at once by changing those two. Play-type labels reuse the parent's
 * name and may add a second line with a value from the match item.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.text.Html;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.confirm.BettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

/**
 * 竞彩篮球投注基础类.
 * 
 * @param <O> 玩法选项类
 * @param <SI> 投注选项类
 * @param <S> 投注类
 */
public abstract class JclqBettingBase<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
		extends BettingConfirmFragment<O, SI, S> {

	@Override
	protected LotteryType getCurrentLotteryType() {
		return LotteryType.Jclq;
	}
	  
	@Override
	protected int getOptionHeight() {
		// Rows per option depend on the category: WinLoseAndHWinLose gives 2, Single gives 3, and
		// every other category gives 1.
		return getBettingCategory().equals(JclqBettingCategory.WinLoseAndHWinLose) ? 2 : (getBettingCategory().equals(JclqBettingCategory.Single) ? 3 : 1);
	}
 
	@Override
	protected boolean supportsBonusOptimize() {
		 // Bonus optimization is offered for every category except Single.
		 return !getBettingCategory().equals(JclqBettingCategory.Single);
	}

	@Override
	protected ISportsPlayType[] getPlayTypes() {
		return JclqPlayType.values();
	} 
	
	@Override
	protected boolean isSingleMode() {
		// Single mode is true for MinPass and WinGoals, not for the Single category, so mode and
		// category are tested separately.
		return getBettingCategory().equals(JclqBettingCategory.MinPass) || getBettingCategory().equals(JclqBettingCategory.WinGoals);
	}
	
	@Override
	protected CharSequence getPageTitle() {
		return Html.fromHtml(BettingTips.TipTexts.basketballTips);
	}
	
	@Override
	protected boolean isMix() {
		 // Mix is decided by the play type, not by the category.
		 return getPlayType().equals(JclqPlayType.Mix);
	}
	
	@Override
	protected CharSequence getPlayTypeName(int playType, SportsBettingSalesDataItem item) {
		// When the parent returns null, null is passed through and no suffix is added.
		CharSequence name = super.getPlayTypeName(playType, item);
		if (name != null) {
			if (JclqPlayType.HWinLose.getId() == playType) {
				// For HWinLose a new line with item.getRf(), formatted by formatSigned, is
				// appended in parentheses; the string concatenation turns the CharSequence into a
				// plain String, so any spans on the parent's name are lost.
				name = name + "\n(" +  JclqOptionViews.formatSigned(item.getRf()) + ")";
			} else if (JclqPlayType.BigSmall.getId() == playType) {
				// BigSmall appends item.getZf() through formatPlain in the same way; names for all
				// other play types come back unchanged.
				name = name + "\n(" + JclqOptionViews.formatPlain(item.getZf()) + ")";
			}
		}
		return name;
	} 
}
