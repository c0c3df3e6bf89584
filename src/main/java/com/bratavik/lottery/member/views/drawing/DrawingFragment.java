/*
 * Withdrawal form screen. Its view is inflated into a DrawingBinding, and onViewCreated then wires
 * the reactive enable states, user-info updates, bank selection and the submit click. The selected
 * bank lives in selectedBank: bindUserInfo seeds it from the user's default bank, a result from
 * the action sheet arriving in onEvent replaces it, and showSelectedBank renders each value.
 * Submitting validates the fields, posts StatusEvent(true) on the shared event subject and sends a
 * DrawingRequest held in drawingSubscription. When that request terminates, hideLoading posts
 * StatusEvent(false), and the StatusEvent subscriber dismisses the progress dialog.
 */
package com.bratavik.lottery.member.views.drawing;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.DrawingBinding;
import com.bratavik.lottery.member.requests.DrawingCodeRequest;
import com.bratavik.lottery.member.requests.DrawingRequest;
import com.bratavik.lottery.member.sms.CheckCodeHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import com.bratavik.android.core.events.BusEvent;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class DrawingFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Reminder text for the standard edition; onViewCreated shows tipsAlternate instead when
     * AppEnvironment.isAlternateEdition() is true.
     */
    private static final String tipsStandard = "提醒：\n1.处理时间8:30-17:00，17点后次日处理。\n2.提款账户名必须与%s真实姓名一致。\n3.仅支持借记卡、储蓄卡，不支持信用卡/存折。\n4.工农建招行当天到账，其它1-2天，节假日顺延。\n5.提取充值金额请使用退款，将原路退回。";
    private static final String tipsAlternate = "提醒：\n1、处理时间：8:30-12:00 14:30-17:00。\n2、工、农、建、招行汇出后正常24小时内到帐，其它银行当天或隔天到账，节假日到账时间顺延。\n3、充值金额提取将以退款方式原路退回到充值银行卡或支付平台账号。";

    public static Fragment newInstance() {
        return new DrawingFragment();
    }

    /**
     * onEvent compares the sending dialog's tag with this value to tell the bank picker apart from
     * other dialogs, which go to the base class.
     */
    private static final String bankCardTag = "BANK_CARD"; // 银行卡选择时用

    /**
     * Created anew in each onViewCreated and registered through addSubscription together with
     * drawingSubscription; it holds the bindings scoped to the view.
     */
    private CompositeSubscription viewSubscription;
    /**
     * Setting a new withdrawal request unsubscribes the previous one, so at most one request stays
     * subscribed at a time.
     */
    private final SerialSubscription drawingSubscription = new SerialSubscription();

    private DrawingBinding binding;
    private ArrayWrapper<BankInfos.BankInfo> bankList;
    /**
     * Chosen bank card; submitDrawing treats a null value as no card selected, and replayLast in
     * onViewCreated re-delivers the latest value to showSelectedBank.
     */
    private ValueSubject<BankInfos.BankInfo> selectedBank = ValueSubject.create();
    private Dialog progressDialog;
    /**
     * True only while the clear-balance box is checked and the balance was at least 1; the request
     * then sends a null money field with setClean(true).
     */
    private boolean cleanAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_drawing, container, false);
        binding = DrawingBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        CompositeSubscription cs = this.viewSubscription = new CompositeSubscription();
        addSubscription(this.viewSubscription, this.drawingSubscription);

        // Tracks the in-flight withdrawal through the operator lifted in submitDrawing; while it
        // is pending, notLoading is false, which disables the inputs and the submit button.
        State.Reference loadingState = State.Reference.create();
        BooleanObservable notLoading = loadingState.isPending().not();
        // bindUserInfo shows only one of the two password regions, so text in either field
        // satisfies this condition.
        BooleanObservable passwordIsNotEmpty = BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.loginPassword)).not()
                .or(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.payPassword)).not());
        // Built once at view creation: with no user, or with no withdrawal verification required,
        // the constant true passes the condition whatever the SMS field holds; otherwise the SMS
        // field must be non-empty.
        BooleanObservable smsCodeVisibleAndNotEmpty = BooleanObservable.of(Observable.just(UserLoginManager.getInstance().getUserInfo() == null ? false :
                !UserLoginManager.getInstance().getUserInfo().isWithdrawalVerification()))
                .or(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.smsCode)).not());

        cs.add(Bindings.bind(binding.bankName).enabled.bind(notLoading));
        cs.add(Bindings.bind(binding.amountDraw).enabled.bind(notLoading));
        cs.add(Bindings.bind(binding.realName).enabled.bind(notLoading));
        // Submit is enabled only when nothing is loading and the amount, bank name, real name, SMS
        // condition and password condition all pass; submitDrawing still re-checks each of them.
        cs.add(Bindings.bind(binding.submitButton).enabled.bind(notLoading
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.amountDraw)).not())
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.bankName)).not())
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.realName)).not())
                .and(smsCodeVisibleAndNotEmpty)
                .and(passwordIsNotEmpty)

        ));


        // StatusEvents come from submitDrawing and hideLoading and switch the loading dialog on
        // and off.
        cs.add(eventSubject.ofType(StatusEvent.class)
                .subscribe(evt -> {
                    showLoading(evt);
                })
        );

        binding.tips.setText(AppEnvironment.isAlternateEdition() ? tipsAlternate : tipsStandard);

        // Every user-info change re-renders banks, password regions, the SMS region and the
        // available amount; a null user closes the screen.
        cs.add(UserLoginManager.getInstance().getUserInfoChanges().subscribe(userInfo -> bindUserInfo(userInfo)));
        // Observable.defer builds a fresh DrawingCodeRequest on each subscription instead of
        // reusing one request object.
        cs.add(CheckCodeHelper.create().bindSendCode(getActivity(), binding.sendCodeButton, Observable.defer(() -> fetchDrawingCode())));

        // Bound with bindUntilDestroyView instead of being added to cs, so it also ends when the
        // view is destroyed.
        selectedBank.replayLast()
                .compose(this.bindUntilDestroyView())
                .subscribe(bankInfo -> showSelectedBank(bankInfo));

        cs.add(RxView.clicks(binding.passwordForget).subscribe(v -> openSecurityPage(v)));

        cs.add(RxView.clicks(binding.bankContainer).subscribe(v -> showBankPicker(v)));

        //清除余额
        double amount = 0.0;
        if (UserLoginManager.getInstance().getUserInfo() != null) {
            amount = UserLoginManager.getInstance().getUserInfo().getBalance().doubleValue();//当前用户余额
        }
        // The balance is read once, at view creation; later user-info changes do not alter the
        // value the clear toggle uses.
        final double balance = amount;
        binding.moneyClearCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onCleanToggled(balance, buttonView, isChecked));
        //点击提交按钮
        RxView.clicks(binding.submitButton)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitDrawing(loadingState, aVoid);
                    }
                });
    }

    /**
     * An enabled event shows a non-cancelable loading dialog and keeps its reference. A disabled
     * event dismisses the dialog if it is showing, ignores any exception from dismissal, and
     * clears the reference.
     */
    private void showLoading(StatusEvent evt) {
        if (evt.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            progressDialog.setCancelable(false);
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
        // Closes any loading dialog before the view is torn down so it does not outlive the view.
        showLoading(StatusEvent.of(false));
        super.onDestroyView();
    }

    //绑定用户的信息
    private void bindUserInfo(UserInfo userInfo) {
        // A null user is treated as logged out, so the screen closes without binding anything.
        if (userInfo == null) {
            finish();
            return;
        }
        if (userInfo.getBanks() != null && userInfo.getBanks().length > 0) {
            bankList = ArrayWrapper.of(userInfo.getBanks());
            // A missing or out-of-range default index falls back to the first card; for example,
            // two cards with default index 2 select index 0.
            if (userInfo.getDefaultBankIndex() == null || userInfo.getBanks().length <= userInfo.getDefaultBankIndex()) {
                selectedBank.set(userInfo.getBanks()[0]);
            } else {
                selectedBank.set(userInfo.getBanks()[userInfo.getDefaultBankIndex()]);
            }
        }

        // With a pay password set, the pay-password field and its forget link are shown; otherwise
        // the login-password field and its link are. The SMS region appears only when the status
        // is non-null and verification is required.
        UserInfo.PayPasswordStatus payPasswordStatus = userInfo.getPayPasswordStatus();
        binding.loginPasswordRegion.setVisibility(payPasswordStatus != null && payPasswordStatus.isPayPassword() ? View.GONE : View.VISIBLE);
        binding.payPasswordRegion.setVisibility(payPasswordStatus != null && payPasswordStatus.isPayPassword() ? View.VISIBLE : View.GONE);
        binding.passwordForget.setText(getString(payPasswordStatus != null && payPasswordStatus.isPayPassword() ? MemberResources.StringResources.member_pay_password_forget : MemberResources.StringResources.core_login_forget_password));
        binding.smsCodeRegion.setVisibility(payPasswordStatus == null || !userInfo.isWithdrawalVerification() ? View.GONE : View.VISIBLE);
        binding.amountUseful.setText(buildAmountText(userInfo.getAvailableWithdrawalAmount().toString()));
    }

    /**
     * Creates a new code request each call; the send-code binding subscribes to it through defer.
     */
    private static Observable fetchDrawingCode() {
        return DrawingCodeRequest.create().asBodyObservable();
    }

    //显示用户选择的银行信息
    private void showSelectedBank(BankInfos.BankInfo bankInfo) {
        // A null bank leaves the bank name and card number showing their previous text.
        if (bankInfo == null)
            return;
        binding.bankName.setText(bankInfo.getName());
        binding.cardNumber.setText(bankInfo.getEndNoText());
    }

    //点击设置密码
    private void openSecurityPage(Void v) {
        if (UserLoginManager.getInstance().getUserInfo() != null) {
            UserInfo.PayPasswordStatus payPasswordStatus = UserLoginManager.getInstance().getUserInfo().getPayPasswordStatus();
            if (payPasswordStatus != null) {
                if (payPasswordStatus.isPayPassword()) {
                    startActivity(ServiceLocator.getService(IntentFactory.class).openRetrievePayPassword());
                } else {
                    startActivity(ServiceLocator.getService(IntentFactory.class).openRetrievePassword());
                }
            }
        }
    }

    //选择银行卡
    private void showBankPicker(Void v) {
        // With zero or one card there is nothing else to choose, so only a message is shown.
        if (ArrayWrapper.isNullOrEmpty(bankList) || bankList.size() == 1) {
            showMessage("没有其他银行卡可选");
            return;
        }
        ArrayList<KeyValueInfo> infos = new ArrayList<>();
        for (BankInfos.BankInfo bankInfo : bankList) {
            infos.add(new KeyValueInfo(bankInfo.getId(), bankInfo.getShowText()));
        }
        // Lists every card by id and show text and preselects the current card, keyed by its id
        // and name; the pick returns through onEvent because this fragment is the target.
        DialogFragment dlg = ActionSheetBuilder.create(DirectionType.Bottom, getString(MemberResources.StringResources.core_binding_bank_card), infos, selectedBank.get() == null ? null : (new KeyValueInfo(selectedBank.get().getId(), selectedBank.get().getName())))
                .create();
        dlg.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dlg.show(getFragmentManager(), bankCardTag);
        }
    }

    //点击清除余额监听器
    private void onCleanToggled(double balance, CompoundButton buttonView, boolean isChecked) {
        binding.amountDraw.setFocusable(!isChecked || (isChecked && balance < 1));
        binding.amountDraw.setFocusableInTouchMode(!isChecked || (isChecked && balance < 1));
        binding.amountDraw.setClearEnabled(!isChecked || (isChecked && balance < 1));
        cleanAll = isChecked && balance >= 1;
        binding.amountDraw.setText(isChecked && balance >= 1 ? String.valueOf(balance) : "");
        if (isChecked && balance < 1) {
            showMessage(getString(MemberResources.StringResources.member_drawing_clean_fail));
            binding.moneyClearCheck.setChecked(false);
        }
    }

    //点击提交按钮
    private void submitDrawing(State.Reference loadingState, Void v) {
        //判断银行卡是否正常
        if (selectedBank.get() == null) {
            showMessage(getString(MemberResources.StringResources.member_drawing_bank_account_null));
            return;
        }
        if (!cleanAll && TextUtils.isEmpty(binding.amountDraw.getText().toString())) {
            showMessage(getString(MemberResources.StringResources.member_drawing_amount_not_enough));
            return;
        }
        String amountDraw = binding.amountDraw.getText().toString();
        // The regex accepts digits with an optional decimal part, such as "10", "10." or "10.50",
        // and rejects "-5", ".5" and "1e3". Values below 10 are then rejected, for example "9.99".
        // A full-balance clear skips both checks.
        if (!cleanAll && (!amountDraw.matches("^\\d+(\\.\\d*)?$") || Float.parseFloat(amountDraw) < 10)) {
            showMessage(getString(MemberResources.StringResources.member_drawing_amount_not_enough));
            return;
        }
        if (TextUtils.isEmpty(binding.realName.getText().toString())) {
            showMessage(getString(MemberResources.StringResources.member_drawing_real_name_null));
            return;
        }
        // Only the password field that bindUserInfo made visible is required.
        if (isPayPasswordSet()) {
            if (TextUtils.isEmpty(binding.payPassword.getText().toString())) {
                showMessage(getString(MemberResources.StringResources.member_drawing_pay_password_null));
                return;
            }
        } else {
            if (TextUtils.isEmpty(binding.loginPassword.getText().toString())) {
                showMessage(getString(MemberResources.StringResources.member_drawing_login_password_null));
                return;
            }
        }
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // The SMS code is required only when the current user requires withdrawal verification.
        if (userInfo != null && userInfo.isWithdrawalVerification() && TextUtils.isEmpty(binding.smsCode.getText().toString())) {
            showMessage(getString(MemberResources.StringResources.member_drawing_sms_code_null));
            return;
        }
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        // The StatusEvent subscriber in onViewCreated shows the loading dialog in response.
        eventSubject.onNext(StatusEvent.of(true));

        // Both password fields and the SMS code are sent whatever their visibility. doOnTerminate
        // posts the hide event after either success or error, and the ErrorHandler shows the
        // failure text on errors.
        drawingSubscription.set(
                DrawingRequest.create()
                        .setBankcardId(selectedBank.get().getId())
                        .setMoney(this.cleanAll ? null : amountDraw)
                        .setRealName(binding.realName.getText().toString())
                        .setLoginPassword(binding.loginPassword.getText().toString())
                        .setPayPassword(binding.payPassword.getText().toString())
                        .setVerificationCode(binding.smsCode.getText().toString())
                        .setClean(this.cleanAll).asSimpleObservable()
                        .doOnTerminate(() -> hideLoading())
                        .lift(loadingState.operator())
                        .subscribe(resp -> onDrawingResult(resp),
                                ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_drawing_failure)))
                        );
    }

    /**
     * Posts the disabled StatusEvent, which dismisses the dialog through showLoading.
     */
    private void hideLoading() {
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        eventSubject.onNext(StatusEvent.of(false));
    }

    //提现完成
    private void onDrawingResult(LotteryResponse resp) {
        if (!TextUtils.isEmpty(resp.getMessage())) {
            showMessage(resp.getMessage());
        }
        finish();
    }

    @Override
    public void onEvent(DialogFragment sender, BaseDialogFragment.Event evt) {
        // Only results from the dialog tagged bankCardTag are handled here; those results close
        // the sheet.
        if (bankCardTag.equals(sender.getTag())) {
            if (ActionSheetResult.class.isInstance(evt)) {
                ActionSheetResult actionEvent = (ActionSheetResult) evt;
                sender.dismiss();
                // The card whose id equals the chosen key becomes the selection, and the replayed
                // selectedBank subscription updates the bank fields.
                selectedBank.set(bankList.firstMatch(t -> matchBank(actionEvent, t)));
            }
        } else {
            super.onEvent(sender, evt);
        }
    }

    /**
     * Compares the card id with the action-sheet item's key cast to int.
     */
    private static Boolean matchBank(ActionSheetResult result, BankInfos.BankInfo t) {
        return t.getId() == (int) result.getItem().getKey();
    }

    /**
     * An empty amount returns an empty builder. Otherwise the label is followed by the formatted
     * amount, and only the span from the label's end to the text's end is colored.
     */
    private SpannableStringBuilder buildAmountText(String amount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(amount)) {
            int color = ContextCompat.getColor(getActivity(), MemberResources.ColorResources.core_text_remarkable3);
            builder.append(getString(MemberResources.StringResources.member_drawing_amount_useful_label));
            int start = builder.length();
            String amountText = String.format(getString(MemberResources.StringResources.member_drawing_rmb_fmt), amount);
            builder.append(amountText);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Returns false when there is no user or no password status, so submitDrawing then requires
     * the login password.
     */
    private boolean isPayPasswordSet() {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            UserInfo.PayPasswordStatus status = userInfo.getPayPasswordStatus();
            return status != null && status.isPayPassword();
        }
        return false;
    }


}
