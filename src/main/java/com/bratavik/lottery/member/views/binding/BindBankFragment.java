/*
 * Shows a form for binding a new bank card or, when a saved card is passed in the arguments, for
 * editing that card, and sends the result as a bind or modify request. The view is set up from the
 * bank list in the base data and from the logged-in user's profile, which decides whether the
 * identity and phone inputs are shown. A request state drives the send-code button and is shared
 * with the submit request. The bank and area pickers return through onActivityResult, while
 * buildParams checks the visible fields and assembles the request.
 */
package com.bratavik.lottery.member.views.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.BankRequestParams;
import com.bratavik.lottery.member.requests.BindBankRequest;
import com.bratavik.lottery.member.requests.BindingBankSmsCodeRequest;
import com.bratavik.lottery.member.requests.ModifyBankRequest;
import com.bratavik.lottery.member.views.profile.AreaChooseFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class BindBankFragment extends BaseLotteryFragment {
    /**
     * Argument key read in onCreate; a non-null value switches the screen from binding to
     * modifying.
     */
    public static final String EXTRA_BANK_INFO = "BANK_INFO_MODIFY";

    private ArrayWrapper<BasicData.Bank> banks;
    private EditText realNameEdit;
    private EditText identityEdit;
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private TextView bankNameView;
    private TextView bankAreaView;
    private TextView bankNumberView;
    private TextView bankBranchView;
    /**
     * Non-null only in modify mode; it selects the modify request, the SMS operate type 2 and
     * sending the existing id.
     */
    private BankInfos.BankInfo bankInfo;
    /**
     * Filled from the saved card's area or from the area picker, and sent as-is even when no area
     * was picked, so both may be null.
     */
    private String province;
    private String city;
    /**
     * Starts false, so area and branch are required until updateBranchVisibility learns the chosen
     * bank has no sub-branch.
     */
    private boolean noSubBranch;

    /**
     * Holds the empty default until onViewCreated replaces it, so onDestroyView can unsubscribe
     * even when the view setup returned early.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Setting a new subscription unsubscribes the previous one, so a send-code call and a submit
     * call cancel whichever request is still pending.
     */
    private SerialSubscription bindSubscription = new SerialSubscription();
    /**
     * Request codes compared in onActivityResult to tell the area picker's result from the bank
     * picker's.
     */
    private static final int REQUEST_CHOOSE_AREA = nextRequestCode();
    private static final int REQUEST_CHOOSE_BANK = nextRequestCode();
    private View bankAreaGroup;
    private View bankBranchGroup;

    public static BindBankFragment newInstance() {
        return new BindBankFragment();
    }

    public static Bundle createArguments(BankInfos.BankInfo bankInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BANK_INFO, bankInfo);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            bankInfo = args.getParcelable(EXTRA_BANK_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_binding_bank, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the bank list neither the picker nor the branch rule can work, so the screen
        // closes itself.
        if (BaseDataManager.getInstance().getData() != null) {
            banks = BaseDataManager.getInstance().getData().getBanks();
        }
        if (banks == null) {
            finish();
            return;
        }
        // Every UI binding below is added to this composite, which onDestroyView unsubscribes
        // along with the view.
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        final View chooseBankView = view.findViewById(MemberResources.Id.member_choose_bank);
        final View chooseAreaView = view.findViewById(MemberResources.Id.member_choose_area);
        bankNameView = (TextView) view.findViewById(MemberResources.Id.member_bank);
        bankAreaGroup = view.findViewById(MemberResources.Id.member_bank_area_group);
        bankBranchGroup = view.findViewById(MemberResources.Id.member_bank_branch_group);
        bankAreaView = (TextView) view.findViewById(MemberResources.Id.member_bank_area);
        final View submitView = view.findViewById(MemberResources.Id.member_binding_bank_submit);
        // Looked up in the activity's view hierarchy rather than in this fragment's inflated view.
        final Button sendSmsCodeButton = (Button) getActivity().findViewById(MemberResources.Id.member_identifying_code_btn);

        realNameEdit = (EditText) view.findViewById(MemberResources.Id.member_real_name_edit);
        identityEdit = (EditText) view.findViewById(MemberResources.Id.member_identity_edit);
        phoneEdit = (EditText) view.findViewById(MemberResources.Id.member_phone_number_edit);
        verifyCodeEdit = (EditText) view.findViewById(MemberResources.Id.member_identifying_code_edit);
        bankNumberView = (TextView) view.findViewById(MemberResources.Id.member_bank_number);
        bankBranchView = (TextView) view.findViewById(MemberResources.Id.member_bank_branch);

        if (bankInfo != null) {
            bankNameView.setText(bankInfo.getName());
            bankNumberView.setText(bankInfo.getAccount());
            final BankInfos.BankInfo.BankBranch subBranch = bankInfo.getSubBranch();
            if (subBranch != null) {
                bankBranchView.setText(subBranch.getName());
                final BankInfos.BankInfo.BankArea area = bankInfo.getSubBranch().getArea();
                if (area != null) {
                    this.province = area.getProvince();
                    this.city = area.getCity();
                    // The label is province and city joined with no separator, e.g. "A" and "B"
                    // show as "AB".
                    final String address = area.getProvince() + area.getCity();
                    bankAreaView.setText(address);
                }
            }

            // The saved card only carries a name, so the bank entry is found by name to decide
            // whether area and branch are needed; with no match the groups keep their layout
            // visibility and noSubBranch stays false.
            final BasicData.Bank matches = banks.firstMatch(bank -> isCurrentBank(bank));
            if (matches != null) {
                updateBranchVisibility(matches.isNoSubBranch());
            }
        }

        // Must run before the phone container's visibility is read below, since this call decides
        // whether that container is shown.
        refreshVerificationViews(view);

        chooseBankView.setOnClickListener(this::onChooseBankClick);
        chooseAreaView.setOnClickListener(this::onChooseAreaClick);

        // One request state is shared by the send-code and submit requests, so the send button is
        // disabled while either is in flight.
        final State.Reference requesting = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable sending = requesting.isPending();

        // Captured before bindings change the button text, so it can be restored when the
        // countdown reaches zero.
        final CharSequence sendSmsCodeText = sendSmsCodeButton.getText();

        // The phone number must be entered before a code can be sent when the user has no bound phone
        final boolean needSendSmsCode = ((LinearLayout) view.findViewById(MemberResources.Id.member_phone_number_container))
                .getVisibility() == View.VISIBLE;
        final BooleanObservable canSendSmsCode;
        if (needSendSmsCode) {
            // Enabled only when nothing is pending, the typed phone is non-empty and no countdown
            // is running.
            canSendSmsCode = sending.not()
                    .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(phoneEdit)).not())
                    .and(countdown.isRunning().not());
        } else {
            canSendSmsCode = sending.not()
                    .and(countdown.isRunning().not());
        }

        subscription.add(Bindings.bind(sendSmsCodeButton).enabled.bind(canSendSmsCode));

        // While a request is pending the button shows the sending text; otherwise it follows the
        // countdown's latest value, e.g. 42 shows the waiting text with 42 and 0 shows the saved
        // idle text.
        final Observable<CharSequence> smsCodeText = Observable.switchOnNext(sending.choose(
                TextObservables.of(getString(MemberResources.StringResources.core_sending)),
                countdown.replayLast().map(count -> formatSendCodeText(sendSmsCodeText, count))));
        subscription.add(Bindings.bind(sendSmsCodeButton).text.bind(smsCodeText));

        sendSmsCodeButton.setOnClickListener(view1 -> sendSmsCode(requesting, countdown, view1));
        submitView.setOnClickListener(view1 -> submitBinding(requesting, view1));
    }

    /**
     * Bank entries are matched to the saved card by exact name equality.
     */
    private Boolean isCurrentBank(final BasicData.Bank bank) {
        return bank.getName().equals(bankInfo.getName());
    }

    private void onChooseBankClick(View view) {
        startFragmentForResult(MemberResources.StringResources.member_binding_bank_own_name_hint, false, true, false, BankListFragment.class, null, REQUEST_CHOOSE_BANK);
    }

    private void onChooseAreaClick(View view) {
        startFragmentForResult(MemberResources.StringResources.member_binding_bank_city_hint, false, true, false, AreaChooseFragment.class, null, REQUEST_CHOOSE_AREA);
    }

    private CharSequence formatSendCodeText(CharSequence idleText, Integer count) {
        // Any positive count formats the waiting text; zero or less restores the button's original
        // text.
        return count > 0 ? getString(MemberResources.StringResources.core_get_check_code_waiting, count) : idleText;
    }

    private void sendSmsCode(State.Reference requesting, Countdown countdown, View view) {
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        String phone;

        // A phone bound to the profile wins over the input, whose text is trimmed before use.
        if (isPhoneFilled(userInfo)) {
            phone = userInfo.getPhoneNumber();
        } else {
            phone = phoneEdit.getText().toString().trim();
        }

        // Operate type 1 asks for a code to bind a new card, 2 for modifying the saved one.
        int type = bankInfo == null ? 1 : 2;
        Subscription subscription = BindingBankSmsCodeRequest.create().setOperateType(type)
                .setPhone(phone)
                .asBodyObservable()
                .lift(requesting.operator())
                .subscribe(aVoid -> startCountdown(countdown, aVoid),
                        ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_send_sms_code_failure))
                );
        bindSubscription.set(subscription);
    }

    private static void startCountdown(Countdown countdown, Void aVoid) {
        // Runs 60 ticks one second apart, keeping the send button disabled for about a minute.
        countdown.start(60, 1L, TimeUnit.SECONDS);
    }

    private void submitBinding(State.Reference requesting, View view) {
        final BankRequestParams params = buildParams();

        // A null result means a field failed validation and its message has already been shown.
        if (params == null) {
            return;
        }

        // Both branches go through the same request state, so the send-code button is disabled
        // while the submit is in flight.
        if (bankInfo != null) {
            Subscription subscription = ModifyBankRequest.create().setParams(params)
                    .asSimpleObservable()
                    .lift(requesting.operator())
                    .subscribe(response -> onModifySuccess(response),
                            ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_binding_bank_failure))
                    );
            bindSubscription.set(subscription);
        } else {
            Subscription subscription = BindBankRequest.create().setParams(params)
                    .asSimpleObservable()
                    .lift(requesting.operator())
                    .subscribe(response -> onBindSuccess(response),
                            ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_binding_bank_failure))
                    );
            bindSubscription.set(subscription);
        }
    }

    private void onModifySuccess(final LotteryResponse response) {
        // Any message text from the server is shown before the screen closes.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        finish();
    }

    private void onBindSuccess(final LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        // Only a new binding reports RESULT_OK to the hosting activity; a modify closes without
        // setting a result.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroyView() {
        this.subscription.unsubscribe();
        this.bindSubscription.unsubscribe();
        super.onDestroyView();
    }

    private void onBankSelected(int index) {
        // The index is used for both the names array and the bank list, which works because
        // getBankNames keeps the list's iteration order.
        bankNameView.setText(getBankNames()[index]);
        updateBranchVisibility(banks.get(index).isNoSubBranch());
    }

    private String[] getBankNames() {
        // Returns an empty array rather than null when no bank list is loaded.
        if (banks == null) {
            return new String[0];
        }
        int index = 0;
        final String[] result = new String[banks.size()];
        for (BasicData.Bank item : banks) {
            result[index++] = item.getName();
        }

        return result;
    }

    private boolean isRealNameFilled(final UserInfo userInfo) {
        // True only when both the ID number and the real name are present and non-empty.
        return userInfo != null
                && userInfo.getIdNumber() != null
                && !userInfo.getIdNumber().isEmpty()
                && userInfo.getRealName() != null
                && !userInfo.getRealName().isEmpty();
    }


    private boolean isPhoneFilled(final UserInfo userInfo) {
        return userInfo != null
                && userInfo.getPhoneNumber() != null
                && !userInfo.getPhoneNumber().isEmpty();
    }

    /**
     * Picks the titles and the visibility of the identity and phone inputs from the logged-in
     * profile, and those visibilities later decide which fields buildParams requires.
     */
    private void refreshVerificationViews(final View view) {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

        TextView textView = (TextView) view.findViewById(MemberResources.Id.member_real_name_title);
        View divider = view.findViewById(MemberResources.Id.member_real_name_divider);
        LinearLayout identityMask = (LinearLayout) view.findViewById(MemberResources.Id.member_identity_container);
        // With a real name and ID on file, the identity container and its divider are hidden and
        // the stored ID number is sent instead.
        if (isRealNameFilled(userInfo)) {
            textView.setText("真实姓名验证：");
            realNameEdit.setHint("请填写真实姓名");
            divider.setVisibility(View.GONE);
            identityMask.setVisibility(View.GONE);
        } else {
            textView.setText("真实姓名，提交后不可修改");
            realNameEdit.setHint("必须与银行开户人一致");
            divider.setVisibility(View.VISIBLE);
            identityMask.setVisibility(View.VISIBLE);
        }

        textView = (TextView) view.findViewById(MemberResources.Id.member_phone_number_title);
        divider = view.findViewById(MemberResources.Id.member_phone_number_divider);
        identityMask = (LinearLayout) view.findViewById(MemberResources.Id.member_phone_number_container);
        // With a bound phone, the title shows that number and the phone input is hidden, which
        // also removes the phone condition from the send-code button.
        if (isPhoneFilled(userInfo)) {
            textView.setText("短信验证：(向您的手机" + userInfo.getPhoneNumber() + "发送验证码)");
            divider.setVisibility(View.GONE);
            identityMask.setVisibility(View.GONE);
        } else {
            textView.setText("绑定手机");
            divider.setVisibility(View.VISIBLE);
            identityMask.setVisibility(View.VISIBLE);
        }
    }

    private void updateBranchVisibility(boolean noSubBranch) {
        // Stored so buildParams knows whether area and branch are mandatory.
        this.noSubBranch = noSubBranch;
        if (noSubBranch) {
            // 不需要支行的银行
            bankAreaGroup.setVisibility(View.GONE);
            bankBranchGroup.setVisibility(View.GONE);
        } else {
            // 需要支行的银行
            bankAreaGroup.setVisibility(View.VISIBLE);
            bankBranchGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_AREA) {
            if (resultCode == Activity.RESULT_OK) {
                // Province and city come back as separate extras; the label joins them and the
                // fields keep them apart for the request.
                final String province = data.getStringExtra("province");
                final String city = data.getStringExtra("city");

                final String address = province + city;
                bankAreaView.setText(address);

                this.province = province;
                this.city = city;
            }
        } else if (requestCode == REQUEST_CHOOSE_BANK) {
            if (resultCode == Activity.RESULT_OK) {
                // Falls back to index 0, the first bank, when the picker returned no index extra.
                int bankIndex = data.getIntExtra("BankListFragment_Index", 0);

                onBankSelected(bankIndex);
            }
        }
    }

    // Only fields that are shown (and whose parent is shown) are required
    private boolean isFieldEmpty(TextView view) {
        // Only the direct parent is checked, e.g. a visible input inside a GONE container counts
        // as not empty, while one nested deeper under a hidden ancestor is still tested.
        if (view.getVisibility() == View.VISIBLE
                && (view.getParent() == null || ((View) view.getParent()).getVisibility() == View.VISIBLE)) {
            return view.getText() == null || view.getText().toString().isEmpty();
        }
        return false;
    }

    private BankRequestParams buildParams() {
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // Branch and area objects are always built and attached, even for banks without
        // sub-branches, in which case they carry whatever branch text and province and city the
        // screen holds.
        BankRequestParams params = new BankRequestParams();
        BankInfos.BankInfo.BankBranch bankBranch = new BankInfos.BankInfo.BankBranch();
        BankInfos.BankInfo.BankArea bankArea = new BankInfos.BankInfo.BankArea();

        // Checks run in screen order and stop at the first empty required field, so only one
        // message is shown per submit.
        if (isFieldEmpty(bankNameView)) {
            showMessage(MemberResources.StringResources.member_binding_bank_null);
            return null;
        }
        if (!noSubBranch) {
            // 需要支行的银行
            if (isFieldEmpty(bankAreaView)) {
                showMessage(MemberResources.StringResources.member_binding_bank_area_null);
                return null;
            }
            if (isFieldEmpty(bankBranchView)) {
                showMessage(MemberResources.StringResources.member_binding_bank_branch_null);
                return null;
            }
        }

        if (isFieldEmpty(bankNumberView)) {
            showMessage(MemberResources.StringResources.member_binding_bank_account_null);
            return null;
        }
        if (isFieldEmpty(realNameEdit)) {
            showMessage(MemberResources.StringResources.member_identify_name_null);
            return null;
        }
        if (isFieldEmpty(identityEdit)) {
            showMessage(MemberResources.StringResources.member_identify_number_null);
            return null;
        }
        if (isFieldEmpty(verifyCodeEdit)) {
            showMessage(MemberResources.StringResources.member_phone_verify_code_null);
            return null;
        }

        // The phone check comes after the code check; when the phone input is hidden as a bound
        // profile phone, this check is skipped.
        if (isFieldEmpty(phoneEdit)) {
            showMessage(MemberResources.StringResources.member_phone_number_null);
            return null;
        }

        bankArea.setProvince(province);
        bankArea.setCity(city);
        bankBranch.setArea(bankArea);
        bankBranch.setName(bankBranchView.getText().toString());

        if (bankInfo != null) {
            // The id is sent only in modify mode, so the server can tell which saved card to
            // update.
            params.setId(bankInfo.getId());
        }

        params.setName(bankNameView.getText().toString());
        params.setAccount(bankNumberView.getText().toString());
        params.setSubBranch(bankBranch);
        params.setRealName(realNameEdit.getText().toString());

        // The stored ID number overrides the input when the profile already has it, matching the
        // hidden identity container.
        if (isRealNameFilled(userInfo)) {
            params.setIdNumber(userInfo.getIdNumber());
        } else {
            params.setIdNumber(identityEdit.getText().toString());
        }

        // As with sending the code, a bound profile phone is used instead of the input, so the
        // code and the submit refer to the same number.
        if (isPhoneFilled(userInfo)) {
            params.setPhone(userInfo.getPhoneNumber());
        } else {
            params.setPhone(phoneEdit.getText().toString());
        }

        params.setVerificationCode(verifyCodeEdit.getText().toString());

        return params;
    }
}
