/*
 * Builds the scoreboard section of a match analysis as a vertical LinearLayout. It holds the home
 * board rows, a 1px divider and then the guest board rows, each added through
 * MatchAnalysisViews.addMatchBoardRows with the ScoreboardColumn layout and, when matchInfo is
 * non-null, the matching team. When the home, guest and leader boards are all null, the shared
 * no-data text is returned instead.
 */
package com.bratavik.lottery.match.analysis;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.match.analysisapi.ScoreColumnInfo;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.models.MatchAnalysisData;

public final class ScoreboardViews {

    public static View createScoreboardView(Context context, AnalysisMatchInfo matchInfo, MatchAnalysisData matchAnalysisData) {
        // The leaderboard only counts toward this check. If it is the only non-null board, the
        // result is an empty layout.
        if (matchAnalysisData.getHomeScoreboard() == null && matchAnalysisData.getGuestScoreboard() == null && matchAnalysisData.getLeaderboard() == null) {
            return AnalysisTableViews.createNoDataView(context);
        }

        LinearLayout scoreboardView = new LinearLayout(context);
        scoreboardView.setOrientation(LinearLayout.VERTICAL);

        boolean addedBefore = false;
        if (matchAnalysisData.getHomeScoreboard() != null) {
            MatchAnalysisViews.addMatchBoardRows(context, scoreboardView, ScoreboardColumn.values(), matchAnalysisData.getHomeScoreboard(),
                    matchInfo == null ? null : matchInfo.getHomeTeam());
            addedBefore = true;
        }

        if (matchAnalysisData.getGuestScoreboard() != null) {
            // The divider is added only when both boards are present, so a single board has none.
            if (addedBefore) {
                LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                scoreboardView.addView(AnalysisTableViews.createDividerView(context), separatorLayoutParams);
            }

            MatchAnalysisViews.addMatchBoardRows(context, scoreboardView, ScoreboardColumn.values(), matchAnalysisData.getGuestScoreboard(), matchInfo == null ? null : matchInfo.getGuestTeam());
        }
        return scoreboardView;
    }

    /**
     * Every column returns a null first value and a weight as its second value, which
     * AnalysisTableViews treats as weight sizing. The weights sum to 994, so Title takes 108/994
     * of the width and each count column takes 115/994. Title has no label, which gives a blank
     * header cell, and the null third value makes createStyledCellView center the cells.
     */
    public enum ScoreboardColumn implements ScoreColumnInfo {
        Title(null, 108),
        MatchCount("赛", 115),
        WinCount("胜", 115),
        LoseCount("负", 115),
        WinScore("得", 108),
        LostScore("失", 108),
        NetScore("净", 110),
        Rank("排名", 110),
        WinPercent("胜率", 105);

        private final String text;
        private final Integer weight;

        ScoreboardColumn(String text, Integer weight) {
            this.text = text;
            this.weight = weight;
        }

        @Override
        public String getLabel() {
            return text;
        }

        @Override
        public Integer getFirstValue() {
            return null;
        }

        @Override
        public Integer getSecondValue() {
            return weight;
        }

        @Override
        public Integer getThirdValue() {
            return null;
        }
    }
}
