/*
 * Shows a paged list of past refunds and lets the user cancel one. The parent fragment, looked up
 * in onAttach as an UnreadCountProvider, supplies a stream of selected tab indexes. The list is
 * loaded when the history tab is first selected, or again later if it is still empty. Cancel
 * requests arrive as IntHolder events on the event subject. Status events posted around each
 * cancel drive a blocking loading dialog, and a successful cancel reloads the list. The adapter
 * and the paged data source are supplied through ItemView's createAdapter and createDataSource.
 */
package com.bratavik.lottery.member.views.refund;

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
import com.bratavik.lottery.member.avatar.RefundHistoryViewModel;
import com.bratavik.lottery.member.models.RefundHistoryItem;
import com.bratavik.lottery.member.params.IntHolder;
import com.bratavik.lottery.member.providers.UnreadCountProvider;
import com.bratavik.lottery.member.requests.RefundCancelRequest;
import com.bratavik.lottery.member.requests.RefundHistoryRequest;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class RefundHistoryFragment extends ItemView implements ActivityCallbacks {
    /**
     * Holds at most one cancel request: starting a new cancel unsubscribes the previous one.
     */
    private final SerialSubscription cancelSubscription = new SerialSubscription();
    /**
     * Set in onAttach from the parent and cleared in onDetach. Its getSelectedTab stream carries
     * the selected tab index.
     */
    private UnreadCountProvider tabSource;
    /**
     * Collects the subscriptions made in onViewCreated.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set once the first load is triggered from a tab selection, so later selections do not reload
     * while the list has items.
     */
    private boolean loadRequested = false;
    /**
     * Set by showLoading while the dialog is up and cleared to null when it is closed.
     */
    private Dialog loadingDialog;

    public static RefundHistoryFragment newInstance() {
        return new RefundHistoryFragment();
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return this.createHistoryAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // tabSource must be set here; onAttach sets it, and onAttach runs before onViewCreated.
        subscriptions.add(tabSource.getSelectedTab()
                .replayLast()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer tabIndex) {
                        onTabSelected(tabIndex);
                    }
                }));

        // Cancel requests lift this state's operator, so it is pending while a cancel is in
        // flight.
        final State.Reference cancelState = State.Reference.create();
        final PublishSubject eventSubject = getEventSubject();
        // An IntHolder on the event subject carries the id of the refund to cancel.
        subscriptions.add(eventSubject.ofType(IntHolder.class)
                .subscribe(new Action1<IntHolder>() {
                    @Override
                    public void call(IntHolder intHolder) {
                        cancelRefund(cancelState, intHolder);
                    }
                }));
        subscriptions.add(eventSubject.ofType(StatusEvent.class)
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent event) {
                        showLoading(event);
                    }
                }));

        addSubscription(cancelSubscription, subscriptions);
    }

    /**
     * Null indexes and indexes other than the history tab are ignored. The first history selection
     * always refreshes. Later selections refresh only when there is no adapter or it has no items:
     * with 5 items nothing happens, with 0 items the list refreshes again.
     */
    private void onTabSelected(Integer tabIndex) {
        if (tabIndex == null || tabIndex != RefundTabsFragment.TAB_HISTORY) {
            return;
        }

        if (!loadRequested || adapter == null || adapter.getItemCount() <= 0) {
            loadRequested = true;
            refresh();
        }
    }

    /**
     * The dialog is shown before the request, and doOnTerminate hides it after success or failure.
     * Errors are reported with the cancel-failure text.
     */
    private void cancelRefund(State.Reference cancelState, IntHolder drawbackId) {
        getEventSubject().onNext(StatusEvent.of(true));
        cancelSubscription.set(RefundCancelRequest.create()
                .setOrderId(drawbackId.getValue())
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        endSubmitting();
                    }
                }).lift(cancelState.<LotteryResponse>operator())
                .subscribe(new Action1<LotteryResponse>() {
                               @Override
                               public void call(LotteryResponse response) {
                                   onCancelResponse(response);
                               }
                           },
                        ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.Strings.member_drawing_cancel_fail))));
    }

    private void endSubmitting() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * The message is the cancel label followed by a success or failure suffix; only success
     * reloads the list.
     */
    private void onCancelResponse(LotteryResponse response) {
        showMessage(getString(MemberResources.Strings.member_refund_cancel) + (response.isSuccess() ? "成功" : "失败"));
        if (response.isSuccess()) {
            reload();
        }
    }

    /**
     * A new dialog is created only when none is showing, so repeated enabled events do not stack
     * dialogs. A disabled event dismisses it, ignoring exceptions, and clears the field.
     */
    private void showLoading(StatusEvent event) {
        if (event.isEnabled()) {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = LoadingDialogs.show(getActivity());
                loadingDialog.setCancelable(false);
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            loadingDialog = null;
        }
    }

    /**
     * Closes any loading dialog before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        showLoading(StatusEvent.of(false));
        super.onDestroyView();
    }

    /**
     * Each history item is wrapped in a RefundHistoryViewModel that holds this fragment, and the
     * adapter uses BindingModes.MODE_ALTERNATE.
     */
    protected SimpleBindingAdapter<RefundHistoryItem> createHistoryAdapter() {
        return BindingRecyclerAdapter.create(MemberResources.Layout.member_user_drawback_history_item,
                BindingModes.MODE_ALTERNATE,
                new Func1<RefundHistoryItem, RefundHistoryViewModel>() {
                    @Override
                    public RefundHistoryViewModel call(RefundHistoryItem model) {
                        return bindItem(model);
                    }
                },
                null);
    }

    private RefundHistoryViewModel bindItem(RefundHistoryItem model) {
        return new RefundHistoryViewModel(this, model);
    }

    @Override
    protected PagedRequest<PagedResults<RefundHistoryItem>> createDataSource() {
        return RefundHistoryRequest.create();
    }

    /**
     * Looks up the parent fragment as an UnreadCountProvider; RefundTabsFragment implements that
     * interface and provides the tab stream.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        tabSource = TypeUtil.getInstance(UnreadCountProvider.class, getParentFragment());
    }

    /**
     * Releases the parent reference once the fragment is detached.
     */
    @Override
    public void onDetach() {
        tabSource = null;
        super.onDetach();
    }
}
