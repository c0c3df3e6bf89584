/*
 * Paged withdrawal-history list built on ItemView: DrawingHistoryRequest supplies the pages, and
 * each row is bound through a DrawingHistoryItemViewModel. Loading starts when the parent's
 * UnreadCountProvider reports the withdraw-order tab, and the tab source is available only between
 * onAttach and onDetach. An IntHolder on the event subject carries an order id to cancel.
 * cancelDrawing posts StatusEvent(true), runs a DrawingCancelRequest in cancelSubscription, and
 * posts StatusEvent(false) when it terminates; showLoading turns these events into the loading
 * dialog.
 */
package com.bratavik.lottery.member.views.drawing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.member.BindingModes;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.DrawingHistoryItemViewModel;
import com.bratavik.lottery.member.providers.UnreadCountProvider;
import com.bratavik.lottery.member.models.DrawingHistoryItem;
import com.bratavik.lottery.member.params.IntHolder;
import com.bratavik.lottery.member.requests.DrawingCancelRequest;
import com.bratavik.lottery.member.requests.DrawingHistoryRequest;

import rx.Subscription;
import rx.functions.Action1;
import com.bratavik.android.core.events.BusEvent;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class DrawingHistoryFragment extends ItemView implements ActivityCallbacks {

    /**
     * Recreated in each onViewCreated; it holds the status, cancel-event and tab subscriptions for
     * the current view.
     */
    private CompositeSubscription listSubscription;
    /**
     * A new cancel request unsubscribes the one before it.
     */
    private final SerialSubscription cancelSubscription = new SerialSubscription();
    //l列表请求状态标记
    private boolean historyLoaded = false;
    private UnreadCountProvider tabSource;
    private Dialog progressDialog;

    @Override
    protected ObservableListAdapter createAdapter() {
        return createHistoryAdapter();
    }

    public static DrawingHistoryFragment newInstance() {
        return new DrawingHistoryFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompositeSubscription cs = this.listSubscription = new CompositeSubscription();
        addSubscription(this.cancelSubscription, this.listSubscription);
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        cs.add(eventSubject.ofType(StatusEvent.class).subscribe(evt -> showLoading(evt)));
        // Tracks the cancel request through the operator lifted in cancelDrawing.
        State.Reference loadingState = State.Reference.create();
        // Each IntHolder event names the order to cancel.
        cs.add(getEventSubject().ofType(IntHolder.class)
                .subscribe(new Action1<IntHolder>() {
                    @Override
                    public void call(IntHolder request) {
                        cancelDrawing(loadingState, request);
                    }
                }));
        // tabSource is taken from the parent fragment in onAttach, which runs before the view
        // is created. replayLast delivers the latest tab right away.
        cs.add(tabSource.getSelectedTab()
                .replayLast()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer tabIndex) {
                        onTabSelected(tabIndex);
                    }
                })
        );
    }

    private void showLoading(StatusEvent evt) {
        if (evt.isEnabled()) {
            // A second show event while the dialog is already visible keeps the existing dialog
            // instead of opening another.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = LoadingDialogs.show(getActivity());
                progressDialog.setCancelable(false);
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            progressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the loading dialog before the view is destroyed.
        showLoading(StatusEvent.of(false));
        super.onDestroyView();
    }

    private void cancelDrawing(State.Reference loadingState, IntHolder request) {
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        eventSubject.onNext(StatusEvent.of(true));
        // The lifted state operator marks the request pending, and doOnTerminate hides loading
        // after success or error; errors show the cancel-failure message.
        cancelSubscription.set(
                DrawingCancelRequest.create()
                        .setOrderId(request.getValue())
                        .asSimpleObservable()
                        .lift(loadingState.<LotteryResponse>operator())
                        .doOnTerminate(() -> hideLoading())
                        .subscribe(
                                (resp) -> onCancelResult(resp),
                                ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_drawing_cancel_fail))
                        )
        );
    }

    private void hideLoading() {
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        eventSubject.onNext(StatusEvent.of(false));
    }

    /**
     * A successful cancel refreshes the list, then confirms; an unsuccessful response only shows
     * the failure text.
     */
    private void onCancelResult(LotteryResponse resp) {
        if (resp.isSuccess()) {
            onRefreshAfterLayout();
            showMessage(MemberResources.StringResources.member_drawing_cancel_success);
        } else {
            showMessage(MemberResources.StringResources.member_drawing_cancel_fail);
        }
    }

    /**
     * Only TAB_WITHDRAW_ORDER matters; null and other tabs are ignored. Refresh is stopped the
     * first time it arrives, and afterwards only while the adapter reports no data.
     */
    private void onTabSelected(Integer tabIndex) {
        if (tabIndex == null)
            return;
        if (tabIndex != DrawingFragment2.TAB_WITHDRAW_ORDER) {
            return;
        }
        // Example: on the first arrival the list loads; a later arrival with 5 rows does nothing,
        // while one with 0 rows reloads.
        if (!historyLoaded || adapter == null || adapter.getItemCount() <= 0) {
            historyLoaded = true;
            autoRefresh();
        }
    }

    /**
     * Rows use the history-item layout in MODE_ALTERNATE, each presented by createItemPresenter.
     */
    protected SimpleBindingAdapter<DrawingHistoryItem> createHistoryAdapter() {
        return BindingRecyclerAdapter.create(
                MemberResources.Layout.member_user_drawing_history_item, BindingModes.MODE_ALTERNATE,
                this::createItemPresenter, null);
    }

    private DrawingHistoryItemViewModel createItemPresenter(DrawingHistoryItem t) {
        return new DrawingHistoryItemViewModel(this, t);
    }

    @Override
    protected PagedRequest<PagedResults<DrawingHistoryItem>> createDataSource() {
        return DrawingHistoryRequest.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // tabSource exists only between onAttach and onDetach.
        this.tabSource = TypeUtil.getInstance(UnreadCountProvider.class, this.getParentFragment());
    }

    @Override
    public void onDetach() {
        // Cleared so the detached fragment keeps no reference to the parent's provider.
        this.tabSource = null;
        super.onDetach();
    }
}
