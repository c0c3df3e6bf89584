/*
 * Shows paged analysis recommendations for one match, sorted by the radio button the user checked.
 * No load starts on its own: the first load runs when the host activity's tab enumerator reports
 * the analysis tab, and later sort changes or SingletonEvents reload only while that tab is
 * current and after that first load. Row clicks and purchase clicks go to RecommendActionHelper,
 * and each posts StatusEvent true before the call and false from its completion callback, which
 * shows and hides one shared loading dialog. A RecommendQueryParams on the EventBus re-fetches a
 * single recommendation and updates that one row in place.
 */
package com.bratavik.lottery.recommend.views;

import com.bratavik.android.core.events.BusEvent;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.callbacks.IntEnumerableProvider;
import com.bratavik.lottery.core.events.SingletonEvent;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.defines.SortType;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.params.RecommendQueryParams;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordViewModel;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordsViewModel;

import rx.Subscription;
import rx.functions.Action2;
import rx.functions.Action6;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class MatchRecommendFragment extends ItemView<RecommendRecordsItem, RecommendRecords> {
    /**
     * Used both as the argument key and as the saved-state key, so restoreState finds the match id
     * in either bundle.
     */
    private static final String MATCH_ID_KEY = "MatchRecommendFragment.MATCH_ID";
    /**
     * Tab id of the analysis tab, compared against the values from tabIdProvider's enumerator.
     */
    private static final int ANALYSIS_TYPE_CODE = 6;
    /**
     * Shared by payment, detail and purchase actions, so starting one action unsubscribes any
     * earlier one still running.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();
    /**
     * Filled by restoreState and sent as the match id in every list and single-record request.
     */
    private int matchId;
    private int sortType = SortType.RECORD.getId();
    /**
     * Latest sort id set by the radio buttons; createDataSource and requestRecommendStatus read it
     * each time they build a request.
     */
    private ValueSubject<Integer> sortTypeSubject = ValueSubject.create();
    /**
     * Set from each refresh result's match id; onViewCreated uses it to show or hide the
     * follow-recommend entry.
     */
    private ValueSubject<Integer> matchIdSubject = ValueSubject.create();
    /**
     * Holds the composite built in onViewCreated, so onDestroyView can unsubscribe every view
     * subscription at once.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();
    /**
     * Taken from the activity in onAttach; onViewCreated, onRefreshEvent and onSortTypeChanged use
     * it without a null check.
     */
    private IntEnumerableProvider tabIdProvider;
    /**
     * Carries the single-record status request; a new request replaces and unsubscribes the
     * previous one.
     */
    private SerialSubscription analysisSubscription = new SerialSubscription();
    private Dialog loadingDialog;
    /**
     * Built in onViewCreated and passed to RecommendActionHelper.onDialogResult, which can use it
     * to start a payment with the dialog's values.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> payCallback;
    /**
     * onSortTypeChanged ignores sort changes until this is set, so a sort emission can't start
     * a reload before the first load.
     */
    private boolean analysisLoaded = false;

    public static MatchRecommendFragment newInstance(int matchId) {
        MatchRecommendFragment fragment = new MatchRecommendFragment();
        fragment.setArguments(createArguments(matchId));
        return fragment;
    }

    /**
     * Public so a host can build the same arguments that newInstance attaches.
     */
    public static Bundle createArguments(int matchId) {
        Bundle bundle = new Bundle();
        bundle.putInt(MATCH_ID_KEY, matchId);
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabIdProvider = TypeUtil.getInstance(IntEnumerableProvider.class, activity);
    }

    @Override
    public void onDetach() {
        tabIdProvider = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the match id survives recreation, and restoreState reads it back under the same
        // key.
        outState.putInt(MATCH_ID_KEY, matchId);
    }

    @Override
    protected void restoreState(Bundle state, Bundle savedInstanceState) {
        super.restoreState(state, savedInstanceState);
        // The first bundle wins when it is non-null. If the key is missing, matchId keeps its
        // current value.
        final Bundle args = state != null ? state : savedInstanceState;
        if (args == null) {
            return;
        }
        if (args.containsKey(MATCH_ID_KEY)) {
            matchId = args.getInt(MATCH_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_match_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompositeSubscription subscriptions = new CompositeSubscription();
        viewSubscriptions = subscriptions;
        // The six callback values are forwarded to startPayment in the same order.
        payCallback = (recommendId, payPassword, payType, targetType, position, url) -> startPayment(recommendId,
                payPassword, payType, targetType, position, url);
        final RadioButton latestButton = (RadioButton) view.findViewById(R.id.lottery_mine_arena_filter_latest);
        // Each sort handler acts only on checked == true, so the button being unchecked during a
        // switch does not emit a second sort id.
        subscriptions.add(RxCompoundButton.checkedChanges(latestButton)
                .subscribe(checked -> onSortByTimeChanged(checked)));
        final RadioButton priceButton = (RadioButton) view.findViewById(R.id.lottery_mine_arena_filter_price);
        subscriptions.add(RxCompoundButton.checkedChanges(priceButton)
                .subscribe(checked -> onSortByPriceChanged(checked)));
        final RadioButton recordButton = (RadioButton) view.findViewById(R.id.lottery_mine_arena_filter_record);
        subscriptions.add(RxCompoundButton.checkedChanges(recordButton)
                .subscribe(checked -> onSortByRecordChanged(checked)));
        final View followRecommendView = view.findViewById(R.id.lottery_mine_arena_follow_recommend);
        // replayLast hands the latest match id to this subscriber; a null id hides the entry and
        // any id shows it.
        subscriptions.add(matchIdSubject.replayLast().subscribe(matchId -> setViewVisibility(followRecommendView, matchId)));
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(followRecommendView).subscribe(v -> openRecommendMatches(v)));
        PublishSubject<BusEvent> subject = getEventSubject();
        if (subject != null) {
            subscriptions.add(subject.ofType(StatusEvent.class)
                    .subscribe(event -> onLoadingStateChanged(event)));
            subscriptions.add(subject.ofType(SingletonEvent.class)
                    .subscribe(event -> onRefreshEvent(event)));
        }
        // replayLast replays the current sort id on subscribe; onSortTypeChanged drops it until
        // the first analysis load has set analysisLoaded.
        subscriptions.add(sortTypeSubject.replayLast().subscribe(type -> onSortTypeChanged(type)));
        subscriptions.add(EventBus.getInstance().on(RecommendQueryParams.class)
                .subscribe(params -> onRecommendUpdated(params)));
        // replayLast gives the current tab id at once, so a view created while the analysis tab is
        // already selected starts its first load immediately.
        subscriptions.add(tabIdProvider.getIdEnumerator().replayLast().subscribe(tabId -> onAnalysisTabShown(tabId)));
    }

    /**
     * Posts StatusEvent true, and the helper calls hideLoadingAfterPayment when it finishes, so
     * the dialog is paired.
     */
    private void startPayment(Integer recommendId, String payPassword, Integer payType, Integer targetType,
                              Integer position, String url) {
        getEventSubject().onNext(StatusEvent.of(true));
        requestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), recommendId, url, position,
                payPassword, payType, targetType, () -> hideLoadingAfterPayment()));
    }

    private void hideLoadingAfterPayment() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onSortByTimeChanged(Boolean checked) {
        if (checked) {
            sortTypeSubject.set(SortType.TIME.getId());
        }
    }

    private void onSortByPriceChanged(Boolean checked) {
        if (checked) {
            sortTypeSubject.set(SortType.PRICE_HIGH.getId());
        }
    }

    private void onSortByRecordChanged(Boolean checked) {
        if (checked) {
            sortTypeSubject.set(SortType.RECORD.getId());
        }
    }

    private static void setViewVisibility(View view, Integer id) {
        // A null match id means no result has supplied one yet, so the follow-recommend entry
        // stays hidden.
        view.setVisibility(id != null ? View.VISIBLE : View.GONE);
    }

    private void openRecommendMatches(Void ignored) {
        startActivity(ServiceLocator.get(IntentFactory.class).openPublishRecommend());
    }

    private void onLoadingStateChanged(StatusEvent event) {
        if (event.isEnabled()) {
            // A second "show" while the dialog is already up is ignored, so overlapping requests
            // do not stack dialogs.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            // Any exception from dismiss is swallowed, and the field is cleared so the next "show"
            // creates a fresh dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ignore) {
                }
            }
            loadingDialog = null;
        }
    }

    private void onRefreshEvent(SingletonEvent event) {
        // Refresh events are honoured only while the analysis tab is the current tab.
        final Integer currentTabId = tabIdProvider.getIdEnumerator().get();
        if (currentTabId == null || !currentTabId.equals(ANALYSIS_TYPE_CODE)) {
            return;
        }
        reloadAnalysis();
    }

    private void onSortTypeChanged(Integer value) {
        if (value == null || !analysisLoaded) {
            return;
        }
        final Integer currentTabId = tabIdProvider.getIdEnumerator().get();
        if (currentTabId == null || !currentTabId.equals(ANALYSIS_TYPE_CODE)) {
            return;
        }
        reloadAnalysis();
    }

    private void onRecommendUpdated(RecommendQueryParams params) {
        // The position is a row index and must be below the adapter's data count. With 5 rows,
        // position 4 refreshes the last row and position 5 is ignored. Empty content is also ignored.
        if (params.getRecommendId() == null || params.getPosition() == null
                || ((SimpleBindingAdapter) adapter).getItemCount() <= params.getPosition()
                || TextUtils.isEmpty(params.getRecommendContent())) {
            return;
        }
        // The row index and recommendation id are passed on so the response can be matched back to
        // this row.
        requestRecommendStatus(params.getPosition(), params.getRecommendId());
    }

    private void onAnalysisTabShown(Integer id) {
        if (id == null || !id.equals(ANALYSIS_TYPE_CODE)) {
            return;
        }
        // A tab re-selection after a load that produced rows does nothing. If analysisLoaded is
        // true but there are 0 rows, re-selecting the tab loads again.
        if (analysisLoaded && ((SimpleBindingAdapter) adapter).getItemCount() > 0) {
            return;
        }
        analysisLoaded = true;
        refresh();
    }

    private void reloadAnalysis() {
        analysisLoaded = true;
        // Shows loading before the refresh; onRequestCompleted posts the matching StatusEvent
        // false.
        getEventSubject().onNext(StatusEvent.of(true));
        refresh();
    }

    private void requestRecommendStatus(int index, int tjId) {
        // Fetches only the one recommendation id, with the current match id and sort, so its
        // fields can be copied into the existing row.
        analysisSubscription.set(RecommendRequest.create()
                .setType(RecommendType.ANALYSIS.getId())
                .setMatchId(matchId)
                .setSortType(sortTypeSubject.get())
                .setTuiJianIds(wrapAsArray(tjId))
                .asSimpleObservable()
                .doOnTerminate(() -> hideLoadingAfterAnalysis())
                .subscribe(response -> applyRecommendResponse(index, response)
                        , ErrorHandler.create(getActivity())));
    }

    private void hideLoadingAfterAnalysis() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void applyRecommendResponse(int index, LotteryResponse response) {
        RecommendRecords records = (RecommendRecords) response.getBody();
        // Failed responses and bodies with no records leave the row unchanged.
        if (!response.isSuccess() || records == null || ArrayWrapper.isNullOrEmpty(records.getRecords())) {
            return;
        }
        final RecommendRecordsItem item = records.getRecords().get(0);
        // The index must still be in range, and the row there must carry the same recommendation
        // id as the returned item, because the list may have been refreshed while the request ran.
        if (item == null || item.getRecommendInfo() == null || index >= ((SimpleBindingAdapter) adapter).getItemCount()
                || ((SimpleBindingAdapter<RecommendRecordsItem>) adapter).getItem(index).getRecommendInfo().getId()
                != item.getRecommendInfo().getId()) {
            return;
        }
        ((SimpleBindingAdapter<RecommendRecordsItem>) adapter).getItem(index).setRecommendText(item.getRecommendText());
        ((SimpleBindingAdapter<RecommendRecordsItem>) adapter).getItem(index).setViewText(item.getViewText());
        ((SimpleBindingAdapter<RecommendRecordsItem>) adapter).getItem(index).setPaid(item.getIsPaid());
        ((SimpleBindingAdapter) adapter).notifyItemChanged(index);
    }

    private Integer[] wrapAsArray(Integer value) {
        // A null id gives a null array instead of an array holding null.
        if (value == null) {
            return null;
        }
        return new Integer[]{value};
    }

    @Override
    public void onDestroyView() {
        // Setting empty subscriptions unsubscribes any request still running, so its callbacks
        // cannot touch the destroyed view.
        requestSubscription.set(Subscriptions.empty());
        analysisSubscription.set(Subscriptions.empty());
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected boolean canRefresh() {
        // Always returns false; loads in this class are started by the explicit refresh() calls in
        // onAnalysisTabShown and reloadAnalysis.
        return false;
    }

    @Override
    protected PagedRequest<RecommendRecords> createDataSource() {
        // Built fresh for each call, so it uses the current matchId and the latest sort id from
        // sortTypeSubject.
        return RecommendRequest.create()
                .setType(RecommendType.ANALYSIS.getId())
                .setMatchId(matchId)
                .setSortType(sortTypeSubject.get());
    }

    @Override
    protected SimpleBindingAdapter createAdapter() {
        return createRecordsAdapter();
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        // Hides loading after every page request completes, pairing with the StatusEvent true
        // posted by reloadAnalysis.
        getEventSubject().onNext(StatusEvent.of(false));
    }

    @Override
    protected void showRefreshResult(RecommendRecords records) {
        super.showRefreshResult(records);
        // Publishing the result's match id shows or hides the follow-recommend entry through the
        // subscription made in onViewCreated.
        matchIdSubject.set(records.getMatchId());
    }

    /**
     * Handed to RecommendActionHelper.onDialogResult so the base-class dialog handling can
     * still run.
     */
    private void superOnEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        super.onEvent(dialog, event);
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        // The helper receives payCallback and a fallback that runs the base-class dialog handling.
        RecommendActionHelper.onDialogResult(this, fragment, event, payCallback,
                () -> superOnEvent(fragment, event));
    }

    protected SimpleBindingAdapter<RecommendRecordsItem> createRecordsAdapter() {
        Action2<RecommendRecordsItem, Integer> clickAction = (item, position) -> handleItemClick(item,
                position);
        Action2<Integer, Integer> purchaseClick = (recommendId, position) -> startPurchase(recommendId, position);
        // The recommend-app flavour uses its own layout with RecommendRecordsViewModel, and others
        // use RecommendRecordViewModel; both get the same click and purchase actions.
        if (AppEnvironment.isRecommendApp()) {
            return RecommendRecordsFragment.BindingItemAdapter.of(R.layout.recommend_app_recycler_item
                    , BindingConstants.VIEW_MODEL, (info, index) -> createAppItem(clickAction, purchaseClick,
                            info, index));
        }
        return RecommendRecordsFragment.BindingItemAdapter.of(R.layout.recommend_recycler_item,
                BindingConstants.VIEW_MODEL, (info, index) -> createItem(clickAction, purchaseClick, info,
                        index));
    }

    private void handleItemClick(RecommendRecordsItem info, Integer index) {
        // Items with a price above 0 go through verifyAndShowDialog with this fragment as owner.
        // Free items, with a null or 0 price, go straight to payRecommend.
        if (info.getPayMoney() != null && info.getPayMoney() > 0) {
            getEventSubject().onNext(StatusEvent.of(true));
            requestSubscription.set(RecommendActionHelper.verifyAndShowDialog(getActivity(), this,
                    info.getRecommendInfo().getId(), index, () -> hideLoadingAfterPay(),
                    info.getRecommendInfo().getDetailUrl()));
        } else {
            getEventSubject().onNext(StatusEvent.of(true));
            requestSubscription.set(RecommendActionHelper.payRecommend(getActivity(),
                    info.getRecommendInfo().getId(), info.getRecommendInfo().getDetailUrl(), index,
                    () -> hideLoadingAfterDetail()));
        }
    }

    private void hideLoadingAfterPay() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void hideLoadingAfterDetail() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void startPurchase(Integer recommendId, Integer position) {
        getEventSubject().onNext(StatusEvent.of(true));
        // Purchase clicks pass only the recommendation id and row position to verifyTopRecommend,
        // and its callback hides the loading dialog.
        requestSubscription.set(RecommendActionHelper.verifyTopRecommend(getActivity(), this, recommendId, position,
                () -> hideLoadingAfterTuiJian()));
    }

    private void hideLoadingAfterTuiJian() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private RecommendRecordsViewModel createAppItem(Action2<RecommendRecordsItem, Integer> clickAction,
                                                    Action2<Integer, Integer> purchaseClick, RecommendRecordsItem item, Integer position) {
        return new RecommendRecordsViewModel(this, item, position, clickAction, purchaseClick);
    }

    private RecommendRecordViewModel createItem(Action2<RecommendRecordsItem, Integer> handleItemClick,
                                                Action2<Integer, Integer> startPurchase, RecommendRecordsItem info, Integer index) {
        return new RecommendRecordViewModel(this, info, index, handleItemClick, startPurchase);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_wide_separator);
    }
}
