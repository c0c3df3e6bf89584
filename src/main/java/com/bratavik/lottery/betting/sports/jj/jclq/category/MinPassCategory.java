/*
 * A MixOptionPage that only changes the reported betting category, to JclqBettingCategory.MinPass;
 * all else comes from MixOptionPage.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.category;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

public class MinPassCategory extends MixOptionPage{

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }
}
