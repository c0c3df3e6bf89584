/*
 * Shows a recharge screen for one pay type and starts the payment either through an SDK processor
 * or through a server-issued pay link. restoreState reads the pay type and looks up the matching
 * recharge way in the loaded base data, finishing the screen when it is missing. onCreateView then
 * picks a layout by whether that way uses bank accounts, and onViewCreated wires reactive bindings
 * for amount validation, the optional saved bank account list and the submit button. Payment
 * outcomes come back through the host activity's result callback, onResume and onActivityResult,
 * each of which can finish the screen. Every view subscription is collected so onDestroyView can
 * release them together.
 */
package com.bratavik.lottery.member.views.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.pay.recharge.RechargeProcessor;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.defines.PayMode;
import com.bratavik.lottery.core.defines.PayType;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.RechargeBankAccount;
import com.bratavik.lottery.member.models.RechargeLinkInfo;
import com.bratavik.lottery.member.requests.PayLinkRequest;
import com.bratavik.lottery.member.requests.RechargeBankAccountRequest;

import java.math.BigDecimal;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action3;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RechargeFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Request code for the in-app recharge web page started with startActivityForResult;
     * onActivityResult matches it to tell that page's result from others. It is static, so every
     * instance shares one value.
     */
    private static final int requestCode = nextRequestCode();
    public static final String PAY_TYPE_KEY = "PAY_TYPE";
    /**
     * Holds at most one pay link request; setting a new request unsubscribes the previous one. It
     * is created in onViewCreated, so it stays null if the view was never set up.
     */
    private SerialSubscription payLinkSubscription;
    /**
     * Starts as an empty subscription, so onDestroyView can unsubscribe it even when onViewCreated
     * returned early.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    private int payType;
    /**
     * True only when the recharge way's flag is non-null and true. It picks the layout and enables
     * the bank card section and its extra submit condition.
     */
    private boolean hasBank;
    /**
     * May be null, and every use below checks for that before calling it.
     */
    private RechargeProcessor payHandler = ServiceLocator.get(RechargeProcessor.class);
    private BasicData.RechargeWay rechargeWay;

    /**
     * Card number of the chosen saved account, or null when the "other bank card" option is
     * chosen; a null value shows the manual account input.
     */
    private ValueSubject<String> selectedBankCardNo = ValueSubject.create();

    public static Bundle createArguments(int payType) {
        Bundle arguments = new Bundle();
        arguments.putInt(PAY_TYPE_KEY, payType);
        return arguments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so restoreState prefers it over the original arguments after recreation.
        outState.putInt(PAY_TYPE_KEY, payType);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state wins; the arguments are used only on first creation.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;

        // getInt yields 0 when the key is absent.
        payType = bundle.getInt(PAY_TYPE_KEY);

        // Each level of the config is checked in turn; if any is missing or there are no recharge
        // ways, a formatted config-missing message is shown and the screen finishes. rechargeWay
        // then stays null, which makes onViewCreated return early.
        if (BaseDataManager.getInstance() == null ||
                BaseDataManager.getInstance().getData() == null ||
                BaseDataManager.getInstance().getData().getRechargeConfig() == null ||
                ArrayWrapper.isNullOrEmpty(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeWays())) {
            showMessage(String.format(getResources().getString(MemberResources.StringResources.core_err_config_null), "充值"));
            finish();
            return;
        }

        // Picks the recharge way whose pay type equals payType; the result can be null, which is
        // handled just below.
        rechargeWay = BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeWays().firstMatch(new Func1<BasicData.RechargeWay, Boolean>() {

            @Override
            public Boolean call(BasicData.RechargeWay item) {
                return item.getPayType() == payType;
            }
        });


        if (rechargeWay == null) {
            showMessage(String.format(getResources().getString(MemberResources.StringResources.core_err_config_null), "充值"));
            finish();
            return;
        }

        // getHasBank returns a Boolean that may be null, and null counts as false.
        hasBank = rechargeWay.getHasBank() != null && rechargeWay.getHasBank();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bank layout carries the account list and account input views that onViewCreated
        // looks up when hasBank is set, so hasBank must already be set here by restoreState.
        return inflater.inflate(hasBank ? MemberResources.Layout.member_recharge_with_bank_account : MemberResources.Layout.member_recharge, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Config lookup failed in restoreState and finish was requested, so no bindings are made.
        if (rechargeWay == null) {
            return;
        }

        // Minimum amount from the logged-in user's recharge settings, falling back to 2 when there
        // is no user info or no recharge entry. It drives the hint and the amount check.
        final int minAmount;
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getRecharge() != null) {
            minAmount = userInfo.getRecharge().getMinValue();
        } else {
            minAmount = 2;
        }

        /// 支付 ///
        if (payHandler != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                // Routes the host activity's results to the payment processor. The cast requires
                // the host to be a BaseActivity.
                baseActivity.setActivityResultCallback(new Action3() {

                    @Override
                    public void call(Object requestCode, Object resultCode, Object data) {
                        handleResult((Integer) requestCode, (Integer) resultCode, (Intent) data);
                    }

                    public void handleResult(Integer requestCode, Integer resultCode, Intent data) {
                        try {
                            // A non-null result from the processor means the payment flow produced
                            // an outcome, so the screen closes. Any exception shows a generic
                            // failure message instead of propagating.
                            if (payHandler.handleActivityResult(getActivity(), requestCode, resultCode, data) != null) {
                                finish();
                            }
                        } catch (Exception e) {
                            showMessage(getString(MemberResources.StringResources.core_err_operation_failed));
                        }
                    }
                });
            }
        }

        // Event subject captured for the pay link branch, which emits busy and idle status events
        // around the request.
        final PublishSubject<BusEvent> subjectCopy = getEventSubject();

        final EditText moneyText = (EditText) view.findViewById(MemberResources.Id.member_recharge_money);
        View clearButton = view.findViewById(MemberResources.Id.member_recharge_money_clean);
        TextView descText = (TextView) view.findViewById(MemberResources.Id.member_recharge_desc);
        final Button submitButton = (Button) view.findViewById(MemberResources.Id.member_recharge_submit);
        TextView tipsText = (TextView) view.findViewById(MemberResources.Id.member_recharge_tips);
        final View container = view.findViewById(MemberResources.Id.member_recharge_container);
        final SimpleLoadStateView loadingStateView = (SimpleLoadStateView) view.findViewById(MemberResources.Id.member_recharge_loading_state);

        final View bankCardContainer = view.findViewById(MemberResources.Id.member_recharge_bank_card_container);
        final RadioGroup bankCardListContainer = (RadioGroup) view.findViewById(MemberResources.Id.member_recharge_bank_card_list_container);
        final View bankCardAccountContainer = view.findViewById(MemberResources.Id.member_recharge_bank_card_account_container);
        final EditText bankCardAccountText = (EditText) view.findViewById(MemberResources.Id.member_recharge_bank_card_account);
        View bankCardAccountClearButton = view.findViewById(MemberResources.Id.member_recharge_bank_card_account_clean);

        /// 初始化UI元素 ///
        descText.setVisibility(TextUtils.isEmpty(rechargeWay.getDesc()) ? View.GONE : View.VISIBLE);
        descText.setText(rechargeWay.getDesc());

        // The hint shows the minimum amount; for example a minimum of 10 is formatted into the
        // hint as 10.
        moneyText.setHint(String.format("至少%d元", minAmount));
        tipsText.setText(rechargeWay.getTips());
        tipsText.setVisibility(TextUtils.isEmpty(rechargeWay.getTips()) ? View.GONE : View.VISIBLE);

        // The original button label is kept so the text binding can restore it once nothing is
        // pending.
        final CharSequence waitSubmitText = submitButton.getText();
        final String waitingText = getString(MemberResources.StringResources.core_submitting);
        // Tracks the state of the current submit, shared by the SDK and pay link branches.
        // isPending derived from it disables inputs and swaps the button text.
        final State.Reference reference = State.Reference.create();
        final BooleanObservable isPending = reference.isPending();
        final BooleanObservable isNotPending = isPending.not();

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        viewSubscription = compositeSubscription;
        payLinkSubscription = new SerialSubscription();

        // The amount field and its clear button are disabled while a submit is pending.
        compositeSubscription.add(Bindings.bind(moneyText).enabled.bind(isNotPending));
        compositeSubscription.add(Bindings.bind(clearButton).enabled.bind(isNotPending));

        /// 银行卡 ///
        if (hasBank) {
            // A separate state reference for loading saved bank accounts; its state drives the
            // loading view and container visibility below.
            final State.Reference bankAccountReference = State.Reference.create();
            // A replaying subject, so the values subscriber below still gets a result that was
            // emitted before it subscribed.
            final ResultSubject bankAccountResult = ResultSubject.createReplay();
            // Each call creates its own SerialSubscription and adds it to the composite, so the
            // request is cancelled with the view.
            final Action0 loadBankAccountAction = new Action0() {

                @Override
                public void call() {
                    SerialSubscription subscription = new SerialSubscription();
                    compositeSubscription.add(subscription);
                    subscription.set(RechargeBankAccountRequest.create().setPayType(payType)
                            .asBodyObservable().lift(bankAccountReference.<ArrayWrapper<RechargeBankAccount>>operator())
                            .subscribe(bankAccountResult));
                }
            };
            final Action1<ArrayWrapper<RechargeBankAccount>> showBankAccountAction = new Action1<ArrayWrapper<RechargeBankAccount>>() {

                @Override
                public void call(ArrayWrapper<RechargeBankAccount> accounts) {
                    // No saved accounts hides the whole bank card section.
                    if (ArrayWrapper.isNullOrEmpty(accounts)) {
                        bankCardContainer.setVisibility(View.GONE);
                        return;
                    }

                    // Preselects the first account's card number to match the first radio button
                    // being checked below.
                    selectedBankCardNo.set(accounts.get(0).getBankCardNo());

                    /// 取消所有Item ///
                    bankCardListContainer.removeAllViews();

                    RadioButton firstAccount = null;
                    // Each account adds a radio button and then a separator. For example, 2
                    // accounts give button, separator, button, separator and finally the "other"
                    // button, for 5 children.
                    for (int i = 0; i < accounts.size(); i++) {
                        final RechargeBankAccount account = accounts.get(i);
                        RadioButton accountButton = (RadioButton) LayoutInflater.from(getActivity())
                                .inflate(MemberResources.Layout.member_recharge_bank_account_list_item, null);
                        accountButton.setText(account.getName());

                        if (i == 0) {
                            firstAccount = accountButton;
                        }

                        // Clicking an account records its card number, which hides the manual
                        // account input through the subscriber below.
                        compositeSubscription.add(RxView.clicks(accountButton).subscribe(new Action1<Void>() {

                            @Override
                            public void call(Void aVoid) {
                                selectedBankCardNo.set(account.getBankCardNo());
                            }
                        }));

                        bankCardListContainer.addView(accountButton, new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        bankCardListContainer.addView(CategoryTabs.createListSeparator(getActivity()), new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, CategoryTabs.SEPARATOR_HEIGHT));
                    }

                    // A final option that sets the selection to null, revealing the manual account
                    // input.
                    RadioButton otherBankButton = (RadioButton) LayoutInflater.from(getActivity())
                            .inflate(MemberResources.Layout.member_recharge_bank_account_list_item, null);
                    otherBankButton.setText("其它银行卡充值(输入新的银行卡号)");
                    compositeSubscription.add(RxView.clicks(otherBankButton).subscribe(new Action1<Void>() {

                        @Override
                        public void call(Void aVoid) {
                            selectedBankCardNo.set(null);
                        }
                    }));
                    bankCardListContainer.addView(otherBankButton, new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));

                    // The list was non-empty, so the first button exists and is checked.
                    if (firstAccount != null) {
                        firstAccount.setChecked(true);
                    }

                    // The account input starts hidden because a saved account is preselected.
                    bankCardContainer.setVisibility(View.VISIBLE);
                    bankCardAccountContainer.setVisibility(View.GONE);
                }
            };

            // Load errors are not handled here; a failed load still reaches the screen through
            // bankAccountReference's FAILED state.
            Subscription subscription = bankAccountResult.values().subscribe(new Action1<ArrayWrapper<RechargeBankAccount>>() {

                @Override
                public void call(ArrayWrapper<RechargeBankAccount> accounts) {
                    showBankAccountAction.call(accounts);
                }
            }, new Action1<Throwable>() {

                @Override
                public void call(Throwable e) {

                }
            });

            compositeSubscription.add(subscription);

            compositeSubscription.add(selectedBankCardNo.subscribe(new Action1<String>() {

                @Override
                public void call(String bankCardNo) {
                    // A null selection means a new card number must be typed, so the input is
                    // shown.
                    bankCardAccountContainer.setVisibility(bankCardNo == null ? View.VISIBLE : View.GONE);
                }
            }));

            // While the bank accounts load, only the loading view is visible; once the state is
            // READY or FAILED, the content container appears and the loading view hides.
            compositeSubscription.add(bankAccountReference.replayLast().subscribe(new Action1<State>() {

                @Override
                public void call(State state) {
                    loadingStateView.setState(state);
                    loadingStateView.setVisibility(State.READY.equals(state) || State.FAILED.equals(state) ? View.GONE : View.VISIBLE);
                    container.setVisibility(State.READY.equals(state) || State.FAILED.equals(state) ? View.VISIBLE : View.GONE);
                }
            }));

            // The account input, its clear button and the radio group are disabled while a submit
            // is pending.
            compositeSubscription.add(Bindings.bind(bankCardAccountText).enabled.bind(isNotPending));
            compositeSubscription.add(Bindings.bind(bankCardAccountClearButton).enabled.bind(isNotPending));
            compositeSubscription.add(Bindings.bind(bankCardListContainer).enabled.bind(isNotPending));
            compositeSubscription.add(RxView.clicks(bankCardAccountClearButton).subscribe(new Action1<Void>() {

                @Override
                public void call(Void aVoid) {
                    bankCardAccountText.setText(null);
                }
            }));
            // The clear button is visible only while the account field has text.
            compositeSubscription.add(Bindings.bind(bankCardAccountClearButton).visibility.bind(
                    BooleanObservable.ofEmptyText(RxTextView.textChanges(bankCardAccountText)).not()
                            .choose(View.VISIBLE, View.GONE)));


            /// 查看之前绑定的银行账户 ///
            loadBankAccountAction.call();

        }



        // The amount is valid when nothing is pending, the text is non-empty and it parses to at
        // least minAmount. With a minimum of 10, "9.5" gives false, "10" gives true, and "abc"
        // throws during parsing and gives false.
        final BooleanObservable isAmountValid = isPending.not().and(BooleanObservable.ofEmptyText(RxTextView.textChanges(moneyText)).not())
                .and(BooleanObservable.ofMapped(RxTextView.textChanges(moneyText), new Func1<CharSequence, Boolean>() {

                    @Override
                    public Boolean call(CharSequence text) {
                        try {
                            return !TextUtils.isEmpty(text) && new BigDecimal(minAmount).compareTo(new BigDecimal(text.toString())) <= 0;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                }));

        // With bank accounts, submit also needs either a saved card selected or a non-empty manual
        // account. The or is applied inside the and's argument, so the amount check always
        // applies.
        final BooleanObservable isAvailable = hasBank ? isAmountValid.and(
                BooleanObservable.of(selectedBankCardNo.replayLast().map(new Func1<String, Boolean>() {

                    @Override
                    public Boolean call(String selectedBankCard) {
                        return selectedBankCard != null;
                    }
                })).or(BooleanObservable.ofEmptyText(RxTextView.textChanges(bankCardAccountText)).not()))
                : isAmountValid;

        compositeSubscription.add(Bindings.bind(submitButton).enabled.bind(isAvailable));
        compositeSubscription.add(RxView.clicks(clearButton).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                moneyText.setText(null);
            }
        }));
        // The amount clear button is visible only while the amount field has text.
        compositeSubscription.add(Bindings.bind(clearButton).visibility.bind(
                        BooleanObservable.ofEmptyText(RxTextView.textChanges(moneyText)).not()
                                .choose(View.VISIBLE, View.GONE)
        ));


        // switchOnNext follows the latest choice: the submitting text while pending, otherwise the
        // original label.
        compositeSubscription.add(Bindings.bind(submitButton).text.bind(Observable.switchOnNext(isPending.choose(
                TextObservables.of(waitingText), Observable.just(waitSubmitText)))));

        final EditText bankCardAccountCopy = bankCardAccountText;
        final Action0 submitAction = new Action0() {

            @Override
            public void call() {

                // Re-reads the field at submit time and reports the same config-missing message if
                // it is null.
                final BasicData.RechargeWay rechargeWay = RechargeFragment.this.rechargeWay;

                if (rechargeWay == null) {
                    showMessage(String.format(getResources().getString(MemberResources.StringResources.core_err_config_null), "充值"));
                    return;
                }

                String moneyStr = moneyText.getText().toString();

                // Rejects an empty amount before parsing it into a BigDecimal.
                if (TextUtils.isEmpty(moneyStr)) {
                    showMessage("充值金额不能为空");
                    return;
                }
                BigDecimal amount = new BigDecimal(moneyStr);
                // The value is null when the "other bank card" option is chosen, so only the typed
                // account identifies the card.
                String bankCardNo = selectedBankCardNo.get();

                // The typed account is read only when the bank section exists. The SDK branch
                // turns an empty string into null, while the link branch passes it unchanged.
                String bankAccount = null;
                if (hasBank) {
                    bankAccount = bankCardAccountCopy.getText().toString();
                }

                // Posts a BooleanEvent with true on the global event bus for each submit, before
                // either branch runs.
                EventBus.getInstance().post(BooleanEvent.of(true));

                // The SDK route needs a pay type known to PayType, a processor, Sdk as the default
                // mode and Sdk among the listed modes. In any other case the pay link route is
                // used.
                if (PayType.getPayType(payType) != null &&
                        payHandler != null &&
                        rechargeWay.getDefaultPayMode() != null &&
                        rechargeWay.getDefaultPayMode() == PayMode.Sdk &&
                        !ArrayWrapper.isNullOrEmpty(rechargeWay.getPayModes()) &&
                        rechargeWay.getPayModes().contains(PayMode.Sdk)) {

                    // Debug mode is passed only when the app is debuggable and the recharge way's
                    // flag is non-null and true. The shared reference is passed along with the
                    // payment details.
                    payHandler.startRecharge(
                            getActivity(),
                            rechargeWay.getPayType(),
                            rechargeWay.getAgentKey(),
                            amount,
                            bankCardNo,
                            TextUtils.isEmpty(bankAccount) ? null : bankAccount ,
                            AppEnvironment.isDebuggable() && rechargeWay.getIsDebug() != null && rechargeWay.getIsDebug(),
                            reference);

                } else {
                    // Emits a busy status before the request; doOnTerminate emits idle on both
                    // completion and error.
                    subjectCopy.onNext(StatusEvent.of(true));
                    // Replacing the serial subscription cancels any earlier pay link request still
                    // running.
                    payLinkSubscription.set(PayLinkRequest.create().setParams(PayLinkRequest.Params.create(payType, amount, bankCardNo, bankAccount))
                            .asBodyObservable().doOnTerminate(new Action0() {

                                @Override
                                public void call() {
                                    subjectCopy.onNext(StatusEvent.of(false));
                                }
                            }).lift(reference.<RechargeLinkInfo>operator()).subscribe(new Action1<RechargeLinkInfo>() {

                                @Override
                                public void call(RechargeLinkInfo rechargeLinkInfo) {
                                    // A null link is ignored, and an empty URL shows a message
                                    // instead of opening anything.
                                    if (rechargeLinkInfo == null) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(rechargeLinkInfo.getUrl())) {
                                        showMessage("取得的充值链接为空");
                                        return;
                                    }
                                    // Browser links go out through an intent; if no app can handle
                                    // it, the server-provided tip is shown when present and
                                    // nothing is started.
                                    if (rechargeLinkInfo.isUseBrowser()) {
                                        Intent intent = SystemUtil.getBrowserIntent(rechargeLinkInfo.getUrl());
                                        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                                            if (!TextUtils.isEmpty(rechargeLinkInfo.getNoActivityTips())) {
                                                showMessage(rechargeLinkInfo.getNoActivityTips());
                                            }
                                            return;
                                        }
                                        startActivity(intent);
                                    } else {
                                        // Other links open the in-app web page for a result, and
                                        // onActivityResult finishes the screen when that page
                                        // returns RESULT_OK.
                                        startActivityForResult(RechargeWebFragment.newIntent(rechargeLinkInfo.getUrl(),
                                                        rechargeLinkInfo.getData(), rechargeWay.isWebViewHasBackButton(), rechargeLinkInfo.isWebViewCanGoBack()),
                                                requestCode);
                                    }
                                }
                            },
                                    ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.core_err_operation_failed))));
                }
            }
        };
        compositeSubscription.add(RxView.clicks(submitButton).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                submitAction.call();
            }
        }));

        // Without a bank section, the keyboard's send or done action submits, but only when the
        // submit button is enabled, so the same validation applies. Those actions are consumed
        // even when nothing is sent.
        if (!hasBank) {
            moneyText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            final Button buttonCopy = submitButton;
            moneyText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                        if (buttonCopy.isEnabled()) {
                            submitAction.call();
                        }
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the processor already holds a result when the screen comes back, the payment flow
        // ended, so the screen closes.
        if (payHandler != null && payHandler.getResult() != null) {
            finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers views torn down before onViewCreated created this subscription.
        if (payLinkSubscription != null) {
            payLinkSubscription.unsubscribe();
        }
        // Releases every binding, click handler and bank account request registered in
        // onViewCreated.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the web page's request code, only RESULT_OK refreshes user info, passes RESULT_OK to
        // the activity and finishes. Other results for this code are dropped without calling
        // super.
        if (requestCode == RechargeFragment.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                UserLoginManager.getInstance().refreshUserInfo();
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Immutable event carrying one Boolean, posted to the EventBus with true on each submit.
     */
    public static class BooleanEvent implements BusEvent {
        private final Boolean value;

        public static BooleanEvent of(Boolean value) {
            return new BooleanEvent(value);
        }

        public BooleanEvent(Boolean value) {
            this.value = value;
        }

        public Boolean getValue() {
            return value;
        }
    }
}
