/*
 * Shows a confirmation list of traditional sports matches and lets the user keep editing options
 * and dan flags before a scheme is submitted. restoreState finds the lottery and betting configs
 * in BaseDataManager and closes the screen if either is missing. It then reads the issue, the
 * match list and the shared selection from saved state or arguments. In onViewCreated, each
 * selection change recomputes the unit count into priceSubject, and the rows are rebuilt through
 * the adapter after clicks. Subclasses supply the option view, its binding and the dan limit.
 * getSelectionContent turns the selection into the scheme text sent by buildSchemeContent.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.callbacks.PairEnumerator;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.confirm.BasePrizeFragment;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.IssueInfo;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.ResourceIds;
import com.bratavik.lottery.betting.sports.tradition.selection.DanRules;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.utils.UnitsCountUtil;
import com.bratavik.lottery.core.models.BasicData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class TraditionBettingConfirmFragment extends BasePrizeFragment
        implements ViewHolderAdapter.ItemBinder<TraditionBettingConfirmFragment.MatchViewHolder, TraditionSportsMatch>,
        ViewHolderAdapter.ViewHolderFactory {

    /**
     * Bundle key for the match list, read from both the fragment arguments and the saved instance
     * state.
     */
    public static final String MATCH_LIST_KEY = "MATCH_LIST";

    /**
     * Bundle key for the current issue. It is written to saved state only when an issue is
     * present.
     */
    public static final String CURRENT_ISSUE_KEY = "CURRENT_ISSUE";

    /**
     * Matches in display order. The list also sets the slot count for unit counting and the
     * segment order of the scheme text.
     */
    private ArrayList<TraditionSportsMatch> matches;

    private IssueInfo issue;

    protected BasicData.TraditionSportsLotteryConfig lotteryConfig;

    protected BasicData.TraditionSportsBettingConfig bettingConfig;

    private DataListAdapter<MatchViewHolder, TraditionSportsMatch> adapter;

    /**
     * Selection shared with the betting screen. hideProgress passes it back in the activity
     * result.
     */
    protected HasDanSportsSelection selection;

    /**
     * Starts as an empty subscription, so onDestroyView can unsubscribe even when onViewCreated
     * returned early.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * The fragment is both the item binder and the view-holder factory given to DataListAdapter in
     * createAdapter. Each row therefore comes from createMatchViewHolder.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createMatchViewHolder(parent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (issue != null) {
            outState.putParcelable(CURRENT_ISSUE_KEY, issue);
        }
        // The match list and selection are always saved, even when null, so restoreState reads the
        // same keys back.
        outState.putParcelableArrayList(MATCH_LIST_KEY, matches);
        outState.putParcelable(BaseTraditionBettingFragment.SELECTION_KEY, selection);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // The configs are looked up again on each restore rather than saved. A missing config
        // shows an error, finishes the screen and returns before the issue, matches or selection
        // are read.
        BasicData basicData = BaseDataManager.getInstance().getData();
        lotteryConfig = basicData.getBettingConfig().getTraditionSports();
        if (lotteryConfig == null) {
            showMessage(getString(ResourceIds.string.betting_error_betting_config_not_found));
            finish();
            return;
        }
        // Picks the first betting config whose lottery type equals the id of the current lottery
        // type. If none matches, the result is null and the screen closes.
        bettingConfig = lotteryConfig.getLotteries().firstMatch(new Func1<BasicData.TraditionSportsBettingConfig, Boolean>() {
            @Override
            public Boolean call(BasicData.TraditionSportsBettingConfig config) {
                return config.getLotteryType() == getCurrentLotteryType().getId();
            }
        });
        if (bettingConfig == null) {
            showMessage(getString(ResourceIds.string.betting_error_betting_config_not_found));
            finish();
            return;
        }
        // When saved state exists, it takes precedence over the original arguments, so edits made
        // on this screen survive recreation.
        arguments = savedInstanceState == null ? arguments : savedInstanceState;
        issue = arguments.getParcelable(CURRENT_ISSUE_KEY);
        matches = arguments.getParcelableArrayList(MATCH_LIST_KEY);
        selection = arguments.getParcelable(BaseTraditionBettingFragment.SELECTION_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built around the matches list as restored, so refreshes redraw rows from
        // that same list.
        adapter = createAdapter(matches);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.betting_sports_tradition_betting_confirm, container, false);
    }

    protected DataListAdapter<MatchViewHolder, TraditionSportsMatch> createAdapter(ArrayList<TraditionSportsMatch> list) {
        return DataListAdapter.create(this, this, list);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When restoreState failed to find a config, the screen is finishing, so no views or
        // subscriptions are set up.
        if (lotteryConfig == null || bettingConfig == null) {
            return;
        }
        TextView issueInfoView = (TextView) view.findViewById(ResourceIds.id.betting_issue_info);
        TextView endSaleDateView = (TextView) view.findViewById(ResourceIds.id.betting_end_sale_date);
        TextView issueNoneView = (TextView) view.findViewById(ResourceIds.id.betting_issue_none);
        ListView matchListView = (ListView) view.findViewById(ResourceIds.id.betting_sports_match_list);

        CompositeSubscription subscription = new CompositeSubscription();
        // Kept in the field so onDestroyView unsubscribes everything added below.
        viewSubscription = subscription;

        matchListView.setAdapter(adapter);


        // Each time the scheme content changes, the unit count is recomputed into priceSubject,
        // and getBetCount reads that value.
        subscription.add(
                selection.schemeContentObservable()
                        .subscribe(new Action1<TreeMap<Integer, HasDanSelectionItem>>() {
                            @Override
                            public void call(TreeMap<Integer, HasDanSelectionItem> map) {
                                priceSubject.set(getUnitsCount());
                            }
                        })
        );

        issueInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (issue != null) {// 防止期号为空
            issueInfoView.setVisibility(View.VISIBLE);
            endSaleDateView.setVisibility(View.VISIBLE);
            issueNoneView.setVisibility(View.GONE);

            // The issue name is followed by a string resource suffix. The end-sale time is
            // formatted as "yyyy-MM-dd HH:mm" and inserted into a format string resource.
            issueInfoView.setText(issue.getName() + getResources().getString(ResourceIds.string.betting_sports_tradition_issue_info_issue_suffix));
            String chinaTimeString = String.format(getString(ResourceIds.string.betting_sports_tradition_issue_info_end_sale_time), AppEnvironment.createDateFormat("yyyy-MM-dd HH:mm").format(issue.getEndSaleTime()));
            endSaleDateView.setText(chinaTimeString);
        } else {
            // With no issue, only the placeholder view is shown.
            issueNoneView.setVisibility(View.VISIBLE);
            issueInfoView.setVisibility(View.GONE);
            endSaleDateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Toggles the clicked option first, then reads the match id stored as a tag on the option
     * view.
     */
    protected void onOptionClick(View optionView) {
        SportsOptionViews.toggleOption(optionView, selection);

        Integer matchId = (Integer) optionView.getTag(ResourceIds.id.betting_sports_option_match_id_tags);
        // A match drops its dan flag when it is no longer in the selection, or when it has no
        // options left but is still marked dan. When at most 9 matches remain selected, every dan
        // flag is cleared as well.
        if (!selection.contain(matchId) || (selection.getOptionCount(matchId) == 0 && selection.isDan(matchId))) {
            selection.setDan(matchId, false);
            if (selection.getCount() <= 9) {
                selection.setAllDan(false);
            }
            // Refreshes all rows so dan indicators elsewhere match the new state. The method
            // returns so the refresh runs only once.
            adapter.refresh();
            return;
        }
        // Without a dan limit, the rows do not redraw dan state after a plain option toggle.
        if (getDanLimit() != null) {
            adapter.refresh();
        }
    }

    protected void onDanClick(View optionView) {
        SportsOptionViews.toggleDanOption(optionView, selection);
        adapter.refresh();
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return null;
    }

    /**
     * Falls back to 99 when no betting config was found.
     */
    @Override
    protected int getMaxMultiple() {
        return bettingConfig == null ? 99 : bettingConfig.getMultipleLengthMax();
    }

    /**
     * Counts options per slot across matches.size() slots. When getDanLimit returns null, the
     * units come from those counts and the lottery type's minimum selection. Otherwise the
     * per-match dan flags from DanRules.collectDanFlags are passed as well.
     */
    protected int getUnitsCount() {
        Integer danLimit = getDanLimit();
        int[] counts = DanRules.countOptionsBySlot(selection, getCurrentLotteryType(), matches.size());
        return danLimit == null
                ? UnitsCountUtil.countUnits(
                counts,
                DanRules.getMinimumSelection(getCurrentLotteryType()))
                : UnitsCountUtil.countUnits(
                counts,
                DanRules.collectDanFlags(selection, matches.size()),
                DanRules.getMinimumSelection(getCurrentLotteryType()));
    }

    /**
     * Multiplies the unit count in priceSubject by the multiple and by 2. For example, 4 units at
     * multiple 3 gives 24.
     */
    @Override
    protected int getBetCount() {
        return priceSubject.get() * multipleSubject.get() * 2;
    }

    /**
     * Reads issue.getId(), so it expects an issue to have been restored.
     */
    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        return new SchemeCreateRequest.TraditionSportsSchemeContent(getCurrentLotteryType().getId(), costSubject.get(), multipleSubject.get(), issue.getId(), getSelectionContent());
    }

    /**
     * Builds the scheme text: one segment per match, in list order, joined by "_". A match with no
     * options list is written as "*". When DanRules.getDanLimit returns null, every option id is
     * written as is. Otherwise ids in [0, offset) go to the normal part, and the rest go to a
     * second part with the offset subtracted. For example, with offset 3 and options 0, 2, 4 on a
     * dan match, the segment is "0,2#_1".
     */
    protected String getSelectionContent() {
        StringBuilder buffer = new StringBuilder();
        // This offset comes from DanRules for the lottery type, not from the subclass's
        // getDanLimit used elsewhere.
        Integer danLimit = DanRules.getDanLimit(getCurrentLotteryType());
        for (TraditionSportsMatch match : matches) {
            // The "_" separator goes before every segment except the first, so matches with no
            // options still take a "*" slot and keep their positions.
            if (buffer.length() > 0) {
                buffer.append("_");
            }
            List<Option> options = selection.getOptions(match.getMatchId());
            if (options == null) {
                buffer.append("*");
            } else {
                StringBuilder normal = new StringBuilder();
                StringBuilder dan = new StringBuilder();
                for (Option option : options) {
                    if (danLimit == null) {
                        if (normal.length() > 0) {
                            normal.append(",");
                        }
                        normal.append(option.getId());
                        continue;
                    }
                    // Ids below zero also go to the second part, offset by danLimit.
                    if (option.getId() >= 0 && option.getId() < danLimit) {
                        if (normal.length() > 0) {
                            normal.append(",");
                        }
                        normal.append(option.getId());
                    } else {
                        if (dan.length() > 0) {
                            dan.append(",");
                        }
                        dan.append(option.getId() - danLimit);
                    }
                }

                buffer.append(normal.toString());
                // "#" follows the normal ids whenever the match is flagged dan, even when the
                // second part is empty.
                if (selection.isDan(match.getMatchId())) {
                    buffer.append("#");
                }
                if (dan.length() > 0) {
                    buffer.append("_").append(dan.toString());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Clears the shared selection in place, so any other holder of this instance sees it emptied.
     */
    @Override
    protected void clearBetting() {
        selection.clear();
    }

    @Override
    protected void hideProgress() {
        // Before the selection goes back to the caller, the dan flag is cleared on each item the
        // enumerator visits. The enumeration runs only when at least one dan is set.
        if (selection.getDanCount() > 0) {
            selection.enumerate(new PairEnumerator<Integer, HasDanSelectionItem>() {

                @Override
                public boolean onEnumerate(Integer matchId, HasDanSelectionItem value) {
                    value.setDan(false);
                    return false;
                }
            });
        }
        Intent intent = new Intent();
        intent.putExtra(BaseTraditionBettingFragment.SELECTION_KEY, selection);
        // The calling activity receives the selection as a RESULT_OK extra under the same key the
        // betting screen uses.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    protected abstract View createOptionView();

    /**
     * Builds each row as a RelativeLayout with three children. Match info sits on the left, 54dp
     * wide and vertically centered, with a 22dp team row to its right. Options sit right of the
     * info and below the team row. Child ids are set before adding so the RIGHT_OF and BELOW rules
     * can refer to siblings.
     */
    public MatchViewHolder createMatchViewHolder(ViewGroup parent) {
        int teamHeight = DensityUtil.dip2px(getActivity(), 22f);
        RelativeLayout itemView = new RelativeLayout(getActivity());
        itemView.setPadding(0, DensityUtil.dip2px(getActivity(), 6f), 0, DensityUtil.dip2px(getActivity(), 10f));//上下左右的padding设置
        View matchInfoView = createMatchInfoView();
        matchInfoView.setId(ResourceIds.id.betting_sports_option_view_match_info);
        RelativeLayout.LayoutParams matchInfoViewParams;
        // A subclass can size a child by giving it RelativeLayout.LayoutParams. Any other params
        // are replaced by the defaults, and the rules below are added either way.
        if (matchInfoView.getLayoutParams() == null || !(matchInfoView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            matchInfoViewParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 54f), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            matchInfoViewParams = (RelativeLayout.LayoutParams) matchInfoView.getLayoutParams();
        }
        matchInfoViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemView.addView(matchInfoView, matchInfoViewParams);

        View teamView = createTeamView();
        teamView.setId(ResourceIds.id.betting_sports_option_view_team);
        RelativeLayout.LayoutParams teamViewParams;
        if (teamView.getLayoutParams() == null || !(teamView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            teamViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, teamHeight);
        } else {
            teamViewParams = (RelativeLayout.LayoutParams) teamView.getLayoutParams();
        }
        teamViewParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.id.betting_sports_option_view_match_info);
        itemView.addView(teamView, teamViewParams);

        View optionView = createOptionView();
        optionView.setId(ResourceIds.id.betting_sports_option_view_option);
        RelativeLayout.LayoutParams optionViewParams;
        if (optionView.getLayoutParams() == null || !(optionView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            optionViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            optionViewParams = (RelativeLayout.LayoutParams) optionView.getLayoutParams();
        }
        optionViewParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.id.betting_sports_option_view_match_info);
        optionViewParams.addRule(RelativeLayout.BELOW, ResourceIds.id.betting_sports_option_view_team);
        // setMargins takes raw pixels, unlike the dip-converted sizes above.
        optionViewParams.setMargins(0, 6, 15, 0);
        itemView.addView(optionView, optionViewParams);
        return new MatchViewHolder(itemView, matchInfoView, teamView, optionView);
    }

    /**
     * The default match-info view is a TextView, and setMatchNumber casts to TextView. An override
     * must still return one.
     */
    protected TextView createMatchInfoView() {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(0, 1.1f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(ResourceIds.dimen.core_text_medium));
        textView.setTextColor(ContextCompat.getColor(getActivity(), ResourceIds.color.core_text_primary));
        return textView;
    }

    /**
     * The home and guest name views are cached in a TeamViewHolder tag, and setTeamNames reads
     * that tag. A replacement team view needs the same tag.
     */
    protected View createTeamView() {
        View view = LayoutInflater.from(getActivity()).inflate(ResourceIds.layout.betting_sports_team_view, null,
                false);
        TextView homeTeam = (TextView) view.findViewById(ResourceIds.id.betting_sports_team_1);
        TextView guestTeam = (TextView) view.findViewById(ResourceIds.id.betting_sports_team_2);
        view.findViewById(ResourceIds.id.betting_sports_go_in).setVisibility(View.GONE);
        view.setTag(new TeamViewHolder(homeTeam, guestTeam));
        return view;
    }

    /**
     * Called by the adapter for each row. Team names, the subclass's option binding and the match
     * number are filled in turn.
     */
    @Override
    public void bind(MatchViewHolder viewHolder, TraditionSportsMatch match, int index) {
        setTeamNames(viewHolder.getTeamView(), match);
        bindMatchView(viewHolder.getOptionView(), match, index);
        setMatchNumber(viewHolder.getMatchInfoView(), match.getMatchId());
    }

    protected abstract void bindMatchView(View view, TraditionSportsMatch match, int index);

    /**
     * Places the match id between a fixed prefix and suffix.
     */
    protected void setMatchNumber(View numberView, int matchId) {
        ((TextView) numberView).setText("第" + matchId + "场");
    }

    protected void setTeamNames(View teamNameView, TraditionSportsMatch match) {

        TeamViewHolder viewHolder = (TeamViewHolder) teamNameView.getTag();
        viewHolder.getHomeTeamView().setText(match.getHomeTeam());
        viewHolder.getGuestTeamView().setText(match.getGuestTeam());
    }

    /**
     * Delegates drawing of option and dan state for one match to SportsOptionViews, using the
     * subclass's dan limit.
     */
    protected void bindOptions(SportsBettingOptionView view, TraditionSportsMatch match) {

        SportsOptionViews.updateDanOptionState(selection, view, match.getMatchId(), getDanLimit());
    }

    protected abstract Integer getDanLimit();

    /**
     * Holds the three child views created in createMatchViewHolder, so bind can reach them without
     * lookups.
     */
    protected static class MatchViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        private final View matchInfoView;

        private final View teamView;

        private final View optionView;

        public MatchViewHolder(View itemView, View matchInfoView, View teamView, View optionView) {
            super(itemView);
            this.matchInfoView = matchInfoView;
            this.teamView = teamView;
            this.optionView = optionView;
        }

        public View getMatchInfoView() {
            return matchInfoView;
        }

        public View getTeamView() {
            return teamView;
        }

        public View getOptionView() {
            return optionView;
        }
    }

    /**
     * Stored as the team view's tag so the two name TextViews are found once, at inflation.
     */
    protected static class TeamViewHolder {
        private final TextView homeTeamView;
        private final TextView guestTeamView;

        public TeamViewHolder(TextView homeTeamView, TextView guestTeamView) {
            this.homeTeamView = homeTeamView;
            this.guestTeamView = guestTeamView;
        }

        public TextView getHomeTeamView() {
            return homeTeamView;
        }

        public TextView getGuestTeamView() {
            return guestTeamView;
        }
    }
}
