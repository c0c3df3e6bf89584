/*
 * Remembers two user choices for the main screen, a live type and a score lottery type, as mutable
 * fields. They start as LiveType.Score and ScoreLotteryType.Jczq, and the setters accept any
 * value, including null.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.lottery.match.defines.LiveType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

/**
 * 用户主界面使用习惯
 */

public class MainUserHabits {

    private LiveType liveType = LiveType.Score;

    private ScoreLotteryType scoreLotteryType = ScoreLotteryType.Jczq;

    public LiveType getLiveType() {
        return liveType;
    }

    public void setLiveType(LiveType liveType) {
        this.liveType = liveType;
    }

    public ScoreLotteryType getScoreLotteryType() {
        return scoreLotteryType;
    }

    public void setScoreLotteryType(ScoreLotteryType scoreLotteryType) {
        this.scoreLotteryType = scoreLotteryType;
    }

}
