/*
 * Adds a value subject holding the current score lottery type to the per-sport change subjects it
 * inherits.
 */
package com.bratavik.lottery.match.analysisapi;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

public interface ScoreLotterySource extends MatchChangeSource {

    /**
     * 当前彩种
     */
    ValueSubject<ScoreLotteryType> getLotteryTypes();

}
