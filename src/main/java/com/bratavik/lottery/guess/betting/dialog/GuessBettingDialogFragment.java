/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user reviews a guess
 * bet, sees how many beans it could win and submits it. onAttach reads the style resources from
 * the theme, and onCreate restores the arguments. onViewCreated subscribes the forecast and submit
 * requests to two value subjects before refreshView pushes the first forecast. The bet button
 * opens a pay or password dialog, whose result returns through onEvent and calls submitBet. A
 * failed submit can open login or recharge, and onActivityResult then retries; every dismiss or
 * cancel posts a BettingArgs event with the current bet state.
 */
package com.bratavik.lottery.guess.betting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.guess.GuessResourceIds.IdRes;
import com.bratavik.lottery.guess.GuessResourceIds.LayoutRes;
import com.bratavik.lottery.guess.GuessResourceIds.StyleableRes;
import com.bratavik.lottery.guess.helper.GuessDialogHelper;
import com.bratavik.lottery.guess.helper.GuessBettingUtil;
import com.bratavik.lottery.guess.models.GuessAwardForecastInfo;
import com.bratavik.lottery.guess.models.GuessAwardForecastRequestData;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessSubmitContents;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;
import com.bratavik.lottery.guess.requests.GuessAwardForecastRequest;
import com.bratavik.lottery.guess.requests.GuessSubmitRequest;

import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 竞彩投注页面
 */

public class GuessBettingDialogFragment extends BaseDialogFragment implements BaseDialogFragment.EventListener {
    /**
     * Used to start login when a submit fails with result code 201; onActivityResult matches it
     * and resubmits the bet.
     */
    private static final int REQUEST_CODE_LOGIN = 10086;
    /**
     * Argument keys read by restoreArguments; each joins this prefix with a suffix, so KEY_UNITS
     * is "GuessBettingDialogFragment_Units".
     */
    protected static final String KEY_PREFIX = "GuessBettingDialogFragment_";
    protected static final String KEY_UNITS = KEY_PREFIX + "Units";
    protected static final String KEY_MATCH_TYPE = KEY_PREFIX + "MatchType";
    protected static final String KEY_MULTIPLE = KEY_PREFIX + "Multiple";
    protected static final String KEY_DATA = KEY_PREFIX + "Data";
    protected static final String KEY_PASS = KEY_PREFIX + "Pass";
    protected static final String KEY_BONUS = KEY_PREFIX + "Bonus";
    /**
     * Passed to the pay or password dialog; when a result with this code returns, onActivityResult
     * reopens that dialog if the user is logged in.
     */
    private static final int REQUEST_CODE_RECHARGE_BEAN = 10088;

    /**
     * Password from the pay password dialog, kept so the resubmit after login sends it again; null
     * until that dialog returns one.
     */
    private String payPassword;
    /**
     * Replaced by a composite in onViewCreated and unsubscribed in onDestroyView; the empty
     * initial value lets onDestroyView run even if no view was created.
     */
    private Subscription subscriptions = Subscriptions.empty();
    /**
     * 投注金额
     */
    protected int bonus;
    /**
     * 注数
     */
    protected int units;
    /**
     * 比赛类型
     */
    protected int matchType;
    /**
     * 倍数
     */
    protected int multiple;
    /**
     * 数据
     */
    protected List<GuessBettingOption> bettingOptions;
    /**
     * 数据（请求数据）
     */
    protected List<GuessSubmitContents> submitContents;
    /**
     * 串关
     */
    protected PassModeSelected passMode;
    /**
     * 投注
     */
    protected TextView amountText;
    /**
     * 互斥
     */
    protected boolean isSingleMatch;

    /**
     * Resolved from the theme in onAttach; dialogStyle and animationInStyle stay 0 when the theme
     * lacks the attributes.
     */
    protected int dialogStyle;
    protected int animationInStyle;
    protected String tag;
    protected TextView bonusText;

    /**
     * Pushing a value here is how requests start: onViewCreated subscribes requestAwardForecast
     * and requestSubmit to these subjects, and both return early on null values.
     */
    private ValueSubject<GuessAwardForecastRequestData> forecastRequestSubject = ValueSubject.create();
    private ValueSubject<GuessSubmitRequestData> submitRequestSubject = ValueSubject.create();

    /**
     * Setting a new subscription unsubscribes the previous one, so at most one submit and one
     * forecast request run at a time.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();
    private final SerialSubscription forecastSubscription = new SerialSubscription();
    /**
     * Loading dialog shown by toggleLoading; null whenever none is tracked.
     */
    private Dialog progressDialog;

    /**
     * Looks up a style reference in the theme, then reads the dialog style and the bottom slide-in
     * animation from that style; onCreate and onCreateView depend on these values.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return;
        }

        final TypedArray typedArray = theme.obtainStyledAttributes(
                StyleableRes.Bratavik_Theme_SlidingPopupDialogFragment
        );
        if (typedArray == null) {
            return;
        }

        int slidingPopupDialogFragmentStyleResId = typedArray.getResourceId(
                StyleableRes.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle,
                0
        );
        // 0 means the theme names no such style, so the later lookups are skipped and both styles
        // stay 0.
        if (slidingPopupDialogFragmentStyleResId == 0) {
            typedArray.recycle();
            return;
        }

        final TypedArray styledTypedArray = theme.obtainStyledAttributes(
                slidingPopupDialogFragmentStyleResId,
                StyleableRes.Bratavik_SlidingPopupDialogFragment
        );
        if (styledTypedArray == null) {
            // Each early return still recycles the arrays already obtained.
            typedArray.recycle();
            return;
        }

        tag = getTag();
        dialogStyle = styledTypedArray.getResourceId(
                StyleableRes.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle,
                0
        );
        animationInStyle = styledTypedArray.getResourceId(
                StyleableRes.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle,
                0
        );
        typedArray.recycle();
        styledTypedArray.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so dialogStyle is already resolved here; setStyle must be
        // called before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, dialogStyle);
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            // Passes a separate Bundle object to restoreArguments rather than the fragment's own
            // arguments.
            restoreArguments(new Bundle(arguments));
        }
    }

    /**
     * 恢复参数
     *
     * @param args 参数
     */
    protected void restoreArguments(Bundle args) {
        // A missing int key reads as 0 and a missing parcelable as null; passMode must be present,
        // since requestForecast and submitBet call methods on it.
        bonus = args.getInt(KEY_BONUS);
        units = args.getInt(KEY_UNITS);
        matchType = args.getInt(KEY_MATCH_TYPE);
        multiple = args.getInt(KEY_MULTIPLE);
        bettingOptions = args.getParcelableArrayList(KEY_DATA);
        passMode = args.getParcelable(KEY_PASS);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getDialog().getWindow() != null) {
            // Applies the slide-in animation resolved in onAttach before the view is inflated.
            getDialog().getWindow().setWindowAnimations(animationInStyle);
        }

        return inflater.inflate(LayoutRes.lottery_guess_betting_dialog, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the full display width, wraps its height and pins it to the
        // bottom; any exception here is only printed.
        try {
            if (getDialog().getWindow() == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh composite for each view holds every subscription made below, so onDestroyView
        // can drop them all at once.
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscriptions = compositeSubscription;
        //判断互斥
        isSingleMatch = GuessBettingUtil.canSinglePass(bettingOptions);
        //彩豆金额
        bonusText = (TextView) view.findViewById(IdRes.lottery_guess_add_forecast_bonus);
        amountText = (TextView) view.findViewById(IdRes.lottery_guess_betting_amount_txt);
        // The pass type view closes the dialog, which also posts BettingArgs through dismiss.
        view.findViewById(IdRes.lottery_guess_betting_pass_type).setOnClickListener(this::onCloseClicked);
        view.findViewById(IdRes.lottery_guess_submit).setOnClickListener(this::onBetClicked);
        compositeSubscription.add(submitSubscription);
        compositeSubscription.add(forecastSubscription);
        // Both subjects are subscribed before refreshView pushes the first forecast request, so
        // that request reaches requestAwardForecast.
        compositeSubscription.add(forecastRequestSubject.subscribe(this::requestAwardForecast));
        compositeSubscription.add(submitRequestSubject.subscribe(this::requestSubmit));
        // StatusEvent values posted on the lifecycle subject, such as those from requestSubmit and
        // hideLoading, show or hide the loading dialog.
        compositeSubscription.add(getLifecycleSubject().ofType(StatusEvent.class).subscribe(this::toggleLoading));

        refreshView();

    }

    private void onCloseClicked(View dialogPass) {
        dismiss();
    }

    /**
     * Opens the pay or password dialog for the bet amount; its result comes back through onEvent.
     */
    private void onBetClicked(View submit) {
        //彩豆弹框
        GuessDialogHelper.showPayOrPasswordDialog(this, bonus, REQUEST_CODE_RECHARGE_BEAN);
    }

    private void requestAwardForecast(GuessAwardForecastRequestData requestData) {
        if (requestData == null) {
            return;
        }
        // Replacing the forecast subscription cancels a forecast still in flight, so only the
        // latest request can update bonusText.
        forecastSubscription.set(GuessAwardForecastRequest.create()
                .setRequestData(requestData)
                .asBodyObservable()
                .subscribe(this::showAwardForecast, this::showForecastError));
    }

    /**
     * Multiplies min and max by multiple and rounds to whole beans: min 1.5, max 1.5 and multiple
     * 2 give the single value 3, while min 1.2, max 3.4 and multiple 10 give the range 12 - 34.
     */
    private void showAwardForecast(GuessAwardForecastInfo info) {
        final Float min = info.getMin();
        final Float max = info.getMax();
        final String text = min.equals(max) ?
                String.format(Locale.getDefault(), "猜对可赢: %1$.0f彩豆", min * multiple) :
                String.format(Locale.getDefault(), "猜对可赢: %1$.0f - %2$.0f彩豆", min * multiple, max * multiple);
        bonusText.setText(text);
    }

    private void showForecastError(Throwable throwable) {
        bonusText.setText("无法计算彩豆");
    }

    private void requestSubmit(GuessSubmitRequestData requestData) {
        if (requestData == null) {
            return;
        }
        // Clearing the old submit first lets its doOnUnsubscribe call hideLoading before the new
        // loading dialog appears, so the old request cannot hide the new one.
        submitSubscription.set(Subscriptions.empty());
        getLifecycleSubject().onNext(StatusEvent.of(true));
        // hideLoading runs on terminate and again on unsubscribe; toggleLoading tolerates the
        // repeat because it only dismisses a dialog that is showing.
        submitSubscription.set(GuessSubmitRequest.create()
                .setRequestData(requestData)
                .asSimpleObservable()
                .doOnTerminate(this::hideLoading)
                .doOnUnsubscribe(this::hideLoading)
                .subscribe(this::handleSubmitSuccess, this::handleSubmitError));
    }

    private void hideLoading() {
        getLifecycleSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Shows the success dialog on the target fragment, then clears the option list; dismiss then
     * posts BettingArgs holding that same list, now empty.
     */
    private void handleSubmitSuccess(LotteryResponse response) {
        GuessDialogHelper.showBettingSucceedDialog(getTargetFragment(), response.getMessage());
        bettingOptions.clear();
        dismiss();
    }

    private void handleSubmitError(Throwable e) {
        if (LotteryResponseError.class.isInstance(e)) {
            final LotteryResponseError error = (LotteryResponseError) e;
            // 201 opens a page with the login request code, and onActivityResult resubmits
            // afterwards. 202 offers a recharge. Any other code shows the server message. Errors
            // of other types show a short message.
            switch (error.getResultCode()) {
                case 201:
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), REQUEST_CODE_LOGIN);
                    break;
                case 202:
                    GuessDialogHelper.showRechargeBeanDialog(this);
                    break;
                default:
                    GuessDialogHelper.showWarningDialog(this, error.getMessage());
            }
        } else {
            Toast.makeText(getActivity(), "投注失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A true event shows a loading dialog that can't be cancelled. A false event dismisses it only
     * if it is still showing, ignores a failed dismissal and always clears the reference, so
     * repeated false events do nothing.
     */
    private void toggleLoading(StatusEvent state) {
        if (state.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignore) {
                }
            }

            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After login, the bet is resubmitted with the stored password if the user is now logged
        // in; after recharge, the pay dialog reopens the same way. Any other request code goes to
        // the superclass.
        if (requestCode == REQUEST_CODE_LOGIN) {
            //登录成功
            if (UserLoginManager.getInstance().isLoggedIn()) {
                submitBet(payPassword);
            }
        } else if (requestCode == REQUEST_CODE_RECHARGE_BEAN) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                GuessDialogHelper.showPayOrPasswordDialog(this, bonus, REQUEST_CODE_RECHARGE_BEAN);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, Event event) {
        // Routes results by the tag of the dialog that sent them; each branch acts only on
        // PayPasswordResult events and ignores the rest.
        if (GuessDialogHelper.TAG_PAY_PWD_BETTING.equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                final GuessTipsDialogFragment.PayPasswordResult e = (GuessTipsDialogFragment.PayPasswordResult) event;
                dialog.dismiss();
                // Stored before submitting so a later login retry can reuse it.
                payPassword = e.getValue();
                submitBet(payPassword);
            }
        } else if (GuessDialogHelper.TAG_PAY_CONFIRM.equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                // The confirm dialog carries no password, so the bet is sent with null.
                submitBet(null);
            }
        } else if (GuessDialogHelper.TAG_RECHARGE_BEAN.equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                // After dismissing the recharge prompt, opens the store page with 0.
                startActivity(ServiceLocator.get(IntentFactory.class).openGuessStore(0));
            }
        } else if (GuessDialogHelper.TAG_SUCCEED_BETTING.equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                // Opens the user's guesses for this bet's match type.
                startActivity(ServiceLocator.get(IntentFactory.class).openMyGuesses(matchType));
            }
        }

    }


    /***
     * 提交投注
     */
    public void submitBet(String password) {
        // submitContents is built by refreshView, so this must run after the view is created;
        // passMode supplies the pass types as strings.
        final GuessSubmitRequestData.SchemeContent schemeContent = new GuessSubmitRequestData.SchemeContent(null,
                matchType, multiple, bonus, passMode.getPassTypeStringAry(), submitContents);
        final GuessSubmitRequestData requestData =
                new GuessSubmitRequestData(password, true, schemeContent);
        // Pushing the data triggers requestSubmit through the subscription made in onViewCreated.
        submitRequestSubject.set(requestData);
    }

    /**
     * 刷新视图
     */
    protected void refreshView() {
        //彩豆金额
        amountText.setText(String.format(Locale.getDefault(), "%d", bonus));

        //所选投注内容
        submitContents = GuessBettingUtil.buildSubmitContents(bettingOptions);
        // Runs after submitContents is rebuilt, since the forecast request includes it.
        requestForecast();
    }

    private void requestForecast() {
        final GuessAwardForecastRequestData requestData =
                new GuessAwardForecastRequestData(matchType, null, bonus, multiple,
                        passMode.getPassTypeStringAry(), submitContents);
        // Placeholder shown until showAwardForecast or showForecastError replaces it.
        bonusText.setText("计算中...");
        forecastRequestSubject.set(requestData);
    }


    @Override
    public void dismiss() {
        // Both dismiss and cancel post BettingArgs with confirmed false, reporting the current
        // amount, multiple, units, pass mode and options.
        postEvent(BettingArgs.create(false, bonus, multiple, units, passMode, bettingOptions));
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        postEvent(BettingArgs.create(false, bonus, multiple, units, passMode, bettingOptions));
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing the submit first fires its hideLoading while toggleLoading is still
        // subscribed, so any loading dialog is dismissed before the rest are dropped.
        submitSubscription.unsubscribe();
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Immutable event carrying the bet state out of the dialog; it stores the options list it is
     * given, not a copy, so later changes to that list show through.
     */
    public static final class BettingArgs implements Event {

        public static BettingArgs create(boolean confirmed, int bonus, int multiple, int units, PassModeSelected passMode, List<GuessBettingOption> options) {
            return new BettingArgs(confirmed, bonus, multiple, units, passMode, options);
        }

        private int bonus;
        private int multiple;
        private int units;
        private boolean confirmed;
        private PassModeSelected passMode;
        private List<GuessBettingOption> options;

        public BettingArgs(boolean confirmed, int bonus, int multiple, int units, PassModeSelected passMode, List<GuessBettingOption> options) {
            this.confirmed = confirmed;
            this.bonus = bonus;
            this.multiple = multiple;
            this.passMode = passMode;
            this.options = options;
            this.units = units;
        }

        public int getUnits() {
            return units;
        }

        public int getBonus() {
            return bonus;
        }

        public int getMultiple() {
            return multiple;
        }

        public PassModeSelected getPassMode() {
            return passMode;
        }

        public List<GuessBettingOption> getOptions() {
            return options;
        }

        public boolean isConfirmed() {
            return confirmed;
        }
    }

}
