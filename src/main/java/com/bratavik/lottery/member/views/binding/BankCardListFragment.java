/*
 * Lists the signed-in user's bound bank cards as swipeable rows and lets the user add or edit a
 * card, set a card as default, or delete one. The list is rebuilt from UserLoginManager user-info
 * changes, and the card limit read in restoreState decides whether the add row shows. Set-default
 * and delete go through submitOperation, which sends a SetupBankRequest with an operate type (1
 * from the set-default button, 2 after the delete confirmation). submitOperation also raises
 * StatusEvents that updateLoading turns into a blocking loading dialog. The row most recently slid
 * open is tracked through onStateChanged and the slideView field.
 */
package com.bratavik.lottery.member.views.binding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog.ConfirmDialogBuilder;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BankInfos.BankInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.SetupBankRequest;
import com.bratavik.lottery.member.widgets.SlideView;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * @description:银行卡列表界面
 */
public class BankCardListFragment extends BaseFragment implements ActivityCallbacks
        , SlideView.SlideListener {

    /**
     * Maximum number of cards the user may bind. A null value closes the page in restoreState,
     * and renderBankList hides the add row.
     */
    private Integer bankMaxCount;
    /**
     * Replaced in onViewCreated by the composite that holds the view's subscriptions, and
     * unsubscribed in onDestroyView.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();
    /**
     * Holds the card request in flight. Setting a new one unsubscribes the previous one, so only
     * the latest operation's response is handled.
     */
    private SerialSubscription deleteSubscription = new SerialSubscription();

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // A missing link anywhere in the data-then-user chain gives null instead of an exception.
        bankMaxCount = BaseDataManager.getInstance().getData() == null ||
                BaseDataManager.getInstance().getData()
                        .getUser() == null ? null : BaseDataManager.getInstance()
                .getData().getUser().getBankMaxValue();
        if (bankMaxCount == null) {
            // The config-null message takes the bank-card label as its format argument.
            showMessage(String.format(getString(MemberResources.StringResources.core_err_config_null), "银行卡"));
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_bank_card_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout container = (LinearLayout) view.findViewById(MemberResources.Id.member_bank_card_list_container);
        final View addView = view.findViewById(MemberResources.Id.member_bank_card_list_add);

        CompositeSubscription subscriptions = new CompositeSubscription();
        // Stored so onDestroyView can cancel the user-info and add-click subscriptions together.
        viewSubscriptions = subscriptions;

        final Action1<BankInfo> action = this::showBankEditor;
        // Each emission rebuilds the whole card list, so a change to the user's cards appears
        // without reopening the page.
        subscriptions.add(UserLoginManager.getInstance().getUserInfoChanges().subscribe(userInfo -> {
            renderBankList(container, addView, action, userInfo);
        }));

        // A null bank tells showBankEditor to open the add form.
        subscriptions.add(RxView.clicks(addView).subscribe(v -> action.call(null)));

        // submitOperation and hideLoading only post StatusEvents; this subscription turns them
        // into dialog changes until the view is destroyed.
        getEventSubject().ofType(StatusEvent.class).compose(this.bindUntilDestroyView()).subscribe(this::updateLoading);
    }

    private void showBankEditor(BankInfo bank) {
        int titleRes = bank == null ? MemberResources.StringResources.member_binding_bank_add : MemberResources.StringResources.member_binding_bank_modify;
        // Editing passes the card in the arguments; adding passes none.
        Bundle args = bank == null ? null : BindBankFragment.createArguments(bank);
        startPage(getString(titleRes), BindBankFragment.class, args);
    }

    private void renderBankList(final LinearLayout container, View addView, final Action1<BankInfo> action, UserInfo user) {
        if (user == null) {
            finish();
            return;
        }
        // With no cards the container is hidden and the method returns early, before the add row's
        // visibility is touched.
        if (user.getBanks() == null || user.getBanks().length == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        // Example: a limit of 3 with 2 cards shows the add row; with 3 cards the row is hidden.
        addView.setVisibility(bankMaxCount != null && bankMaxCount > user.getBanks().length ? View.VISIBLE : View.GONE);
        container.setVisibility(View.VISIBLE);
        // Cleared first because this runs again on every user-info emission; without it, rows
        // would pile up.
        container.removeAllViews();
        for (Integer i = 0; i < user.getBanks().length; i++) {
            final BankInfo bank = user.getBanks()[i];
            boolean isDefault = user.getDefaultBankIndex() == i;
            // Separators go only between rows, so n cards give n - 1 separators, each indented by
            // the item's left padding.
            if (i > 0) {
                View lineView = CategoryTabs.createSeparator(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(MemberResources.Dimen.core_region_separator));
                params.setMargins(getResources()
                        .getDimensionPixelSize(MemberResources.Dimen.core_region_item_padding_left), 0, 0, 0);
                container.addView(lineView, params);
            }
            View bankItem = createBankItem(container, bank, isDefault);
            // Each row is a SlideView, which dispatchBankClick relies on when it casts the clicked
            // view.
            bankItem.setOnClickListener(v -> dispatchBankClick(bank, v, action));
            container.addView(bankItem);
        }
    }

    private Dialog loadingDialog;

    private void updateLoading(StatusEvent event) {
        // Each enabled event shows a new non-cancelable dialog, and only the latest reference is
        // kept.
        if (event.isEnabled()) {
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Exceptions from dismiss are caught and ignored; the reference is cleared either
                // way.
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // A state change from any other row closes the row remembered as open, so opening a second
        // row shuts the first.
        if (slideView != null && slideView != view) {
            slideView.close();
        }
        // 2: the item has been slid open
        if (newState == SlideView.STATE_OPEN) {
            slideView = (SlideView) view;
        }
    }

    /**
     * The row most recently reported open; it is not cleared when that row closes.
     */
    public SlideView slideView;
    private static final String BANK_ID = "BANK_ID";
    private static final String TAG_MESSAGE_DELETE = "MESSAGE_DELETE";

    private void dispatchBankClick(final BankInfo bank, View v, final Action1<BankInfo> action) {
        SlideView sView = (SlideView) v;
        // A tap on a row that is already open does nothing, leaving its buttons reachable.
        if (sView.isOpened()) {
            return;
        }
        // The editor opens only when closeWithAnimation returns true and both this row and the
        // remembered row sit at scroll offset 0. So a tap that merely closes a slid row does not
        // also open the editor.
        if (sView.closeWithAnimation() && sView.getScrollX() == 0
                && (slideView == null || slideView.getScrollX() == 0)) {
            action.call(bank);
        }
    }

    private View createBankItem(ViewGroup parent, final BankInfo bank, boolean isDefault) {
        final SlideView sView = new SlideView(getActivity());
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(MemberResources.Layout.member_bankinfo_item, parent, false);
        // The inflated card layout becomes the SlideView's content, so the findViewById calls
        // below search inside it.
        sView.setContentView(itemView);
        sView.setOnSlideListener(this);
        if (isDefault) {
            // Only the default card's row gets a holder width of 60; other rows keep the
            // SlideView's own value.
            sView.setHolderWidth(60);
        }
        // Starts each rebuilt row closed.
        sView.closeImmediately();

        TextView bankNameTv = (TextView) sView.findViewById(MemberResources.Id.user_bankinfo_item_bank_name);
        TextView bankNumTv = (TextView) sView.findViewById(MemberResources.Id.user_bankinfo_item_bank_num);
        TextView bankTypeTv = (TextView) sView.findViewById(MemberResources.Id.user_bankinfo_item_bank_type);
        bankNameTv.setText(bank.getName());
        bankNumTv.setText(bank.getEndNoText());
        bankTypeTv.setText(bank.getCardType());

        ImageView iconImg = (ImageView) sView.findViewById(MemberResources.Id.user_bankinfo_item_img);
        ImageLoaders.load(iconImg, bank.getBankLogoUrl());

        TextView setDefaultTv = (TextView) sView.findViewById(MemberResources.Id.user_bankinfo_default);
        // The bank id is kept in the view tag so the click handlers can read it back.
        setDefaultTv.setTag(bank.getId());
        setDefaultTv.setOnClickListener(v -> onSetDefaultClick(setDefaultTv, sView, v));

        setDefaultTv.setBackgroundColor(isDefault ? ContextCompat.getColor(getContext(), MemberResources.Color.core_text_tertiary) : ContextCompat.getColor(getContext(), MemberResources.Color.member_bank_default));
        // The default card hides its set-default button and shows the default label instead.
        setDefaultTv.setVisibility(isDefault ? View.GONE : View.VISIBLE);

        View defTextView = sView.findViewById(MemberResources.Id.user_bankinfo_item_bank_default);
        defTextView.setVisibility(isDefault ? View.VISIBLE : View.GONE);

        TextView deleteTv = (TextView) sView.findViewById(MemberResources.Id.user_bankinfo_delete);
        deleteTv.setTag(bank.getId());
        // The set-default view is passed on because its tag holds the same bank id as the delete
        // button's.
        deleteTv.setOnClickListener(v2 -> showDeleteDialog(setDefaultTv, v2));

        return sView;
    }

    private void onSetDefaultClick(TextView setDefaultTv, SlideView sView, View v) {
        // Sends operate type 1 for the tagged card and closes this row once a response arrives.
        submitOperation((Integer) setDefaultTv.getTag(), 1, () -> closeSlide(sView));
    }

    private static void closeSlide(SlideView sView) {
        sView.closeImmediately();
    }

    private void showDeleteDialog(TextView deleteTv, View v) {
        // Builds a confirm dialog with cancel and ok buttons; onEvent acts only on the button
        // whose id is Integer.MAX_VALUE.
        ConfirmDialogBuilder builder = ConfirmDialogBuilder.builder().setMessage("您确定要删除该银行卡?").addCancelButton().addOkButton();
        DialogFragment dialog = builder.create();
        Integer bankId = (Integer) deleteTv.getTag();
        Bundle args = dialog.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // The bank id is added to any arguments the builder already set, so it comes back with the
        // dialog in onEvent.
        args.putInt(BANK_ID, bankId);
        dialog.setArguments(args);
        // Makes this fragment the dialog's target so its button events reach onEvent.
        dialog.setTargetFragment(this, 0);
        // Without a fragment manager, the dialog is never shown.
        if (getFragmentManager() == null) {
            return;
        }
        dialog.show(getFragmentManager(), TAG_MESSAGE_DELETE);
    }

    private void submitOperation(int cardId, int operateType, Action0 callback) {
        // Shows the loading dialog through the event subject before the request starts.
        getEventSubject().onNext(StatusEvent.of(true));
        // doOnTerminate hides loading after both success and error. Errors go to ErrorHandler and
        // skip handleResponse.
        deleteSubscription.set(SetupBankRequest.create().setCardId(cardId).setOperateType(operateType).asSimpleObservable().doOnTerminate(this::hideLoading).subscribe(response -> handleResponse(callback, response), ErrorHandler.create(getActivity())));
    }

    private void hideLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void handleResponse(Action0 callback, LotteryResponse response) {
        // A non-empty server message is shown before the callback runs.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        // Delete passes no callback; set-default passes one that closes the row.
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any request still running so its response cannot reach the destroyed view.
        deleteSubscription.set(Subscriptions.empty());
        viewSubscriptions.unsubscribe();
        // Called directly instead of through the event subject, closing any loading dialog left
        // open by the cancelled request.
        updateLoading(StatusEvent.of(false));
        super.onDestroyView();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        String tag = dialog.getTag();
        if (TAG_MESSAGE_DELETE.equals(tag)) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                // Only the button with id Integer.MAX_VALUE leads to deletion; other buttons and
                // events are ignored here.
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId()) {
                    dialog.dismiss();
                    Bundle args = dialog.getArguments();
                    if (args == null) {
                        return;
                    }
                    // Stays null when the key is missing, which ends the handler without sending a
                    // request.
                    Integer bankId = null;
                    if (args.containsKey(BANK_ID)) {
                        bankId = args.getInt(BANK_ID);
                    }
                    if (bankId == null) {
                        return;
                    }
                    // Operate type 2, with no callback.
                    submitOperation(bankId, 2, null);
                }
            }
        } else {
            // Events from other dialogs go to the base class.
            super.onEvent(dialog, event);
        }
    }
}
