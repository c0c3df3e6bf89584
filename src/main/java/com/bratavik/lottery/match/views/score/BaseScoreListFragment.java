/*
 * Score list screen for one score column (such as live, attention or betting scheme), built on a
 * pull-to-refresh list and driven by the shared event subject. The filter-header click opens
 * either a filter menu or, for some columns, goes straight to the reference-data picker. Picking a
 * company there loads its odds into every score item. `onViewCreated` subscribes to the events
 * until the view is destroyed, and the presenter exists only between `onAttach` and `onDetach`.
 * Two handlers own the timing: one flips the `refreshing` flag every second while resumed, and one
 * collapses bursts of cache removals into one `refreshData` call.
 */
package com.bratavik.lottery.match.views.score;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.views.PullRefreshListFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.MatchFilterType;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchResetEvent;
import com.bratavik.lottery.match.model.MatchViewEvent;
import com.bratavik.lottery.match.model.MatchViewHolder;
import com.bratavik.lottery.match.analysisapi.ScoreSelectionView;
import com.bratavik.lottery.match.models.MatchReferenceData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.MatchReferenceDataRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/**
 * Base for score lists; subclasses supply the presenter, the column, the score items and the
 * refresh. It listens to removals from its own `matchChangeSource` cache.
 */
public abstract class BaseScoreListFragment<VIEW_HOLDER extends ViewHolder<? extends View>, IS extends ScoreSelectionView, T extends ScoreInfo, E>
        extends PullRefreshListFragment<E> implements MemoryCache.RemovalListener<Integer, List<MatchChangeType>> {

    /**
     * Created in `onAttach` and cleared in `onDetach`, so every method that reads it may only run
     * while the fragment is attached.
     */
    protected IS presenter;
    private SerialSubscription refDataSubscription;
    /**
     * Flipped between true and false once a second by `RefreshTimerHandler` while the fragment is
     * resumed.
     */
    protected boolean refreshing = false;
    /**
     * Weak keys let an entry vanish once its view holder is no longer referenced elsewhere, so the
     * map never keeps recycled holders alive.
     */
    protected final WeakHashMap<VIEW_HOLDER, T> viewHolderItems = new WeakHashMap<>();
    /**
     * This fragment is the removal listener, so each entry removed from this cache reaches
     * `onRemoved` and schedules a debounced refresh.
     */
    protected final MemoryCache<Integer, List<MatchChangeType>> matchChangeSource = new MemoryCache<>(this);
    private final RefreshTimerHandler refreshTimerHandler = new RefreshTimerHandler(this);
    private final RefreshDebounceHandler refreshDebounceHandler = new RefreshDebounceHandler(this);
    private Dialog loadingDialog;
    private PopupWindow filterMenuWindow;
    private PopupWindow referenceDataWindow;
    /**
     * Company list offered in the reference-data popup, and the key of the company whose odds are
     * currently shown. The key is set only after a load succeeds or through `setCompanyKey`.
     */
    private ArrayWrapper<KeyNamePair> referenceDataList;
    private String companyKey;
    /**
     * Read by subclasses when building requests; for example, the live list asks for scheme
     * amounts only when this is on and a user is logged in.
     */
    protected boolean schemeAmountEnabled = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = createPresenter(activity);
    }

    @Override
    public void onDetach() {
        presenter = null;
        stopRefreshTimer();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> eventSubject = getEventSubject();

        // A serial subscription holds at most one reference-data request, and setting a new one
        // cancels the previous one. It is also registered with the fragment so it ends with the
        // fragment's other subscriptions.
        refDataSubscription = new SerialSubscription();
        this.addSubscription(refDataSubscription);

        // `MatchViewEvent` opens the reference-data popup. This fragment also sends one itself
        // from `onFilterClick` and `onFilterItemClick`, so those paths loop back here.
        eventSubject
                .ofType(MatchViewEvent.class)
                .compose(this.<MatchViewEvent>bindUntilDestroyView())
                .subscribe(event -> onMatchChange(event));

        eventSubject
                .ofType(MatchViewHolder.class)
                .compose(this.<MatchViewHolder>bindUntilDestroyView())
                .subscribe(event -> onFilterClick(event));

        // Loading events come from the global event bus, not the fragment's event subject, so any
        // component can show or hide this fragment's loading dialog.
        EventBus
                .getInstance()
                .on(StatusEvent.class)
                .compose(this.<StatusEvent>bindUntilDestroyView())
                .subscribe(event -> onLoadingEvent(event));
    }

    private void onMatchChange(MatchViewEvent event) {
        // Several score lists can share one event subject; only the list whose column the
        // presenter currently shows reacts.
        if (!presenter.getColumnTypes().get().equals(getColumnType())) {
            return;
        }
        showReferenceDataPopup(event.getView());
    }

    private void onFilterClick(MatchViewHolder event) {
        if (!presenter.getColumnTypes().get().equals(getColumnType())) {
            return;
        }

        // Attention and betting-scheme columns get no filter menu. They emit a `MatchViewEvent`
        // instead, which `onMatchChange` turns directly into the reference-data popup.
        if (!ScoreColumnType.Attention.equals(getColumnType()) && !ScoreColumnType.BettingScheme.equals(getColumnType())) {
            filterMenuWindow = new PopupWindow(
                    createFilterMenu(event.getView()),
                    getResources().getDimensionPixelSize(MatchResources.dimen.core_drop_down_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);

            filterMenuWindow.setTouchable(true);
            filterMenuWindow.setOutsideTouchable(true);
            // `setOutsideTouchable` only takes effect when the window has a background on older
            // platform versions, so an empty drawable is set.
            filterMenuWindow.setBackgroundDrawable(new BitmapDrawable());
            filterMenuWindow.showAsDropDown(event.getView());
        } else {
            if (getEventSubject() != null) {
                getEventSubject().onNext(MatchViewEvent.of(event.getView()));
            }
        }
    }

    /**
     * An enabled event replaces any visible dialog, so only one is tracked at a time, and the
     * dialog cannot be cancelled by the user. A disabled event dismisses it, ignores any exception
     * thrown by the dismissal, and always clears the reference.
     */
    private void onLoadingEvent(StatusEvent event) {
        if (event.isEnabled()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = LoadingDialogs.show(getActivity(), event.getMessage());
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

    @Override
    public void onResume() {
        super.onResume();
        // The one-second refresh toggling runs only while the fragment is resumed; `onPause` and
        // `onDetach` both stop it.
        startRefreshTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshTimer();
    }

    /**
     * Builds the drop-down with one text row per `MatchFilterType` value and a separator before
     * every row except the first. For example, three values give row, separator, row, separator,
     * row. `anchorView` is the header view, passed on to the click handler.
     */
    private View createFilterMenu(View anchorView) {
        View view = LayoutInflater.from(getActivity()).inflate(MatchResources.layout.core_menu_popup_window, null, false);
        LinearLayout menuLayout = (LinearLayout) view.findViewById(MatchResources.id.core_menu_popup_window_menu);
        menuLayout.setOrientation(LinearLayout.VERTICAL);

        View indicator = view.findViewById(MatchResources.id.core_menu_popup_window_indicator);
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();

        // The indicator may have no layout params yet, so fresh wrap-content params are made
        // before the alignment rules are added.
        if (indicatorParams == null) {
            indicatorParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Pins the indicator 40dp from the popup's right edge.
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 40), 0);

        for (int i = 0; i < MatchFilterType.values().length; i++) {
            final MatchFilterType filterType = MatchFilterType.values()[i];
            if (i > 0) {
                View separator = CategoryTabs.createSeparator(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CategoryTabs.SEPARATOR_HEIGHT);
                lp.setMargins(
                        getActivity().getResources().getDimensionPixelSize(MatchResources.dimen.core_drop_down_item_separator_padding),
                        0,
                        getActivity().getResources().getDimensionPixelSize(MatchResources.dimen.core_drop_down_item_separator_padding),
                        0);
                menuLayout.addView(separator, lp);
            }

            TextView filterItemView = new TextView(getActivity());
            filterItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.dimen.core_text_medium));
            filterItemView.setTextColor(getActivity().getResources().getColor(MatchResources.color.core_text_primary));
            filterItemView.setBackgroundResource(MatchResources.drawable.core_item_clickable_bg);
            filterItemView.setGravity(Gravity.CENTER);
            filterItemView.setText(filterType.getName());
            filterItemView.setSingleLine(true);
            filterItemView.setOnClickListener(clickedView -> onFilterItemClick(filterType, anchorView, clickedView));

            menuLayout.addView(
                    filterItemView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getActivity().getResources().getDimensionPixelSize(MatchResources.dimen.core_drop_down_item_height)));
        }

        return view;
    }

    /**
     * Closes the menu first. `MatchType` then emits a reset event and `ReferenceData` re-emits a
     * view event with the original header view, not the clicked row, so the reference popup
     * anchors where the menu did. Other filter types emit nothing.
     */
    private void onFilterItemClick(MatchFilterType filterType, View anchorView, View v) {
        if (filterMenuWindow != null && filterMenuWindow.isShowing()) {
            filterMenuWindow.dismiss();
        }

        if (getEventSubject() != null) {
            if (MatchFilterType.MatchType.equals(filterType)) {
                getEventSubject().onNext(MatchResetEvent.create());
            } else if (MatchFilterType.ReferenceData.equals(filterType)) {
                getEventSubject().onNext(MatchViewEvent.of(anchorView));
            }
        }
    }

    protected abstract boolean isFilterEnabled();

    protected abstract IS createPresenter(Activity activity);

    protected ScoreLotteryType getLotteryType() {
        return presenter.getLotteryTypes().get();
    }

    private void showReferenceDataPopup(View anchorView) {
        // An empty or missing company list shows an error message and no popup.
        if (ArrayWrapper.isNullOrEmpty(referenceDataList)) {
            showMessage(MatchResources.string.match_error_reference_data_null);
            return;
        }

        ArrayList<OptionInfo> options = new ArrayList<>();

        for (KeyNamePair each : referenceDataList) {
            options.add(new OptionInfo(each.getKey(), each.getName()));
        }

        KeyNamePair dataInfo = null;

        // Preselects the company currently applied. If no entry has that key, or no key is set,
        // the popup opens with nothing selected.
        if (companyKey != null) {
            dataInfo = referenceDataList.firstMatch(new Func1<KeyNamePair, Boolean>() {
                @Override
                public Boolean call(KeyNamePair keyNamePair) {
                    return companyKey.equals(keyNamePair.getKey());
                }
            });
        }

        referenceDataWindow = OptionPopupHelper.createPopup(getActivity(), options,
                dataInfo == null ? null : new OptionInfo(dataInfo.getKey(), dataInfo.getName()),
                3, option -> onReferenceDataSelected(option));

        PopupAnchor.show(referenceDataWindow, anchorView);
    }

    private void onReferenceDataSelected(OptionInfo option) {
        if (referenceDataWindow != null && referenceDataWindow.isShowing()) {
            referenceDataWindow.dismiss();
        }

        // The option key is converted to text; this text becomes both the request parameter and,
        // on success, the new `companyKey`.
        final String companyName = String.valueOf(option.getKey());

        // Replacing the serial subscription drops any earlier request still in flight, so only the
        // latest selection can reach `onReferenceDataLoaded`.
        refDataSubscription.set(
                MatchReferenceDataRequest
                        .create()
                        .setParams(new MatchReferenceDataRequest.Params(companyName, getLotteryType().getId()))
                        .asBodyObservable()
                        .subscribe(referenceData -> onReferenceDataLoaded(companyName, referenceData),
                                ErrorHandler.createWithMessage(getActivity(), getString(MatchResources.string.core_err_load_failure)))
        );
    }

    /**
     * For each score item, copies the three odds from the reference entry with the same schedule
     * id. An item with no match has all three odds set to null, so odds from a previously chosen
     * company do not linger. `clearData` runs after every item is updated.
     */
    private void onReferenceDataLoaded(String companyName, ArrayWrapper<MatchReferenceData> referenceData) {
        this.companyKey = companyName;

        for (T model : getScoreItems()) {
            MatchReferenceData data = referenceData.firstMatch(item -> isSameSchedule(model, item));
            model.setOdds1(data == null ? null : data.getOdds1());
            model.setOdds2(data == null ? null : data.getOdds2());
            model.setOdds3(data == null ? null : data.getOdds3());
        }

        this.clearData();
    }

    private static Boolean isSameSchedule(ScoreInfo score, MatchReferenceData referenceData) {
        // Schedule ids are compared with `==`.
        return referenceData.getScheduleId() == score.getScheduleId();
    }

    protected abstract List<T> getScoreItems();

    public void setReferenceDataList(ArrayWrapper<KeyNamePair> referenceDataList) {
        this.referenceDataList = referenceDataList;
    }

    public String getCompanyKey() {
        return companyKey;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    /**
     * A burst of cache removals schedules one refresh, because each call pushes the pending
     * refresh 100 ms later.
     */
    @Override
    public void onRemoved(Integer key, List<MatchChangeType> value) {
        refreshDebounceHandler.scheduleRefresh();
    }

    protected abstract void refreshData();

    protected abstract ScoreColumnType getColumnType();

    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    protected void startRefreshTimer() {
        refreshTimerHandler.startTimer();
    }

    protected void stopRefreshTimer() {
        refreshTimerHandler.stopTimer();
    }

    /**
     * Two-state one-second ticker. Each tick sets the owner's `refreshing` flag to whether the
     * message code is 1, then schedules the opposite code. The `idle` flag guarantees at most one
     * pending message. Starting gives: after 1 s refreshing is true, after 2 s false, after 3 s
     * true, and so on.
     */
    private static class RefreshTimerHandler extends Handler {
        private boolean idle = true;
        private final WeakReference<BaseScoreListFragment> ownerRef;

        private RefreshTimerHandler(BaseScoreListFragment owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * A message delivered after `stopTimer` finds `idle` true and is dropped. A collected
         * owner also stops the loop, because nothing is rescheduled.
         */
        @Override
        public void handleMessage(Message msg) {
            BaseScoreListFragment owner = ownerRef.get();
            if (owner == null || idle) {
                return;
            }
            owner.setRefreshing(msg.what == 1);
            // `idle` is always false on entry here, so this sets it to true, which lets the
            // `scheduleMessage` call below actually send the next tick.
            idle ^= true;
            scheduleMessage(msg.what == 0 ? 1 : 0);
        }

        private void startTimer() {
            scheduleMessage(1);
        }

        /**
         * Removes both message codes so no tick remains queued. Setting `idle` lets the next
         * `startTimer` schedule again.
         */
        private void stopTimer() {
            this.idle = true;
            this.removeMessages(0);
            this.removeMessages(1);
        }

        /**
         * While a tick is pending (`idle` false), further calls do nothing. For example, calling
         * `startTimer` twice leaves only one message queued.
         */
        private void scheduleMessage(int what) {
            if (idle) {
                idle = false;
                Message msg = Message.obtain();
                msg.what = what;
                sendMessageDelayed(msg, 1000);
            }
        }
    }

    /**
     * Debounces refreshes: only the last `scheduleRefresh` within a 100 ms window leads to a
     * `refreshData` call. It holds the fragment weakly, so a pending message does not keep the
     * fragment alive.
     */
    private static class RefreshDebounceHandler extends Handler {
        private static final int MSG_REFRESH = 1;

        private final WeakReference<BaseScoreListFragment> fragmentRef;

        public RefreshDebounceHandler(BaseScoreListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public void scheduleRefresh() {
            this.removeMessages(MSG_REFRESH);
            this.sendEmptyMessageDelayed(MSG_REFRESH, 100L);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    final BaseScoreListFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    fragment.refreshData();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
