/*
 * Confirm page for HfToto bets: a ScoreBaseFragment whose play type and betting category are both
 * fixed to HfToto. JczqHfTotoSelectPage opens it when AppEnvironment.usesBasicPassPages() is true.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class JczqHfTotoPassPage extends ScoreBaseFragment {
    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.HfToto;
    }
}
