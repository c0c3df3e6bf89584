/*
 * Shows one chase record as a paged list of per-issue items under a header that sums up the whole
 * chase, and lets the user cancel either the whole chase or a single issue. applyResults passes
 * each loaded result to ChaseDetailsCache.put, and the header is filled from a subscription to
 * ChaseDetailsCache.getDetails() made in onViewCreated. To cancel, the user taps a button, which
 * opens a confirm dialog targeted at this fragment; the dialog's answer comes back through
 * onEvent, keyed by the dialog tag, which then calls cancelChaseScheme or cancelChaseItem. Each
 * cancel request publishes StatusEvent true and then false on the event subject, and the
 * onViewCreated subscription turns these into showing and dismissing a loading dialog.
 */
package com.bratavik.lottery.member.views.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.member.MemberResources.Color;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.MemberResources.StringResources;
import com.bratavik.lottery.member.models.ChaseDetailItem;
import com.bratavik.lottery.member.models.ChaseDetails;
import com.bratavik.lottery.member.models.ChaseInfo;
import com.bratavik.lottery.member.requests.CancelChaseItemRequest;
import com.bratavik.lottery.member.requests.CancelChaseSchemeRequest;
import com.bratavik.lottery.member.requests.ChaseDetailsRequest;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 追号记录详情页。
 */
public class ChaseDetailsFragment extends PagedListFragment2<ChaseDetailsFragment.ChaseDetailViewHolder, ChaseDetailItem, ChaseDetails>
        implements ActivityCallbacks {
    /**
     * CHASE_ID_KEY is used both in the launch arguments and in the saved state; SCHEME_ID_KEY
     * carries a single issue's scheme id inside the arguments of the item cancel dialog.
     */
    private static final String CHASE_ID_KEY = "CHASE_ID";
    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    /**
     * Fragment tags for the two confirm dialogs; onEvent compares against them to tell which
     * dialog answered.
     */
    private static final String CANCEL_CHASE_SCHEME_TAG = "CANCEL_CHASE_SCHEME";
    private static final String CANCEL_CHASE_ITEM_TAG = "CANCEL_CHASE_ITEM";

    /**
     * Read in restoreState and used by both the paging request and the whole-chase cancel request.
     */
    private int chaseId;

    /**
     * Holds the loading dialog only while a StatusEvent(true) is in effect; it is null otherwise.
     */
    private Dialog loadingDialog;

    /**
     * 产生一个用于激活追号详情界面的组件实例。
     *
     * @param chaseId 追号Id
     * @param name    彩种名称。
     * @return 用于激活追号详情界面的 Intent
     */
    public static Intent createIntent(int chaseId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt(CHASE_ID_KEY, chaseId);

        // Null and empty names both become "", so the format below never prints "null"; an empty
        // name gives the title "追号详情".
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        String title = String.format("%s追号详情", name);
        return SingleFragmentActivity.newIntent(title, ChaseDetailsFragment.class,
                bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that restoreState can prefer it over the launch arguments after the fragment is
        // recreated.
        outState.putInt(CHASE_ID_KEY, this.chaseId);
    }

    @Override
    protected void restoreState(Bundle savedState, Bundle arguments) {
        super.restoreState(savedState, arguments);

        // On first creation savedState is null, so the id comes from the arguments built by
        // createIntent; if neither bundle has the key, getInt yields 0.
        Bundle bundle = (savedState == null) ? arguments : savedState;
        this.chaseId = bundle.getInt(CHASE_ID_KEY);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = (ListView) contentView.findViewById(Id.core_list_content);
        View headerView = inflater.inflate(Layout.member_chase_details_header, listView,
                false);
        // The header is added as not selectable, so taps on it are not treated as item clicks.
        listView.addHeaderView(headerView, null, false);

        return contentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> eventSubject = getEventSubject();

        View headerView = view.findViewById(Id.member_chase_details_header);
        final TextView moneyView = (TextView) headerView
                .findViewById(Id.member_chase_details_money);
        final TextView issueView = (TextView) headerView
                .findViewById(Id.member_chase_details_issue_amount);
        final TextView contentView = (TextView) headerView
                .findViewById(Id.member_chase_details_content);
        final TextView chasedMoneyView = (TextView) headerView
                .findViewById(Id.member_chase_details_chased_money);
        final TextView chasedIssueAmountView = (TextView) headerView
                .findViewById(Id.member_chase_details_chased_issue_amount);
        final TextView canceledIssueAmountView = (TextView) headerView
                .findViewById(Id.member_chase_details_canceled_issue_amount);
        final TextView stopIfWonView = (TextView) headerView
                .findViewById(Id.member_chase_details_stop_if_won);
        final Button cancelButton = (Button) headerView
                .findViewById(Id.member_chase_details_cancel);

        // 刷新界面
        CompositeSubscription subscriptions = new CompositeSubscription();
        // The composite holds all three subscriptions below, so the single unsubscribe in
        // onDestroyView releases all of them together.
        detailsSubscription = subscriptions;
        subscriptions.add(ChaseDetailsCache.getDetails().subscribe(new Action1<ChaseDetails>() {
            @Override
            public void call(ChaseDetails details) {
                // 绑定数据
                ChaseInfo chaseInfo = details.getChaseInfo();
                // When the details carry no chase info, the header keeps whatever it showed before
                // and the title is not changed.
                if (chaseInfo == null) {
                    return;
                }

                setTitle(chaseInfo.getTitle());

                // 更新按钮
                cancelButton.setVisibility(chaseInfo.isCanStop() ? View.VISIBLE : View.GONE);

                // %d needs an integral value; a money value of 120 is shown as "￥120".
                moneyView.setText(String.format("￥%d", chaseInfo.getMoney()));
                issueView.setText(String.format("%d", chaseInfo.getIssueAmount()));

                // Each ';' in the content becomes a line break before the rich text conversion, so
                // "a;b" is shown on two lines.
                contentView.setText(RichTextUtil.toCharSequence(chaseInfo.getContent().replace(";", "\n")));

                chasedMoneyView.setText(String.format("￥%d", chaseInfo.getChasedMoney()));
                chasedIssueAmountView.setText(String.format("%d", chaseInfo.getChasedIssueAmount()));
                canceledIssueAmountView.setText(String.format("%d", chaseInfo.getCanceledIssueAmount()));
                // "是" is drawn in the remarkable color to make the stop-on-win setting stand out;
                // "否" uses the primary text color.
                if (chaseInfo.isStopIfWon()) {
                    stopIfWonView.setText("是");
                    stopIfWonView.setTextColor(getActivity().getResources().getColor(Color.core_text_remarkable));
                } else {
                    stopIfWonView.setText("否");
                    stopIfWonView.setTextColor(getActivity().getResources().getColor(Color.core_text_primary));
                }
            }
        }));

        // 取消追号
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(cancelButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder()
                        .setMessage("您确定要撤销追号?")
                        .addCancelButton()
                        .addOkButton()
                        .create();
                // Setting the target fragment is what routes the dialog's button event to onEvent
                // here; the dialog is shown only while a fragment manager is available.
                dialog.setTargetFragment(ChaseDetailsFragment.this, 0);
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), CANCEL_CHASE_SCHEME_TAG);
                }
            }
        }));

        subscriptions.add(eventSubject.ofType(StatusEvent.class).subscribe(new Action1<StatusEvent>() {
            @Override
            public void call(StatusEvent statusEvent) {
                if (statusEvent.isEnabled()) {
                    // Each enabled event shows a new dialog and overwrites the reference, and the
                    // dialog cannot be cancelled by the user, so it stays until a disabled event
                    // arrives.
                    loadingDialog = LoadingDialogs.show(getActivity());
                    loadingDialog.setCancelable(false);
                } else {
                    // Any exception from dismissing is swallowed, and the reference is cleared in
                    // every case.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception ex) {
                            // ignore this.
                        }
                    }
                    loadingDialog = null;
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view goes away stops header updates, clicks and status events
        // from touching views that are being destroyed; the loading dialog is dismissed so it does
        // not outlive the view.
        cancelSubscription.unsubscribe();
        schemeSubscription.unsubscribe();
        detailsSubscription.unsubscribe();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

        super.onDestroyView();
    }

    @Override
    protected void onItemClick(final ChaseDetailItem item, int position) {
        super.onItemClick(item, position);

        // Positions at or past getItemCount() do not map to a loaded item and are ignored.
        if (position >= getItemCount()) {
            return;
        }

        // Opens the scheme of the tapped issue through the IntentFactory found by ServiceLocator.
        Intent intent = ServiceLocator.get(IntentFactory.class).openSchemeDetails(item.getSchemeId());
        startActivity(intent);
    }

    @Override
    public void onEvent(final DialogFragment fragment, final BaseDialogFragment.Event event) {
        // For both cancel tags, only a ButtonClickedEvent whose button id equals Integer.MAX_VALUE
        // triggers the cancel, and all other events from those dialogs are ignored; dialogs with
        // any other tag are passed to the superclass.
        if (CANCEL_CHASE_SCHEME_TAG.equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                    fragment.dismiss();

                    cancelChaseScheme();
                }
            }
        } else if (CANCEL_CHASE_ITEM_TAG.equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                    fragment.dismiss();

                    // 取消单期追号
                    Bundle bundle = fragment.getArguments();
                    if (bundle == null) {
                        return;
                    }
                    cancelChaseItem(bundle.getInt(SCHEME_ID_KEY));
                }
            }
        } else {
            super.onEvent(fragment, event);
        }
    }

    /**
     * Cancels the whole chase by id. doOnTerminate sends StatusEvent(false) after both success and
     * error, so the loading dialog is closed either way. On success it shows the server message,
     * reloads the list and sets RESULT_OK, which makes ChaseRecordsFragment reload its list.
     */
    private void cancelChaseScheme() {
        getEventSubject().onNext(StatusEvent.of(true));

        // SerialSubscription.set unsubscribes the previous request, and the same field is shared
        // with cancelChaseItem, so starting either cancel drops any cancel still in flight.
        cancelSubscription.set(CancelChaseSchemeRequest.create()
                .setChaseId(this.chaseId)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventSubject().onNext(StatusEvent.of(false));
                    }
                }).subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        showMessage(response.getMessage());
                        reload();
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                }, ErrorHandler.createWithMessage(getActivity(), getString(StringResources.member_err_cancel_chase_failure))));
    }

    /**
     * Same flow as cancelChaseScheme, except that the request targets one issue by its scheme id
     * instead of the whole chase.
     */
    private void cancelChaseItem(int _itemSchemeId) {
        getEventSubject().onNext(StatusEvent.of(true));

        cancelSubscription.set(CancelChaseItemRequest.create()
                .setSchemeId(_itemSchemeId)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventSubject().onNext(StatusEvent.of(false));
                    }
                }).subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        showMessage(response.getMessage());
                        reload();
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                }, ErrorHandler.createWithMessage(getActivity(), getString(StringResources.member_err_cancel_chase_failure))));
    }

    /**
     * Starts as an empty subscription so that onDestroyView can unsubscribe it even if
     * onViewCreated never ran.
     */
    private Subscription detailsSubscription = Subscriptions.empty();
    private final SerialSubscription schemeSubscription = new SerialSubscription();
    private final SerialSubscription cancelSubscription = new SerialSubscription();

    @Override
    protected ChaseDetailsRequest createPagingRequest() {
        // Each page request is limited to the items of this chase.
        return ChaseDetailsRequest.create()
                .setChaseId(this.chaseId);
    }

    @Override
    public ChaseDetailViewHolder createViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(Layout.member_chase_details_item, parent, false);

        TextView issueView = (TextView) v.findViewById(Id.member_chase_details_item_issue);
        TextView multipleView = (TextView) v.findViewById(Id.member_chase_details_item_multiple);
        TextView moneyView = (TextView) v.findViewById(Id.member_chase_details_item_money);
        TextView resultsView = (TextView) v.findViewById(Id.member_chase_details_item_results);
        TextView stateView = (TextView) v.findViewById(Id.member_chase_details_item_state);
        final Button stopButton = (Button) v.findViewById(Id.member_chase_details_item_stop);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the boxed scheme id set in bind; bind sets it only for items that can
                // be stopped, and the button is visible only for those items.
                int schemeId = (Integer) view.getTag();

                DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder()
                        .setMessage("您确定要撤销追号?")
                        .addCancelButton()
                        .addOkButton()
                        .create();
                // The scheme id is added to whatever arguments the builder created rather than
                // replacing them, so the dialog's own settings are kept.
                Bundle bundle = dialog.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(SCHEME_ID_KEY, schemeId);
                dialog.setArguments(bundle);

                dialog.setTargetFragment(ChaseDetailsFragment.this, 0);
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), CANCEL_CHASE_ITEM_TAG);
                }
            }
        });

        return new ChaseDetailViewHolder(v, issueView, multipleView, moneyView,
                resultsView, stateView, stopButton);
    }

    @Override
    public void bind(ChaseDetailViewHolder holder, ChaseDetailItem item, int position) {
        holder.issueView.setText(item.getIssue());
        holder.multipleView.setText(String.valueOf(item.getMultiple()));
        holder.moneyView.setText(String.format("￥%d", item.getMoney()));
        holder.resultsView.setText(RichTextUtil.toCharSequence(item.getResultsText()));
        holder.stateView.setText(RichTextUtil.toCharSequence(item.getStateText()));
        // A stoppable issue shows the stop button in place of its state text, and any other issue
        // shows the state text. Both branches set both views because view holders are reused
        // across rows.
        if (item.isCanStop()) {
            holder.stateView.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.VISIBLE);
            holder.stopButton.setTag(item.getSchemeId());
        } else {
            holder.stopButton.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
        }
        // The row is enabled only when the item's scheme can be viewed.
        holder.view.setEnabled(item.isCanViewScheme());
    }

    @Override
    protected void applyResults(ChaseDetails results) {
        super.applyResults(results);
        // Caching the results after the base handling is what triggers the header subscription in
        // onViewCreated to redraw the summary.
        ChaseDetailsCache.put(results);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有追号记录";
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    /**
     * Keeps the row's child views, looked up once in createViewHolder, so that bind does not
     * search for them again.
     */
    protected static class ChaseDetailViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        final TextView issueView;
        final TextView multipleView;
        final TextView moneyView;
        final TextView resultsView;
        final TextView stateView;
        final Button stopButton;

        public ChaseDetailViewHolder(View v, TextView issueView, TextView multipleView,
                TextView moneyView, TextView resultsView,
                TextView stateView, Button stopButton) {
            super(v);
            this.issueView = issueView;
            this.multipleView = multipleView;
            this.moneyView = moneyView;
            this.resultsView = resultsView;
            this.stateView = stateView;
            this.stopButton = stopButton;
        }
    }
}
