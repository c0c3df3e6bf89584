/*
 * Shows the matches of one issue of a traditional sports lottery as a list, with an issue header
 * above them, and turns the user's option picks into a bet confirmation. Sales data is loaded
 * through createRequest for the selected issue and company. Each load feeds the match rows, the
 * issue list and the reference odds map that bindMatch reads. Changing the issue reloads the list,
 * picking a company fetches replacement reference odds, and the confirm event packs the selection,
 * issue and matches into a confirmation screen whose result replaces the selection. Subclasses
 * supply the lottery type, the option view, how options are drawn and the confirmation fragment
 * class.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.events.CompanyPopupEvent;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.IssueInfo;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.betting.sports.models.TraditionSportsBettingSalesData;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.requests.LotteryReferenceDataRequest;
import com.bratavik.lottery.betting.sports.requests.TraditionSportsBettingSalesDataRequest;
import com.bratavik.lottery.betting.sports.tradition.ResourceIds;
import com.bratavik.lottery.betting.sports.tradition.selection.DanRules;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsOptionsFragment.TypeAndCategory;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.ItemListFragment;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The loaded sales data is turned into one row per match, and each row is held by a
 * MatchOptionViewHolder built in createHolder.
 */
public abstract class BaseTraditionBettingFragment extends ItemListFragment<TraditionSportsBettingSalesData, TraditionSportsMatch, SportsOptionViews.MatchOptionViewHolder> {

    /**
     * Bundle key for the selection in saved state, in the confirmation arguments and in the result
     * intent read by onActivityResult.
     */
    public static final String SELECTION_KEY = "SELECTION";

    /**
     * Bundle key for the selected issue in saved state and in the confirmation arguments.
     */
    public static final String CURRENT_ISSUE_KEY = "CURRENT_ISSUE";

    /**
     * Dialog tag that onEvent checks to recognise issue choices coming from an action sheet.
     */
    private static final String ISSUE_TAG = "ISSUE";

    /**
     * Current bet picks; replaced with a fresh instance on every issue change and every Singleton
     * event, and with the confirmation screen's result after a successful confirm.
     */
    protected HasDanSportsSelection selection;

    /**
     * Starts empty so onDestroyView can unsubscribe even when onViewCreated never ran.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * The issue whose matches are loaded, or null when the sales data has no issues; createRequest
     * reads it and the header follows it.
     */
    private StatefulObservable<IssueInfo> selectedIssue = StatefulObservable.create();

    /**
     * Holds at most one reference-data request; setting a new one unsubscribes the previous one,
     * so only the latest company choice can land.
     */
    private SerialSubscription referenceSubscription;

    /**
     * Issue list of the latest sales data, used to build the issue popup and to resolve a chosen
     * issue id.
     */
    private ArrayWrapper<IssueInfo> issues;

    /**
     * Company whose reference odds are shown; set from the default of the first sales data, then
     * from each successful reference-data load, and sent with every sales request.
     */
    private String companyKey;

    /**
     * Companies offered in the company popup; only assigned while companyKey is still null.
     */
    private ArrayWrapper<KeyNamePair> companies;

    private PopupWindow companyPopup;

    private PopupWindow issuePopup;

    /**
     * Match ids whose news panel is expanded; kept across rebinds so recycled rows show the right
     * state.
     */
    private ArrayList<Integer> selectedMatchIds = new ArrayList<>();

    /**
     * Reference odds keyed by schedule id, read by bindMatch for each row; seeded from sales data
     * and wholly replaced when a company's data loads.
     */
    private final HashMap<Integer, LotteryReferenceData> referenceDataMap = new HashMap<>();

    /**
     * This and the two heights below are measured once in restoreState and reused for every row.
     */
    private int windowWidth;

    private int matchNewsHeight;

    private int triangleHeight;

    @Override
    protected List<TraditionSportsMatch> toItems(TraditionSportsBettingSalesData data) {
        return toMatchList(data);
    }

    @Override
    public void bind(SportsOptionViews.MatchOptionViewHolder holder, TraditionSportsMatch item, int position) {
        bindMatch(holder, item, position);
    }

    @Override
    public SportsOptionViews.MatchOptionViewHolder createViewHolder(ViewGroup container) {
        return createHolder(container);
    }

    @Override
    protected void onDataReceived(TraditionSportsBettingSalesData salesData) {
        applySalesData(salesData);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(CURRENT_ISSUE_KEY, selectedIssue == null ? null : selectedIssue.get());
        outState.putParcelable(SELECTION_KEY, selection != null ? selection : null);
    }

    @Override
    protected void restoreState(Bundle instanceState, Bundle arguments) {
        super.restoreState(instanceState, arguments);

        // Saved state wins; only when it yields no selection does the check below create a fresh
        // one.
        if (instanceState != null) {
            IssueInfo currentIssue = instanceState.getParcelable(CURRENT_ISSUE_KEY);
            selectedIssue.set(currentIssue);

            selection = instanceState.getParcelable(SELECTION_KEY);
        }

        if (selection == null) {
            selection = new HasDanSportsSelection();
        }

        // Measured before any view exists because createHolder and the news animation in bindMatch
        // need these sizes for every row.
        windowWidth = DensityUtil.getWindowWidthPixels(getActivity());
        matchNewsHeight = SportsOptionViews.measureMatchNewsHeight(getActivity(), getLotteryType(), null);
        triangleHeight = SportsOptionViews.getTriangleHeight(getActivity());
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = (ListView) root.findViewById(ResourceIds.id.core_list_content);

        // The issue info is shown as a non-selectable list header
        View issueInfoView = inflater.inflate(ResourceIds.layout.betting_sports_tradition_issue_info, listView, false);
        listView.addHeaderView(issueInfoView, null, false);
        return root;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView issueInfoView = (TextView) view.findViewById(ResourceIds.id.betting_issue_info);
        final TextView endSaleDateView = (TextView) view.findViewById(ResourceIds.id.betting_end_sale_date);
        final TextView noIssueView = (TextView) view.findViewById(ResourceIds.id.betting_issue_none);
        final PublishSubject<BusEvent> subject = getEventSubject();

        final CompositeSubscription compositeSubscription = new CompositeSubscription();

        // Kept so onDestroyView can unsubscribe everything added to this composite in one call.
        this.viewSubscription = compositeSubscription;
        this.referenceSubscription = new SerialSubscription();

        // The reference request holder goes to the base fragment's addSubscription instead of this
        // composite, so it is not part of what onDestroyView unsubscribes here.
        addSubscription(referenceSubscription);

        // Each newly selected issue redraws the header and, through resetSelection, drops the
        // current picks.
        compositeSubscription.add(selectedIssue.subscribe(issue -> updateIssueInfo(issueInfoView, endSaleDateView, noIssueView, issue)));
        compositeSubscription.add(dataCache.values().subscribe(new Action1<TraditionSportsBettingSalesData>() {
            @Override
            public void call(TraditionSportsBettingSalesData salesData) {
                // The issue list is replaced before selectedIssue is set, so the issue popup
                // always works from the list of the newest data.
                issues = salesData.getIssues();
                if (ArrayWrapper.isNullOrEmpty(issues)) {
                    selectedIssue.set(null);
                } else {
                    // A null current index falls back to the first issue, and so does an index
                    // past the end: with three issues, index 5 gives issues.get(0).
                    int index = salesData.getCurrentIssueIndex() == null ? 0 : salesData.getCurrentIssueIndex();
                    selectedIssue.set(issues.get(index >= issues.size() ? 0 : index));
                }

                // Seed the reference odds with the odds delivered along with the matches
                ArrayWrapper<TraditionSportsMatch> matchs = salesData.getMatchs();
                if (!ArrayWrapper.isNullOrEmpty(matchs)) {
                    for (TraditionSportsMatch match : matchs) {
                        // Keyed by schedule id; put overwrites odds from an earlier load for the
                        // same schedule, while schedules absent from this data keep their old
                        // entries.
                        referenceDataMap.put(match.getScheduleId(), new LotteryReferenceData(match.getScheduleId(), match.getOdds1(), match.getOdds2(), match.getOdds3()));
                    }
                }
            }
        }));

        // Scoped by bindUntilDestroyView rather than by the composite, so it ends with the view
        // through the base class.
        subject.ofType(CompanyPopupEvent.class).compose(bindUntilDestroyView()).subscribe(event -> onCompanyPopupEvent(event));

        compositeSubscription.add(RxView.clicks(issueInfoView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showIssuePopup(aVoid);
            }

            private void showIssuePopup(Void click) {
                // Nothing opens while the data has no issues.
                if (ArrayWrapper.isNullOrEmpty(issues)) {
                    return;
                }

                ArrayList<OptionInfo> options = new ArrayList<>();
                for (IssueInfo issue : issues) {
                    options.add(new OptionInfo(issue.getId(), issue.getName() + getResources().getString(ResourceIds.string.betting_sports_tradition_issue_info_issue_suffix)));
                }

                // Options show each name with the issue suffix; the current issue is marked by its
                // id and bare name.
                issuePopup = OptionPopupHelper.createPopup(getActivity(), options, new OptionInfo(selectedIssue.get().getId(), selectedIssue.get().getName()),
                        3, info -> selectIssue(info));
                PopupAnchor.show(issuePopup, issueInfoView);
            }

            private void selectIssue(OptionInfo option) {
                // Dismissed first, so the popup closes even when the choice is ignored below.
                if (issuePopup != null && issuePopup.isShowing()) {
                    issuePopup.dismiss();
                }
                int issueId = (Integer) option.getKey();
                // Choosing the issue already shown, or choosing while the list is empty, does
                // nothing and triggers no reload.
                if (ArrayWrapper.isNullOrEmpty(issues) || (selectedIssue.get() != null && selectedIssue.get().getId() == issueId)) {
                    return;
                }

                // The id is resolved against the current list; the new value resets the picks
                // through the header subscription, then reload fetches that issue's matches via
                // createRequest.
                selectedIssue.set(issues.firstMatch(issue -> isSameIssue(issueId, issue)));
                reload();
            }

            private Boolean isSameIssue(int issueId, IssueInfo issue) {
                return issue.getId() == issueId;
            }
        }));

        compositeSubscription.add(subject.ofType(BettingCategoryFragment.CategorySelection.class).subscribe(new Action1<BettingCategoryFragment.CategorySelection>() {
            @Override
            public void call(BettingCategoryFragment.CategorySelection selection) {
                onCategorySelected(selection);
            }

            private void onCategorySelected(BettingCategoryFragment.CategorySelection event) {
                // Events carry a lottery type; any that differ from this fragment's type are
                // ignored.
                if (!event.getLotteryType().equals(getLotteryType())) {
                    return;
                }
                // Opens share-buy for this lottery type with no play type config.
                startActivity(ServiceLocator.get(IntentFactory.class).openShareBuy(getLotteryType(), (IPlayTypeConfig) null));
            }
        }));

        compositeSubscription.add(subject.ofType(TypeAndCategory.class).subscribe(new Action1<TypeAndCategory>() {
            @Override
            public void call(TypeAndCategory typeAndCategory) {
                confirmBetting(typeAndCategory);
            }

            private void confirmBetting(TypeAndCategory event) {

                if (!event.getLotteryType().equals(getLotteryType())) {
                    return;
                }
                // Checks run in order: an issue must exist, then the dan picks must pass DanRules
                // against the number of listed matches.
                if (selectedIssue.get() == null) {
                    showMessage(ResourceIds.string.betting_sports_tradition_error_no_issue);
                    return;
                }
                if (!DanRules.isDanValid(selection, getLotteryType(), getItems().size())) {
                    // The count put in the message is 9 for Toto9 and otherwise the number of
                    // listed items.
                    showMessage(String.format(getString(ResourceIds.string.betting_sports_tradition_error_betting_selected_match_not_enough), getLotteryType().equals(LotteryType.Toto9) ? 9 : getItemCount()));
                    return;
                }

                Bundle args = new Bundle();
                args.putParcelable(SELECTION_KEY, selection);
                args.putParcelable(CURRENT_ISSUE_KEY, selectedIssue.get());
                // The items are copied into an ArrayList because putParcelableArrayList takes only
                // that type.
                ArrayList<TraditionSportsMatch> matchArray = new ArrayList<>();
                for (TraditionSportsMatch match : getItems()) {
                    matchArray.add(match);
                }
                args.putParcelableArrayList(TraditionBettingConfirmFragment.MATCH_LIST_KEY, matchArray);
                // Request code 100 is matched in onActivityResult to take back the edited
                // selection.
                startActivityForResult(BettingConfirmActivity.createIntent(getLotteryType(), getDetailViewClass(), args), 100);
            }
        }));


        compositeSubscription.add(subject.ofType(Singleton.class).subscribe(new Action1<Singleton>() {
            @Override
            public void call(Singleton singleton) {
                resetSelectionOnEvent(singleton);
            }

            private void resetSelectionOnEvent(Singleton singleton) {
                // Any Singleton event discards the current picks; its payload is not read.
                resetSelection();
            }
        }));

    }

    private void updateIssueInfo(TextView issueInfoView, TextView endSaleDateView, TextView noIssueView, IssueInfo issue) {
        // Picks are reset before the header changes, so every issue change, including to null,
        // starts from an empty selection.
        resetSelection();

        if (issue != null) {
            issueInfoView.setVisibility(View.VISIBLE);
            endSaleDateView.setVisibility(View.VISIBLE);
            noIssueView.setVisibility(View.GONE);

            issueInfoView.setText(issue.getName() + getResources().getString(ResourceIds.string.betting_sports_tradition_issue_info_issue_suffix));
            // The end-of-sale time is formatted as year-month-day hours:minutes and placed into
            // the localized format string.
            endSaleDateView.setText(String.format(getString(ResourceIds.string.betting_sports_tradition_issue_info_end_sale_time), AppEnvironment.createDateFormat("yyyy-MM-dd HH:mm").format(issue.getEndSaleTime())));
        } else {
            // With no issue only the no-issue text stays visible.
            noIssueView.setVisibility(View.VISIBLE);
            issueInfoView.setVisibility(View.GONE);
            endSaleDateView.setVisibility(View.GONE);
        }
    }

    private void onCompanyPopupEvent(CompanyPopupEvent event) {
        showCompanyPopup(event.getView());
    }

    @Override
    public void onDestroyView() {
        // Ends every subscription added to the composite in onViewCreated before the base class
        // tears down the view.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the confirm screen started with code 100 is handled; the
        // returned selection replaces the local one before clearData.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            selection = data.getParcelableExtra(SELECTION_KEY);
            clearData();
        }
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        // Issue choices from the action sheet tagged ISSUE follow the same rules as the popup:
        // ignored for an empty list or the same id, otherwise set and reloaded; other dialogs go
        // to the base class.
        if (ISSUE_TAG.equals(fragment.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult result = (ActionSheetResult) event;
                fragment.dismiss();
                int issueId = (Integer) result.getItem().getKey();

                if (ArrayWrapper.isNullOrEmpty(issues) || (selectedIssue.get() != null && selectedIssue.get().getId() == issueId)) {
                    return;
                }
                selectedIssue.set(issues.firstMatch(info -> isSameIssue(issueId, info)));
                reload();
            }
        } else {
            super.onEvent(fragment, event);
        }
    }

    private static Boolean isSameIssue(int issueId, IssueInfo info) {
        return info.getId() == issueId;
    }

    /**
     * Starts a new empty selection, then calls clearData; used on issue changes and Singleton
     * events.
     */
    protected void resetSelection() {
        selection = new HasDanSportsSelection();
        clearData();
    }

    private void showCompanyPopup(View anchorView) {
        // Without companies a message is shown instead of a popup.
        if (ArrayWrapper.isNullOrEmpty(companies)) {
            showMessage(ResourceIds.string.betting_sports_error_reference_data_null);
            return;
        }
        ArrayList<OptionInfo> options = new ArrayList<>();
        for (KeyNamePair company : companies) {
            options.add(new OptionInfo(company.getKey(), company.getName()));
        }

        // No company is preselected when companyKey is null or matches none of the companies.
        KeyNamePair selectedCompany = companyKey == null ? null : companies.firstMatch(new Func1<KeyNamePair, Boolean>() {
            @Override
            public Boolean call(KeyNamePair company) {
                return matchesCompany(company);
            }

            private Boolean matchesCompany(KeyNamePair company) {
                return companyKey.equals(company.getKey());
            }
        });
        companyPopup = OptionPopupHelper.createPopup(getActivity(), options, selectedCompany != null ? new OptionInfo(selectedCompany.getKey(), selectedCompany.getName()) : null,
                3, info -> onCompanySelected(info));
        PopupAnchor.show(companyPopup, anchorView);
    }

    private void onCompanySelected(OptionInfo selected) {
        if (companyPopup != null && companyPopup.isShowing()) {
            companyPopup.dismiss();
        }
        // This local shadows the field; the field only changes once the request succeeds, so a
        // failed load keeps the previous company.
        final String companyKey = String.valueOf(selected.getKey());
        // Asks for the chosen company's odds for this lottery type; the last two parameters are
        // passed as null.
        LotteryReferenceDataRequest.Params parameters = new LotteryReferenceDataRequest.Params(companyKey, getLotteryType().getId(), null, null);
        // A failure goes to the error handler with the load-failure message and leaves the odds
        // map untouched.
        referenceSubscription.set(LotteryReferenceDataRequest.create().setParams(parameters)
                .asBodyObservable().subscribe(result -> onReferenceDataLoaded(companyKey, result),
                        ErrorHandler.createWithMessage(getActivity(), getString(SportsResources.string.core_err_load_failure))));
    }

    private void onReferenceDataLoaded(String company, ArrayWrapper<LotteryReferenceData> list) {
        companyKey = company;

        // Cleared rather than merged: schedules missing from the company's list show no reference
        // data, and odds seeded from sales data are dropped.
        referenceDataMap.clear();

        if (!ArrayWrapper.isNullOrEmpty(list)) {
            for (LotteryReferenceData referenceData : list) {
                referenceDataMap.put(referenceData.getScheduleId(), new LotteryReferenceData(referenceData.getScheduleId(), referenceData.getOdds1(), referenceData.getOdds2(), referenceData.getOdds3()));
            }
        }
        clearData();
    }

    protected List<TraditionSportsMatch> toMatchList(TraditionSportsBettingSalesData data) {
        // A missing or empty match list yields null rather than an empty list.
        return ArrayWrapper.isNullOrEmpty(data.getMatchs()) ? null : data.getMatchs().toList();
    }

    protected void applySalesData(TraditionSportsBettingSalesData data) {
        super.onDataReceived(data);
        // Companies are only taken from the first sales data, before any company is chosen
        if (companyKey == null) {
            companies = data.getCompanies();
            companyKey = data.getDefaultCompanyKey();
        }
    }

    @Override
    protected LotteryRequest<TraditionSportsBettingSalesData> createRequest() {

        // Before any issue is known the issue id is sent as null; companyKey stays null until the
        // first sales data supplies a default.
        TraditionSportsBettingSalesDataRequest.Params params = TraditionSportsBettingSalesDataRequest.Params.create(getLotteryType().getId(), selectedIssue.get() == null ? null : selectedIssue.get().getId(), companyKey);
        return TraditionSportsBettingSalesDataRequest.create().setParams(params);
    }

    public SportsOptionViews.MatchOptionViewHolder createHolder(ViewGroup container) {
        // The row builder gets the measured width and triangle height, a click handler opening
        // match details, a factory for option views and whether selection is enabled.
        return SportsOptionViews.createMatchRow(getActivity(), getLotteryType(), null, windowWidth, triangleHeight, new Action1<View>() {
            @Override
            public void call(View view) {
                openMatchInfo(view);
            }

            private void openMatchInfo(View anchor) {
                // Schedule id and info url come from tags on the tapped view; the schedule tag
                // must hold an Integer, and a missing url is passed on as null.
                int scheduleId = (Integer) (anchor.getTag(ResourceIds.id.betting_sports_option_schedule_id_tags));
                Object object = anchor.getTag(ResourceIds.id.betting_sports_option_match_info_url_tags);
                startActivity(ServiceLocator.get(IntentFactory.class).openSportMatch(getLotteryType().getSportType(), scheduleId, object == null ? null : String.valueOf(object)));
            }
        }, new Func0<View>() {
            @Override
            public View call() {
                return newOptionView();
            }

            private View newOptionView() {
                return createOptionView();
            }
        }, isSelectionEnabled());
    }

    protected void toggleOption(View optionView) {
        // Flips the option view's state within the shared selection.
        SportsOptionViews.toggleOption(optionView, selection);
    }

    public void bindMatch(SportsOptionViews.MatchOptionViewHolder holder, TraditionSportsMatch match, int position) {
        bindMatchInfo(holder.getMatchInfoView(), match);
        SportsOptionViews.bindMatchInfo(holder.getTeamView(), match.getScheduleId(), match.getMatchInfoUrl(), match.getHomeTeam(), match.getGuestTeam(), position);

        // A schedule with no entry in the map passes null as its reference data.
        SportsOptionViews.bindReferenceData(holder.getReferenceDataView(), referenceDataMap.get(match.getScheduleId()));

        // How options are drawn is left to the subclass.
        drawMatchView(holder.getOptionView(), match, position);

        if (holder.getMatchNewsView() != null) {
            SportsOptionViews.bindMatchNews(holder.getMatchNewsView(), match.getMatchNews());
        }

        // Tapping the match info toggles whether its news is expanded
        holder.getMatchInfoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at click time by the position captured at bind time.
                TraditionSportsMatch item = getItem(position);
                Integer matchId = item.getMatchId();
                // matchId is a boxed Integer, so remove takes it as a value, not an index:
                // removing id 3 deletes the element 3 wherever it sits.
                if (selectedMatchIds.contains(matchId)) {
                    selectedMatchIds.remove(matchId);
                } else {
                    selectedMatchIds.add(matchId);
                }
                SportsOptionViews.animateMatchNews(getActivity(), v, matchNewsHeight, triangleHeight, selectedMatchIds.contains(matchId), true);
            }
        });

        // On bind the stored expansion state is applied without animation, so a recycled row does
        // not keep the previous match's state.
        SportsOptionViews.animateMatchNews(getActivity(), holder.getMatchInfoView(), matchNewsHeight, triangleHeight, selectedMatchIds.contains(match.getMatchId()), false);

    }

    protected void bindMatchInfo(View matchInfoView, TraditionSportsMatch match) {
        SportsOptionViews.MatchInfoViews holder = (SportsOptionViews.MatchInfoViews) matchInfoView.getTag();
        // Builds up to three lines: match number in extra small tertiary text, match name in its
        // own color, and an optional match time in small tertiary text; each span covers exactly
        // the text appended between its start and end marks.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int matchNoStart = builder.length();
        builder.append(match.getMatchNo());
        int matchNoEnd = builder.length();
        // The dimension's pixel size is converted to dip, and the span is told its size is in dip.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(ResourceIds.dimen.core_text_extra_small)), true), matchNoStart, matchNoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(ResourceIds.color.core_text_tertiary)), matchNoStart, matchNoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append('\n');

        int matchNameStart = builder.length();
        builder.append(match.getMatchName());
        int matchNameEnd = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(ResourceIds.dimen.core_text_small)), true), matchNameStart, matchNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The match's color string is parsed with Color.BLACK as the fallback.
        builder.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(match.getMatchColor(), Color.BLACK)), matchNameStart, matchNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The third line and its newline are added only when time text exists, so no trailing
        // newline is left otherwise.
        if (match.getMatchTimeText() != null) {
            builder.append('\n');
            int matchTimeStart = builder.length();
            builder.append(match.getMatchTimeText());
            int matchTimeEnd = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(ResourceIds.dimen.core_text_small)), true), matchTimeStart, matchTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(ResourceIds.color.core_text_tertiary)), matchTimeStart, matchTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.getMatchInfo().setText(builder);
    }

    /**
     * Called from bindMatch on every bind to draw the options of the match at that position.
     */
    protected abstract void drawMatchView(View optionView, TraditionSportsMatch match, int position);

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无比赛投注对阵";
    }

    /**
     * Drives the requests, the filtering of bus events and the match rows.
     */
    protected abstract LotteryType getLotteryType();

    /**
     * Fragment class passed to BettingConfirmActivity when the bet is confirmed.
     */
    protected abstract Class<? extends BettingConfirmFragment> getDetailViewClass();

    /**
     * Called by the row builder each time a row needs an option view.
     */
    protected abstract View createOptionView();

    /**
     * Passed to the row builder whenever a holder is created.
     */
    protected abstract boolean isSelectionEnabled();

}
