/*
 * Base for Jclq option-selection fragments. It fixes the lottery type that
 * BaseSportsOptionFragment asks for at LotteryType.Jclq and leaves the play type, category,
 * selection and option views to subclasses.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsOptionFragment;
import com.bratavik.lottery.core.LotteryType;

/**
 * 竞彩篮球投注页面脚手架
 * 
 * @param <O> 玩法选项类
 * @param <SI> 投注选项类
 * @param <S> 投注类
 */
public abstract class JclqBettingScaffold<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
		extends BaseSportsOptionFragment<O, SI, S> {

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.Jclq;
	}

}
