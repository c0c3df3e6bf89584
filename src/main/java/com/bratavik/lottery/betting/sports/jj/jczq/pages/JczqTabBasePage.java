/*
 * Generic base for Jczq selection tabs that only fixes the lottery type reported to
 * BaseSportsOptionFragment as Jczq. The option, item and selection type parameters pass straight
 * through.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsOptionFragment;
import com.bratavik.lottery.core.LotteryType;

public abstract class JczqTabBasePage<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
        extends BaseSportsOptionFragment<O, SI, S> {
    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }
}
