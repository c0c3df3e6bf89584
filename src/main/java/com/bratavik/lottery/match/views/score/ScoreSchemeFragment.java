/*
 * Shows the match scores of one betting scheme to a logged-in user, with a header popup to switch
 * schemes and a link to the scheme's details. SchemeScoreData responses are used in two places:
 * handleSchemeData fills the list adapter and the company filter, and the dataCache subscription
 * takes the scheme list, the default scheme and the lottery type. Each subscription made in
 * onViewCreated goes into one CompositeSubscription that onDestroyView unsubscribes. Those
 * subscriptions switch between the not-logged-in prompt and the content and apply live football
 * and basketball score changes to the shown rows. The selected scheme and the scheme list are
 * StatefulObservables, so the header redraws on every change, and both survive recreation through
 * the bundle.
 */
package com.bratavik.lottery.match.views.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.BasketballScoreHelper;
import com.bratavik.lottery.match.analysis.MatchScoreNotifier;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.analysisapi.ScoreSelectionView;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchFlagEvent;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.SchemeScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.SchemeScoreRequest;
import com.bratavik.lottery.match.widgets.ScoreSchemeRecordsStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ScoreSchemeFragment extends BaseScoreListFragment
        implements ViewHolderAdapter.ItemBinder<ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo>,
        ViewHolderAdapter.ViewHolderFactory {

    /**
     * Request code for the login screen; onActivityResult acts only on results that carry it.
     */
    private final static int loginRequestCode = nextRequestCode();
    /**
     * schemeKey is shared by the newInstance arguments and the saved state, so restoreState reads
     * a scheme id from either one in the same way.
     */
    private static final String schemeKey = "SCHEME";
    private static final String schemesKey = "KEY_SCHEMES";
    /**
     * Kept so the pick callback can dismiss the popup it belongs to.
     */
    PopupWindow popupWindow;
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * replaced it.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    /**
     * The selected scheme. Null makes createRequest send the presenter's lottery type instead of a
     * scheme id, and hides the details link.
     */
    private final StatefulObservable<CodeNamePair> selectedScheme = StatefulObservable.create();
    /**
     * The scheme list. It is set from response data only while no scheme is selected.
     */
    private final StatefulObservable<ArrayWrapper<CodeNamePair>> schemes = StatefulObservable.create();
    private LotteryType lotteryType;
    /**
     * Assigned only in applySchemes. bind reads it without a null check, so rows must not be bound
     * before the first response has been applied.
     */
    private ScoreLotteryType scoreLotteryType;
    private DataListAdapter<ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo> adapter;
    private View notLoginView;
    private View contentView;
    /**
     * Records that this column has loaded once, so coming back to it reloads only when the list is
     * empty.
     */
    private boolean columnLoaded = false;

    /**
     * A null schemeType gives no arguments, so the scheme is later chosen from the response's
     * default. Otherwise the id is wrapped with a null name, which leaves the header text empty.
     * Because schemes are taken from data only while none is selected, the scheme list stays unset
     * for a fragment opened this way and the picker stays hidden.
     */
    public static ScoreSchemeFragment newInstance(Integer schemeType) {
        ScoreSchemeFragment fragment = new ScoreSchemeFragment();

        if (null != schemeType) {
            Bundle args = new Bundle();
            args.putParcelable(schemeKey, new CodeNamePair(schemeType, null));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (selectedScheme.get() != null) {
            outState.putParcelable(schemeKey, selectedScheme.get());
        }

        // Only non-empty lists are saved. restoreState skips a missing list and keeps whatever is
        // already there.
        if (!ArrayWrapper.isNullOrEmpty(schemes.get())) {
            outState.putParcelableArrayList(schemesKey, schemes.get().toList());
        }
    }

    @Override
    protected void restoreState(Bundle saved, Bundle arguments) {
        super.restoreState(saved, arguments);
        // When there is no saved state, the arguments bundle supplies the scheme id through the
        // same key.
        saved = saved != null ? saved : arguments;
        if (saved != null) {
            if (saved.containsKey(schemeKey)) {
                this.selectedScheme.set(saved.<CodeNamePair>getParcelable(schemeKey));
            }

            ArrayList<CodeNamePair> schemeList = saved.getParcelableArrayList(schemesKey);
            if (schemeList != null) {
                this.schemes.set(ArrayWrapper.of(
                        schemeList.toArray(new CodeNamePair[schemeList.size()])));
            }
        }
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.BettingScheme;
    }

    @Override
    protected void onDataReceived(Object data) {
        // The cast is unconditional, so data passed here must be a SchemeScoreData or null.
        handleSchemeData((SchemeScoreData) data);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The adapter is created once per fragment rather than per view, so its items outlive a
        // destroyed view. This fragment acts as both the item binder and the view-holder factory.
        adapter = DataListAdapter.create(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(MatchResources.layout.match_score_scheme_score, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle state) {
        super.onViewCreated(view, state);

        notLoginView = view.findViewById(MatchResources.id.match_score_scheme_score_not_login);
        contentView = view.findViewById(MatchResources.id.match_score_scheme_score_content);
        Button notLoginButton = (Button) view.findViewById(
                MatchResources.id.match_score_scheme_score_not_login_button);
        final View schemeOptionsView = view.findViewById(
                MatchResources.id.match_score_scheme_score_schemes_container);
        final TextView schemeOptionsValueView = (TextView) view.findViewById(
                MatchResources.id.match_score_scheme_score_schemes);
        ListView listView = (ListView) view.findViewById(
                MatchResources.id.core_list_content);
        ScoreSchemeRecordsStateView stateView =
                (ScoreSchemeRecordsStateView) view.findViewById(
                MatchResources.id.core_loading_state);
        final View schemeDetail = view.findViewById(
                MatchResources.id.match_score_scheme_score_scheme_details_container);

        // Everything added to this composite is unsubscribed together in onDestroyView.
        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;

        // Bound once the host knows its lottery type; the scheme page opened by id learns it from
        // the scheme's data.
        subscription.add(presenter.getLotteryTypes().replayLast().filter(type -> type != null).subscribe(type -> stateView.bindEmptyState(type, new Action1<View>() {
            @Override
            public void call(View v) {
                openBetting(v);
            }

            public void openBetting(View view) {
                // Opens betting for the presenter's current lottery type; the filter above ensured
                // that type was non-null when the binding was made.
                startActivity(
                        ServiceLocator.get(IntentFactory.class).openBetting(
                                presenter.getLotteryTypes().get().getBettingLotteryType(),
                                null, null));
            }

        })));

        subscription.add(
                RxView.clicks(notLoginButton).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openLogin(aVoid);
                    }

                    public void openLogin(Void v) {
                        // Login is started for a result so that onActivityResult can reveal the
                        // content and reload once the user is logged in.
                        startActivityForResult(
                                ServiceLocator.get(IntentFactory.class).openLogin(),
                                loginRequestCode);
                    }

                }));

        listView.setAdapter(adapter);

        subscription.add(
                Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        // Runs when onDestroyView unsubscribes, detaching the adapter and the
                        // click listener from the old ListView.
                        listView.setAdapter(null);
                        listView.setOnItemClickListener(null);
                    }
                }));

        subscription.add(RxView.clicks(schemeDetail).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openDetail(aVoid);
            }

            public void openDetail(Void view) {
                // Without a selected scheme there is no id to open, so the click does nothing.
                if (selectedScheme.get() == null) return;
                startActivity(ServiceLocator.get(IntentFactory.class)
                        .openSchemeDetails(selectedScheme.get().getCode()));
            }
        }));

        // the combined value is unused; it only signals that the scheme state changed
        Observable.combineLatest(selectedScheme, this.schemes,
                new Func2<CodeNamePair, ArrayWrapper<CodeNamePair>, Object>() {
                    @Override
                    public Object call(CodeNamePair selectedScheme,
                                       ArrayWrapper<CodeNamePair> schemes) {
                        return null;
                    }
                }).compose(this.<Object>bindUntilDestroyView())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object schemeChange) {
                        // Any change to either the selection or the list redraws the header from
                        // the current state.
                        ScoreSchemeFragment.this.updateSchemeHeader(schemeOptionsValueView,
                                schemeOptionsView, schemeDetail, schemeChange);
                    }
                });

        schemeOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a scheme list there are no options, so no popup is shown.
                if (ArrayWrapper.isNullOrEmpty(schemes.get())) {
                    return;
                }

                ArrayList<OptionInfo> options = new ArrayList<>();
                for (CodeNamePair codeNamePair : schemes.get()) {
                    options.add(
                            new OptionInfo(codeNamePair.getCode(), codeNamePair.getName()));
                }

                popupWindow = OptionPopupHelper.createPopup(getActivity(), options,
                        selectedScheme.get() == null ?
                                null : new OptionInfo(selectedScheme.get().getCode(),
                                selectedScheme.get().getName()), 1,
                        new Action1<OptionInfo>() {
                            @Override
                            public void call(final OptionInfo optionInfo) {
                                // avoid reselecting the current scheme
                                if (selectedScheme.get() == null ||
                                        !(selectedScheme.get().getCode() == Integer.class.cast(optionInfo.getKey()))) {
                                    // The option key is cast back to the Integer code it was built
                                    // from, and reload then requests the newly chosen scheme id.
                                    // The adapter is not reset before reloading.
                                    selectedScheme.set(new CodeNamePair(Integer.class.cast(optionInfo.getKey()), String.valueOf(optionInfo.getValue())));
                                    reload();
                                }

                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                        });
                PopupAnchor.show(popupWindow, v);
            }
        });

        // This subscription is not bound with bindUntilDestroyView; it ends through the composite
        // subscription.
        subscription.add(
                dataCache.values().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        applySchemes((SchemeScoreData) o);
                    }

                    public void applySchemes(final SchemeScoreData data) {
                        // Null data changes nothing. Scheme amounts reach the presenter only when
                        // present, so an absent value keeps the earlier amounts.
                        if (data == null) return;
                        if (data.getSchemeAmount() != null)
                            presenter.getSchemeAmounts().set(data.getSchemeAmount());

                        lotteryType = LotteryType.getLotteryType(data.getLotteryType());
                        scoreLotteryType = ScoreLotteryType.getScoreLotteryTypeFromLotteryId(data.getLotteryType());
                        // The presenter's lottery type is set only when it is empty. A page opened
                        // by scheme id therefore learns the type from data, which releases the
                        // filtered empty-state binding above, and a host that already set a type
                        // keeps it.
                        if (presenter.getLotteryTypes().get() == null) {
                            presenter.getLotteryTypes().set(scoreLotteryType);
                        }

                        // Once a scheme is selected, later responses change neither the selection
                        // nor the list. Example: a default code of 7 with schemes coded 5 and 7
                        // selects the one coded 7. With no default code nothing is selected, but
                        // the list is still stored, so the user can pick a scheme.
                        if (selectedScheme.get() == null) {
                            if (data.getDefaultSchemeCode() != null &&
                                    !ArrayWrapper.isNullOrEmpty(data.getSchemes())) {
                                selectedScheme.set(data.getSchemes().firstMatch(new Func1<CodeNamePair, Boolean>() {
                                    @Override
                                    public Boolean call(CodeNamePair codeNamePair) {
                                        return codeNamePair.getCode() == data.getDefaultSchemeCode();
                                    }
                                }));
                            }

                            schemes.set(data.getSchemes());
                        }
                    }
                }));

        subscription.add(
                UserLoginManager.getInstance().getUserInfoChanges().subscribe(
                        new Action1<UserInfo>() {
                            @Override
                            public void call(UserInfo userInfo) {
                                handleUserInfo(userInfo);
                            }

                            public void handleUserInfo(UserInfo userInfo) {
                                // Only a logout (null user info) is handled here: the rows are
                                // cleared and the prompt replaces the content. Login is handled by
                                // onActivityResult and by the column-type subscriber.
                                if (userInfo == null) {
                                    resetAdapter();
                                    notLoginView.setVisibility(View.VISIBLE);
                                    contentView.setVisibility(View.GONE);
                                }
                            }

                        }));

        subscription.add(
                this.presenter.getColumnTypes().replayLast().subscribe(new Action1<ScoreColumnType>() {
                    @Override
                    public void call(ScoreColumnType type) {
                        handleColumnType(type);
                    }

                    public void handleColumnType(ScoreColumnType type) {
                        // Events that name any other column type are ignored.
                        if (!type.equals(getColumnType())) {
                            return;
                        }

                        // Login is checked each time this column is shown. A logged-out user gets
                        // an empty list and the login prompt.
                        if (!UserLoginManager.getInstance().isLoggedIn()) {
                            resetAdapter();
                            notLoginView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                            return;
                        }

                        notLoginView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);

                        // Reloads on the first show and whenever the list is empty. A populated
                        // list is kept when the user returns to this column.
                        if (!columnLoaded || getMatchList() == null || getMatchList().size() == 0) {

                            columnLoaded = true;
                            reload();
                        }
                    }

                }));
        subscription.add(
                this.presenter.getFootballChanges().values().subscribe(
                        new Action1<List<FootballMatchChange>>() {
                            @Override
                            public void call(List<FootballMatchChange> footballs) {
                                handleFootballChanges(footballs);
                            }

                            public void handleFootballChanges(List<FootballMatchChange> footballs) {
                                // A change applies only while this column is active and the
                                // scheme's sport is football. When applyScoreChanges reports a
                                // change, clearData refreshes the adapter.
                                if (!presenter.getColumnTypes().get().equals(getColumnType())
                                        || !getLotteryType().getSportType().equals(SportType.Football)) {
                                    return;
                                }

                                if (MatchScoreNotifier.applyScoreChanges(getActivity(), presenter.getLotteryTypes().get(),
                                        footballs, getMatchList(), matchChangeSource)) {
                                    clearData();
                                }
                            }

                        }));
        subscription.add(
                this.presenter.getBasketballChanges().values().subscribe(
                        new Action1<List<BasketballMatchChange>>() {
                            @Override
                            public void call(List<BasketballMatchChange> matchChanges) {
                                handleBasketballChanges(matchChanges);
                            }

                            public void handleBasketballChanges(List<BasketballMatchChange> matchChanges) {
                                // Same rule as the football handler: only while this column is
                                // active and the sport is basketball, with a refresh when rows
                                // changed.
                                if (!presenter.getColumnTypes().get().equals(getColumnType())
                                        || !getLotteryType().getSportType().equals(SportType.Basketball)) {
                                    return;
                                }

                                if (BasketballScoreHelper.applyChangesToList(getActivity(), presenter.getLotteryTypes().get(),
                                        matchChanges, getMatchList(), matchChangeSource)) {
                                    clearData();
                                }
                            }

                        }));
    }

    /**
     * schemeChange is always null and is not read. Scheme names are shown only when the scheme
     * list is non-empty, and details only when a scheme is selected.
     */
    private void updateSchemeHeader(TextView valueView, View optionsView, View detailsView,
                                    Object schemeChange) {
        valueView.setText(selectedScheme.get() == null ? null : selectedScheme.get().getName());
        optionsView.setVisibility(ArrayWrapper.isNullOrEmpty(schemes.get()) ? View.GONE : View.VISIBLE);
        detailsView.setVisibility(selectedScheme.get() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Ends every subscription from onViewCreated, including the teardown that detaches the
        // adapter, before the base class destroys the view.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request is handled, and only a completed login reveals the content and
        // reloads. A cancelled login leaves the prompt visible.
        if (loginRequestCode == requestCode) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                notLoginView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                reload();
            }
        }
    }

    @Override
    protected List<ScoreInfo> getScoreItems() {
        return getMatchList();
    }

    @Override
    protected void loadData() {
        // Turning scheme amounts on before the base load means each request built from here on
        // asks for amounts whenever the user is logged in.
        schemeAmountEnabled = true;

        if (getEventSubject() != null) {
            // The flag starts as false at each load. handleSchemeData raises it when the loaded
            // matches include one that is not completed.
            getEventSubject().onNext(MatchFlagEvent.of(false));
        }
        super.loadData();
    }

    protected void handleSchemeData(SchemeScoreData data) {
        // Null data or an empty match list leaves the adapter's current rows in place. Otherwise
        // the flag reports whether any match is unfinished, and the rows are replaced.
        ArrayWrapper<ScoreInfo> matchList = (data == null || ArrayWrapper.isNullOrEmpty(data.getMatchs())) ? null :
                data.getMatchs();
        if (!ArrayWrapper.isNullOrEmpty(matchList)) {
            getEventSubject().onNext(MatchFlagEvent.of(!ScoreItemBinder.allMatchesCompleted(getLotteryType(), matchList.toList())));
            adapter.setItems(matchList.toList());
        }

        // Companies and the default company key are taken only while no company key is set, so the
        // first response fixes them and later requests send that key.
        if (getCompanyKey() == null) {
            setReferenceDataList(data == null ? null : data.getCompanies());
            setCompanyKey(data == null ? null :
                    data.getDefaultCompanyKey());
        }
    }

    @Override
    protected boolean isFilterEnabled() {
        // The filter is enabled only when allMatchesCompleted holds for the listed matches.
        return ScoreItemBinder.allMatchesCompleted(getLotteryType(), getMatchList());
    }

    @Override
    protected LotteryRequest<SchemeScoreData> createRequest() {
        // With a scheme selected, the request carries its id and no lottery type. Without one, it
        // carries the presenter's betting lottery type, which must then be set.
        return SchemeScoreRequest.create()
                .setSchemeId(selectedScheme.get() == null ? null : selectedScheme.get().getCode())
                .setLotteryType(
                        selectedScheme.get() == null ?
                                presenter.getLotteryTypes().get().getBettingLotteryType() : null)
                .setHasSchemeAmount(schemeAmountEnabled && UserLoginManager.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey());
    }

    @Override
    protected ScoreSelectionView createPresenter(Activity activity) {
        // The presenter is obtained by type from the activity and the parent fragment.
        return TypeUtil.getInstance(ScoreSelectionView.class, activity, getParentFragment());
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无赛事";
    }

    @Override
    protected void refreshData() {
        adapter.notifyDataSetChanged();
    }

    protected List<ScoreInfo> getMatchList() {
        // The adapter holds the only copy of the loaded matches; the score items, the count and
        // the change handlers all read from it.
        return adapter.getItemList();
    }

    @Override
    protected int getItemCount() {
        return adapter.size();
    }

    @Override
    protected void clearData() {
        adapter.refresh();
    }

    @Override
    protected void resetAdapter() {
        adapter.clear();
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createItemView(parent);
    }

    public ScoreItemBinder.ScoreMatchViewHolder createItemView(ViewGroup parent) {
        // Each holder is laid out for the lottery type the presenter holds at the moment it is
        // created.
        return ScoreItemBinder.createViewHolder(parent, presenter.getLotteryTypes().get());
    }

    public void bind(ScoreItemBinder.ScoreMatchViewHolder holder, ScoreInfo item, int position) {
        if (scoreLotteryType.getSportType().equals(SportType.Football)) {
            // Only football rows are registered in viewHolderItems, keyed by holder, so a reused
            // holder maps to the item it was last bound to.
            viewHolderItems.put(holder, item);
        }

        // The row's change types are looked up by schedule id in matchChangeSource, the same map
        // the live change handlers pass to the score helpers, and the current refreshing state is
        // passed along with them.
        ScoreItemBinder.bindScoreItem(getActivity(), holder, item, getLotteryType(),
                (List<MatchChangeType>) matchChangeSource.get(item.getScheduleId()), refreshing);
    }
}
