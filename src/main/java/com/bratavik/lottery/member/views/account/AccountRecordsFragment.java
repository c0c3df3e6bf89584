/*
 * Lists account records as a paged, expandable list grouped by date, built on
 * QueryPagedExpandableFragment. The base fragment runs the request from createQueryRequest and
 * returns each page through onDataReceived or showResults. Both lead to showRecords, which hands
 * the page to the base, keeps the query filter retains and pushes the page's statistics into
 * statisticsSubject. onViewCreated shows or hides the spending and income summary from that
 * subject. The delete button asks for confirmation, and onEvent then runs
 * AccountRecordsDeleteRequest, marking the screen busy around it and reloading on success.
 */
package com.bratavik.lottery.member.views.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.callbacks.UnloginedTipsOptions;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.views.QueryPagedExpandableFragment;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.AccountRecords;
import com.bratavik.lottery.member.models.AccountRecordsItem;
import com.bratavik.lottery.member.requests.AccountRecordsDeleteRequest;
import com.bratavik.lottery.member.requests.AccountRecordsRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * ViewFactory is met by createContentView and createPlaceholderView below, which build the back
 * button and the delete button.
 */
public class AccountRecordsFragment extends QueryPagedExpandableFragment
        implements ActivityCallbacks, ViewFactory, UnloginedTipsOptions {

    /**
     * Lets onEvent tell the delete confirmation apart from dialogs the base class handles.
     */
    private static final String DELETE_DIALOG_TAG = "ACCOUNT_RECORD_DELETE";

    /**
     * Replaced by a new CompositeSubscription on each onViewCreated and released in onDestroyView.
     */
    private Subscription statisticsSubscription = Subscriptions.empty();
    /**
     * A SerialSubscription, so starting another delete cancels one still running.
     */
    private final SerialSubscription deleteSubscription = new SerialSubscription();

    /**
     * Null means there is no summary to show, and the summary container is hidden.
     */
    private ValueSubject<AccountRecords.Statistics> statisticsSubject = ValueSubject.create();

    /**
     * Subclasses can override this to change the request while keeping the rest of the list logic.
     */
    protected AccountRecordsRequest createRecordsRequest() {
        return AccountRecordsRequest.create();
    }

    @Override
    protected BasePagingQueryLotteryRequest createQueryRequest() {
        return createRecordsRequest();
    }

    @Override
    protected void resetAdapter() {
        // Setting null hides the summary until the next page brings statistics.
        statisticsSubject.set(null);
    }

    protected void showRecords(AccountRecords records) {
        super.showResults(records);
        // Passes the returned retains to the query filter.
        setQueryFilterRetains(records.getRetains());
        // Each page's statistics replace the previous ones in the summary.
        statisticsSubject.set(records.getStatistics());
    }

    @Override
    protected void onDataReceived(Object results) {
        showRecords((AccountRecords) results);
    }

    @Override
    protected void showResults(PagedResults result) {
        showRecords( (AccountRecords) result);
    }

    @Override
    public String getGroupTitle(Object group) {
        return getGroupTitle((AccountRecordsItem) group);
    }

    /**
     * Groups are titled by their date text.
     */
    public String getGroupTitle(AccountRecordsItem group) {
        return group.getDateText();
    }

    @Override
    public ViewHolder createChildViewHolder(ViewGroup parent) {
        return createRecordHolder(parent);
    }

    /**
     * The four TextViews are looked up once here and cached in the holder, so bindRecord does no
     * view searches.
     */
    public RecordViewHolder createRecordHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(MemberResources.Layout.member_account_records_item, parent, false);

        TextView typeView = (TextView) view.findViewById(MemberResources.Id.core_account_records_type);
        TextView moneyView = (TextView) view.findViewById(MemberResources.Id.core_account_records_money);
        TextView timeView = (TextView) view.findViewById(MemberResources.Id.core_account_records_time);
        TextView stateView = (TextView) view.findViewById(MemberResources.Id.core_account_records_state);

        return new RecordViewHolder(view, typeView, moneyView, timeView, stateView);
    }

    @Override
    public void bindChild(ViewHolder holder, Object child,
            int groupPosition, int childPosition, boolean isLastChild) {
        bindRecord((RecordViewHolder) holder, (AccountRecordsItem) child, groupPosition, childPosition, isLastChild);
    }

    public void bindRecord(RecordViewHolder holder, AccountRecordsItem record,
            int groupPosition, int childPosition, boolean isLastChild) {
        holder.getTypeView().setText(record.getTypeText());
        // The money text is HTML, and an empty value clears the view instead of being parsed.
        holder.getMoneyView().setText(TextUtils.isEmpty(record.getMoneyText()) ? null : Html.fromHtml(record.getMoneyText()));
        holder.getTimeView().setText(record.getTimeText());
        holder.getStateView().setText(record.getStateText());
    }

    @Override
    protected boolean onChildClicked(Object child, int groupPosition, int childPosition) {
        return onChildClicked((AccountRecordsItem) child, groupPosition, childPosition);
    }

    protected boolean onChildClicked(AccountRecordsItem record, int groupPosition, int childPosition) {
        // The base handler runs first; its result is ignored and this method decides the return
        // value.
        super.onChildClicked(record, groupPosition, childPosition);

        // A position beyond the group's children, or a record with no detail URL, is rejected.
        // Every other click opens the web page with the record's URL.
        if (childPosition >= getChildCount(groupPosition) || TextUtils.isEmpty(record.getDetailUrl())) {
            return false;
        }

        // The page title is the member_account_detail string, and the record's own URL is loaded.
        final Intent intent = ServiceLocator.get(IntentFactory.class)
                .openTitledUrl(getString(MemberResources.StringResources.member_account_detail), record.getDetailUrl());
        startActivity(intent);
        return true;
    }

    @Override
    protected BasicData.QueryFilter.Key getQueryFilterKey() {
        return BasicData.QueryFilter.Key.ACCOUNT_DETAILS;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有资金明细";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_account_records, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recommend app builds hide the query parameter controls.
        view.findViewById(MemberResources.Id.core_expandable_list_query_params_container).setVisibility(
                AppEnvironment.isRecommendApp() ? View.GONE : View.VISIBLE);

        final View summaryContainer = view.findViewById(MemberResources.Id.member_account_records_summary_container);
        final TextView spendingView = (TextView) view.findViewById(MemberResources.Id.member_account_records_spending_amount);
        final TextView incomeView = (TextView) view.findViewById(MemberResources.Id.member_account_records_income_amount);

        final CompositeSubscription current = new CompositeSubscription();
        statisticsSubscription = current;

        // replayLast gives a recreated view the current statistics at once.
        current.add(statisticsSubject
                .replayLast()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showStatistics((AccountRecords.Statistics) o);
                    }

                    public void showStatistics(AccountRecords.Statistics statistics) {
                        summaryContainer.setVisibility(statistics == null ? View.GONE : View.VISIBLE);
                        if (statistics == null) {
                            return;
                        }

                        spendingView.setText(TextUtils.isEmpty(statistics.getSpendingAmountText()) ? null
                                : Html.fromHtml(statistics.getSpendingAmountText()));
                        incomeView.setText(TextUtils.isEmpty(statistics.getIncomeAmountText()) ? null
                                : Html.fromHtml(statistics.getIncomeAmountText()));
                    }
                }));

        // deleteSubscription is handed to the base fragment's addSubscription on each view
        // creation.
        addSubscription(deleteSubscription);
    }

    @Override
    public void onDestroyView() {
        // Only the statistics subscription is released here; deleteSubscription was given to
        // addSubscription.
        statisticsSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public View createContentView(Context context) {
        // The back button finishes the hosting activity.
        return PopupMenus.createBackButton(context, this::onBack);
    }

    @Override
    public View createPlaceholderView(Context context) {
        final ImageButton deleteButton = (ImageButton) PopupMenus.createImageButton(context);
        // The delete button is only visible when the environment enables deleting.
        deleteButton.setVisibility(AppEnvironment.isDeleteEnabled() ? View.VISIBLE: View.GONE);
        deleteButton.setImageResource(MemberResources.Drawable.member_message_del);
        deleteButton.setOnClickListener(this::onDeleteClick);
        return deleteButton;
    }

    private void onBack() {
        finish();
    }

    private void onDeleteClick(View v) {
        showDeleteConfirm();
    }

    private void showDeleteConfirm() {
        DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage("是否删除所有账户记录，且不可恢复？").addOkButton()
                .addCancelButton()
                .create();
        // Setting the target fragment routes the dialog's events back to onEvent.
        dialog.setTargetFragment(this, 0);
        // With no fragment manager, as when the fragment is not attached, no dialog is shown.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), DELETE_DIALOG_TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (DELETE_DIALOG_TAG.equals(dialog.getTag())) {
            // Events other than button clicks from the delete dialog are dropped.
            if (!BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                return;
            }

            final BaseDialogFragment.ButtonClickedEvent clickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
            // Only the button whose id is Integer.MAX_VALUE dismisses the dialog and deletes;
            // other buttons do nothing here.
            if (Integer.MAX_VALUE == clickedEvent.getButtonId()) {
                dialog.dismiss();
                deleteRecords();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    private void deleteRecords() {
        // Marks the screen busy. doOnTerminate clears the mark whether the request succeeds or
        // fails.
        getEventSubject().onNext(StatusEvent.of(true));
        deleteSubscription.set(AccountRecordsDeleteRequest.create().asBodyObservable()
                .doOnTerminate(this::onDeleteFinished)
                .subscribe(this::onDeleteSuccess,
                        ErrorHandler.createWithMessage(getActivity(), "删除账户记录失败")));
    }

    private void onDeleteFinished() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onDeleteSuccess(Void aVoid) {
        showMessage("删除成功！");
        // Reloads after a successful delete so the list and summary reflect the emptied records.
        reload();
    }

    protected boolean showUnloginedTips() {
        return true;
    }

    /**
     * Holds the type, money, time and state views of one record row.
     */
    protected static class RecordViewHolder extends ExpandableViewHolderAdapter.ExpandableSimpleViewHolder<View> {

        private final TextView typeView;
        private final TextView moneyView;
        private final TextView timeView;
        private final TextView stateView;

        public RecordViewHolder(View view,
                TextView typeView, TextView moneyView, TextView timeView, TextView stateView) {
            super(view);
            this.typeView = typeView;
            this.moneyView = moneyView;
            this.timeView = timeView;
            this.stateView = stateView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getStateView() {
            return stateView;
        }
    }

}
