/*
 * Basketball column of the match analysis, with column code 1. It requests BasketballMatchInfo for
 * the store's schedule id. From the response it builds up to three groups, in a fixed order: score
 * statistics, technical statistics and player data, each added only when that part has data. Each
 * group shows one child view, built by createItemView from the group's key. Score and player
 * tables are laid out from the PlayerColumn and TeamColumn enums, whose constants give each cell's
 * label, sizes and gravity in column order.
 */
package com.bratavik.lottery.match.views.analysis;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.analysis.AnalysisTableViews;
import com.bratavik.lottery.match.analysis.TechnicalStatisticsViews;
import com.bratavik.lottery.match.analysisapi.ScoreColumnInfo;
import com.bratavik.lottery.match.defines.BasketballMatchInfoColumnType;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.models.BasketballMatchInfo;
import com.bratavik.lottery.match.models.PlayerDataStatisticsData;
import com.bratavik.lottery.match.models.PlayerDataStatisticsInfo;
import com.bratavik.lottery.match.models.ScoreStatisticsInfo;
import com.bratavik.lottery.match.requests.BasketballMatchInfoRequest;

import java.util.ArrayList;
import java.util.List;

public  class BasketballAnalysisFragment extends AnalysisExpandableFragment<BasketballMatchInfo,BasketballMatchInfoColumnType> {


    /**
     * Columns of a player table, one constant per cell in row order. getFirstValue gives a fixed
     * pixel width only for Spacer (5dp) and PlayerName (80dp). getSecondValue returns the
     * constructor's number, for example 100 for Time and 116 for FieldGoals. getThirdValue sets
     * left, vertically centred gravity only for PlayerName.
     */
    public enum PlayerColumn implements ScoreColumnInfo {
        Spacer(null, null) {
            @Override
            public Integer getFirstValue() {
                // Converted with the application context's density on every call, so the pixel
                // value is not cached.
                return DensityUtil.dip2px(AppEnvironment.getContext(), 5);
            }
        },
        PlayerName("球员", null) {
            @Override
            public Integer getFirstValue() {
                return DensityUtil.dip2px(AppEnvironment.getContext(), 80);
            }

            @Override
            public Integer getThirdValue() {
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
        },
        Time("时间", 100),
        Points("得分", 100),
        FieldGoals("投篮", 116),
        ThreePoints("3分", 116),
        FreeThrows("罚球", 116),
        Rebounds("篮板", 100),
        Assists("助攻", 100),
        Fouls("犯规", 100);

        private final String label;
        private final Integer width;


        private PlayerColumn(String label, Integer width) {
            this.label = label;
            this.width = width;
        }

        @Override
        public String getLabel() {
            return label;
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
     * Columns of the quarter score table, one constant per cell in row order. Spacer (10dp) and
     * Team (68dp) give pixel widths through getFirstValue. Every score column passes 1 as its
     * second value, and only Team overrides the gravity.
     */
    public enum TeamColumn implements ScoreColumnInfo {
        Spacer(null, null) {
            @Override
            public Integer getFirstValue() {
                return DensityUtil.dip2px(AppEnvironment.getContext(), 10);
            }
        },
        Team("球队", null) {
            @Override
            public Integer getFirstValue() {
                return DensityUtil.dip2px(AppEnvironment.getContext(), 68);
            }

            @Override
            public Integer getThirdValue() {
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
        },
        Quarter1("1", 1),
        Quarter2("2", 1),
        Quarter3("3", 1),
        Quarter4("4", 1),
        Overtime("加时", 1),
        Total("总分", 1);

        private final String label;
        private final Integer width;

        private TeamColumn(String label, Integer width) {
            this.label = label;
            this.width = width;
        }

        @Override
        public String getLabel() {
            return label;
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

    @Override
    protected void onDataReceived(Object data) {
        // Data arrives from the base loader and goes to buildGroups, which rebuilds groups before
        // handing the data to the superclass.
        buildGroups((BasketballMatchInfo) data);
    }

    @Override
    public View createChildView(Object item, int groupPosition, int childPosition, boolean isLastChild) {
        return createItemView((BasketballMatchInfo) item, groupPosition, childPosition, isLastChild);
    }
    public static BasketballAnalysisFragment newInstance() {
        return new BasketballAnalysisFragment();
    }
    @Override
    protected Integer getColumnCode() {
        // Matched against the shared selected id, so this column loads and refreshes only while id
        // 1 is selected.
        return 1;
    }
    @Override
    protected LotteryRequest<BasketballMatchInfo> createRequest() {
        // hasMatchInfo stays false until the first refresh event for this column, and is true for
        // every request after that.
        return BasketballMatchInfoRequest.create().setScheduleId(matchDataStore.getScheduleId()).setHasMatchInfo(needsRefresh);
    }
    protected void buildGroups(BasketballMatchInfo data) {
        // Clearing first keeps a reload from appending duplicate groups.
        groups.clear();
        if (!ArrayWrapper.isNullOrEmpty(data.getScoreStatistics()))
            groups.add(new GroupWithKey<BasketballMatchInfoColumnType>(BasketballMatchInfoColumnType.ScoreStatistics, BasketballMatchInfoColumnType.ScoreStatistics.getName()));
        if (!ArrayWrapper.isNullOrEmpty(data.getTechnicalStatistics()))
            groups.add(new GroupWithKey<BasketballMatchInfoColumnType>(BasketballMatchInfoColumnType.TechnicalStatistics, BasketballMatchInfoColumnType.TechnicalStatistics.getName()));
        // Player data is only null-checked, so an empty but non-null object still gets a group,
        // and createPlayerView draws it as empty tables.
        if (data.getPlayerData() != null)
            groups.add(new GroupWithKey<BasketballMatchInfoColumnType>(BasketballMatchInfoColumnType.PlayerData, BasketballMatchInfoColumnType.PlayerData.getName()));
        // Runs after groups is filled, so the superclass sees the new group list along with the
        // data.
        super.onDataReceived(data);
    }
    @Override
    public Integer getChildTypeCount() {
        // One child view type per column type, so each of the three group kinds can get its own
        // type.
        return BasketballMatchInfoColumnType.values().length;
    }
    public View createItemView(BasketballMatchInfo data, int groupIndex, int childOfGroupIndex, boolean isLastChild) {
        // A group index past the end of the list gets a no-data view instead of throwing.
        if (groups.size() <= groupIndex)
            return AnalysisTableViews.createNoDataView(getActivity());
        // The view depends on the group's key, not its position. If only player data is present,
        // index 0 maps to PlayerData.
        BasketballMatchInfoColumnType code = groups.get(groupIndex).getKey();
        switch (code) {
            case ScoreStatistics:
                return createScoreView(data.getScoreStatistics());
            case TechnicalStatistics:
                return TechnicalStatisticsViews.createTechnicalStatisticsView(getActivity(), data.getTechnicalStatistics());
            case PlayerData:
                return createPlayerView(data.getPlayerData());
        }
        // Reached only for a key outside the three cases above.
        return null;
    }
    private  View createScoreView(ArrayWrapper<ScoreStatisticsInfo> scoreStatistics) {
        if (ArrayWrapper.isNullOrEmpty(scoreStatistics))
            return AnalysisTableViews.createNoDataView(getActivity());
        // A styled cell used as a template, so each team name is prepared by
        // UiUtil.getTextViewText for the Team column's pixel width.
        TextView styleBox = AnalysisTableViews.createStyledCellView(getActivity(), null, (AnalysisTableViews.TextCell) null);
        AnalysisMatchInfo matchInfo = matchDataStore.getAnalysisMatches().get();
        List<List<CharSequence>> datas = new ArrayList<List<CharSequence>>();
        for (ScoreStatisticsInfo statistics : scoreStatistics) {
            List<CharSequence> record = new ArrayList<CharSequence>();
            // The leading null fills the Spacer column. The team name and the detail strings then
            // follow in TeamColumn order, so six details make an eight-cell row for the eight
            // constants.
            record.add(null);
            // Without match info the team cell is null, but the row keeps its column alignment.
            if (matchInfo == null)
                record.add(null);
            else {
                String teamName =  statistics.isHome() ? matchInfo.getHomeTeam() : matchInfo.getGuestTeam();
                record.add(UiUtil.getTextViewText(teamName, styleBox, TeamColumn.Team.getFirstValue().intValue()));
            }
            if (!ArrayWrapper.isNullOrEmpty(statistics.getDetails())) {
                for (String item : statistics.getDetails()) {
                    record.add(item);
                }
            }
            datas.add(record);
        }
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        // TeamColumn.values() is passed for both column arguments, so the header and the rows use
        // the same column set.
        AnalysisTableViews.buildTableFromCharSequences(getActivity(), container, TeamColumn.values(), TeamColumn.values(), datas, null);
        return container;
    }
    private  View createPlayerView(PlayerDataStatisticsData data) {
        if (data == null)
            return AnalysisTableViews.createNoDataView(getActivity());
        // May be null, and then both player tables get a null team name in their last argument.
        AnalysisMatchInfo matchInfo = matchDataStore.getAnalysisMatches().get();
        TextView styleBox = AnalysisTableViews.createStyledCellView(getActivity(), null, (AnalysisTableViews.TextCell) null);
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        List<List<AnalysisTableViews.TextCell>> datas = new ArrayList<List<AnalysisTableViews.TextCell>>();
        for (PlayerDataStatisticsInfo home : data.getHome()) {
            List<AnalysisTableViews.TextCell> record = new ArrayList<AnalysisTableViews.TextCell>();
            record.add(null);
            // Only the name cell carries the player's isPlaying flag. All detail cells pass false.
            record.add(new AnalysisTableViews.TextCell(UiUtil.getTextViewText(home.getName(), styleBox, PlayerColumn.PlayerName.getFirstValue().intValue()), home.isPlaying()));
            if (!ArrayWrapper.isNullOrEmpty(home.getDetails())) {
                for (String item : home.getDetails()) {
                    record.add(new AnalysisTableViews.TextCell(item, false));
                }
            }
            datas.add(record);
        }
        // The home table is added first, then a divider, then the guest table, all into the same
        // vertical container.
        AnalysisTableViews.buildTable(getActivity(), container, PlayerColumn.values(), PlayerColumn.values(), datas, matchInfo == null ? null : matchInfo.getHomeTeam());

        // The divider fills the width, with its height set by AnalysisTableViews.separatorHeight.
        container.addView(AnalysisTableViews.createDividerView(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));
        // A fresh list, so the guest table does not repeat the home rows already passed to
        // buildTable.
        datas = new ArrayList<List<AnalysisTableViews.TextCell>>();
        for (PlayerDataStatisticsInfo guest : data.getGuest()) {
            List<AnalysisTableViews.TextCell> record = new ArrayList<AnalysisTableViews.TextCell>();
            record.add(null);
            record.add(new AnalysisTableViews.TextCell(UiUtil.getTextViewText(guest.getName(), styleBox, PlayerColumn.PlayerName.getFirstValue().intValue()), guest.isPlaying()));
            if (!ArrayWrapper.isNullOrEmpty(guest.getDetails())) {
                for (String item : guest.getDetails()) {
                    record.add(new AnalysisTableViews.TextCell(item, false));
                }
            }
            datas.add(record);
        }
        AnalysisTableViews.buildTable(getActivity(), container, PlayerColumn.values(), PlayerColumn.values(), datas, matchInfo == null ? null : matchInfo.getGuestTeam());
        return container;
    }

}
