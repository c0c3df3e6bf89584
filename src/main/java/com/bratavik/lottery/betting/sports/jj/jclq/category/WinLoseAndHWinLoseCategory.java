/*
 * A MixOptionPage whose only override makes getBettingCategory return
 * JclqBettingCategory.WinLoseAndHWinLose; the rest is inherited.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.category;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

public class WinLoseAndHWinLoseCategory extends MixOptionPage {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }
}
