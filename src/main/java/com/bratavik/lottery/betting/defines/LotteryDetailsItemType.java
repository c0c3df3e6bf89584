/*
 * Enumerates the sections of a lottery details view, each constant carrying a fixed display name
 * that getName returns.
 */
package com.bratavik.lottery.betting.defines;

public enum LotteryDetailsItemType {
    SchemeContent("投注内容"),
    SchemeInfo("方案信息"),
    WonInfo("中奖信息"),
    MyJoin("我的认购");

    private final String Name;

    LotteryDetailsItemType(String name) {
        this.Name = name;
    }

    public String getName(){
        return Name;
    }
}
