/*
 * Gives DualOptionRow the Score play type and betting category; the row layout and binding all
 * come from that base class.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class ScoreRow extends DualOptionRow {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Score;
    }
}
