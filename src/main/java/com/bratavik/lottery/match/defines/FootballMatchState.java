/*
 * Maps the integer state codes of a football match to constants with display names. Raw codes are
 * classified as not started, in progress, second half not started, or completed. getMatchState
 * searches values() linearly and returns null for an unknown code. Cancel and Cancel2 share a
 * display name but have distinct ids, -10 and -99.
 */
package com.bratavik.lottery.match.defines;

/**
 * 足球赛事状态
 * 
 */
public enum FootballMatchState {

    NotStarted(0, "未"),
    
    FirstHalf(1, "上半场"),
    
    Half(2, "中"),
    
    SecondHalf(3, "下半场"),
    
    OverTime(4, "加时"),
    
    Pending(-11, "待定"),
    
    Cut(-12, "腰斩"),
    
    Interrupt(-13, "中断"),

    Postpone(-14, "推迟"),
    
    Cancel(-10, "取消"),
    
    Cancel2(-99, "取消"),
    
    End(-1, "完");

    private final int id;
    private final String Name;

    private FootballMatchState(int id, String name) {
        this.id = id;
        Name = name;
    }

    public static FootballMatchState getMatchState(int matchStateId) {
        for (FootballMatchState state : FootballMatchState.values()) {
            if (state.getId() == matchStateId) {
                return state;
            }
        }

        return null;
    }

    /**
     * 赛事是否未开始
     * 
     * @param matchStateId 赛事状态
     * @return 如果赛事未开始，返回true,否则返回false。
     */
    public static boolean matchNotStarted(int matchStateId) {
        // Interrupt (-13) is not in this list, and neither is Cut (-12), which matchCompleted
        // counts instead.
        return matchStateId == NotStarted.getId() || matchStateId == Pending.getId() || matchStateId == Postpone.getId()
                || matchStateId == Cancel.getId() || matchStateId == Cancel2.getId();
    }

    /**
     * 赛事是否正在进行中
     * 
     * @param matchStateId 赛事状态
     * @return 如果赛事正在进行中，返回true,否则返回false。
     */
    public static boolean matchProgress(int matchStateId) {
        return matchStateId == FirstHalf.getId() || matchStateId == SecondHalf.getId() || matchStateId == OverTime.getId();
    }

    /**
     * 下半场是否未开始
     * 
     * @param matchStateId 球赛状态id
     * @return 如果下半场未开始返回true，否则返回false
     */
    public static boolean matchSecondHalfNotStarted(int matchStateId) {
        // True for every code except Half (2), SecondHalf (3) and End (-1). For example, FirstHalf
        // (1), OverTime (4) and Cut (-12) all give true, while Half gives false.
        return matchNotStarted(matchStateId) || (matchStateId != Half.getId() && matchStateId != SecondHalf.getId() && matchStateId != End.getId());
    }

    /**
     * 赛事是否已经结束
     * 
     * @param matchStateId 赛事状态
     * @return 如果赛事已经结束，返回true,否则返回false。
     */
    public static boolean matchCompleted(int matchStateId) {
        return matchStateId == FootballMatchState.Cut.getId() || matchStateId == FootballMatchState.End.getId();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
