/*
 * Shows a paged list of football or basketball guessing matches, lets the user tick result options
 * on up to three matches, and turns those picks into a bet that can be forecast and submitted.
 * Each page of records is mirrored into a parallel list of betting options, one per match in the
 * same order, which the adapter reads and writes by adapter position when it binds and toggles
 * checkboxes. Every pick change recomputes the selected matches, pass mode, units, multiplier and
 * amount, then publishes a forecast flag and a forecast request on the shared event subject.
 * Submission relies on that state being current: requestAwardForecast builds the submit contents
 * that submitBet later sends, and dialogs route their results back through onEvent by fragment
 * tag.
 */
package com.bratavik.lottery.guess.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.BaseItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.betting.dialog.GuessBettingDialogFragment;
import com.bratavik.lottery.guess.betting.dialog.GuessPassTypeDialogFragment;
import com.bratavik.lottery.guess.betting.dialog.GuessTipsDialogFragment;
import com.bratavik.lottery.guess.defines.GuessConstant;
import com.bratavik.lottery.guess.helper.GuessBettingUtil;
import com.bratavik.lottery.guess.helper.GuessDialogHelper;
import com.bratavik.lottery.guess.model.GuessFlag;
import com.bratavik.lottery.guess.model.GuessItemInfo;
import com.bratavik.lottery.guess.models.GuessAwardForecastInfo;
import com.bratavik.lottery.guess.models.GuessAwardForecastRequestData;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessMatchOptionData;
import com.bratavik.lottery.guess.models.GuessSclassItem;
import com.bratavik.lottery.guess.models.GuessSclassRecords;
import com.bratavik.lottery.guess.models.GuessSclassSelOption;
import com.bratavik.lottery.guess.models.GuessSubmitContents;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;
import com.bratavik.lottery.guess.requests.GuessAwardForecastRequest;
import com.bratavik.lottery.guess.requests.GuessSclassRequest;
import com.bratavik.lottery.guess.requests.GuessSubmitRequest;
import com.bratavik.lottery.guess.widgets.AutoFitTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * A list page built on BaseItemView: it supplies the adapter, the paged data source and the
 * refresh and load-more handlers, and keeps all bet state in the fields below.
 */
public class GuessMatchListFragment extends BaseItemView {

    /**
     * Distinct codes from nextRequestCode, so onActivityResult can tell a login return from a
     * filter-page return.
     */
    private static final int LOGIN_REQUEST_CODE = nextRequestCode();

    private static final int FILTER_REQUEST_CODE = nextRequestCode();

    /**
     * Key for the match type in both the creation arguments and the saved state bundle.
     */
    private static final String MATCH_TYPE_KEY = "MATCH_TYPE";

    /**
     * Saved-state key for the match types from the latest page, read back in restoreState.
     */
    public static final String MATCH_TYPE_INFO_KEY = "MATCH_TYPE_INFO";

    /**
     * Saved-state key for the filters chosen on the filter page.
     */
    public static final String SELECTED_MATCH_KEY = "SELECTED_MATCH";

    /**
     * Setting a new subscription on a SerialSubscription unsubscribes the previous one, so only
     * the latest submit request can deliver a result.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();

    /**
     * Likewise only the latest forecast request is live; each pick change replaces the one before
     * it.
     */
    private final SerialSubscription forecastSubscription = new SerialSubscription();

    /**
     * Chooses football or basketball behavior throughout: default logos, option layout, label
     * format and the sport type used to open match details.
     */
    private int lotteryType = GuessConstant.LOTTERY_TYPE_FOOTBALL;

    /**
     * Every record loaded so far, across refreshes and load-more pages; resetSelections rebuilds
     * the betting options from it.
     */
    private List<GuessSclassItem> records = new ArrayList<>();

    /**
     * The matches that currently hold at least one valid pick, as returned by filterValidOptions
     * or handed back by the pass type dialog.
     */
    private List<GuessBettingOption> selectedOptions;

    /**
     * Built from selectedOptions in requestAwardForecast and sent unchanged by submitBet, so a
     * forecast must have run since the last pick change.
     */
    private List<GuessSubmitContents> submitContents;

    /**
     * One entry per record at the same index, each holding the picked options per play type;
     * binding and clicks index it by adapter position.
     */
    private List<GuessBettingOption> bettingOptions;

    /**
     * Result of canSinglePass for the current selection; it decides the minimum match count needed
     * before units are computed and the forecast is shown.
     */
    private boolean passAvailable;

    /**
     * Defaults to false, so pull-to-refresh stays off until setRefreshEnabled is called.
     */
    private boolean refreshEnabled;

    /**
     * Set from the selection count on each pick, or from the pass type dialog; it may be null when
     * PassType.passType returns null.
     */
    private PassModeSelected passMode;

    /**
     * Kept so the bet can be resubmitted with the same password after a login round trip.
     */
    private String payPassword;

    /**
     * Shown and dismissed only through StatusEvent handling in onLoadingEvent.
     */
    private Dialog loadingDialog;

    /**
     * Replaced by each loaded page and saved across recreation; openMatchFilter builds its choices
     * from it.
     */
    private ArrayWrapper<MatchTypeInfo> matchTypes;

    /**
     * Filters returned by the filter page; when null or empty, openMatchFilter preselects every
     * match type.
     */
    private ArrayList<MatchFilterInfo> selectedFilters;

    /**
     * Starts at 1; limitMultiple may lower it when the unit count grows, and the pass type dialog
     * may change it.
     */
    private int multiplier = 1;

    /**
     * Number of bet units from countBettingUnits, or from the pass type dialog.
     */
    private int betCount;

    /**
     * Amount derived from units and multiplier by calcAmount; it is shown in the forecast bar and
     * sent in submit and forecast requests.
     */
    private int betAmount;

    /**
     * Creates the fragment with the match type stored in its arguments, where restoreState reads
     * it.
     */
    public static GuessMatchListFragment newInstance(int matchType) {
        GuessMatchListFragment fragment = new GuessMatchListFragment();
        fragment.setArguments(createArguments(matchType));
        return fragment;
    }

    protected static Bundle createArguments(int matchType) {
        Bundle args = new Bundle();
        args.putInt(MATCH_TYPE_KEY, matchType);
        return args;
    }

    /**
     * The adapter comes from createMatchAdapter, so subclasses can override that instead.
     */
    @Override
    protected ObservableListAdapter createAdapter() {
        return createMatchAdapter();
    }

    /**
     * The cast holds because createDataSource returns a request that pages GuessSclassRecords.
     */
    @Override
    protected void showRefreshResult(PageData pageData) {
        applyRecords((GuessSclassRecords) pageData);
    }

    /**
     * Load-more pages are appended rather than replacing the list, so records and bettingOptions
     * keep growing in step.
     */
    @Override
    protected void showLoadMoreResult(PageData records) {
        appendRecords((GuessSclassRecords) records);
    }

    /**
     * A null matchTypes is saved as a null array, which restoreState skips.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MATCH_TYPE_KEY, lotteryType);
        outState.putParcelableArray(MATCH_TYPE_INFO_KEY, matchTypes == null ? null : matchTypes.toArray());
        outState.putParcelableArrayList(SELECTED_MATCH_KEY, selectedFilters);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        if (arguments != null) {
            // lotteryType is read only from the arguments, and falls back to 10011 when the key is
            // absent.
            lotteryType = arguments.getInt(MATCH_TYPE_KEY, GuessConstant.LOTTERY_TYPE_FOOTBALL);
        }

        // getParcelableArray returns Parcelable[], which cannot be cast to MatchTypeInfo[]
        // directly, so each element is cast into a new typed array.
        if (savedInstanceState != null) {
            Parcelable[] array = savedInstanceState.getParcelableArray(MATCH_TYPE_INFO_KEY);
            if (array != null) {
                MatchTypeInfo[] types = new MatchTypeInfo[array.length];
                for (int i = 0; i < array.length; i++) {
                    types[i] = (MatchTypeInfo) array[i];
                }
                matchTypes = ArrayWrapper.of(types);
            }
            selectedFilters = savedInstanceState.getParcelableArrayList(SELECTED_MATCH_KEY);
        }
    }

    /**
     * Pull-to-refresh is allowed only while refreshEnabled is set.
     */
    @Override
    protected boolean canRefresh() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * setForecastVisible(false) publishes a hidden-forecast flag and requests nothing; loading
     * events are handled only until the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.color_guess_bg_normal);
        autoRefreshOnLayout();
        setForecastVisible(false);
        getEventSubject().ofType(StatusEvent.class).compose(bindUntilDestroyView()).subscribe(event -> onLoadingEvent(event));
    }

    /**
     * A true event shows a new non-cancelable loading dialog; a false event dismisses the current
     * one, ignoring any exception from the dismiss, and always drops the reference.
     */
    private void onLoadingEvent(StatusEvent event) {
        if (event.isEnabled()) {
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            loadingDialog = null;
        }
    }

    /**
     * With no match types loaded there is nothing to filter, so a message is shown instead;
     * otherwise each type becomes a filter whose key and label are both the type name.
     */
    public void openMatchFilter() {
        if (matchTypes == null || matchTypes.size() == 0) {
            showMessage("没有任何赛事");
        } else {
            ArrayList<MatchFilterInfo> filters = new ArrayList<>();
            for (MatchTypeInfo matchType : matchTypes) {
                filters.add(new MatchFilterInfo(matchType.getName(), matchType.getName(), matchType.getAmount(), matchType.getAmountGroup()));
            }
            // When nothing was chosen before, every type starts selected, so the filter page opens
            // with all matches included.
            ArrayList<MatchFilterInfo> selected = new ArrayList<>();
            if (ListUtil.isEmpty(selectedFilters)) {
                for (MatchTypeInfo matchType : matchTypes) {
                    selected.add(new MatchFilterInfo(matchType.getName(), matchType.getName(), matchType.getAmount(), matchType.getAmountGroup()));
                }
            } else {
                // A new list holds the same filter objects as selectedFilters.
                Collections.addAll(selected, selectedFilters.toArray(new MatchFilterInfo[selectedFilters.size()]));
            }
            // The page result comes back to onActivityResult under FILTER_REQUEST_CODE.
            startPageForResult("竞猜", false, true, false, GuessMatchFilterFragment.class, GuessMatchFilterFragment.buildArguments(null, filters, selected), FILTER_REQUEST_CODE);
        }
    }

    /**
     * Options are rebuilt before the base class shows the records, so every bound position already
     * has a betting option.
     */
    protected void applyRecords(GuessSclassRecords records) {
        matchTypes = records.getMatchTypes();
        this.records = records.getRecords().toList();
        buildBettingOptions(records.getRecords().toList());
        super.showRefreshResult(records);
    }

    /**
     * An empty page leaves records and options untouched but still goes to the base class;
     * matchTypes always takes the newest page's value.
     */
    protected void appendRecords(GuessSclassRecords records) {
        matchTypes = records.getMatchTypes();
        if (!records.getRecords().isEmpty()) {
            this.records.addAll(records.getRecords().toList());
            addBettingOptions(records.getRecords().toList());
        }
        super.showLoadMoreResult(records);
    }

    /**
     * The login branch ignores resultCode and checks the login state instead, then resubmits with
     * the stored password.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                submitBet(payPassword);
            }
        } else if (requestCode == FILTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The new filters feed createDataSource on the reload that follows.
                selectedFilters = MatchFilterFragment.parseResult(data).getMatches();
                refreshDataAndAutoRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empties the adapter and redraws it before new data arrives.
     */
    @Override
    protected void reloadData() {
        ((GuessMatchAdapter) adapter).clearItems();
        ((GuessMatchAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * Each chosen filter's key becomes a match name; when names is null, null is passed as the
     * match names.
     */
    @Override
    protected PagedRequest<GuessSclassRecords> createDataSource() {
        List<String> names = ListUtil.select(selectedFilters, GuessMatchListFragment::getFilterKey);
        return GuessSclassRequest.create().setLotteryType(lotteryType).setMatchNames(names == null ? null : names.toArray(new String[names.size()]));
    }

    /**
     * The key is a String because openMatchFilter creates every filter with the match name as its
     * key.
     */
    private static String getFilterKey(MatchFilterInfo matchFilterInfo) {
        return (String) matchFilterInfo.getKey();
    }

    /**
     * Starts a fresh list, which drops every pick made so far.
     */
    private void buildBettingOptions(List<GuessSclassItem> items) {
        bettingOptions = new ArrayList<>();
        addBettingOptions(items);
    }

    /**
     * For each match, a SparseArray maps each play type to an empty pick list plus the handicap
     * text and single-pass flag; a match with two sel items gets two entries. Null input adds
     * nothing.
     */
    private void addBettingOptions(List<GuessSclassItem> items) {
        if ((items != null)) {
            for (GuessSclassItem guessSclassItem : items) {
                SparseArray<GuessBettingOption.PlayTypeOption> array = new SparseArray<>();
                for (int i = 0; i < guessSclassItem.getSelItems().size(); i++) {
                    GuessBettingOption.PlayTypeOption playTypeOption = new GuessBettingOption.PlayTypeOption(new ArrayList<>(), guessSclassItem.getSelItems().get(i).getRf(), guessSclassItem.getSelItems().get(i).isSupportSinglePass());
                    // If two sel items share a play type, the later one replaces the earlier
                    // entry.
                    array.put(guessSclassItem.getSelItems().get(i).getPlayType(), playTypeOption);
                }
                GuessBettingOption bettingOption = new GuessBettingOption(guessSclassItem.getMatchId(),
                        guessSclassItem.getMatchName(), guessSclassItem.getHomeTeam(), guessSclassItem.getGuestTeam(), array);
                bettingOptions.add(bettingOption);
            }
        }
    }

    protected GuessMatchAdapter createMatchAdapter() {
        return new GuessMatchAdapter(getActivity());
    }

    /**
     * The chosen dialog reports back through onEvent under TAG_PAY_PWD_BETTING or TAG_PAY_CONFIRM.
     */
    public void showSchemeDialog(int requestCode) {
        GuessDialogHelper.showPayOrPasswordDialog(this, betAmount, requestCode);
    }

    /**
     * Uses passMode and submitContents as last set by the selection and forecast code, so both
     * must be non-null here.
     */
    public void submitBet(String payPassword) {
        GuessSubmitRequestData.SchemeContent schemeContent = new GuessSubmitRequestData.SchemeContent(null, lotteryType, multiplier, betAmount, passMode.getPassTypeStringAry(), submitContents);
        // payPassword is null when the bet comes from the plain confirm dialog.
        GuessSubmitRequestData submitRequestData = new GuessSubmitRequestData(payPassword, true, schemeContent);
        // Raising the loading state before subscribing lets doOnTerminate hide it on either
        // success or error.
        getEventSubject().onNext(StatusEvent.of(true));
        submitSubscription.set(GuessSubmitRequest.create().setRequestData(submitRequestData).asSimpleObservable()
                .doOnTerminate(() -> hideSubmitLoading())
                        .subscribe(response -> onSubmitSuccess(response), throwable -> onSubmitError(throwable)));
    }

    private void hideSubmitLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Picks are cleared first so the list is reset behind the success dialog, whose confirm event
     * opens the user's guesses.
     */
    private void onSubmitSuccess(LotteryResponse response) {
        resetSelections();
        GuessDialogHelper.showBettingSucceedDialog(this, response.getMessage());
    }

    /**
     * LotteryResponseError is handled by result code. Any other throwable shows a short message,
     * and the loading dialog is still closed by doOnTerminate.
     */
    private void onSubmitError(Throwable e) {
        if (LotteryResponseError.class.isInstance(e)) {
            LotteryResponseError error = (LotteryResponseError) e;
            // Code 201 opens login and resubmits in onActivityResult; code 202 offers a recharge;
            // any other code shows the server message in a warning dialog.
            switch (error.getResultCode()) {
                case 201:
                    this.startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), LOGIN_REQUEST_CODE);
                    break;
                case 202:
                    GuessDialogHelper.showRechargeBeanDialog(this);
                    break;
                default:
                    GuessDialogHelper.showWarningDialog(this, error.getMessage());
                    break;
            }
        } else {
            showMessage("投注失败，请稍后重试");
        }
    }

    /**
     * Sends the current amount, units, multiplier, picks and pass mode; the target fragment makes
     * the dialog's events reach onEvent.
     */
    public void showPassTypeDialog() {
        DialogFragment fragment = GuessPassTypeDialogFragment.BettingArgsBuilder.create(betAmount, betCount, lotteryType, multiplier, selectedOptions, passMode).create();
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(fragment, GuessConstant.DialogTypeBettingPassType);
            // Allowing state loss keeps the commit from throwing when state has already been
            // saved; without a fragment manager nothing is shown.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Dialogs are told apart by fragment tag, and each tips dialog reports its confirm action as a
     * PayPasswordResult.
     */
    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        if (GuessDialogHelper.TAG_PAY_PWD_BETTING.equals(fragment.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                GuessTipsDialogFragment.PayPasswordResult payPasswordResult = (GuessTipsDialogFragment.PayPasswordResult) event;
                fragment.dismiss();
                // Stored so a later login can resubmit with the same password.
                payPassword = payPasswordResult.getValue();
                submitBet(payPassword);
            }
        } else if (GuessDialogHelper.TAG_PAY_CONFIRM.equals(fragment.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                fragment.dismiss();
                submitBet(null);
            }
        } else if (GuessDialogHelper.TAG_RECHARGE_BEAN.equals(fragment.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                fragment.dismiss();
                startActivity(ServiceLocator.get(IntentFactory.class).openGuessStore(0));
            }
        } else if (GuessDialogHelper.TAG_SUCCEED_BETTING.equals(fragment.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                fragment.dismiss();
                startActivity(ServiceLocator.get(IntentFactory.class).openMyGuesses(lotteryType));
            }
        } else if (GuessConstant.DialogTypeBettingPassType.equals(fragment.getTag())) {
            // The dialog hands back the full bet state, which replaces the local copies before
            // anything else happens.
            if (GuessBettingDialogFragment.BettingArgs.class.isInstance(event)) {
                GuessBettingDialogFragment.BettingArgs arg = (GuessBettingDialogFragment.BettingArgs) event;

                selectedOptions = arg.getOptions();
                betAmount = arg.getBonus();
                multiplier = arg.getMultiple();
                passMode = arg.getPassMode();
                betCount = arg.getUnits();
                // On confirm the dialog is dismissed and reopened with the updated state;
                // otherwise the list is brought in line with the dialog's selection.
                if (arg.isConfirmed()) {
                    fragment.dismiss();
                    showPassTypeDialog();
                } else {
                    // Clear the picks of every match that is no longer selected
                    for (int i = 0; i < bettingOptions.size(); i++) {
                        GuessBettingOption option = bettingOptions.get(i);
                        // Membership uses GuessBettingOption equality, so a match removed in the
                        // dialog is not contained here and loses all its picks.
                        if (!selectedOptions.contains(option)) {
                            for (int j = 0; j < option.getPlayTypeOption().size(); j++) {
                                GuessBettingOption.PlayTypeOption playTypeOption = option.getPlayTypeOption().valueAt(j);
                                playTypeOption.setItems(new ArrayList<>());
                            }
                        }
                    }
                    passAvailable = GuessBettingUtil.canSinglePass(selectedOptions);
                    // The forecast is shown only when the selection still meets the minimum match
                    // count for the current pass availability.
                    setForecastVisible(selectedOptions.size() >= GuessBettingUtil.minMatchCount(passAvailable));
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The flag is published first, and a forecast is requested only when visible is true.
     */
    private void setForecastVisible(boolean visible) {
        getEventSubject().onNext(GuessFlag.create(visible));
        requestAwardForecast(visible);
    }

    /**
     * Rebuilding from records clears every pick; with an empty selection the forecast stays hidden
     * unless minMatchCount returns zero.
     */
    private void resetSelections() {
        buildBettingOptions(records);
        selectedOptions = new ArrayList<>();
        setForecastVisible(selectedOptions.size() >= GuessBettingUtil.minMatchCount(passAvailable));
        notifyDataSetChanged();
    }

    /**
     * Publishes a placeholder forecast line first, then replaces it with the result or an error
     * text when the request ends.
     */
    private void requestAwardForecast(boolean visible) {
        if (!visible) {
            return;
        }
        // The balance shown is the user's bean count when logged in, otherwise a not-logged-in
        // string.
        String bean = null;
        if (UserLoginManager.getInstance().getUserInfo() != null) {
            bean = String.format(Locale.getDefault(), "%d", UserLoginManager.getInstance().getUserInfo().getBean());
        } else {
            bean = getResources().getString(R.string.guess_not_login);
        }

        getEventSubject().onNext(GuessItemInfo.create(GuessBettingUtil.describePassMode(passMode), String.format(Locale.getDefault(), "%d", betAmount)
                , bean, "计算中..."));
        // Rebuilt on every visible forecast, which keeps submitContents matched to the latest
        // selection for submitBet.
        submitContents = GuessBettingUtil.buildSubmitContents(selectedOptions);

        GuessAwardForecastRequestData forecastRequestData = new GuessAwardForecastRequestData(lotteryType, null, betAmount,
                multiplier, passMode.getPassTypeStringAry(), submitContents);

        // A final copy is needed for use inside the lambdas below.
        String finalBeans = bean;
        // Bound to the view's lifetime and held by the serial subscription, so a newer request or
        // a destroyed view drops the older result.
        forecastSubscription.set(GuessAwardForecastRequest.create().setRequestData(forecastRequestData).asBodyObservable().compose(bindUntilDestroyView())
                .subscribe(info -> onForecastLoaded(finalBeans, info), throwable -> onForecastError(finalBeans, throwable)));
    }

    /**
     * Forecast bounds are per unit multiple, so both are scaled by the multiplier and printed with
     * no decimals: min 2.5, max 7.25, multiplier 4 gives "10 - 29".
     */
    private void onForecastLoaded(String beans, GuessAwardForecastInfo forecastInfo) {
        Float min = forecastInfo.getMin();
        Float max = forecastInfo.getMax();
        String title;
        // Equal bounds print a single value instead of a range.
        if (min.equals(max)) {
            title = String.format(Locale.getDefault(), "猜对可赢: %1$.0f彩豆", min * multiplier);
        } else {
            title = String.format(Locale.getDefault(), "猜对可赢: %1$.0f - %2$.0f彩豆", min * multiplier, max * multiplier);
        }

        getEventSubject().onNext(GuessItemInfo.create(GuessBettingUtil.describePassMode(passMode), String.format(Locale.getDefault(), "%d", betAmount)
                , beans, title));
    }

    /**
     * Keeps the pass mode, amount and balance on screen and shows a cannot-calculate text in place
     * of the winnings.
     */
    private void onForecastError(String beans, Throwable throwable) {
        getEventSubject().onNext(GuessItemInfo.create(GuessBettingUtil.describePassMode(passMode), String.format(Locale.getDefault(), "%d", betAmount)
                , beans, "无法计算彩豆"));
    }

    /**
     * Replacing both subscriptions with empty ones unsubscribes any request in flight, so no
     * callback runs after the view is gone.
     */
    @Override
    public void onDestroyView() {
        forecastSubscription.set(Subscriptions.empty());
        submitSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    /**
     * Dividers come from drawables in this module; the first and last edges share the same
     * drawable.
     */
    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_recycler_divider);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    /**
     * An inner class, so binding and clicks read and change the fragment's betting options,
     * selection and lottery type directly.
     */
    public class GuessMatchAdapter extends ObservableListAdapter {

        /**
         * One toast is reused so repeated rejected taps do not stack messages.
         */
        private Toast toast;

        /**
         * Used to resolve colors and dimensions when building option text.
         */
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMatchViewHolder((MatchViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMatchViewHolder(parent, viewType);
        }

        private GuessMatchAdapter(Context context) {
            this.context = context;
        }

        public MatchViewHolder createMatchViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_guess_match_list_item, parent, false);
            return new MatchViewHolder(view);
        }

        /**
         * Each bind sets every view from the item and the stored picks, so recycled holders never
         * keep another match's state.
         */
        public void bindMatchViewHolder(MatchViewHolder holder, final int position) {
            final GuessSclassItem item = (GuessSclassItem) getItem(position);
            holder.matchContainer.setOnClickListener(v -> onMatchClicked(item, v));
            // The bonus flag is a nullable Boolean; null hides the badge like false does.
            if (item.getIsAddBonus() == null) {
                holder.bonusImage.setVisibility(View.GONE);
            } else {
                holder.bonusImage.setVisibility(item.getIsAddBonus() ? View.VISIBLE : View.GONE);
            }

            ImageLoaders.load(holder.homeLogo, item.gethLogoLink(), lotteryType == GuessConstant.LOTTERY_TYPE_FOOTBALL ?
                    R.mipmap.lottery_guess_football_default : R.mipmap.lottery_guess_basketball_default);
            ImageLoaders.load(holder.guestLogo, item.getgLogoLink(), lotteryType == GuessConstant.LOTTERY_TYPE_FOOTBALL ?
                    R.mipmap.lottery_guess_football_default : R.mipmap.lottery_guess_basketball_default);
            holder.homeTeam.setText(item.getHomeTeam());
            holder.topInfo.setText(item.getMatchName());
            holder.midInfo.setText(item.getDateText());
            holder.guestTeam.setText(item.getGuestTeam());

            // Row 0 is the first play type and row 1 the second; the flag selects the football or
            // basketball layout.
            if (lotteryType == GuessConstant.LOTTERY_TYPE_FOOTBALL) {
                bindOptionRow(holder, item, position, 0, true);
                bindOptionRow(holder, item, position, 1, true);
            } else {
                bindOptionRow(holder, item, position, 0, false);
                bindOptionRow(holder, item, position, 1, false);
            }

        }

        /**
         * A null intent from the factory means the match cannot be opened, so the tap is ignored.
         */
        private void onMatchClicked(GuessSclassItem item, View v) {
            SportType sportType = lotteryType == GuessConstant.LOTTERY_TYPE_FOOTBALL ? SportType.Football : SportType.Basketball;
            Intent intent = ServiceLocator.get(IntentFactory.class).openSportMatch(sportType, item.getScheduleId(), item.getMatchInfoUrl());
            if (intent == null) {
                return;
            }
            startActivity(intent);
        }

        /**
         * Row i is shown only when the match has more than i sel items; a match with one sel item
         * hides the second row.
         */
        private void bindOptionRow(MatchViewHolder holder, GuessSclassItem item, int position, int i, boolean isFootBall) {
            LinearLayout optionRow = null;
            if (i == 0) {
                optionRow = holder.spfLayout;
            } else {
                optionRow = holder.rqLayout;
            }

            if (item.getSelItems().size() > i) {
                optionRow.setVisibility(View.VISIBLE);
                bindOptionCheckBoxes(holder, item.getSelItems().get(i), position, i, isFootBall);
            } else {
                optionRow.setVisibility(View.GONE);
            }
        }

        /**
         * Picks the win, draw and lose boxes and label for row i; only the win box background
         * shows whether single pass is supported.
         */
        private void bindOptionCheckBoxes(MatchViewHolder holder, GuessSclassItem.SelItems items, int position, int i, boolean isFootBall) {
            CheckBox winCheckBox = null;
            CheckBox drawCheckBox = null;
            CheckBox loseCheckBox = null;
            TextView rqTextLabel = null;
            if (i == 0) {
                winCheckBox = holder.spfWinBox;
            } else {
                winCheckBox = holder.rqWinBox;
            }

            if (i == 0) {
                drawCheckBox = holder.spfDrawBox;
            } else {
                drawCheckBox = holder.rqDrawBox;
            }
            if (i == 0) {
                loseCheckBox = holder.spfLoseBox;
            } else {
                loseCheckBox = holder.rqLoseBox;
            }
            if (i == 0) {
                rqTextLabel = holder.spfText;
            } else {
                rqTextLabel = holder.rqText;
            }
            if (items.isSupportSinglePass()) {
                winCheckBox.setBackgroundResource(R.drawable.lottery_guess_betting_option_dc_bg);
            } else {
                winCheckBox.setBackgroundResource(R.drawable.lottery_guess_betting_option_bg);
            }
            // Football reads three items for win, draw and lose, so each football sel item must
            // hold at least three.
            if (isFootBall) {
                bindOptionData(new GuessMatchOptionData(winCheckBox, items.getItems().get(0), position, items.getPlayType()), items.getRf());
                bindOptionData(new GuessMatchOptionData(drawCheckBox, items.getItems().get(1), position, items.getPlayType()), items.getRf());
                bindOptionData(new GuessMatchOptionData(loseCheckBox, items.getItems().get(2), position, items.getPlayType()), items.getRf());

            } else {
                // Basketball has no draw option; the handicap text takes its place
                bindOptionData(new GuessMatchOptionData(winCheckBox, items.getItems().get(0), position, items.getPlayType()), items.getRf());
                rqTextLabel.setVisibility(View.VISIBLE);
                rqTextLabel.setText(items.getRf());
                // Basketball reads only two items, and the draw box is hidden to make room for the
                // handicap label.
                drawCheckBox.setVisibility(View.GONE);
                bindOptionData(new GuessMatchOptionData(loseCheckBox, items.getItems().get(1), position, items.getPlayType()), items.getRf());
            }

        }

        /**
         * Builds two lines: the label sized as option text and the odds with two decimals in small
         * text, so odds 1.856 show as 1.86. Both turn orange when checked; otherwise the label is
         * white and the odds green.
         */
        private SpannableStringBuilder buildOptionText(CheckBox checkBox, String text, float odds) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            int titleColor = checkBox.isChecked() ? ContextCompat.getColor(context, R.color.color_guess_text_orange) :
                    ContextCompat.getColor(context, R.color.core_white);
            int oddColor = checkBox.isChecked() ? ContextCompat.getColor(context, R.color.color_guess_text_orange) :
                    ContextCompat.getColor(context, R.color.color_guess_text_green);
            builder.append(text);
            builder.setSpan(new ForegroundColorSpan(titleColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.lottery_guess_option_text)), 0,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("\n");
            int firstLength = builder.length();
            builder.append(String.format(Locale.getDefault(), "%1$.2f", odds));
            builder.setSpan(new ForegroundColorSpan(oddColor), firstLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.core_text_small)), firstLength, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        /**
         * Football shows the handicap in brackets, so name X with rf -1 becomes X(-1); basketball
         * shows just the name because its handicap has its own label. A null rf always gives the
         * bare name.
         */
        private String formatOptionLabel(String name, String rf) {
            if (rf == null) {
                return name;
            }

            if (lotteryType == GuessConstant.LOTTERY_TYPE_FOOTBALL) {
                return String.format("%s(%s)", name, rf);
            } else {
                return String.format("%s", name);
            }
        }

        /**
         * Enabled state follows the option's active flag, and checked state comes from the stored
         * picks so recycled boxes match the data.
         */
        private void bindOptionData(GuessMatchOptionData optionData, String rf) {
            optionData.getView().setEnabled(optionData.getItems().isActive());
            // Looks up by adapter position and play type, so bettingOptions must stay in adapter
            // order and hold an entry for this play type.
            List<GuessSclassSelOption> items = bettingOptions.get(optionData.getPosition()).getPlayTypeOption().get(optionData.getPlayType()).getItems();
            ((CheckBox) optionData.getView()).setChecked(items.contains(optionData.getItems()));
            ((CheckBox) optionData.getView()).setText(buildOptionText(((CheckBox) optionData.getView()), formatOptionLabel(optionData.getItems().getName(), rf),
                    optionData.getItems().getOdds()));
            // The tag carries the option data to onOptionClicked, since the listener receives only
            // the view.
            optionData.getView().setTag(optionData);
            optionData.getView().setOnClickListener(v -> onOptionClicked(rf, v));
        }

        /**
         * A CheckBox has already toggled when its click listener runs, so isChecked here is the
         * new state.
         */
        private void onOptionClicked(String rf, View v) {
            GuessMatchOptionData matchOptionData = (GuessMatchOptionData) v.getTag();
            // At most three matches may be picked at once
            if (selectedOptions != null && selectedOptions.size() >= 3 && !selectedOptions.contains(bettingOptions.get(matchOptionData.getPosition()))) {
                ((CheckBox) v).setChecked(false);
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), getResources().getString(R.string.guess_selected_max), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
                return;
            }
            // Text is rebuilt because its colors depend on the checked state that just changed.
            CheckBox checkBox = (CheckBox) v;
            checkBox.setText(buildOptionText(((CheckBox) matchOptionData.getView()), formatOptionLabel(matchOptionData.getItems().getName(), rf),
                    matchOptionData.getItems().getOdds()));
            List<GuessSclassSelOption> items = bettingOptions.get(matchOptionData.getPosition()).getPlayTypeOption().get(matchOptionData.getPlayType()).getItems();
            // An option already stored is kept or removed to match the box; a new one is added
            // only when checked.
            if (items.contains(matchOptionData.getItems())) {
                int index = items.indexOf(matchOptionData.getItems());
                if (checkBox.isChecked()) {
                    items.set(index, matchOptionData.getItems());
                } else {
                    items.remove(index);
                }
            } else {
                if (checkBox.isChecked()) {
                    items.add(matchOptionData.getItems());
                }
            }
            // Picks are kept in ascending code order, comparing codes as integers.
            Collections.sort(items, (lhs, rhs) -> compareByCode(lhs, rhs));
            bettingOptions.get(matchOptionData.getPosition()).getPlayTypeOption().get(matchOptionData.getPlayType()).setItems(items);
            // The selection is recomputed from all matches, so deselecting a match's last pick
            // drops it from the selection.
            selectedOptions = GuessBettingUtil.filterValidOptions(bettingOptions);
            passAvailable = GuessBettingUtil.canSinglePass(selectedOptions);
            // With an empty selection the previous pass mode is left in place.
            if (selectedOptions.size() > 0) {
                // A null pass type leaves passMode null.
                PassType passType = PassType.passType(selectedOptions.size(), 1);
                passMode = passType != null ? new PassModeSelected(PassCategory.Multiple, passType) : null;
            }

            // Units, multiplier and betAmount are recomputed only once enough matches are picked;
            // otherwise they keep their last values. limitMultiple may lower the multiplier for a
            // large unit count.
            if (selectedOptions.size() >= GuessBettingUtil.minMatchCount(passAvailable)) {
                betCount = GuessBettingUtil.countBettingUnits(selectedOptions, passAvailable, passMode);
                multiplier = GuessBettingUtil.limitMultiple(betCount, multiplier);
                betAmount = GuessBettingUtil.calcAmount(betCount, multiplier);
            }
            // The forecast is published on every click, shown or hidden by the same minimum-count
            // test used above.
            setForecastVisible(selectedOptions.size() >= GuessBettingUtil.minMatchCount(passAvailable));
        }

        private int compareByCode(GuessSclassSelOption lhs, GuessSclassSelOption rhs) {
            return Integer.valueOf(lhs.getCode()).compareTo(Integer.valueOf(rhs.getCode()));
        }

        /**
         * Caches the row's views once per holder so binding does no lookups.
         */
        public final class MatchViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView homeLogo;
            private AutoFitTextView homeTeam;
            private TextView midInfo;
            private TextView topInfo;
            private CircleImageView guestLogo;
            private AutoFitTextView guestTeam;
            private CheckBox spfWinBox;
            private CheckBox spfDrawBox;
            private CheckBox spfLoseBox;
            private CheckBox rqWinBox;
            private CheckBox rqDrawBox;
            private CheckBox rqLoseBox;
            private TextView rqText;
            private TextView spfText;
            private LinearLayout spfLayout;
            private LinearLayout rqLayout;
            private ImageView bonusImage;
            private RelativeLayout matchContainer;

            public MatchViewHolder(View itemView) {
                super(itemView);
                homeLogo = (CircleImageView) itemView.findViewById(R.id.lottery_guess_match_item_home_logo);
                homeTeam = (AutoFitTextView) itemView.findViewById(R.id.lottery_guess_match_item_home_team);
                topInfo = (TextView) itemView.findViewById(R.id.lottery_guess_match_info_top);
                midInfo = (TextView) itemView.findViewById(R.id.lottery_guess_match_info_mid);
                guestLogo = (CircleImageView) itemView.findViewById(R.id.lottery_guess_match_item_guest_logo);
                guestTeam = (AutoFitTextView) itemView.findViewById(R.id.lottery_guess_match_item_guest_team);
                spfWinBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_spf_win);
                spfDrawBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_spf_draw);
                spfLoseBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_spf_lose);
                rqWinBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_rq_win);
                rqDrawBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_rq_draw);
                rqLoseBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_rq_lose);
                rqText = (TextView) itemView.findViewById(R.id.lottery_guess_betting_option_rq_text);
                spfText = (TextView) itemView.findViewById(R.id.lottery_guess_betting_option_spf_text);
                spfLayout = (LinearLayout) itemView.findViewById(R.id.lottery_guess_betting_option_spf);
                rqLayout = (LinearLayout) itemView.findViewById(R.id.lottery_guess_betting_option_rq);
                bonusImage = (ImageView) itemView.findViewById(R.id.lottery_guess_add_bonus_img);
                matchContainer = (RelativeLayout) itemView.findViewById(R.id.lottery_guess_match_info_container);
            }
        }
    }
}
