/*
 * Holds one sales response in final fields: the issues on sale, the current issue and the teams
 * that can be bet on. The constructor stores each reference as passed, and the getters return them
 * without copying or null checks.
 */
package com.bratavik.lottery.betting.sports.jc.rank.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class BettingSalesData {
    private final ArrayWrapper<IssueInfo> salesIssues;

    private final IssueInfo currentIssue;

    private final ArrayWrapper<BettingTeamInfo> teams;

    public BettingSalesData(
            ArrayWrapper<IssueInfo> salesIssues, IssueInfo currentIssue, ArrayWrapper<BettingTeamInfo> teams) {
        this.salesIssues = salesIssues;
        this.currentIssue = currentIssue;
        this.teams = teams;
    }

    public ArrayWrapper<IssueInfo> getSalesIssues() {
        return salesIssues;
    }

    public IssueInfo getCurrentIssue() {
        return currentIssue;
    }

    public ArrayWrapper<BettingTeamInfo> getTeams() {
        return teams;
    }
}
