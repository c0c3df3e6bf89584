/*
 * Shows a paged list of recommendation records. Static factories put its settings in a Bundle,
 * onCreate and restoreState read them back, and onSaveInstanceState writes them again. Once the
 * view exists it listens to its own event subject for loading and action events and to the global
 * EventBus for query params, then refreshes on its own unless the parent asks it to stop. A
 * refresh runs the request from createDataSource, and onRecordsLoaded passes the ad data from the
 * result on as an event. A single row can also be patched in place by a separate request keyed by
 * position and id. Pay and purchase flows post StatusEvent(true) to show a loading dialog, and
 * their cancel callbacks post StatusEvent(false) to hide it.
 */
package com.bratavik.lottery.recommend.views.mine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.callbacks.Cancellable;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.params.ActionParams;
import com.bratavik.lottery.recommend.params.AdEntranceParams;
import com.bratavik.lottery.recommend.params.RecommendQueryParams;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.views.RecommendRecordsFragment;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordsViewModel;

import java.util.ArrayList;

import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action6;
import rx.subscriptions.SerialSubscription;

public class RecommendListFragment extends ItemView {
    /**
     * Bundle key for the single match name filter; this key and the pay and content keys are
     * public, while the type, sort and match id keys are private or inline.
     */
    public static final String SELECTED_MATCH_KEY = "SELECTED_MATCH";
    /**
     * Null means the setting is absent, and no key is written for it. Type is the one required
     * value: onCreate finishes the screen when it stays null.
     */
    private Integer userId;
    private Integer matchId;
    private Integer type;
    private Integer sortType;
    private Integer payType;
    private Integer contentType;
    private String selectedMatch;
    /**
     * Dialog shown while loading is on; set back to null when it is hidden.
     */
    private Dialog loadingDialog;
    private static final String MATCH_ID_KEY = "MATCH_ID";
    private static final String SORT_TYPE_KEY = "KEY_SORT_TYPE";
    public static final String SELECTED_PAY_KEY = "SELECTED_PAY";
    public static final String SELECTED_CONTENT_KEY = "SELECTED_CONTENT";
    /**
     * Looked up from the parent fragment in onAttach and cleared in onDetach; when it is null,
     * canRefresh allows every refresh.
     */
    private Predicate parentProvider;
    /**
     * Also taken from the parent fragment; when it is null or shouldStop is false, onViewCreated
     * starts an automatic refresh.
     */
    private Cancellable parentCancellable;
    /**
     * A SerialSubscription holds one request at a time: setting a new one unsubscribes the old
     * one, so a second pay tap replaces the first request.
     */
    private SerialSubscription payRequestSubscription = new SerialSubscription();
    private SerialSubscription recommendSubscription = new SerialSubscription();

    /**
     * Action from the latest ActionParams event; onRequestCompleted runs it after each completed
     * request while it is set.
     */
    private Action0 pendingAction;
    /**
     * Takes the six values of a confirmed pay dialog; onViewCreated sets it to startPayRequest,
     * and onEvent hands it to RecommendActionHelper.onDialogResult.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> dialogActionCallback;

    /**
     * No user or match id is set. outCome is stored under SELECTED_CONTENT_KEY and is read back
     * later as contentType.
     */
    public static RecommendListFragment newInstance(int type, Integer sortType, Integer payType, String selectedMatch, Integer outCome) {
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(buildArguments(type, null, null, sortType, payType, selectedMatch, outCome));
        return fragment;
    }

    /**
     * List for one user and one match; sort and every filter stay unset.
     */
    public static RecommendListFragment newInstanceForMatch(int type, Integer userId, Integer matchId) {
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(buildUserMatchArguments(type, userId, matchId));
        return fragment;
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return createRecordsAdapter();
    }

    @Override
    protected void showRefreshResult(PageData data) {
        // The cast matches the RecommendRecords pages produced by createDataSource.
        onRecordsLoaded((RecommendRecords) data);
    }

    /**
     * Puts only non-null values, so readers can use containsKey to tell an absent filter from
     * zero. For example, type 1 and payType 2 with everything else null gives a Bundle with just
     * TYPE and SELECTED_PAY.
     */
    protected static Bundle buildArguments(int type, Integer userId, Integer matchId, Integer sortType, Integer payType, String selectedMatch, Integer outcome) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        if (userId != null) {
            bundle.putInt("USER_ID", userId);
        }
        if (matchId != null) {
            bundle.putInt(MATCH_ID_KEY, matchId);
        }
        if (sortType != null) {
            bundle.putInt(SORT_TYPE_KEY, sortType);
        }
        if (payType != null) {
            bundle.putInt(SELECTED_PAY_KEY, payType);
        }
        if (outcome != null) {
            bundle.putInt(SELECTED_CONTENT_KEY, outcome);
        }
        if (selectedMatch != null) {
            bundle.putString(SELECTED_MATCH_KEY, selectedMatch);
        }
        return bundle;
    }

    protected static Bundle buildTypeArguments(int type, Integer sort) {
        return buildArguments(type, null, null, sort, null, null, null);
    }

    protected static Bundle buildUserMatchArguments(int type, Integer userId, Integer matchId) {
        return buildArguments(type, userId, matchId, null, null, null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read from the parent fragment on each attach, so a fragment that is attached again sees
        // its current parent.
        parentProvider = TypeUtil.getInstance(Predicate.class, getParentFragment());
        parentCancellable = TypeUtil.getInstance(Cancellable.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to a parent it has left.
        parentProvider = null;
        parentCancellable = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Saved state takes priority over arguments. Only type, user id and match id are read
        // here; restoreState reads the filters.
        if (bundle == null) {
            bundle = getArguments();
        }

        if (bundle != null) {
            if (bundle.containsKey("TYPE")) {
                type = bundle.getInt("TYPE");
            }

            if (bundle.containsKey("USER_ID")) {
                userId = bundle.getInt("USER_ID");
            }

            if (bundle.containsKey(MATCH_ID_KEY)) {
                matchId = bundle.getInt(MATCH_ID_KEY);
            }
        }

        // Without a type, a message is shown and the screen finishes.
        if (type == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys as buildArguments, so onCreate and restoreState can read either
        // source the same way.
        outState.putInt("TYPE", type);

        if (userId != null) {
            outState.putInt("USER_ID", userId);
        }

        if (matchId != null) {
            outState.putInt(MATCH_ID_KEY, matchId);
        }
        if (sortType != null) {
            outState.putInt(SORT_TYPE_KEY, sortType);
        }
        if (payType != null) {
            outState.putInt(SELECTED_PAY_KEY, payType);
        }
        if (contentType != null) {
            outState.putInt(SELECTED_CONTENT_KEY, contentType);
        }
        if (selectedMatch != null) {
            outState.putString(SELECTED_MATCH_KEY, selectedMatch);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // Same priority as onCreate. Each filter is set to null when its key is absent, so a saved
        // state without a filter also clears one that was given in the arguments.
        Bundle bundle = savedInstanceState;

        if (bundle == null) {
            bundle = arguments;
        }

        if (bundle != null) {
            sortType = bundle.containsKey(SORT_TYPE_KEY) ? bundle.getInt(SORT_TYPE_KEY) : null;
            payType = bundle.containsKey(SELECTED_PAY_KEY) ? bundle.getInt(SELECTED_PAY_KEY) : null;
            contentType = bundle.containsKey(SELECTED_CONTENT_KEY) ? bundle.getInt(SELECTED_CONTENT_KEY) : null;
            selectedMatch = bundle.containsKey(SELECTED_MATCH_KEY) ? bundle.getString(SELECTED_MATCH_KEY) : null;
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Made for this view and registered with the base class along with its other subscriptions.
        payRequestSubscription = new SerialSubscription();
        recommendSubscription = new SerialSubscription();
        addSubscription(payRequestSubscription, recommendSubscription);

        // Kept in a field so onEvent passes the same callback to the helper every time.
        dialogActionCallback = this::startPayRequest;

        // The loading dialog follows the StatusEvents posted on this fragment's own subject, until
        // the view is destroyed.
        getEventSubject()
                .ofType(StatusEvent.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::updateLoadingState);

        // Skips the automatic refresh when the parent asks to stop; canRefresh can still block a
        // later refresh.
        if (parentCancellable == null || !parentCancellable.shouldStop()) {
            autoRefreshOnLayout();
        }

        // Query params come from the global EventBus rather than this fragment's subject.
        EventBus.getInstance()
                .on(RecommendQueryParams.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::onRecommendStateChanged);

        // An ActionParams event triggers a refresh, and its action runs once the request
        // completes.
        getEventSubject()
                .ofType(ActionParams.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::onRefreshEvent);
    }

    /**
     * Shows loading, then the helper runs the pay request. Its argument order differs from this
     * callback: url and position come before password, pay type and target type. onPayCancelled
     * hides the loading.
     */
    private void startPayRequest(Integer recommendId, String payPassword, Integer payType, Integer targetType, Integer position, String url) {
        getEventSubject().onNext(StatusEvent.of(true));
        payRequestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), recommendId, url, position, payPassword, payType, targetType, this::onPayCancelled));
    }

    private void onPayCancelled() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Enabled shows a dialog that cannot be cancelled. Disabled dismisses the dialog only if it is
     * showing, ignores any exception from dismiss, and always clears the field.
     */
    private void updateLoadingState(StatusEvent event) {
        if (event.isEnabled()) {
            loadingDialog = LoadingDialogs.show(getActivity(), "正在获取数据");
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

    @SuppressWarnings("unchecked")
    private void onRecommendStateChanged(RecommendQueryParams params) {
        // A PUBLISH list reloads fully when the top flag is true. Otherwise the row at the given
        // position is patched by its recommend id. For example, position 3 needs at least 4 rows
        // and non-empty content.
        if (type == MineMainType.PUBLISH.getId() && params.isTop() != null && params.isTop()) {
            refresh();
        } else if (params.getRecommendId() != null && params.getPosition() != null
                && ((SimpleBindingAdapter) adapter).getItemCount() > params.getPosition() && !TextUtils.isEmpty(params.getRecommendContent())) {
            // These checks guard the later row lookup. applyTuiJianResponse checks the size again,
            // because the list can change while the request runs.
            loadTuiJianStatus(params.getPosition(), params.getRecommendId());
        }
    }

    private void onRefreshEvent(ActionParams params) {
        // Stored before the refresh so onRequestCompleted can run it after the new data arrives.
        pendingAction = params.getAction();
        refresh();
    }

    @Override
    protected boolean canRefresh() {
        // With no parent predicate, a refresh is always allowed.
        return parentProvider == null || parentProvider.isReady();
    }

    @Override
    protected PagedRequest<RecommendRecords> createDataSource() {
        // Each optional filter becomes a one-element list or stays null. For example, payType 1,
        // contentType null and selectedMatch "X" give [1], null and ["X"].
        ArrayList<Integer> payTypeList = null;
        if (payType != null) {
            payTypeList = new ArrayList<>();
            payTypeList.add(payType);
        }
        ArrayList<Integer> outcomes = null;
        if (contentType != null) {
            outcomes = new ArrayList<>();
            outcomes.add(contentType);
        }
        ArrayList<String> matchList = null;
        if (selectedMatch != null) {
            matchList = new ArrayList<>();
            matchList.add(selectedMatch);
        }
        // Tag type, achievement and levels are always sent as null, so this list never filters by
        // them.
        return RecommendRequest
                .create()
                .setType(type)
                .setSortType(sortType)
                .setMatchId(matchId)
                .setUserId(userId)
                .setTagType(null)
                .setFilterPayType(payTypeList)
                .setAchievement(null)
                .setLevels(null)
                .setContentType(outcomes)
                .setMatchNames(matchList);
    }

    /**
     * Fetches one record by its id with the list's type, sort, match and user, then patches the
     * row at position. A newer call replaces a pending one, and errors go to ErrorHandler.
     */
    private void loadTuiJianStatus(final int position, int tuiJianId) {
        recommendSubscription.set(RecommendRequest.create()
                .setType(type)
                .setSortType(sortType)
                .setMatchId(matchId)
                .setUserId(userId)
                .setTuiJianIds(toIntegerArray(tuiJianId))
                .asSimpleObservable()
                .subscribe(lotteryResponse -> applyTuiJianResponse(position, lotteryResponse), ErrorHandler.create(getActivity())));
    }

    @SuppressWarnings("unchecked")
    private void applyTuiJianResponse(int position, LotteryResponse response) {
        // Only the first record of the reply is used.
        RecommendRecords records = (RecommendRecords) response.getBody();
        if (response.isSuccess() && records != null && !ArrayWrapper.isNullOrEmpty(records.getRecords())) {
            RecommendRecordsItem newItem = (RecommendRecordsItem) records.getRecords().get(0);
            // Stops if the record has no info or the row no longer exists, for example after a
            // refresh shortened the list.
            if (newItem == null || newItem.getRecommendInfo() == null || position >= ((SimpleBindingAdapter) adapter).getItemCount()) {
                return;
            }
            RecommendRecordsItem item = (RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position);
            // The ids must match, so a row that moved is not patched with another record's data.
            // Only the text, view text and paid flag are copied before the row is redrawn.
            if (item.getRecommendInfo().getId() == newItem.getRecommendInfo().getId()) {
                ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).setRecommendText(newItem.getRecommendText());
                ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).setViewText(newItem.getViewText());
                ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).setPaid(newItem.getIsPaid());
                ((SimpleBindingAdapter) adapter).notifyItemChanged(position);
            }
        }
    }

    /**
     * Runs the base class handling; onEvent passes this to RecommendActionHelper as a separate
     * callback.
     */
    private void callSuperOnDialogAction(DialogFragment dialog, BaseDialogFragment.Event event) {
        super.onEvent(dialog, event);
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // The helper gets both the pay callback and the base-class fallback; which one runs is
        // decided inside the helper.
        RecommendActionHelper.onDialogResult(this, dialog, event, dialogActionCallback, () -> callSuperOnDialogAction(dialog, event));
    }

    private Integer[] toIntegerArray(Integer value) {
        // Null stays null rather than becoming a one-element array that holds null.
        if (value == null) return null;
        return new Integer[]{value};
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        if (pendingAction != null) {
            pendingAction.call();
        }
    }

    protected void onRecordsLoaded(RecommendRecords records) {
        // After the list updates, the ads, entrances and match names from the same response are
        // posted on the event subject.
        super.showRefreshResult(records);
        getEventSubject().onNext(AdEntranceParams.of(records.getAds(), records.getEntrances(), records.getMatchNames()));
    }

    @Override
    protected Drawable getItemDivider() {
        // Divider between rows; getFirstDivider supplies the wide one.
        return ContextCompat.getDrawable(getActivity(), R2.Drawable2.core_list_separator);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R2.Drawable2.core_list_wide_separator);
    }

    @Override
    public void onDestroyView() {
        // Posts a final disabled StatusEvent before the view is torn down, so a loading dialog
        // still on screen is dismissed. The null check covers a subject that is not present.
        if (getEventSubject() != null) {
            getEventSubject().onNext(StatusEvent.of(false));
        }
        super.onDestroyView();
    }

    /**
     * Each row gets a view model holding two callbacks: one pays for the record and one starts the
     * top purchase by id.
     */
    protected SimpleBindingAdapter<RecommendRecordsItem> createRecordsAdapter() {
        Action2<RecommendRecordsItem, Integer> payCallback = this::startPaymentRequest;
        Action2<Integer, Integer> tuiJianCallback = this::startRecommendPurchase;
        return RecommendRecordsFragment.BindingItemAdapter.of(R2.RecommendLayouts.recommend_app_recycler_item, BindingConstants.VIEW_MODEL, (item, position) -> createItemBinder(payCallback, tuiJianCallback, item, position));
    }

    private void startPaymentRequest(RecommendRecordsItem recommendRecordsItem, Integer position) {
        // Records with no pay money, or pay money of zero or less, go straight to payRecommend.
        // Others go through verifyAndShowDialog. For example, pay money 0 takes the first branch
        // and 5 takes the second.
        if (recommendRecordsItem.getPayMoney() == null || recommendRecordsItem.getPayMoney() <= 0) {
            getEventSubject().onNext(StatusEvent.of(true));
            payRequestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), recommendRecordsItem.getRecommendInfo().getId(), recommendRecordsItem.getRecommendInfo().getDetailUrl(), position, this::onDetailCancelled));
        } else {
            getEventSubject().onNext(StatusEvent.of(true));
            payRequestSubscription.set(RecommendActionHelper.verifyAndShowDialog(getActivity(), this, recommendRecordsItem.getRecommendInfo().getId(), position, this::onDetailPayCancelled, recommendRecordsItem.getRecommendInfo().getDetailUrl()));
        }
    }

    /**
     * Like the other cancel callbacks, this only hides the loading dialog; each one is passed by a
     * different flow.
     */
    private void onDetailPayCancelled() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onDetailCancelled() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Shows loading and starts the top purchase check for the record id, replacing any pay request
     * still in progress.
     */
    private void startRecommendPurchase(Integer id, Integer position) {
        getEventSubject().onNext(StatusEvent.of(true));
        payRequestSubscription.set(RecommendActionHelper.verifyTopRecommend(getActivity(), this, id, position, this::onTuiJianCancelled));
    }

    private void onTuiJianCancelled() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private RecommendRecordsViewModel createItemBinder(Action2<RecommendRecordsItem, Integer> payCallback, Action2<Integer, Integer> tuiJianCallback, RecommendRecordsItem item, Integer position) {
        // Creates a new view model for each bind, holding the row's item, its position and this
        // fragment.
        return new RecommendRecordsViewModel(this, item, position, payCallback, tuiJianCallback);
    }
}
