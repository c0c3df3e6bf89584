/*
 * Fixes the dan panel to the WinGoals play type and the WinGoals betting category, which together
 * decide what the row offers and how odds values are named.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

/**
 * 进球胆面板
 */

public class JclqDanWinGoals extends JclqDanBase {
    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.WinGoals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinGoals;
    }
}
