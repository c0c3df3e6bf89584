/*
 * Confirms a JcRank bet: it restores the chosen teams and current issue, lists them with odds and
 * a per-row prize, and keeps a rough prize estimate in step with the selection.
 * refreshSelectionCount pushes the team count into priceSubject; one subscriber resets the
 * estimate text, a 500 ms throttled one sends JcRankPrizeRoughEstimateRequest, and the result goes
 * into prizeCache, whose subscriber renders it. multipleSubject changes re-bind the rows and
 * redraw the cached estimate. restoreState must set sportsConfig, selectedTeams and currentIssue
 * before onViewCreated uses them, and all view subscriptions live in one CompositeSubscription
 * released in onDestroyView.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.confirm.BasePrizeFragment;
import com.bratavik.lottery.betting.sports.jc.rank.NumberFormats;
import com.bratavik.lottery.betting.sports.jc.rank.ResourceIds;
import com.bratavik.lottery.betting.sports.jc.rank.models.BettingTeamInfo;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.betting.sports.jc.rank.requests.JcRankPrizeRoughEstimateRequest;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as both row binder and holder factory for its own DataListAdapter, which onViewCreated
 * creates with this fragment in both roles.
 */
public class JcRankBettingConfirmFragment extends BasePrizeFragment implements ViewHolderAdapter.ItemBinder<JcRankBettingConfirmFragment.SelectedItemHolder, BettingTeamInfo>,
        ViewHolderAdapter.ViewHolderFactory {
    /**
     * Simple name of the runtime class, used to log unexpected estimate failures.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Read in restoreState; when it is missing the fragment finishes, and getMaxMultiple falls
     * back to 5.
     */
    protected BasicData.SportsLotteryConfig sportsConfig;

    /**
     * Restored from the arguments or saved state under SELECTION_KEY and handed to the adapter;
     * its size is the count pushed into priceSubject.
     */
    private ArrayList<BettingTeamInfo> selectedTeams;

    /**
     * Its id goes into both the estimate request and the scheme content.
     */
    private IssueInfo currentIssue;

    private DataListAdapter<SelectedItemHolder, BettingTeamInfo> adapter;

    /**
     * ARGB colour for the estimate amount; only its RGB bits are used in the HTML font tag.
     */
    private int textColor;

    /**
     * Starts empty so onDestroyView can always unsubscribe, even before onViewCreated has assigned
     * the real set.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * Key for currentIssue in both the arguments and the saved state.
     */
    public static final String currentIssueKey = "CURRENT_ISSUE";

    /**
     * Null while an estimate is pending; any non-null value is rendered by the prizeCache
     * subscriber.
     */
    private ValueSubject<PrizeRoughInfo> prizeCache = ValueSubject.create();

    // The first throttled count change is skipped; the initial estimate is requested directly
    private boolean skipNextUpdate = true;

    /**
     * Delegates so the adapter receives SelectedItemHolder instances.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createSelectedItemHolder(parent);
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return null;
    }

    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        return createSchemeContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same keys restoreState reads, so removals made on this screen survive
        // recreation.
        outState.putParcelableArrayList(JcRankOptionsFragment.SELECTION_KEY, selectedTeams == null ? null : selectedTeams);
        outState.putParcelable(currentIssueKey, currentIssue);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // Checked first; when the config is missing the method returns before the selection is
        // read.
        sportsConfig = BaseDataManager.getInstance().getData().getBettingConfig().getSports();
        if (sportsConfig == null) {
            showMessage(getString(ResourceIds.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // Saved state takes precedence over the arguments, so after recreation the trimmed
        // selection is used rather than the original one.
        Bundle state = savedInstanceState == null ? arguments : savedInstanceState;
        selectedTeams = state.getParcelableArrayList(JcRankOptionsFragment.SELECTION_KEY);
        currentIssue = state.getParcelable(currentIssueKey);

        // A null or empty selection leaves nothing to confirm, so the fragment finishes.
        if (selectedTeams == null || selectedTeams.isEmpty()) {
            showMessage(ResourceIds.string.betting_sports_error_dialog_match_type_selected_null);
            finish();
            return;
        }

        textColor = getActivity().getResources().getColor(ResourceIds.color.core_text_remarkable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(ResourceIds.layout.betting_sports_jc_rank_betting_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView selectedListView = (ListView) view.findViewById(ResourceIds.id.betting_sports_selected_list);
        final TextView prizeInfoView = (TextView) view.findViewById(ResourceIds.id.betting_sports_prize_rough_estimate_info);
        final TextView tipsView = (TextView) view.findViewById(ResourceIds.id.betting_sports_betting_tips);

        CompositeSubscription subscription = new CompositeSubscription();

        // Kept so that onDestroyView releases every subscription added below in one call.
        this.viewSubscription = subscription;

        // Row prizes depend on the multiple, so the rows are re-bound on each multiple change.
        subscription.add(multipleSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                JcRankBettingConfirmFragment.this.adapter.refresh();

                // With no teams, or with a request still pending, the current estimate text is
                // left as it is.
                if (priceSubject.get() == 0 || prizeCache.get() == null) {
                    return;
                }

                // Only the RGB bits are kept: a colour of 0xFF112233 masked with 0xffffff prints
                // as "112233", which gives <font color='#112233'>.
                prizeInfoView.setText(Html.fromHtml(String.format(getString(ResourceIds.string.betting_sports_prize_rough_estimate_info),
                        String.format("<font color='#%1$06X'>%2$s</font>", textColor & 0xffffff, formatPrize(prizeCache.get())))));
            }
        }));

        // Runs on every count change, ahead of the throttled request below.
        subscription.add(priceSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                // A zero count gets a zero estimate directly, with no request sent.
                if (value == 0) {
                    prizeCache.set(new PrizeRoughInfo(0.0F, 0.0F));
                } else {
                    // Clearing the cache makes both the multiple subscriber and the prizeCache
                    // subscriber leave the calculating text in place until a result arrives.
                    prizeCache.set(null);
                    prizeInfoView.setText(String.format(getString(ResourceIds.string.betting_sports_prize_rough_estimate_info), getString(ResourceIds.string.core_calculate)));
                }
            }
        }));

        // Setting a new request unsubscribes the previous one, so a stale response cannot
        // overwrite a newer estimate.
        final SerialSubscription serialSubscription = new SerialSubscription();
        subscription.add(serialSubscription);

        // Builds the request from the current issue and selection at call time; the count passed
        // in is not used.
        final Action1<Integer> action =
                new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        serialSubscription.set(buildEstimateRequest().asBodyObservable().subscribe(new Action1<PrizeRoughInfo>() {
                                    @Override
                                    public void call(PrizeRoughInfo prizeRoughInfo) {
                                        prizeCache.set(prizeRoughInfo);
                                        // Tips are shown only when non-empty and are hidden
                                        // otherwise.
                                        if (!TextUtils.isEmpty(prizeRoughInfo.getTips())) {
                                            tipsView.setText(RichTextUtil.toCharSequence(prizeRoughInfo.getTips()));
                                            tipsView.setVisibility(View.VISIBLE);
                                        } else {
                                            tipsView.setVisibility(View.GONE);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        tipsView.setVisibility(View.GONE);
                                        String errorMessage;
                                        // LotteryRequestError messages are shown as they are; any
                                        // other failure shows a generic text and is logged.
                                        if (LotteryRequestError.class.isInstance(throwable)) {
                                            errorMessage = throwable.getMessage();
                                        } else {
                                            errorMessage = getString(ResourceIds.string.betting_sports_error_prize_rough_estimate_failed);
                                            Log.w(logTag, errorMessage, throwable);
                                        }

                                        prizeInfoView.setText(String.format(getString(ResourceIds.string.betting_sports_prize_rough_estimate_info), errorMessage));
                                    }
                                }
                        ));
                    }
                };

        // Emits only after 500 ms with no new count, on the main thread. For example, removing
        // teams to reach counts 5, 4 and 3 within 200 ms sends one request, for 3.
        subscription.add(priceSubject.throttleWithTimeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                // Zero counts were already handled by the plain priceSubject subscriber.
                if (value == 0) {
                    return;
                }

                // Drops the throttled echo of the first refreshSelectionCount. After that the flag
                // stays false, so each later non-zero count sends a request.
                if (skipNextUpdate) {
                    skipNextUpdate = false;
                    return;
                }

                action.call(value);
            }
        }));

        subscription.add(prizeCache.subscribe(new Action1<PrizeRoughInfo>() {
            @Override
            public void call(PrizeRoughInfo prizeRoughInfo) {
                // Null means a request is pending, so the calculating text stays.
                if (prizeRoughInfo == null) {
                    return;
                }

                prizeInfoView.setText(Html.fromHtml(String.format(getString(ResourceIds.string.betting_sports_prize_rough_estimate_info),
                        String.format("<font color='#%1$06X'>%2$s</font>", textColor & 0xffffff, formatPrize(prizeRoughInfo)))));
            }
        }));

        // This fragment supplies both the row binding and the view holders.
        adapter = DataListAdapter.create(JcRankBettingConfirmFragment.this, this, selectedTeams);
        selectedListView.setAdapter(adapter);

        // Pushes the initial count so the subscribers above run once.
        refreshSelectionCount();

        // On first creation the estimate is requested at once instead of waiting out the throttle.
        if (savedInstanceState == null) {
            action.call(priceSubject.get());
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops callbacks from touching views that are being torn down.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Compares before set, because afterwards the two values would always match; with 3 teams and
     * priceSubject already at 3, refresh is true.
     */
    protected void refreshSelectionCount() {
        int count = countSelected();
        boolean refresh = count == priceSubject.get();
        priceSubject.set(count);
        // An unchanged count is re-emitted so subscribers still refresh
        if (refresh) {
            priceSubject.provides();
        }
    }

    /**
     * This is the value behind priceSubject, so getBetCount and the estimate guards follow the
     * list size.
     */
    protected int countSelected() {
        return selectedTeams.size();
    }

    /**
     * Captures the issue id and team ids as they are when the request is built.
     */
    private JcRankPrizeRoughEstimateRequest buildEstimateRequest() {
        return JcRankPrizeRoughEstimateRequest.create().setParams(JcRankPrizeRoughEstimateRequest.Params.create(currentIssue.getId(), selectedTeamIds()));
    }

    /**
     * Returns an empty list for a null or empty selection; the order follows selectedTeams.
     */
    private ArrayList<String> selectedTeamIds() {
        ArrayList<String> teamIds = new ArrayList<String>();
        if (selectedTeams != null && !selectedTeams.isEmpty()) {
            for (BettingTeamInfo team : selectedTeams) {
                teamIds.add(team.getId());
            }
        }
        return teamIds;
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.JcRank;
    }

    @Override
    protected int getMaxMultiple() {
        // Falls back to 5 when no sports config was loaded.
        return sportsConfig == null ? 5 : sportsConfig.getMultipleLengthMax();
    }

    @Override
    protected int getBetCount() {
        // Teams times multiple times 2: 3 teams at multiple 4 give 3 x 4 x 2 = 24.
        return priceSubject.get() * multipleSubject.get() * 2;
    }

    /**
     * Passes lottery id, cost from costSubject, issue id, multiple and team ids in the order the
     * JcRankSchemeContent constructor takes them.
     */
    protected SchemeCreateRequest.JcRankSchemeContent createSchemeContent() {
        return new SchemeCreateRequest.JcRankSchemeContent(getCurrentLotteryType().getId(),
                costSubject.get(),
                currentIssue.getId(),
                multipleSubject.get(),
                selectedTeamIds());
    }

    @Override
    protected void clearBetting() {
        // Empties the list in place rather than replacing it, so every holder of this reference
        // sees it empty.
        selectedTeams.clear();
    }

    @Override
    protected void hideProgress() {
        // Returns the remaining team ids to the host activity as RESULT_OK under SELECTION_KEY.
        Intent intent = new Intent();
        intent.putExtra(JcRankOptionsFragment.SELECTION_KEY, selectedTeamIds());
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void bind(final SelectedItemHolder holder, BettingTeamInfo item, int position) {
        // The holder keeps the id so that its remove button acts on the team currently bound to
        // it.
        holder.setTeamId(item.getId());
        holder.getNameView().setText(item.getName());
        // Odds of 1.5 show as "1.50".
        holder.getOddsView().setText(NumberFormats.oddsFormat.format(item.getOdds()));
        // Row prize is odds times 2 times the multiple: odds 1.85 at multiple 3 give about 11.1
        // before MONEY_FORMAT and the 元 suffix are applied.
        holder.getPrizeView().setText(String.format("%s元", AppConstants.MONEY_FORMAT.format(item.getOdds() * 2 * multipleSubject.get())));
    }

    public SelectedItemHolder createSelectedItemHolder(ViewGroup parent) {
        // Inflated without a parent; the ListView attaches the returned view.
        return new SelectedItemHolder(LayoutInflater.from(getActivity())
                .inflate(ResourceIds.layout.betting_sports_jc_rank_betting_confirm_selected_item, null));
    }

    /**
     * Row for one selected team, with a remove button that slides the row out before dropping the
     * team.
     */
    protected class SelectedItemHolder extends ViewHolderAdapter.SimpleViewHolder<View> {
        private final View removeButton;
        private final TextView nameView;
        private final TextView oddsView;
        private final TextView prizeView;

        /**
         * Reassigned on every bind, so it always names the team the row currently shows.
         */
        private String teamId;

        public SelectedItemHolder(View itemView) {
            super(itemView);

            removeButton = itemView.findViewById(ResourceIds.id.betting_sports_option_view_remove);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The team is removed only in onAnimationEnd, after the slide has finished.
                    Animation slideLeft = AnimationUtils.loadAnimation(itemView.getContext(), ResourceIds.anim.betting_right_to_left_animation);
                    slideLeft.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            CacheCleaner.clean();
                            // Looks the team up by id at removal time; if no team matches, nothing
                            // is removed.
                            BettingTeamInfo team = ListUtil.first(selectedTeams, new Func1<BettingTeamInfo, Boolean>() {
                                @Override
                                public Boolean call(BettingTeamInfo option) {
                                    return option.getId().equals(teamId);
                                }
                            });
                            if (team != null) {
                                adapter.removeItem(team);
                            }

                            // Removing the last team shows a message that at least one team is
                            // needed and ends betting; otherwise the new count triggers a fresh
                            // estimate.
                            if (selectedTeams.isEmpty()) {
                                showMessage("至少选择1个队伍");
                                onBettingComplete();
                            } else {
                                refreshSelectionCount();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    itemView.startAnimation(slideLeft);
                }
            });
            nameView = (TextView) itemView.findViewById(ResourceIds.id.betting_sports_option_view_name);
            oddsView = (TextView) itemView.findViewById(ResourceIds.id.betting_sports_option_view_odds);
            prizeView = (TextView) itemView.findViewById(ResourceIds.id.betting_sports_option_view_prize);
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getOddsView() {
            return oddsView;
        }

        public TextView getPrizeView() {
            return prizeView;
        }
    }
}
