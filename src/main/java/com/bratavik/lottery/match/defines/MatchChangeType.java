/*
 * Labels what changed in a match update. From a list of such labels, the helpers decide whether
 * the home team's display, the guest team's display, or neither needs refreshing.
 */
package com.bratavik.lottery.match.defines;

import java.util.List;

/**
 * 赛事比分变化情况
 * 
 */
public enum MatchChangeType {
    None, State, HomeScore, GuestScore, HomeRedCard, GuestRedCard;

    /**
     * 根据赛事变化类型判断是否需要刷新主队信息
     * 
     * @param changeTypes 赛事变化类型列表
     * @return 如果返回true，则需要刷新主队信息；返回false，则不需要刷新。
     */
    public static boolean isHomeTeamMatchStateChange(List<MatchChangeType> changeTypes) {
        // A null list returns false, and duplicates make no difference. A list holding only None
        // or State returns false here and in the guest check.
        return changeTypes != null && (changeTypes.contains(MatchChangeType.HomeScore) || changeTypes.contains(MatchChangeType.HomeRedCard));
    }

    /**
     * 根据赛事变化类型判断是否需要刷新客队信息
     * 
     * @param changeTypes 赛事变化类型列表
     * @return 如果返回true，则需要刷新客队信息；返回false，则不需要刷新。
     */
    public static boolean isGuestTeamMatchStateChange(List<MatchChangeType> changeTypes) {
        return changeTypes != null && (changeTypes.contains(MatchChangeType.GuestScore) || changeTypes.contains(MatchChangeType.GuestRedCard));
    }
}
