/*
 * Shows a football match's details as expandable groups for match events, technical statistics and
 * player line-ups. A request built from the shared match store fetches the data. onDataReceived
 * rebuilds the group list in a fixed order, adding only the sections the response has data for,
 * and then hands over to the base class. Child views are built on demand by reading the key of the
 * group at the given position, so the group list must be filled before child views are requested.
 * Events are drawn as a three-column timeline followed by a legend of every event type, four per
 * row. Players are split into starters and reserves for each side.
 */
package com.bratavik.lottery.match.views.analysis;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.AnalysisTableViews;
import com.bratavik.lottery.match.analysis.TechnicalStatisticsViews;
import com.bratavik.lottery.match.defines.FootballMatchInfoColumnType;
import com.bratavik.lottery.match.models.FootballMatchInfo;
import com.bratavik.lottery.match.models.MatchEventInfo;
import com.bratavik.lottery.match.models.MatchEventType;
import com.bratavik.lottery.match.models.PlayerInfo;
import com.bratavik.lottery.match.requests.FootballMatchInfoRequest;

public class FootballMatchInfoFragment extends AnalysisExpandableFragment<FootballMatchInfo, FootballMatchInfoColumnType> {

    /**
     * Height of each event timeline row in pixels: 24dp plus 4dp, converted once when the class
     * loads, using the application context.
     */
    private static final int EVENT_ROW_HEIGHT = DensityUtil.dip2px(AppEnvironment.getContext(), 24 + 4);

    /**
     * Fixed pixel width of the centre time column; the home and guest name columns share the rest
     * of the width equally through weight 1.
     */
    private static final int EVENT_TIME_WIDTH = DensityUtil.dip2px(AppEnvironment.getContext(), 38);

    public static FootballMatchInfoFragment create() {
        return new FootballMatchInfoFragment();
    }

    @Override
    protected Integer getColumnCode() {
        return 1;
    }

    @Override
    protected LotteryRequest<FootballMatchInfo> createRequest() {
        // The schedule id comes from the shared match store, and needsRefresh is passed through as
        // the has-match-info flag.
        return FootballMatchInfoRequest.create().setScheduleId(matchDataStore.getScheduleId()).setHasMatchInfo(needsRefresh);
    }

    @Override
    protected void onDataReceived(Object data) {
        FootballMatchInfo result = (FootballMatchInfo) data;
        // Groups are rebuilt from scratch on every response, so a section from an earlier response
        // never survives a newer one that lacks it.
        groups.clear();

        //事件
        if (!ArrayWrapper.isNullOrEmpty(result.getMatchEvent())) {
            // Added only when the event list is non-null and non-empty; the order of these three
            // checks sets the order in which the groups are shown.
            groups.add(new GroupWithKey<FootballMatchInfoColumnType>(FootballMatchInfoColumnType.MatchEvent,
                    FootballMatchInfoColumnType.MatchEvent.getName()));
        }

        //技术统计
        if (!ArrayWrapper.isNullOrEmpty(result.getTechnicalStatistics())) {
            groups.add(new GroupWithKey<FootballMatchInfoColumnType>(FootballMatchInfoColumnType.TechnicalStatistics,
                    FootballMatchInfoColumnType.TechnicalStatistics.getName()));
        }

        //球员数据
        if (result.getPlayers() != null) {
            // Unlike the two lists above, players only need to be non-null here, so an empty
            // line-up still gets its own group.
            groups.add(new GroupWithKey<FootballMatchInfoColumnType>(FootballMatchInfoColumnType.PlayerData,
                    FootballMatchInfoColumnType.PlayerData.getName()));
        }

        // The base class is called only after the groups are rebuilt, because child views look up
        // their section by group position.
        super.onDataReceived(result);
    }

    @Override
    public Integer getChildTypeCount() {
        // One child view type for each constant of the column type enum.
        return FootballMatchInfoColumnType.values().length;
    }

    @Override
    public View createChildView(Object viewData, int groupPosition, int childPosition, boolean isLastChild) {
        return getItemView((FootballMatchInfo) viewData, groupPosition, childPosition, isLastChild);
    }

    public View getItemView(FootballMatchInfo viewData, final int groupPosition, int childPosition, boolean isLastChild) {
        // Guards against a position past the current groups; for example, position 2 when only
        // events and statistics were present gives the no-data view.
        if (groups.size() <= groupPosition) {
            return AnalysisTableViews.createNoDataView(getActivity());
        }
        FootballMatchInfoColumnType groupType = groups.get(groupPosition).getKey();
        switch (groupType) {
            case MatchEvent:
                return createMatchEventView(viewData);
            case TechnicalStatistics:
                return TechnicalStatisticsViews.createTechnicalStatisticsView(getActivity(), viewData.getTechnicalStatistics());
            case PlayerData:
                return createPlayerDataView(viewData);
        }
        // Reached only if the group key matches none of the three handled types.
        return null;
    }

    private View createMatchEventView(FootballMatchInfo viewData) {
        if (ArrayWrapper.isNullOrEmpty(viewData.getMatchEvent())) {
            return AnalysisTableViews.createNoDataView(getActivity());
        } else {
            LinearLayout result = new LinearLayout(getActivity());
            result.setOrientation(LinearLayout.VERTICAL);
            result.setBackgroundColor(Color.WHITE);
            // Each event becomes one row of home name, time and guest name; createEventNameView
            // leaves the column for the other team blank, so the name appears only on its own
            // team's side. A divider follows every row, including the last.
            for (MatchEventInfo event : viewData.getMatchEvent()) {
                LinearLayout row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(createEventNameView(event, true),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                TextView timeView = new TextView(getActivity());
                timeView.setText(event.getTimeText());
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.dimen.core_text_small));
                timeView.setTextColor(Color.WHITE);
                timeView.setBackgroundColor(getResources().getColor(MatchResources.color.match_analysis_match_event_time_bg));
                timeView.setGravity(Gravity.CENTER);
                row.addView(timeView, new LinearLayout.LayoutParams(EVENT_TIME_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
                row.addView(createEventNameView(event, false),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                result.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EVENT_ROW_HEIGHT));
                result.addView(AnalysisTableViews.createDividerView(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));
            }
            // 5dp spacer between the timeline and the event legend.
            result.addView(new View(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppEnvironment.getContext(), 5)));
            // Steps through all event types four at a time; for example, with 10 types the rows
            // start at 0, 4 and 8, and the last row holds two logos and two empty cells.
            for (int i = 0; i < MatchEventType.values().length; i += 4) {
                result.addView(createEventRow(i, 4),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppEnvironment.getContext(), 26)));
            }
            result.addView(new View(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppEnvironment.getContext(), 5)));
            return result;
        }
    }

    /**
     * Builds one legend row of count equal-weight cells starting at startIndex. Any index past the
     * end of MatchEventType.values() gets an empty View, so a partial last row keeps the same cell
     * widths as a full one. The left padding of 20 is in raw pixels, not dp.
     */
    private View createEventRow(int startIndex, int count) {
        LinearLayout result = new LinearLayout(getActivity());
        result.setOrientation(LinearLayout.HORIZONTAL);
        result.setPadding(20, 0, 0, 0);
        int index = startIndex;
        int columnCount = 0;
        // Both conditions advance together and stop after count cells, so each alone bounds the
        // loop.
        while (index < (startIndex + count) && columnCount < count) {
            // True once index reaches the number of event types, which means no type is left for
            // this cell.
            if (MatchEventType.values().length < (index + 1)) {
                result.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            } else {
                result.addView(createEventLogoView(MatchEventType.values()[index]),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            columnCount++;
            index++;
        }
        return result;
    }

    private View createEventLogoView(MatchEventType type) {
        TextView result = new TextView(getActivity());
        result.setText(type.getName());
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.dimen.core_text_small));
        result.setTextColor(getActivity().getResources().getColor(MatchResources.color.core_text_primary));
        result.setGravity(Gravity.CENTER_VERTICAL);
        // The type's logo drawable is placed to the left of its name.
        result.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(type.getLogoResId()), null, null, null);
        result.setPadding(12, 0, 0, 0);
        return result;
    }

    private TextView createEventNameView(MatchEventInfo event, boolean forHome) {
        TextView nameView = new TextView(getActivity());
        // For the other team's column, a bare TextView with no text is returned, which keeps the
        // column's width but shows nothing.
        if (forHome != event.isHome()) {
            return nameView;
        }
        nameView.setText(event.getName());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.dimen.core_text_small));
        nameView.setTextColor(getActivity().getResources().getColor(MatchResources.color.core_text_primary));
        // Home names align right and guest names align left, so both sit against the centre time
        // column.
        nameView.setGravity(Gravity.CENTER_VERTICAL | (forHome ? Gravity.RIGHT : Gravity.LEFT));
        nameView.setSingleLine();
        nameView.setPadding(5, 0, 5, 0);
        // The event logo is placed on the side next to the time column: to the right of a home
        // name and to the left of a guest name. No logo is drawn when the event has no type.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                forHome ? null : (event.getType() == null ? null : getActivity().getResources().getDrawable(event.getType().getLogoResId())), null,
                forHome ? (event.getType() == null ? null : getActivity().getResources().getDrawable(event.getType().getLogoResId())) : null, null);
        return nameView;
    }

    /**
     * Height of each player row in pixels (24dp), converted once when the class loads.
     */
    private static final int PLAYER_ROW_HEIGHT = DensityUtil.dip2px(AppEnvironment.getContext(), 24);

    private View createPlayerDataView(FootballMatchInfo viewData) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Same null test that onDataReceived uses to add the player group; it covers calls that
        // arrive without that group.
        if (viewData.getPlayers() == null) {
            return AnalysisTableViews.createNoDataView(getActivity());
        } else {
            View result = layoutInflater.inflate(MatchResources.layout.match_analysis_match_player_data, null, false);
            LinearLayout homeTeamContainer = (LinearLayout) result.findViewById(MatchResources.id.match_home_player_first_container);
            LinearLayout guestTeamContainer = (LinearLayout) result.findViewById(MatchResources.id.match_guest_player_first_container);
            LinearLayout homeTeamReserveContainer = (LinearLayout) result.findViewById(MatchResources.id.match_home_player_reserve_container);
            LinearLayout guestTeamReserveContainer = (LinearLayout) result.findViewById(MatchResources.id.match_guest_player_reserve_container);
            // Home and guest players each fill their own pair of starter and reserve containers
            // found in the inflated layout.
            addPlayers(viewData.getPlayers().getHome(), homeTeamContainer, homeTeamReserveContainer, true);
            addPlayers(viewData.getPlayers().getGuest(), guestTeamContainer, guestTeamReserveContainer, false);
            return result;
        }
    }

    private void addPlayers(ArrayWrapper<PlayerInfo> players, LinearLayout container, LinearLayout reserveContainer, boolean forHome) {
        // A single LayoutParams object is shared by every player view added in this call. Guest
        // rows are right-aligned within their containers.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PLAYER_ROW_HEIGHT);
        if (!forHome) {
            params.gravity = Gravity.RIGHT;
        }
        for (PlayerInfo player : players) {
            // The reserve flag picks the container, and within each container players keep the
            // order of the list.
            LinearLayout realContainer = player.isReserve() ? reserveContainer : container;
            realContainer.addView(createPlayerView(player, forHome), params);
        }

    }

    private View createPlayerView(PlayerInfo player, boolean forHome) {
        LinearLayout playerView = new LinearLayout(getActivity());
        playerView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The badge comes before the name for home players and after it for guest players, so the
        // two sides mirror each other.
        if (forHome) {
            playerView.addView(createNumberBadge(player.getNumber(), forHome), params);
        }
        TextView txtName = new TextView(getActivity());
        txtName.setText(player.getName());
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.dimen.core_text_small));
        txtName.setTextColor(Color.WHITE);
        txtName.setGravity(Gravity.CENTER);
        int paddingHoz = DensityUtil.dip2px(getActivity(), 3);
        txtName.setPadding(paddingHoz, 0, paddingHoz, 0);
        playerView.addView(txtName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!forHome) {
            playerView.addView(createNumberBadge(player.getNumber(), forHome), params);
        }
        return playerView;
    }

    private View createNumberBadge(String number, boolean forHome) {
        RelativeLayout numberBadge = new RelativeLayout(getActivity());
        // Home and guest badges use different background drawables.
        numberBadge.setBackgroundResource(forHome ? MatchResources.drawable.match_home_player : MatchResources.drawable.match_guest_player);
        TextView txtNumber = new TextView(getActivity());
        txtNumber.setText(number);
        txtNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.dimen.core_text_extra_small));
        txtNumber.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams paramNum = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the number on the badge background.
        paramNum.addRule(RelativeLayout.CENTER_IN_PARENT);
        numberBadge.addView(txtNumber, paramNum);
        return numberBadge;
    }
}
