/*
 * Shows the user's betting records as an expandable list grouped by each item's date text, with a
 * summary panel of totals and a delete-all action. After the view is created it subscribes the
 * summary views to the statistics observable and then loads the first page. Every loaded page
 * passes through onBettingRecordsLoaded, which fills the list, posts whether the list is empty as
 * a BooleanHolder on the event subject, and publishes the statistics. A Placeholder arriving on
 * the event subject opens a confirmation dialog; its button event comes back through onEvent,
 * which sends the delete request and reloads on success.
 */
package com.bratavik.lottery.member.views.orders;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.QueryPagedExpandableFragment;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.BettingRecords;
import com.bratavik.lottery.member.models.BettingRecordsItem;
import com.bratavik.lottery.member.params.BooleanHolder;
import com.bratavik.lottery.member.params.Placeholder;
import com.bratavik.lottery.member.requests.BettingRecordsRequest;
import com.bratavik.lottery.member.requests.OrderDeleteRequest;

import com.bratavik.android.core.events.BusEvent;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class BettingRecordsFragment extends QueryPagedExpandableFragment implements ActivityCallbacks {

    /**
     * Fragment tag of the delete confirmation dialog; onEvent matches on it to tell this dialog's
     * events apart from any other dialog's.
     */
    private static final String DELETE_TAG = "ORDER_DELETE";

    /**
     * Latest summary totals; null hides the summary panel, and resetAdapter, a null result or a
     * result without statistics all set it to null.
     */
    private StatefulObservable<BettingRecords.Statistics> statistics;

    /**
     * Holds the running delete request; setting a new one unsubscribes the previous one, so after
     * two quick confirmations only the latest request's callbacks stay active.
     */
    private final SerialSubscription deleteSubscription = new SerialSubscription();

    {
        statistics = StatefulObservable.create();
    }

    public static BettingRecordsFragment newInstance() {
        return new BettingRecordsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_betting_records, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View summaryContainer = view.findViewById(MemberResources.Id.member_betting_records_summary_container);
        TextView bettingAmountView = (TextView) view.findViewById(MemberResources.Id.member_betting_records_betting_amount);
        TextView awardAmountView = (TextView) view.findViewById(MemberResources.Id.member_betting_records_award_amount);
        TextView schemeCountView = (TextView) view.findViewById(MemberResources.Id.member_betting_records_betting_scheme_count);
        // Subscribed before reload so the first page's statistics reach the summary views;
        // bindUntilDestroyView ties the subscription to this view, so a recreated view subscribes
        // anew.
        statistics.compose(bindUntilDestroyView()).subscribe(statistics -> showStatistics(summaryContainer, schemeCountView, bettingAmountView, awardAmountView, statistics));
        // Needed because shouldLoadOnCreate returns false, so loading starts only once the views
        // and subscriptions above exist.
        reload();
        PublishSubject<BusEvent> subject = getEventSubject();
        if (subject != null) {
            // Any Placeholder on the event subject asks for a delete-all confirmation;
            // OrdersActivity posts one when its header's right button is clicked.
            subject.ofType(Placeholder.class)
                    .compose(bindUntilDestroyView())
                    .subscribe(placeholder -> showDeleteConfirm(placeholder));
        }
        // deleteSubscription is passed to addSubscription so it is tracked along with the
        // fragment's other subscriptions.
        addSubscription(deleteSubscription);
    }

    private static void showStatistics(View summaryContainer, TextView schemeCountView, TextView bettingAmountView, TextView awardAmountView, BettingRecords.Statistics statistics) {
        // The whole panel is hidden for null, so the three texts below are only set when there are
        // totals to show.
        summaryContainer.setVisibility(statistics == null ? View.GONE : View.VISIBLE);
        if (statistics == null) return;
        schemeCountView.setText(RichTextUtil.fromHtml(statistics.getBettingCountText()));
        bettingAmountView.setText(RichTextUtil.fromHtml(statistics.getBettingAmountText()));
        awardAmountView.setText(RichTextUtil.fromHtml(statistics.getAwardAmountText()));
    }

    private void showDeleteConfirm(Placeholder placeholder) {
        DialogFragment dialogFragment = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage("是否删除所有投注记录，且不可恢复？")
                .addCancelButton()
                .addOkButton()
                .create();
        // Targeting this fragment lets the dialog's button events reach onEvent here; without a
        // fragment manager the dialog is not shown at all.
        dialogFragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), DELETE_TAG);
        }
    }

    @Override
    protected void resetAdapter() {
        // Clearing statistics hides the summary panel until the next load publishes new totals.
        statistics.set(null);
    }

    protected void onBettingRecordsLoaded(BettingRecords results) {
        // Calls super.showResults because this class's own showResults routes back here; calling
        // it without super would recurse.
        super.showResults(results);
        if (getEventSubject() != null) {
            // Posts true when results is null or has no records, for example an empty first page,
            // which lets OrdersActivity hide its delete button.
            getEventSubject().onNext(BooleanHolder.of(results == null || ArrayWrapper.isNullOrEmpty(results.getRecords())));
        }
        statistics.set(results == null ? null : results.getStatistics());
    }

    @Override
    protected boolean onChildClicked(Object o, int groupPosition, int childPosition) {
        return onItemClicked((BettingRecordsItem) o, groupPosition, childPosition);
    }

    protected boolean onItemClicked(BettingRecordsItem item, int groupPosition, int childPosition) {
        // The base handler runs first; positions at or past the group's child count then return
        // false without opening anything, e.g. with 3 children in a group, childPosition 3 returns
        // false.
        super.onChildClicked(item, groupPosition, childPosition);
        if (childPosition >= getChildCount(groupPosition)) {
            return false;
        }
        // Opens the scheme details screen for the clicked record's scheme id, using the
        // IntentFactory from ServiceLocator.
        startActivity(ServiceLocator.get(IntentFactory.class).openSchemeDetails(item.getSchemeId()));
        return true;
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        // Only dialogs tagged DELETE_TAG are handled here; every other dialog's events go to the
        // base class.
        if (DELETE_TAG.equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                // Only a ButtonClickedEvent whose button id equals Integer.MAX_VALUE dismisses the
                // dialog and starts the delete; other buttons and events from this dialog are
                // ignored.
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId()) {
                    fragment.dismiss();
                    deleteAllRecords();
                }
            }
        } else {
            super.onEvent(fragment, event);
        }
    }

    private void deleteAllRecords() {
        // StatusEvent true is posted before the request, and hideLoading posts StatusEvent false
        // after it ends.
        getEventSubject().onNext(StatusEvent.of(true));
        // doOnTerminate runs hideLoading on both success and error, so the loading state is
        // cleared either way; failures go to an ErrorHandler that shows a delete-failed message.
        deleteSubscription.set(OrderDeleteRequest.create().asBodyObservable()
            .doOnTerminate(this::hideLoading)
            .subscribe(
                this::onDeleteSucceeded,
                ErrorHandler.createWithMessage(getActivity(), "删除投注记录失败")
            )
        );
    }

    private void hideLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onDeleteSucceeded(Void response) {
        showMessage("删除成功！");
        // Reloading after a successful delete refreshes the list, the empty flag and the
        // statistics through onBettingRecordsLoaded.
        reload();
    }

    @Override
    protected BasicData.QueryFilter.Key getQueryFilterKey() {
        // The key selects which query filter the base class applies to this list.
        return BasicData.QueryFilter.Key.BETTING_RECORDS;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return false;
    }

    @Override
    protected boolean hasChildClickListener() {
        return true;
    }

    @Override
    protected BasePagingQueryLotteryRequest createQueryRequest() {
        return createRecordsRequest();
    }

    protected BettingRecordsRequest createRecordsRequest() {
        return BettingRecordsRequest.create();
    }

    @Override
    public String getGroupTitle(Object o) {
        // Groups are titled by the record's date text, so each group header shows that date.
        BettingRecordsItem bettingRecordsItem = (BettingRecordsItem) o;
        return getItemDateText(bettingRecordsItem);
    }

    public String getItemDateText(BettingRecordsItem item) {
        return item.getDateText();
    }

    @Override
    public ViewHolder createChildViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Inflates one record row and looks up its three text views once, storing them in the holder
     * for bindViewHolder to reuse.
     */
    public BettingRecordsViewHolder createViewHolder(ViewGroup parent) {
        View viewItemView = LayoutInflater.from(parent.getContext()).inflate(MemberResources.Layout.member_betting_records_item, parent, false);
        TextView name = (TextView) viewItemView.findViewById(MemberResources.Id.core_betting_records_lottery);
        TextView money = (TextView) viewItemView.findViewById(MemberResources.Id.core_betting_records_money);
        TextView state = (TextView) viewItemView.findViewById(MemberResources.Id.core_betting_records_state);
        return new BettingRecordsViewHolder(viewItemView, name, money, state);
    }

    @Override
    public void bindChild(ViewHolder baseHolder, Object o, int groupPosition, int childPosition, boolean isLastChild) {
        BettingRecordsViewHolder viewHolder = (BettingRecordsViewHolder) baseHolder;
        BettingRecordsItem bettingRecordsItem = (BettingRecordsItem) o;
        bindViewHolder(viewHolder, bettingRecordsItem, groupPosition, childPosition, isLastChild);
    }

    public void bindViewHolder(BettingRecordsViewHolder holder, BettingRecordsItem item, int groupPosition, int itemOffset, boolean isLastChild) {
        holder.getNameView().setText(item.getName());
        holder.getMoneyView().setText(item.getMoneyText());
        // An empty or null state text clears the view; otherwise the text is parsed as HTML, so
        // markup in the state is rendered.
        holder.getStateView().setText(TextUtils.isEmpty(item.getStateText()) ? null : Html.fromHtml(item.getStateText()));
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有投注记录";
    }

    @Override
    protected void onDataReceived(Object data) {
        // onDataReceived and showResults both cast to BettingRecords and share
        // onBettingRecordsLoaded, so the list, the empty flag and the statistics update the same
        // way on either path.
        onBettingRecordsLoaded((BettingRecords) data);
    }

    @Override
    protected void showResults(PagedResults results) {
        onBettingRecordsLoaded((BettingRecords) results);
    }

    /**
     * Holds the name, money and state views of one record row so that binding does not search the
     * view tree again.
     */
    protected static class BettingRecordsViewHolder extends ExpandableViewHolderAdapter.ExpandableSimpleViewHolder<View> {

        private final TextView nameView;

        private final TextView moneyView;

        private final TextView stateView;

        public BettingRecordsViewHolder(View view, TextView nameView, TextView moneyView, TextView stateView) {
            super(view);
            this.nameView = nameView;
            this.moneyView = moneyView;
            this.stateView = stateView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public TextView getStateView() {
            return stateView;
        }
    }
}
