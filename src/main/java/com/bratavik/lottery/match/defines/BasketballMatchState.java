/*
 * Maps the integer state codes of a basketball match to constants with display names, and sorts
 * raw codes into not-started, in-progress and completed groups. getMatchState searches values()
 * linearly and returns null for an unknown code. The three predicates compare a raw code against
 * the constants' ids, so callers can classify a code without converting it first. Half (50) falls
 * in none of the three groups.
 */
package com.bratavik.lottery.match.defines;

/**
 * 篮球赛事状态
 * 
 */
public enum BasketballMatchState {

    NotStarted(0, "未"),
    
    Half(50, "中场"),
    
    End(-1, "完"),
    
    FirstQuarter(1, "第一节"),
    
    SecondQuarter(2, "第二节"),
    
    ThirdQuarter(3, "第三节"),
    
    ForthQuarter(4, "第四节"),
    
    OT1(5, "加时1"),
    
    OT2(6, "加时2"),
    
    OT3(7, "加时3"),
    
    OT4(8, "加时4"),
    
    OT5(9, "加时5"),
    
    OT6(10, "加时6"),
    
    OT7(11, "加时7"),
    
    UnConfirm(-2, "待定"),
    
    Interrupt(-3, "中断"),
    
    Cancel(-4, "取消"),
    
    Postpone(-5, "推迟");

    private final int id;
    private final String Name;

    private BasketballMatchState(int id, String name) {
        this.id = id;
        Name = name;
    }

    public static BasketballMatchState getMatchState(int id) {
        for (BasketballMatchState state : BasketballMatchState.values()) {
            if (state.getId() == id) {
                return state;
            }
        }

        // This is reached when no constant has the given id, for example 12 or 49, so callers must
        // handle null.
        return null;
    }

    /**
     * 赛事是否未开始
     * 
     * @param matchStateId 赛事状态
     * @return 如果赛事未开始，返回true,否则返回false。
     */
    public static boolean matchNotStarted(int matchStateId) {
        // Interrupt, Cancel and Postpone count here alongside NotStarted and UnConfirm, so a code
        // of -3 returns true.
        return matchStateId == NotStarted.getId() || matchStateId == UnConfirm.getId() || matchStateId == Interrupt.getId()
                || matchStateId == Cancel.getId() || matchStateId == Postpone.getId();
    }

    /**
     * 赛事是否正在进行中
     * 
     * @param matchStateId 赛事状态
     * @return 如果赛事正在进行中，返回true,否则返回false。
     */
    public static boolean matchProgress(int matchStateId) {
        // Covers ids 1 through 11, the four quarters and the seven overtimes. Half (50) and every
        // negative code return false.
        return matchStateId == FirstQuarter.getId() || matchStateId == SecondQuarter.getId() || matchStateId == ThirdQuarter.getId()
                || matchStateId == ForthQuarter.getId() || matchStateId == OT1.getId() || matchStateId == OT2.getId() || matchStateId == OT3.getId()
                || matchStateId == OT4.getId() || matchStateId == OT5.getId() || matchStateId == OT6.getId() || matchStateId == OT7.getId();
    }

    /**
     * 赛事是否已经结束
     * 
     * @param matchStateId 赛事状态
     * @return 如果赛事已经结束，返回true,否则返回false。
     */
    public static boolean matchCompleted(int matchStateId) {
        return matchStateId == BasketballMatchState.End.getId();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
