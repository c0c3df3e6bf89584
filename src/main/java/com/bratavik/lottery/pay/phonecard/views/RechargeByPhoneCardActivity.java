/*
 * Collects a phone recharge card's carrier, face value, number and password, checks the number and
 * password lengths against the rules for the chosen carrier, and submits them as a
 * RechargeByPhoneCardRequest. The radio-group and text callbacks all lead to updateInputHints and
 * updateTip, which read the checked ids and typed text back from the views instead of keeping the
 * selection in fields. The name and balance are redrawn through a subscription opened in onStart
 * and closed in onStop. The back-button and request subscriptions share one CompositeSubscription,
 * which is released in onDestroy.
 */
package com.bratavik.lottery.pay.phonecard.views;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.widgets.TextWatcherHelper;
import com.bratavik.lottery.pay.phonecard.PhoneCardResources;
import com.bratavik.lottery.pay.phonecard.requests.RechargeByPhoneCardRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机卡充值
 */
public class RechargeByPhoneCardActivity extends BaseActivity implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, TextWatcherHelper.AfterTextChangedListener {
    /**
     * Intent extra key for the page title; when it is present and not empty, the text goes both to
     * setTitle and to the layout's own title view.
     */
    public static final String TITLE_EXTRA = "intent_key_phonecard_title";

    private String title;
    private TextView userNameView;
    private TextView moneyView;
    private String cardTypeError;
    private String cardValueError;
    private String cardNumHint;
    private String cardPwdHint;
    private CompositeSubscription subscriptions;
    private Subscription userInfoSubscription;

    /**
     * The face-value buttons that only the CM and CU types allow; choosing CT hides and disables
     * them, while the 50 button is left out of this list and stays available.
     */
    final int[] cardValueIds = new int[] {PhoneCardResources.id.recharge_phone_card_rd_card_value_30,
        PhoneCardResources.id.recharge_phone_card_rd_card_value_300,
        PhoneCardResources.id.recharge_phone_card_rd_card_value_500};

    /*
     * 手机卡充值长度规则
     * 1，移动(CM)：卡号17位，密码18位
     * 2，联通(CU)：卡号15位，密码19位
     * 3，电信(CT)：卡号19位，密码18位
     */
    final int cmCardNumLength = 17;
    final int cuCardNumLength = 15;
    final int ctCardNumLength = 19;

    final int cmCardPwdLength = 18;
    final int cuCardPwdLength = 19;
    final int ctCardPwdLength = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PhoneCardResources.layout.pay_phonecard_recharge);
        // This has to exist before initViews, because initViews adds the back-button subscription
        // to it.
        subscriptions = new CompositeSubscription();
        if (getIntent() != null) {
            title = getIntent().getStringExtra(TITLE_EXTRA);
            setTitle(title);
        }
        initViews();
    }

    private void initViews() {
        userNameView = (TextView)findViewById(PhoneCardResources.id.recharge_user_name);
        moneyView = (TextView)findViewById(PhoneCardResources.id.recharge_money);

        // Both hints put the three lengths in the order CM, CU, CT, so the number hint gets 17,
        // 15, 19 and the password hint gets 18, 19, 18.
        cardNumHint = String.format(getString(PhoneCardResources.string.pay_phone_card_input_hint), cmCardNumLength,
            cuCardNumLength, ctCardNumLength);
        cardPwdHint = String.format(getString(PhoneCardResources.string.pay_phone_card_input_hint), cmCardPwdLength,
            cuCardPwdLength, ctCardPwdLength);

        cardTypeError = getString(PhoneCardResources.string.pay_phone_card_type_error);
        cardValueError = getString(PhoneCardResources.string.pay_phone_card_value_error);

        if (!TextUtils.isEmpty(title)) {
            TextView pageTitle = (TextView)findViewById(PhoneCardResources.id.member_recharge_pay_phonecard_title);
            pageTitle.setText(title);
        }

        RadioGroup rdgCardType = (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_type);
        rdgCardType.setOnCheckedChangeListener(this);

        RadioGroup rdgCardValue = (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_value);
        rdgCardValue.setOnCheckedChangeListener(this);

        EditText etCardNum = (EditText)findViewById(PhoneCardResources.id.recharge_phone_card_et_card_num);
        etCardNum.setHint(cardNumHint);
        // Both fields report to onAfterTextChanged, so typing in either one redraws the two length
        // counters.
        TextWatcherHelper.builderFor(etCardNum).setAfterListener(this);

        EditText etCardPwd = (EditText)findViewById(PhoneCardResources.id.recharge_phone_card_et_card_pwd);
        etCardPwd.setHint(cardPwdHint);
        TextWatcherHelper.builderFor(etCardPwd).setAfterListener(this);

        findViewById(PhoneCardResources.id.pay_phone_card_submit).setOnClickListener(this);

        // init view state
        onCardTypeChanged(rdgCardType.getCheckedRadioButtonId());
        // If a group has no checked button, its id is -1; the type handler then leaves the value
        // buttons alone, and updateTip shows the matching error text.
        onCardValueChanged(rdgCardValue.getCheckedRadioButtonId());

        View backButton = findViewById(PhoneCardResources.id.member_back_button);
        // Pressing the back button finishes the activity. This subscription is kept in
        // subscriptions so it is released in onDestroy.
        subscriptions.add(RxView.clicks(backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                RechargeByPhoneCardActivity.this.finish();
            }
        }));
    }

    /**
     * Does nothing while no user info is loaded. The balance text gets two color spans: the
     * primary text color on characters 0 to 3, and a fixed color from index 3 to the end, so the
     * formatted core_money string must be at least three characters long.
     */
    private void showUserInfo() {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String userName =
                String.format(getString(PhoneCardResources.string.core_recharge_username), userInfo.getUserName());
            userNameView.setText(userName);

            String accountMon = String.format(getString(PhoneCardResources.string.core_money), userInfo.getBalance());
            SpannableStringBuilder style = new SpannableStringBuilder(accountMon);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(PhoneCardResources.color.core_text_primary)),
                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xfff24242), 3, accountMon.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            moneyView.setText(style);
        }
    }

    @Override
    public void onAfterTextChanged(TextView v, Editable s) {
        // Both edit texts share this listener; a change in either one refreshes both counters,
        // since updateInputHints always redraws the two together.
        int id = v.getId();
        if (id == PhoneCardResources.id.recharge_phone_card_et_card_num
            || id == PhoneCardResources.id.recharge_phone_card_et_card_pwd) {
            updateInputHints();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, so the group's own id decides whether the type
        // change or the value change runs.
        int id = group.getId();
        if (id == PhoneCardResources.id.recharge_phone_card_rdg_card_type) {
            onCardTypeChanged(checkedId);
        } else if (id == PhoneCardResources.id.recharge_phone_card_rdg_card_value) {
            onCardValueChanged(checkedId);
        }
    }

    /**
     * Uses the raw text length for the counter, spaces included, while isInputLengthValid compares
     * the trimmed length. For example, 10 characters typed with CM checked puts 10 and 17 into the
     * number title.
     */
    private void updateInputHints() {
        // Index 0 is the required card-number length and index 1 the required password length.
        int[] expectedLengths = getExpectedLengths();

        // 输入框上边的提示
        TextView etCardNum = (TextView)findViewById(PhoneCardResources.id.recharge_phone_card_et_card_num);
        CharSequence text = etCardNum.getText();
        int inputNumLength = text.toString().length();
        CharSequence inputLengthTitle = Html.fromHtml(String.format(
            getString(PhoneCardResources.string.pay_phone_card_input_num_title), inputNumLength, expectedLengths[0]));
        TextView txCardNum = (TextView)findViewById(PhoneCardResources.id.recharge_phone_card_tx_card_num);
        txCardNum.setText(inputLengthTitle);

        TextView etCardPwd = (TextView)findViewById(PhoneCardResources.id.recharge_phone_card_et_card_pwd);
        text = etCardPwd.getText();
        inputNumLength = text.toString().length();
        inputLengthTitle = Html.fromHtml(String.format(
            getString(PhoneCardResources.string.pay_phone_card_input_pw_title), inputNumLength, expectedLengths[1]));
        TextView txCardPwd = (TextView)findViewById(PhoneCardResources.id.recharge_phone_card_tx_card_pwd);
        txCardPwd.setText(inputLengthTitle);
    }

    /**
     * 根据当前选择的充值卡类型，获取卡号与密码的规定长度
     * 
     * @return 卡号与密码的规定长度数组
     */
    private int[] getExpectedLengths() {
        // Both values stay 0 when no card type is checked, so the counters then show 0 as the
        // required length.
        int cardNumLength = 0;
        int cardPwdLength = 0;

        RadioGroup rdgCardType = (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_type);
        int id = rdgCardType.getCheckedRadioButtonId();
        if (id == PhoneCardResources.id.recharge_phone_card_rd_card_type_cm) {
            cardNumLength = cmCardNumLength;
            cardPwdLength = cmCardPwdLength;
        } else if (id == PhoneCardResources.id.recharge_phone_card_rd_card_type_cu) {
            cardNumLength = cuCardNumLength;
            cardPwdLength = cuCardPwdLength;
        } else if (id == PhoneCardResources.id.recharge_phone_card_rd_card_type_ct) {
            cardNumLength = ctCardNumLength;
            cardPwdLength = ctCardPwdLength;
        }

        return new int[] {cardNumLength, cardPwdLength};
    }

    /**
     * Runs from the radio listener and once from initViews. The hints and the tip are refreshed
     * first, so they reflect the type before the value buttons are changed below. Any id other
     * than the three types, including -1 for no selection, leaves the value buttons as they are.
     */
    protected void onCardTypeChanged(int checkedId) {
        updateInputHints();
        updateTip();

        if (checkedId == PhoneCardResources.id.recharge_phone_card_rd_card_type_cm
            || checkedId == PhoneCardResources.id.recharge_phone_card_rd_card_type_cu) {
            for (int id : cardValueIds) {
                View rb = findViewById(id);
                rb.setEnabled(true);
                rb.setVisibility(View.VISIBLE);
            }
        } else if (checkedId == PhoneCardResources.id.recharge_phone_card_rd_card_type_ct) {
            boolean needChange = false;
            // Each hidden button is also unchecked, so a face value that CT does not allow cannot
            // stay selected.
            for (int id : cardValueIds) {
                RadioButton rb = (RadioButton)findViewById(id);
                rb.setEnabled(false);
                rb.setVisibility(View.GONE);

                if (rb.isChecked()) {
                    rb.setChecked(false);
                    needChange = true;
                }
            }

            // The code falls back to the 50 button only when the CT switch unchecked a selected
            // button; a group that had nothing checked stays unchecked.
            if (needChange) {
                RadioButton rb = (RadioButton)findViewById(PhoneCardResources.id.recharge_phone_card_rd_card_value_50);
                rb.setChecked(true);
            }
        }
    }

    protected void onCardValueChanged(int checkedId) {
        updateTip();
    }

    /**
     * The tip checks the type first, then the value, and the first missing choice sets the error
     * text. For example, with a type checked and a value tag of 50, it formats the type label, 50,
     * and 50 × 0.96 = 48.0.
     */
    protected void updateTip() {
        String tip = null;

        RadioGroup rdgCardType = (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_type);
        int id = rdgCardType.getCheckedRadioButtonId();
        if (id < 0) {
            tip = cardTypeError;
        } else {
            RadioButton rb = (RadioButton)findViewById(id);
            CharSequence ctt = rb.getText();
            String cardType = ctt.toString();
            RadioGroup rdgCardValue =
                (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_value);
            id = rdgCardValue.getCheckedRadioButtonId();
            if (id < 0) {
                tip = cardValueError;
            } else {
                int money = getCardValue((RadioButton)findViewById(id));
                tip = String.format(getString(PhoneCardResources.string.pay_phone_card_type_value_tip), cardType,
                    money, money * 0.96f);
            }
        }
        TextView tvTip = (TextView)findViewById(PhoneCardResources.id.recharge_phone_card_tx_tip);
        tvTip.setText(Html.fromHtml(tip));
    }

    /**
     * The face value comes from the button's tag, parsed as a decimal integer; a tag of "300"
     * gives 300.
     */
    protected int getCardValue(RadioButton rb) {
        Object tag = rb.getTag();
        return Integer.parseInt(tag.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PhoneCardResources.id.pay_phone_card_submit) {
            submitRecharge();
        }
    }

    /**
     * Checks run in the order card type, face value, number length, password length. The first
     * failure shows its message and returns, so no request is sent. The checked radio ids map to
     * the request's CARD_TYPE constants 1, 2 and 3.
     */
    private void submitRecharge() {
        int cardType = 0;
        RadioGroup rdgCardType = (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_type);
        int id = rdgCardType.getCheckedRadioButtonId();
        if (id == PhoneCardResources.id.recharge_phone_card_rd_card_type_cm) {
            cardType = RechargeByPhoneCardRequest.CARD_TYPE_CM;
        } else if (id == PhoneCardResources.id.recharge_phone_card_rd_card_type_cu) {
            cardType = RechargeByPhoneCardRequest.CARD_TYPE_CU;
        } else if (id == PhoneCardResources.id.recharge_phone_card_rd_card_type_ct) {
            cardType = RechargeByPhoneCardRequest.CARD_TYPE_CT;
        } else {
            showMessage(PhoneCardResources.string.pay_phone_card_type_error);
            return;
        }

        RadioGroup rdgCardValue = (RadioGroup)findViewById(PhoneCardResources.id.recharge_phone_card_rdg_card_value);
        id = rdgCardValue.getCheckedRadioButtonId();
        // When nothing is checked the id is -1, and the lookup returns null, which is caught below
        // as a missing face value.
        RadioButton rb = (RadioButton)findViewById(id);
        if (rb == null) {
            showMessage(PhoneCardResources.string.pay_phone_card_value_error);
            return;
        }
        int money = getCardValue(rb);

        // The lengths are read again for the currently checked type; after the type check above
        // passes, they are always non-zero.
        int[] expectedLengths = getExpectedLengths();

        String cardNum = null;
        EditText etCardNum = (EditText)findViewById(PhoneCardResources.id.recharge_phone_card_et_card_num);
        if (isInputLengthValid(etCardNum, expectedLengths[0])) {
            CharSequence text = etCardNum.getText();
            // The trimmed text is what gets sent, matching the length check.
            cardNum = text.toString().trim();
        } else {
            showMessage(PhoneCardResources.string.pay_phone_card_input_num_error);
            return;
        }

        String cardPwd = null;
        EditText etCardPwd = (EditText)findViewById(PhoneCardResources.id.recharge_phone_card_et_card_pwd);
        if (isInputLengthValid(etCardPwd, expectedLengths[1])) {
            CharSequence text = etCardPwd.getText();
            // The password is sent exactly as typed, without trimming, even though its length was
            // checked on the trimmed text.
            cardPwd = text.toString();
        } else {
            showMessage(PhoneCardResources.string.pay_phone_card_input_pw_error);
            return;
        }

        State.Reference r = State.Reference.create();
        subscriptions.add(RechargeByPhoneCardRequest.create().setCardType(cardType).setMoney(money)
            .setCardNumber(cardNum).setCardPassword(cardPwd).asSimpleObservable().lift(r.operator())
            .subscribe(new Action1<LotteryResponse<Void>>() {
                @Override
                public void call(LotteryResponse<Void> voidLotteryResponse) {
                    // A non-empty message in the response is shown in place of the success text,
                    // and in that branch the user info is not refreshed and no result is set.
                    if (!TextUtils.isEmpty(voidLotteryResponse.getMessage())) {
                        showMessage(voidLotteryResponse.getMessage());
                    } else {
                        showMessage(PhoneCardResources.string.pay_phone_card_success);
                        UserLoginManager.getInstance().refreshUserInfo();
                        // The activity stays open; the caller only receives RESULT_OK once the
                        // user leaves.
                        setResult(Activity.RESULT_OK);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Only a LotteryRequestError that has a message is shown with its own text;
                    // any other throwable, or one with an empty message, gets the generic
                    // operation-failed string.
                    if (throwable instanceof LotteryRequestError && !TextUtils.isEmpty(throwable.getMessage())) {
                        showMessage(throwable.getMessage());
                    } else {
                        String message = getString(PhoneCardResources.string.core_err_operation_failed);
                        showMessage(message);
                    }
                }
            }));
    }

    /**
     * A null text or a trimmed length other than len fails. On failure the field asks for focus,
     * so the user lands on the input that needs correcting.
     */
    private boolean isInputLengthValid(TextView v, int len) {
        if (v.getText() == null || v.getText().toString().trim().length() != len) {
            v.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        // Emissions of null are ignored. showUserInfo reads the current info from UserLoginManager
        // itself and does not use the emitted value.
        userInfoSubscription = UserLoginManager.getInstance().getUserInfoChanges().subscribe(new Action1<UserInfo>() {

            @Override
            public void call(UserInfo userInfo) {
                if (userInfo != null) {
                    showUserInfo();
                }
            }
        });
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the subscription made in onStart, so while stopped the screen does not react to
        // user info changes, and each onStart makes a fresh subscription.
        userInfoSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing here releases the back-button subscription and any recharge request still
        // in flight, so the response callbacks cannot run after the activity is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
