/*
 * Shows a paged, filterable and sortable list of recommendation records and keeps it in step with
 * a filter screen, a sort action sheet and outside refresh events. The base class builds each page
 * from createDataSource and renders it through the adapter from createAdapter. Filter selections
 * are kept as code lists; they are turned into names for the filter screen and back into codes
 * from its result. The selected tab and sort id live in value subjects that both requests and
 * saved state read. StatusEvent messages on the event subject show and hide one shared loading
 * dialog. Payment, detail and pin-to-top requests share one serial subscription, so a newer
 * request replaces an older one.
 */
package com.bratavik.lottery.recommend.views;

import com.bratavik.android.core.events.BusEvent;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.defines.SortType;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.params.CountParams;
import com.bratavik.lottery.recommend.params.EmptyParams;
import com.bratavik.lottery.recommend.params.MainTypeParams;
import com.bratavik.lottery.recommend.params.RecommendListParams;
import com.bratavik.lottery.recommend.params.RecommendQueryParams;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordViewModel;

import java.util.ArrayList;
import java.util.Collections;

import rx.functions.Action2;
import rx.functions.Action6;
import rx.functions.Func2;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/**
 * Plugs into the base class through the createDataSource, createAdapter, showRefreshResult,
 * canRefresh and restoreState overrides; the base class decides when each is called.
 */
public class RecommendRecordsFragment extends ItemView {
    /**
     * Tags the filter screen's result, so onActivityResult handles only this code and passes every
     * other code to the base class.
     */
    private static final int REQUEST_CODE_FILTER = nextRequestCode();
    private static final String KEY_MATCH_ID = "MATCH_ID";
    private static final String KEY_DIALOG_TAG_ORDER_BY = "DIALOG_TAG_ORDER_BY";
    private static final String KEY_RECOMMEND_TYPE = "RECOMMEND_TYPE";
    /**
     * Arguments from buildArguments, onSaveInstanceState and restoreState all use these keys, so a
     * key changed in one place must change in all three.
     */
    public static final String KEY_SELECTED_MATCH = "SELECTED_MATCH";
    public static final String KEY_SELECTED_PAY = "SELECTED_PAY";
    public static final String KEY_SELECTED_CONTENT = "SELECTED_CONTENT";
    public static final String KEY_SELECTED_EXPERT_LEVEL = "SELECTED_EXPERT_LEVEL";
    public static final String KEY_SELECTED_EXPERT_RECORD = "SELECTED_EXPERT_RECORD";
    public static final String KEY_SELECTED_EXPERT_TAG = "SELECTED_EXPERT_TAG";
    private static final String KEY_SCHEME_PROFIT_ORDER_BY = "SCHEME_PROFIT_ORDER_BY";
    public static final String KEY_MATCH_TYPES = "MATCH_TYPES";
    /**
     * Hold filter codes, not display names; openFilter turns them into names and onActivityResult
     * turns them back into codes.
     */
    private ArrayList<Integer> selectedExpertRecords;
    private ArrayList<Integer> selectedExpertTags;

    /**
     * All values go into the arguments bundle; nothing is set on the fragment directly, so the
     * same values come back after the fragment is recreated.
     */
    public static RecommendRecordsFragment newInstance(int type, Integer userId, Integer matchId, Integer profitSortOrderBy,
                                                       ArrayList<String> matchTypes, ArrayList<String> selectedMatchNames,
                                                       ArrayList<Integer> selectedPayTypes, ArrayList<Integer> selectedContentTypes,
                                                       ArrayList<Integer> selectedExpertLevels, ArrayList<Integer> selectedExpertRecords,
                                                       ArrayList<Integer> selectedExpertTags) {
        RecommendRecordsFragment fragment = new RecommendRecordsFragment();
        fragment.setArguments(buildArguments(type, userId, matchId, profitSortOrderBy, matchTypes, selectedMatchNames, selectedPayTypes
                , selectedContentTypes, selectedExpertLevels, selectedExpertRecords, selectedExpertTags));
        return fragment;
    }

    public static RecommendRecordsFragment newInstance(int type, Integer sortOrderBy) {
        RecommendRecordsFragment fragment = new RecommendRecordsFragment();
        fragment.setArguments(buildArguments(type, sortOrderBy));
        return fragment;
    }

    /**
     * The list values are stored even when null, so restoreState reads them back as null. The sort
     * id, user id and match id are stored only when non-null, which leaves those keys absent and
     * the matching fields null after onCreate.
     */
    protected static Bundle buildArguments(int type, Integer userId, Integer matchId, Integer sortOrdeBy,
                                           ArrayList<String> matchTypes, ArrayList<String> selectedMatchNames,
                                           ArrayList<Integer> selectedPayTypes, ArrayList<Integer> selectedContentTypes,
                                           ArrayList<Integer> selectedExpertLevels, ArrayList<Integer> selectedExpertRecords,
                                           ArrayList<Integer> selectedExpertTags) {
        final Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putStringArrayList(KEY_MATCH_TYPES, matchTypes);
        bundle.putIntegerArrayList(KEY_SELECTED_PAY, selectedPayTypes);
        bundle.putIntegerArrayList(KEY_SELECTED_EXPERT_LEVEL, selectedExpertLevels);
        bundle.putIntegerArrayList(KEY_SELECTED_EXPERT_RECORD, selectedExpertRecords);
        bundle.putIntegerArrayList(KEY_SELECTED_EXPERT_TAG, selectedExpertTags);
        bundle.putIntegerArrayList(KEY_SELECTED_CONTENT, selectedContentTypes);
        bundle.putStringArrayList(KEY_SELECTED_MATCH, selectedMatchNames);
        // When no sort id is stored, restoreState falls back to SortType.TIME's id.
        if (sortOrdeBy != null)
            bundle.putInt(RecommendRecordsFragment.KEY_SCHEME_PROFIT_ORDER_BY, sortOrdeBy);
        if (userId != null) {
            bundle.putInt("USER_ID", userId);
        }

        if (matchId != null) {
            bundle.putInt(KEY_MATCH_ID, matchId);
        }
        return bundle;
    }

    /**
     * Shortcut for a list with only a type and a sort order, with no user, match or filter values.
     */
    protected static Bundle buildArguments(int type, Integer sortOrdeBy) {
        return buildArguments(type, null, null, sortOrdeBy, null, null, null, null, null, null, null);
    }

    /**
     * Shortcut for a list scoped to a user and/or match, with no sort order or filters.
     */
    protected static Bundle buildArguments(int type, Integer userId, Integer matchId) {
        return buildArguments(type, userId, matchId, null, null, null, null, null, null, null, null);
    }

    /**
     * Found in the parent fragment when attached; canRefresh consults it and treats null as "no
     * parent to wait for".
     */
    private Predicate parentProvider;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentProvider = TypeUtil.getInstance(Predicate.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to the parent fragment after it
        // leaves it.
        parentProvider = null;
        super.onDetach();
    }

    /**
     * Required list type sent with every request; createDataSource overwrites it from
     * recommendTypeState when a tab is chosen.
     */
    private Integer recommendType;
    private Integer userId;
    private Integer matchId;

    /**
     * Saved state wins over the arguments because onSaveInstanceState writes TYPE, USER_ID and
     * MATCH_ID again. Without a TYPE the fragment shows an error and finishes, because later code
     * such as onRecommendRefreshEvent calls recommendType.intValue().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (arg != null) {
            if (arg.containsKey("TYPE"))
                recommendType = arg.getInt("TYPE");
            if (arg.containsKey("USER_ID"))
                userId = arg.getInt("USER_ID");
            if (arg.containsKey(KEY_MATCH_ID))
                matchId = arg.getInt(KEY_MATCH_ID);
        }

        if (recommendType == null) {
            showMessage("参数错误");
            finish();
            return;
        }
    }

    /**
     * Writes every filter list, even a null one, so restoreState reads exactly what was current
     * instead of the original arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_MATCH_TYPES, matchTypes);
        outState.putIntegerArrayList(KEY_SELECTED_PAY, selectedPayTypes);
        outState.putIntegerArrayList(KEY_SELECTED_EXPERT_LEVEL, selectedExpertLevels);
        outState.putIntegerArrayList(KEY_SELECTED_EXPERT_RECORD, selectedExpertRecords);
        outState.putIntegerArrayList(KEY_SELECTED_EXPERT_TAG, selectedExpertTags);
        outState.putIntegerArrayList(KEY_SELECTED_CONTENT, selectedContentTypes);
        outState.putStringArrayList(KEY_SELECTED_MATCH, selectedMatchNames);
        // An unset sort is saved as 1, so after any save restoreState always finds this key and
        // never uses its TIME default.
        outState.putInt(KEY_SCHEME_PROFIT_ORDER_BY, sortTypeState.get() != null ? sortTypeState.get() : 1);
        if (recommendType != null)
            outState.putInt("TYPE", recommendType);
        if (userId != null)
            outState.putInt("USER_ID", userId);
        if (matchId != null)
            outState.putInt(KEY_MATCH_ID, matchId);
        // The chosen tab is kept as a Parcelable so a FOLLOWED or NEWEST choice survives
        // recreation; without it, createDataSource would fall back to the type from the arguments.
        if (recommendTypeState.get() != null)
            outState.putParcelable(KEY_RECOMMEND_TYPE, recommendTypeState.get());
    }

    /**
     * Uses the same bundle choice as onCreate. Each filter list is replaced as a whole, and a
     * missing key leaves that list null, meaning no filter.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arg) {
        super.restoreState(savedInstanceState, arg);
        Bundle bundle = savedInstanceState == null ? arg : savedInstanceState;
        if (bundle != null) {
            if (bundle.containsKey(KEY_RECOMMEND_TYPE))
                recommendTypeState.set(bundle.getParcelable(KEY_RECOMMEND_TYPE));
            sortTypeState.set(bundle.containsKey(KEY_SCHEME_PROFIT_ORDER_BY) ? bundle.getInt(KEY_SCHEME_PROFIT_ORDER_BY) :
                    SortType.TIME.getId());
            selectedPayTypes = bundle.getIntegerArrayList(KEY_SELECTED_PAY);
            selectedExpertLevels = bundle.getIntegerArrayList(KEY_SELECTED_EXPERT_LEVEL);
            selectedExpertRecords = bundle.getIntegerArrayList(KEY_SELECTED_EXPERT_RECORD);
            selectedExpertTags = bundle.getIntegerArrayList(KEY_SELECTED_EXPERT_TAG);
            selectedMatchNames = bundle.getStringArrayList(KEY_SELECTED_MATCH);
            selectedContentTypes = bundle.getIntegerArrayList(KEY_SELECTED_CONTENT);
            matchTypes = bundle.getStringArrayList(KEY_MATCH_TYPES);
        }
    }

    /**
     * Every subscription made here uses bindUntilDestroyView and so ends with this view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        // Both serial subscriptions are made for this view and registered with the base class.
        // Each later set() on them replaces and unsubscribes the request it held before.
        requestSubscription = new SerialSubscription();
        recommendSubscription = new SerialSubscription();
        addSubscription(requestSubscription, recommendSubscription);
        // Kept in a field because onEvent hands it to RecommendActionHelper.onDialogResult to
        // start a purchase with the details gathered in a dialog.
        payCallback = (recommendId, payPassword, payType, targetType, position, url) -> startPurchase(recommendId, payPassword, payType, targetType, position, url);
        eventSubject.ofType(StatusEvent.class).compose(bindUntilDestroyView()).subscribe(status -> updateLoading(status));
        // Each sort value from this subject is sent on as a CountParams event for other listeners
        // on the event subject.
        sortTypeState.replayLast().compose(bindUntilDestroyView()).subscribe(type -> emitSortChange(eventSubject, type));
        filterRefreshState.replayLast().compose(bindUntilDestroyView()).subscribe(flag -> emitFilterRefresh(eventSubject, flag));
        // MainTypeParams events on this fragment's event subject carry the filter, sort and tab
        // commands.
        eventSubject.ofType(MainTypeParams.class).compose(bindUntilDestroyView()).subscribe(param -> onFilterEvent(param));
        // Only the unscoped list shows a loading dialog before its first load; onRequestCompleted
        // hides it when the request finishes.
        if (userId == null && matchId == null)
            getEventSubject().onNext(StatusEvent.of(true));
        autoRefreshOnLayout();

        // App-wide refresh requests for a single record or the whole list arrive here as
        // RecommendQueryParams.
        EventBus.getInstance().on(RecommendQueryParams.class).compose(bindUntilDestroyView()).subscribe(params -> onRecommendRefreshEvent(params));
    }

    /**
     * Shows loading first. The completion callback passed to payRecommend is what hides it
     * again.
     */
    private void startPurchase(Integer recommendId, String payPassword, Integer payType, Integer targetType, Integer position, String url) {
        getEventSubject().onNext(StatusEvent.of(true));
        requestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), recommendId, url
                , position, payPassword, payType, targetType, () -> hideLoadingAfterPurchase()));
    }

    /**
     * Also sent when the purchase request finishes, so the dialog opened in startPurchase does not
     * stay on screen.
     */
    private void hideLoadingAfterPurchase() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * At most one loading dialog is tracked; updateLoading creates and clears it.
     */
    private Dialog loadingDialog;

    /**
     * A true status creates a new non-cancelable dialog unless one is already showing. A false status dismisses the current one
     * only while it is showing. Errors from dismiss are ignored, and the reference is cleared in
     * every case.
     */
    private void updateLoading(StatusEvent status) {
        if (status.isEnabled()) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing())
                return;
            this.loadingDialog = LoadingDialogs.show(getActivity(), "正在获取数据");
            loadingDialog.setCancelable(false);
        } else {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                try {
                    this.loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            this.loadingDialog = null;
        }
    }

    /**
     * The id sent is read from sortTypeState at the moment of the call.
     */
    private void emitSortChange(PublishSubject<BusEvent> eventSubject, Integer type) {
        eventSubject.onNext(CountParams.of(sortTypeState.get()));
    }

    /**
     * Null values are dropped; any non-null value becomes an EmptyParams event.
     */
    private static void emitFilterRefresh(PublishSubject<BusEvent> eventSubject, Integer args) {
        if (args != null)
            eventSubject.onNext(EmptyParams.of());
    }


    /**
     * Events without a main type are ignored. FOLLOWED and NEWEST change the tab in
     * recommendTypeState before refresh, so the new page is built from the new tab; both show the
     * loading dialog, which onRequestCompleted hides.
     */
    private void onFilterEvent(MainTypeParams params) {
        if (params.getMainType() != null) {
            switch (params.getMainType()) {
                case FILTER:
                    openFilter();
                    break;
                case SORT:
                    showSortDialog();
                    break;
                case FOLLOWED:
                    // For this tab createDataSource sends no filter values at all.
                    recommendTypeState.set(RecommendMainFragment2.FOLLOWED_TAB);
                    getEventSubject().onNext(StatusEvent.of(true));
                    refresh();
                    break;
                case NEWEST:
                    getEventSubject().onNext(StatusEvent.of(true));
                    recommendTypeState.set(RecommendMainFragment2.NEWEST_TAB);
                    refresh();
                    break;
            }
        }
    }


    /**
     * The type check uses the list type from the arguments, or the one createDataSource last
     * copied from the chosen tab.
     */
    private void onRecommendRefreshEvent(RecommendQueryParams params) {
        // On the PUBLISH list a true top flag reloads everything. In every other case, the row at
        // getPosition is reloaded by its getRecommendId. A single row is refreshed only when that
        // position exists and the content is non-empty.
        if (recommendType.intValue() == MineMainType.PUBLISH.getId() && params.isTop() != null && params.isTop()) {
            refresh();
        } else if (params.getRecommendId() != null && params.getPosition() != null
                && ((SimpleBindingAdapter) adapter).getItemCount() > params.getPosition() &&
                !TextUtils.isEmpty(params.getRecommendContent())) {
            // By the time the reload answers the list may have changed, so updateRecommendItem
            // checks the position and id again.
            loadRecommendDetails(params.getPosition(), params.getRecommendId());
        }
    }


    /**
     * With no parent provider the list may always refresh; otherwise it waits until the parent
     * reports ready.
     */
    @Override
    protected boolean canRefresh() {
        return this.parentProvider == null || this.parentProvider.isReady();
    }

    private ArrayList<String> matchTypes;
    private ArrayList<String> selectedMatchNames;
    private ArrayList<Integer> selectedPayTypes;
    private ArrayList<Integer> selectedContentTypes;
    private ArrayList<Integer> selectedExpertLevels;

    /**
     * Keeps the wrapper's order, so the names line up by index with the codes in the same wrapper.
     */
    private ArrayList<String> extractFilterNames(ArrayWrapper<BasicData.RecommendFilterValues> wrapper) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < wrapper.size(); i++) {
            names.add(wrapper.get(i).getName());
        }
        return names;
    }

    /**
     * Output follows the order of selectedNames, and names with no matching entry are dropped. For
     * example, names ["A","C"] against entries (A,1),(B,2),(C,3) give [1,3]; if two entries share
     * a name, both codes are added.
     */
    private ArrayList<Integer> mapNamesToCodes(ArrayList<String> selectedNames, ArrayWrapper<BasicData.RecommendFilterValues> wrapper) {
        ArrayList<Integer> output = new ArrayList<>();
        for (int i = 0; i < selectedNames.size(); i++) {
            for (int j = 0; j < wrapper.size(); j++) {
                if (selectedNames.get(i).equals(wrapper.get(j).getName())) {
                    output.add(wrapper.get(j).getCode());
                }
            }
        }
        return output;
    }

    /**
     * An empty selection means "all", so the full name list is returned. Otherwise codes map to
     * names in the order of selectedCodes: codes [3,1] against (A,1),(B,2),(C,3) give ["C","A"],
     * and unknown codes are dropped.
     */
    private ArrayList<String> mapCodesToNames(ArrayList<Integer> selectedCodes, ArrayWrapper<BasicData.RecommendFilterValues> wrapper, ArrayList<String> allNames) {
        ArrayList<String> output = new ArrayList<>();
        if (ListUtil.isEmpty(selectedCodes))
            output.addAll(allNames);
        else {
            for (int i = 0; i < selectedCodes.size(); i++) {
                for (int j = 0; j < wrapper.size(); j++) {
                    if (selectedCodes.get(i).equals(wrapper.get(j).getCode())) {
                        output.add(wrapper.get(j).getName());
                    }
                }
            }
        }
        return output;
    }

    /**
     * matchTypes is filled only by showRefreshResult, so before a page with match names has loaded
     * the filter cannot open and a message is shown instead.
     */
    private void openFilter() {
        if (ListUtil.isEmpty(matchTypes)) {
            showMessage("没有任何赛事");
        } else {
            ArrayList<String> recommendTypes = new ArrayList<>();
            recommendTypes.addAll(matchTypes);
            ArrayList<String> selectedMatchNames = new ArrayList<>();
            // An empty match selection is shown with every match pre-selected.
            if (ListUtil.isEmpty(this.selectedMatchNames)) {
                selectedMatchNames.addAll(matchTypes);
            } else
                Collections.addAll(selectedMatchNames, this.selectedMatchNames.toArray(new String[this.selectedMatchNames.size()]));
            // The filter options come from the shared base data. Without them the screen gets only
            // match types, and every other group is passed as null.
            BasicData.FilterType filterTypesList = BaseDataManager.getInstance().getData().getRecommend().getFilter();
            if (BaseDataManager.getInstance().getData().getRecommend().getFilter() == null) {
                startActivityForResult(RecommendFilterFragment2.newIntent(null,//feeTypes
                        null,//selectedFeeTypes
                        recommendTypes,//types
                        selectedMatchNames,//selectedMatchNames
                        null,//contentTypes
                        null,//selectedContentTypes
                        null,//expertLevels
                        null,//selectedExpertLevels
                        null,//expertRecords
                        null,//selectedExpertRecords
                        null,//expertTags
                        null//selectedExpertTags
                ), REQUEST_CODE_FILTER);
            } else {
                ArrayList<String> feeTypes = extractFilterNames(filterTypesList.getFeeType());
                ArrayList<String> selectedFeeTypes = mapCodesToNames(selectedPayTypes, filterTypesList.getFeeType(), feeTypes);
                ArrayList<String> contentTypes = extractFilterNames(filterTypesList.getContentType());
                ArrayList<String> selectedContentTypes = mapCodesToNames(this.selectedContentTypes, filterTypesList.getContentType()
                        , contentTypes);
                ArrayList<String> expertLevels = extractFilterNames(filterTypesList.getExpertLevel());
                ArrayList<String> selectedExpertLevels = mapCodesToNames(this.selectedExpertLevels, filterTypesList.getExpertLevel(),
                        expertLevels);
                ArrayList<String> expertTags = extractFilterNames(filterTypesList.getTagType());
                // Unlike fee, content and level, an empty tag or record selection pre-selects
                // nothing here, because mapCodesToNames would otherwise select all of them.
                ArrayList<String> selectedExpertTags = ListUtil.isEmpty(this.selectedExpertTags) ? new ArrayList<>() : mapCodesToNames(this.selectedExpertTags, filterTypesList.getTagType(), expertTags);
                ArrayList<String> expertRecords = extractFilterNames(filterTypesList.getAchievement());
                ArrayList<String> selectedExpertRecords = ListUtil.isEmpty(this.selectedExpertRecords) ? new ArrayList<>() : mapCodesToNames(this.selectedExpertRecords, filterTypesList.getAchievement(), expertRecords);
                startActivityForResult(RecommendFilterFragment2.newIntent(feeTypes, selectedFeeTypes, recommendTypes, selectedMatchNames, contentTypes, selectedContentTypes, expertLevels, selectedExpertLevels, expertRecords, selectedExpertRecords, expertTags, selectedExpertTags), REQUEST_CODE_FILTER);
            }
        }
    }

    /**
     * Builds one action sheet entry per SortType and pre-selects the current sort, or TIME when
     * none is set. The tag and the target fragment let onEvent recognise the choice when it comes
     * back.
     */
    private void showSortDialog() {
        ArrayList<KeyValueInfo> orderByTypes = new ArrayList<>();
        KeyValueInfo selected = null;
        for (SortType type : SortType.values()) {
            KeyValueInfo info = new KeyValueInfo(type.getId(), type.getName());
            orderByTypes.add(info);
            if (type.equals(sortTypeState.get() != null ? SortType
                    .getSortType(sortTypeState
                            .get()) : SortType.TIME))
                selected = info;
        }
        DialogFragment dialog = ActionSheetBuilder.create(DirectionType.Bottom, null, orderByTypes, selected).create();
        dialog.setTargetFragment(this, 0);
        // The dialog is shown only while a fragment manager is available; otherwise nothing
        // appears.
        if (getFragmentManager() != null)
            dialog.show(getFragmentManager(), KEY_DIALOG_TAG_ORDER_BY);
    }

    /**
     * requestSubscription is shared by purchase, detail check and pin-to-top, so starting one
     * cancels a pending one. recommendSubscription serves single-record reloads. onViewCreated
     * creates both again for each view.
     */
    private SerialSubscription requestSubscription = new SerialSubscription();
    private SerialSubscription recommendSubscription = new SerialSubscription();
    private Action6<Integer, String, Integer, Integer, Integer, String> payCallback;

    /**
     * A chosen tab replaces recommendType with its code, and the field is updated too, so later
     * single-record reloads use the same type. On FOLLOWED_TAB every filter is sent as null, while
     * sort, match id and user id still apply.
     */
    @Override
    protected PagedRequest<RecommendRecords> createDataSource() {
        if (recommendTypeState.get() != null) {
            recommendType = recommendTypeState.get().getCode();
        }
        return RecommendRequest.create().setType(recommendType).setSortType(sortTypeState.get()).setMatchId(matchId).setUserId(userId)
                .setTagType(RecommendMainFragment2.FOLLOWED_TAB.equals(recommendTypeState.get()) ? null : selectedExpertTags)
                .setFilterPayType(RecommendMainFragment2.FOLLOWED_TAB.equals(recommendTypeState.get()) ? null : selectedPayTypes)
                .setAchievement(RecommendMainFragment2.FOLLOWED_TAB.equals(recommendTypeState.get()) ? null : selectedExpertRecords)
                .setLevels(RecommendMainFragment2.FOLLOWED_TAB.equals(recommendTypeState.get()) ? null : selectedExpertLevels)
                .setContentType(RecommendMainFragment2.FOLLOWED_TAB.equals(recommendTypeState.get()) ? null : selectedContentTypes)
                .setMatchNames(RecommendMainFragment2.FOLLOWED_TAB.equals(recommendTypeState.get()) ? null : selectedMatchNames);
    }

    /**
     * Asks for one record by id with the list's current type, sort, match and user. doOnTerminate
     * sends the hide status whether the call succeeds or fails; errors go to ErrorHandler.
     */
    private void loadRecommendDetails(int position, int id) {
        recommendSubscription.set(RecommendRequest.create().setType(recommendType).setSortType(sortTypeState.get()).setMatchId(matchId).setUserId(userId)
                .setTuiJianIds(wrapInArray(id)).asSimpleObservable().doOnTerminate(() -> hideLoadingAfterRequest()).subscribe(
                        response -> updateRecommendItem(position, response),
                        ErrorHandler.create(getActivity())));
    }

    private void hideLoadingAfterRequest() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Only the first returned record is used. It is applied only if the position is still in range
     * and the row there still has the same recommendation id, so a list that changed meanwhile is
     * not updated at the wrong row. Only the text, view text and paid flag are copied before that
     * row is redrawn.
     */
    private void updateRecommendItem(int position, LotteryResponse<RecommendRecords> response) {
        RecommendRecords data = response.getBody();
        if (response.isSuccess() && data != null && !ArrayWrapper.isNullOrEmpty(data.getRecords())) {
            RecommendRecordsItem body = data.getRecords().get(0);
            if (body != null && body.getRecommendInfo() != null && position < ((SimpleBindingAdapter) adapter).getItemCount()
                    && ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).getRecommendInfo()
                    .getId() == body.getRecommendInfo().getId()) {
                ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).setRecommendText(body.getRecommendText());
                ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).setViewText(body.getViewText());
                ((RecommendRecordsItem) ((SimpleBindingAdapter) adapter).getItem(position)).setPaid(body.getIsPaid());
                ((SimpleBindingAdapter) adapter).notifyItemChanged(position);
            }
        }
    }

    /**
     * Cancelled or empty results change nothing. The match selection is kept as names and every
     * other group is turned back into codes. When the base data has no filter options, those
     * groups become null, which means no filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILTER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                RecommendFilterFragment2.FilterResult result = RecommendFilterFragment2.parseResult(data);
                selectedMatchNames = result.getRecommendTypes();
                BasicData.FilterType filter = BaseDataManager.getInstance().getData().getRecommend().getFilter();
                selectedPayTypes = filter == null ? null : mapNamesToCodes(result.getPays(), filter.getFeeType());
                selectedExpertLevels = filter == null ? null : mapNamesToCodes(result.getExpertLevels(), filter.getExpertLevel());
                selectedExpertRecords = filter == null ? null : mapNamesToCodes(result.getExpertRecords(), filter.getAchievement());
                selectedContentTypes = filter == null ? null : mapNamesToCodes(result.getContents(), filter.getContentType());
                selectedExpertTags = filter == null ? null : mapNamesToCodes(result.getExpertTags(), filter.getTagType());
                // Listeners on the event subject get the full new selection before the list
                // reloads with it.
                getEventSubject().onNext(RecommendListParams.of(matchTypes, selectedMatchNames, selectedPayTypes, selectedContentTypes, selectedExpertLevels, selectedExpertRecords, selectedExpertTags));
                refresh();
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * From the sort sheet only an ActionSheetResult counts: the sheet closes, the key, which
     * showSortDialog built from a SortType id, becomes the new sort, and the list reloads. All
     * other dialogs go to RecommendActionHelper first.
     */
    @Override
    public void onEvent(DialogFragment sender, BaseDialogFragment.Event event) {
        if (KEY_DIALOG_TAG_ORDER_BY.equals(sender.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult result = (ActionSheetResult) event;
                sender.dismiss();
                sortTypeState.set(((Integer) result.getItem().getKey()).intValue());
                refresh();
            }
        } else {
            RecommendActionHelper.onDialogResult(this, sender, event, payCallback, () -> dispatchDialogAction(sender, event));
        }
    }

    /**
     * Lets RecommendActionHelper hand back the dialog events it does not handle to the base
     * class's onEvent.
     */
    private void dispatchDialogAction(DialogFragment sender, BaseDialogFragment.Event event) {
        super.onEvent(sender, event);
    }

    /**
     * A null id gives a null array, not an array holding null.
     */
    private Integer[] wrapInArray(Integer id) {
        return id == null ? null : new Integer[]{id};
    }

    // Routes the base class's page callback to the typed handler below.
    @Override
    protected void showRefreshResult(PageData data) {
        showRefreshResult((RecommendRecords) data);
    }

    /**
     * Each page that carries match names replaces matchTypes; a page without them keeps the
     * previous list for openFilter.
     */
    protected void showRefreshResult(RecommendRecords data) {
        super.showRefreshResult(data);
        if (data != null && data.getMatchNames() != null)
            matchTypes = data.getMatchNames().toList();
    }

    /**
     * Hides the loading dialog shown by onViewCreated or onFilterEvent once the list request
     * finishes.
     */
    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Divider drawn between rows; getFirstDivider supplies the narrower one.
     */
    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R2.Drawable2.core_list_wide_separator);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R2.Drawable2.core_list_separator);
    }

    /**
     * Sent before super.onDestroyView, so it can reach updateLoading while the StatusEvent
     * subscription bound to this view may still be active, and the dialog does not outlive the
     * view.
     */
    @Override
    public void onDestroyView() {
        if (getEventSubject() != null) {
            getEventSubject().onNext(StatusEvent.of(false));
        }
        super.onDestroyView();
    }

    /**
     * Chosen tab; null means the type from the arguments is used. It is saved as a Parcelable.
     */
    private ValueSubject<CodeNamePair> recommendTypeState = ValueSubject.create();
    /**
     * Current sort id. Sort changes emit a CountParams event, and createDataSource and
     * loadRecommendDetails read its value directly.
     */
    private ValueSubject<Integer> sortTypeState = ValueSubject.create();
    /**
     * Only non-null values become EmptyParams events in emitFilterRefresh.
     */
    private ValueSubject<Integer> filterRefreshState = ValueSubject.create();

    /**
     * Generic data-binding adapter: every view type uses the same layout, and at bind time the
     * mapper turns the item and its position into the object set on the binding variable.
     */
    public static class BindingItemAdapter<ITEM, VIEW_MODEL> extends SimpleBindingAdapter<ITEM> {
        private final int layoutResId;
        private final int bindingVariableId;
        @NonNull
        private final Func2<ITEM, Integer, VIEW_MODEL> itemMapper;

        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public BindingItemAdapter(int layoutResId, int bindingVariableId, @NonNull Func2<ITEM, Integer, VIEW_MODEL> itemMapper) {
            this.layoutResId = layoutResId;
            this.bindingVariableId = bindingVariableId;
            this.itemMapper = itemMapper;
        }

        public static <ITEM, VIEW_MODEL> BindingItemAdapter<ITEM, VIEW_MODEL> of(int layoutResId, int bindingVariableId, @NonNull Func2<ITEM, Integer, VIEW_MODEL> itemMapper) {
            return new BindingItemAdapter<>(layoutResId, bindingVariableId, itemMapper);
        }

        @Override
        protected int getLayoutRes(int viewType) {
            return layoutResId;
        }

        /**
         * The mapper runs on every bind, so the mapper used in this file builds a new view model
         * each time a row is bound or rebound.
         */
        @Override
        protected void bind(ViewDataBinding binding, int position) {
            ITEM item = getItem(position);
            binding.setVariable(bindingVariableId, itemMapper.call(item, position));
        }

        /**
         * Always inflates layoutResId, whatever the view type.
         */
        public DataBindingViewHolder newViewHolder(ViewGroup parent, int viewType) {
            return new DataBindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(viewType), parent, false));
        }
    }

    /**
     * The base class takes the records adapter; updateRecommendItem and onRecommendRefreshEvent
     * cast it back to SimpleBindingAdapter.
     */
    @Override
    protected ObservableListAdapter createAdapter() {
        return createRecordsAdapter();
    }

    /**
     * Each row's view model receives the click and pin-to-top actions of this fragment.
     */
    protected SimpleBindingAdapter<RecommendRecordsItem> createRecordsAdapter() {
        // Both actions are built once per adapter and shared by every row's view model.
        Action2<RecommendRecordsItem, Integer> action = (item, position) -> onItemAction(item, position);
        Action2<Integer, Integer> top = (id, position) -> verifyTop(id, position);
        return BindingItemAdapter.of(R2.RecommendLayouts.recommend_recycler_item, BR.viewModel,
                (Func2<RecommendRecordsItem, Integer, RecommendRecordViewModel>) (item, position) ->
                        createItemViewModel(action, top, item, position));
    }

    /**
     * An item with a positive pay amount goes through verifyAndShowDialog with this fragment as
     * host. A null or zero amount goes straight to payRecommend with no password or pay type. Both
     * paths show loading first and hide it in their completion callback.
     */
    private void onItemAction(RecommendRecordsItem item, Integer position) {
        if (item.getPayMoney() != null && item.getPayMoney() > 0) {
            getEventSubject().onNext(StatusEvent.of(true));
            requestSubscription.set(RecommendActionHelper.verifyAndShowDialog(getActivity(), this, item.getRecommendInfo().getId(), position,
                    () -> hideLoadingAfterDetail(), item.getRecommendInfo().getDetailUrl()));
        } else {
            getEventSubject().onNext(StatusEvent.of(true));
            requestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl(), position, () -> hideLoadingAfterFree()));
        }
    }

    /**
     * Completion callback for the paid path in onItemAction.
     */
    private void hideLoadingAfterDetail() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Completion callback for the free path in onItemAction.
     */
    private void hideLoadingAfterFree() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Uses requestSubscription as well, so a top verification cancels any pending payment or detail
     * request.
     */
    private void verifyTop(Integer id, Integer position) {
        getEventSubject().onNext(StatusEvent.of(true));
        requestSubscription.set(RecommendActionHelper.verifyTopRecommend(getActivity(), this, id, position, () -> hideLoadingAfterTopVerify()));
    }

    /**
     * Completion callback for verifyTopRecommend.
     */
    private void hideLoadingAfterTopVerify() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Passes this fragment, the row's item and position, and both shared actions to each row's
     * view model.
     */
    private RecommendRecordViewModel createItemViewModel(Action2 action, Action2 top, RecommendRecordsItem item, Integer position) {
        return new RecommendRecordViewModel(this, item, position, action, top);
    }
}
