/*
 * Builds a vertical analysis layout from up to three optional boards: the home scoreboard, the
 * guest scoreboard and a rank table. If all three are null it returns the shared no-data view
 * instead. Each board that is present is drawn by MatchAnalysisViews.addMatchBoardRows with one of
 * the two column enums below, in that fixed order. A one-pixel, full-width divider goes between
 * consecutive sections. Each enum supplies a column label and width through ScoreColumnInfo, and
 * only the second value carries the width.
 */
package com.bratavik.lottery.match.analysis;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysisapi.ScoreColumnInfo;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.models.MatchAnalysisData;
import com.bratavik.lottery.match.models.MatchBoardInfo;

public final class MatchAnalysisView {
    /**
     * data must be non-null because its getters are called at once; matchInfo may be null, and
     * then the home or guest section gets a null team title.
     */
    public static View createView(Context context, AnalysisMatchInfo matchInfo, MatchAnalysisData data) {
        if (data.getHomeScoreboard() == null && data.getGuestScoreboard() == null && data.getLeaderboard() == null) {
            return AnalysisTableViews.createNoDataView(context);
        } else {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            // Counts sections already added so that a divider goes only before a section that has
            // one above it. For example, with only guest and rank boards present, the count is 0
            // at the guest board (no divider) and 1 at the rank board (one divider).
            int sectionCount = 0;
            MatchBoardInfo homeScoreboard = data.getHomeScoreboard();
            if (homeScoreboard != null) {
                MatchAnalysisViews.addMatchBoardRows(context, container, ScoreboardColumn.values(), data.getHomeScoreboard(), matchInfo == null ? null : matchInfo.getHomeTeam());
                sectionCount++;
            }

            if (data.getGuestScoreboard() != null) {
                if (sectionCount > 0) {
                    container.addView(AnalysisTableViews.createDividerView(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }

                sectionCount++;
                MatchAnalysisViews.addMatchBoardRows(context, container, ScoreboardColumn.values(), data.getGuestScoreboard(), matchInfo == null ? null : matchInfo.getGuestTeam());
            }

            // The rank board is always last, so the count is not increased after it.
            if (data.getLeaderboard() != null) {
                if (sectionCount > 0) {
                    container.addView(AnalysisTableViews.createDividerView(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }

                // This section is titled with a localized resource string rather than a team name.
                MatchAnalysisViews.addMatchBoardRows(context, container, LeaderboardColumn.values(), data.getLeaderboard(), context.getString(MatchResources.string.match_analysis_cup_rank));
            }

            return container;
        }
    }

    /**
     * The declaration order of the constants, via values(), is the left-to-right column order of
     * the home and guest tables. Title has a null label, so its header cell gets no text. The
     * first and third values are always null.
     */
    public static enum ScoreboardColumn implements ScoreColumnInfo {
        Title(null, Integer.valueOf(108)),
        MatchCount("赛", Integer.valueOf(115)),
        WinCount("胜", Integer.valueOf(115)),
        DrawCount("平", Integer.valueOf(115)),
        LoseCount("负", Integer.valueOf(115)),
        WinScore("得", Integer.valueOf(108)),
        LostScore("失", Integer.valueOf(108)),
        NetScore("净", Integer.valueOf(110)),
        Score("得分", Integer.valueOf(108)),
        Rank("排名", Integer.valueOf(110)),
        WinPercent("胜率", Integer.valueOf(105));

        private final String label;
        private final Integer width;

        private ScoreboardColumn(String label, Integer width) {
            this.label = label;
            this.width = width;
        }

        @Override
        public String getLabel() {
            return this.label;
        }

        @Override
        public Integer getFirstValue() {
            return null;
        }

        @Override
        public Integer getSecondValue() {
            return this.width;
        }

        @Override
        public Integer getThirdValue() {
            return null;
        }
    }

    /**
     * Column set for the rank table. It has ten columns: it begins with Rank and a wide Team
     * column of 290, and it drops Title and WinPercent. The order of declaration is again the
     * column order.
     */
    public static enum LeaderboardColumn implements ScoreColumnInfo {
        Rank("排名", Integer.valueOf(115)),
        Team("球队", Integer.valueOf(290)),
        MatchCount("赛", Integer.valueOf(115)),
        WinCount("胜", Integer.valueOf(115)),
        DrawCount("平", Integer.valueOf(115)),
        LoseCount("负", Integer.valueOf(115)),
        WinScore("得", Integer.valueOf(108)),
        LostScore("失", Integer.valueOf(108)),
        NetScore("净", Integer.valueOf(110)),
        Score("得分", Integer.valueOf(108));

        private final String label;
        private final Integer width;

        private LeaderboardColumn(String label, Integer width) {
            this.label = label;
            this.width = width;
        }

        @Override
        public String getLabel() {
            return this.label;
        }

        @Override
        public Integer getFirstValue() {
            return null;
        }

        @Override
        public Integer getSecondValue() {
            return this.width;
        }

        @Override
        public Integer getThirdValue() {
            return null;
        }
    }
}
