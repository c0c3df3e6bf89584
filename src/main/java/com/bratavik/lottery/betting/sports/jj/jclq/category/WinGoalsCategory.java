/*
 * A MixOptionPage for the win-goals bet. It overrides two hooks: the play type is
 * JclqPlayType.WinGoals and the betting category is JclqBettingCategory.WinGoals. Everything else
 * comes from MixOptionPage.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.category;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class WinGoalsCategory extends MixOptionPage{

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.WinGoals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinGoals;
    }
}
