/*
 * Drives phone-number registration: four text fields, a verification-code button with its own send
 * state and countdown, and a submit button whose enabled state and label follow the field text and
 * the pending states. Submit sends a phone registration request. On success it opens the success
 * screen with any jump items, saves the phone number for the login form and closes this screen.
 * The bindings made in onViewCreated and setupVerifyCodeButton end up in one composite held in
 * mSubscriptions and released in onDestroyView. A separate user-info subscription lives from
 * onStart to onStop and closes the screen once a user appears.
 */
package com.bratavik.lottery.member.views.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.RecommenderManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.LoginDataStore;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.RegisterInfo;
import com.bratavik.lottery.member.requests.RegisterByPhoneRequest;
import com.bratavik.lottery.member.requests.RegisterVerifyCodeRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegisterByPhoneFragment extends BaseLotteryFragment {

    private EditText mPasswordView;
    /**
     * Assigned in onStart and released in onStop, so it is null until the first onStart; onStop
     * checks for that.
     */
    private Subscription mUserSubscription;

    public RegisterByPhoneFragment() {
        super();
    }

    public static RegisterByPhoneFragment newInstance() {
        return new RegisterByPhoneFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Both layouts are bound by the same onViewCreated, which is why several view lookups
        // there are null-checked before use.
        if (AppEnvironment.isRecommendApp()) {
            return inflater.inflate(MemberResources.Layout.member_recommend_app_register, container, false);
        } else {
            return inflater.inflate(MemberResources.Layout.member_register_by_phone, container, false);
        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText phoneView = (EditText) view.findViewById(MemberResources.Id.member_phone_number);
        mPasswordView = (EditText) view.findViewById(MemberResources.Id.member_password);
        final EditText verifyCodeView = (EditText) view.findViewById(MemberResources.Id.member_identifying_code);

        final EditText userNameView = (EditText) view.findViewById(MemberResources.Id.member_username);

        final View declareContainer = view.findViewById(MemberResources.Id.member_register_declare_container);
        if (declareContainer != null) {
            declareContainer.setVisibility(AppEnvironment.isRegisterDeclareHidden() ? View.GONE : View.VISIBLE);
        }

        final View declareView = view.findViewById(MemberResources.Id.member_register_declare);

        final Button submitButton = (Button) view.findViewById(MemberResources.Id.member_register_submit);

        final Button usernameRegisterButton = (Button) view.findViewById(MemberResources.Id.member_switch_phone_register);
        // 注册状态
        final State.Reference registerState = State.Reference.create();
        // Pending while a registration request runs, because registerByPhone lifts this state's
        // operator. Its negation locks the phone and password fields during the request.
        final BooleanObservable isIdle = registerState.isPending().not();
        final Observable<CharSequence> phoneNumberChanges = RxTextView.textChanges(phoneView);
        final Observable<CharSequence> passwordChanges = RxTextView.textChanges(mPasswordView);
        final Observable<CharSequence> verifyCodeChanges = RxTextView.textChanges(verifyCodeView);
        final Observable<CharSequence> userNameChanges = RxTextView.textChanges(userNameView);

        // Assigned before setupVerifyCodeButton runs, because that method wraps the current
        // mSubscriptions into its own composite. Reversing the order would leave these bindings
        // out of the cleanup in onDestroyView.
        final CompositeSubscription subscriptions = new CompositeSubscription();
        mSubscriptions = subscriptions;
        subscriptions.add(Bindings.bind(phoneView).enabled.bind(isIdle));
        subscriptions.add(Bindings.bind(mPasswordView).enabled.bind(isIdle));
        // Submit is clickable only when no request is pending and all four fields hold text. For
        // example, an empty verification code keeps it disabled.
        subscriptions.add(Bindings.bind(submitButton).enabled.bind(registerState.isPending().not()
                .and(BooleanObservable.ofEmptyText(phoneNumberChanges).not())
                .and(BooleanObservable.ofEmptyText(passwordChanges).not())
                .and(BooleanObservable.ofEmptyText(verifyCodeChanges).not())
                .and(BooleanObservable.ofEmptyText(userNameChanges).not())));

        final Observable<CharSequence> sendingText = TextObservables.of(getString(MemberResources.StringResources.member_registering));
        // While a request is pending the button reads the registering text. Otherwise it shows the
        // label it had when this binding was built, captured once here by getText().
        subscriptions.add(Bindings.bind(submitButton).text.bind(Observable.switchOnNext(registerState.isPending().choose(sendingText, Observable.just(submitButton.getText())))));

        if (declareView != null) {
            subscriptions.add(RxView.clicks(declareView).subscribe(this::openAgreement));
        }

        if (usernameRegisterButton != null) {
            subscriptions.add(RxView.clicks(usernameRegisterButton).subscribe(this::openUsernameRegister));
        }

        // The handler returns the request subscription, so each click starts one registration
        // built from the field contents at click time.
        subscriptions.add(Bindings.bind(submitButton).onClick(() -> {
            return registerByPhone(phoneView, verifyCodeView, userNameView, registerState);
        }));
        // Must follow the assignment of mSubscriptions above, since setupVerifyCodeButton adopts
        // whatever that field holds.
        setupVerifyCodeButton();
    }

    private void openAgreement(Void aVoid) {
        final Intent intent = ServiceLocator.get(IntentFactory.class).openDeclaration();
        startActivity(intent);
    }

    private void openUsernameRegister(Void aVoid) {
        startFragment(MemberResources.StringResources.member_register, false, true, false, RegisterFragment.class, null);
    }

    /**
     * Reads all four fields plus the stored recommender id. Lifting registerState's operator marks
     * the state pending for the request, which disables submit and locks the bound fields.
     * Failures show the register-failure message through ErrorHandler; success goes to
     * onRegisterSuccess.
     */
    private Subscription registerByPhone(EditText phoneView, EditText verifyCodeView, EditText userNameView, State.Reference registerState) {
        return RegisterByPhoneRequest.create()
                .setPhoneNumber(phoneView.getText().toString())
                .setPassword(mPasswordView.getText().toString())
                .setIdentifyingCode(verifyCodeView.getText().toString())
                .setUserName(userNameView.getText().toString())
                .setRecommenderId(RecommenderManager.getInstance().getRecommenderId())
                .asSimpleObservable()
                .lift(registerState.operator())
                .subscribe(data -> onRegisterSuccess(phoneView, data), ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_register_failure)));
    }

    /**
     * Shows any server message, then opens the success screen, saves the phone number for the
     * login form and finishes. Jump items are passed only when the body exists and its item array
     * is non-empty. Otherwise null reaches createArguments, which then leaves the route key out.
     */
    private void onRegisterSuccess(EditText phoneView, LotteryResponse<RegisterInfo> data) {
        if (!TextUtils.isEmpty(data.getMessage())) {
            showMessage(data.getMessage());
        }
        final int titleId = MemberResources.StringResources.member_register_success_title;
        final Bundle args = RegisterSuccessFragment.createArguments(
                data.getBody() != null
                && !ArrayWrapper.isNullOrEmpty(data.getBody().getRegisterEndJumpItems())
                ? data.getBody().getRegisterEndJumpItems().toList() : null
        );

        startFragment(titleId, false, true, false, RegisterSuccessFragment.class, args);

        // 保存用户名，供登录窗口记录用户名用
        LoginDataStore.getInstance().saveLogin(getActivity(), phoneView.getText().toString());

        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null user info is filtered out. Any real user, such as one from a login elsewhere,
        // closes the registration screen.
        mUserSubscription = UserLoginManager.getInstance().getUserInfoChanges()
                .filter(RegisterByPhoneFragment::isUserPresent)
                .subscribe(this::onUserLoggedIn);
    }

    private void onUserLoggedIn(final UserInfo userInfo) {
        finish();
    }

    private static Boolean isUserPresent(final UserInfo userInfo) {
        return userInfo != null;
    }

    private Subscription mSubscriptions;

    /**
     * Looks up the phone field and the code button through the activity's view hierarchy, not
     * through the fragment view. It builds a new composite that adopts the bindings already in
     * mSubscriptions and then replaces the field with it, so a single unsubscribe in onDestroyView
     * releases both sets.
     */
    private void setupVerifyCodeButton() {
        final EditText phoneView = (EditText) getActivity().findViewById(
                MemberResources.Id.member_phone_number);
        final Button verifyCodeButton = (Button) getActivity().findViewById(
                MemberResources.Id.member_get_identifying_code);
        final BooleanObservable canClick = BooleanObservable.ofEmptyText(RxTextView.textChanges(phoneView)).not();
        final CompositeSubscription subscriptions = new CompositeSubscription();
        if (mSubscriptions != null) {
            // keep the view bindings so that onDestroyView releases them too
            subscriptions.add(mSubscriptions);
        }
        mSubscriptions = subscriptions;
        // defer builds the request again for each subscription, so the phone number is read when
        // the button is clicked, not when it is set up.
        subscriptions.add(subscribeVerifyCode(verifyCodeButton, canClick, Observable.defer(() -> sendVerifyCodeRequest(phoneView))));
    }

    private static Observable<Void> sendVerifyCodeRequest(final EditText phoneView) {
        return RegisterVerifyCodeRequest.create()
                .setPhoneNumber(phoneView.getText().toString())
                .asBodyObservable();
    }

    /**
     * The button is enabled only when the phone field has text, no send is pending and the
     * countdown is not running. Its label shows the sending text while a send is pending;
     * otherwise it shows the latest countdown value passed through formatCountdownText.
     */
    private Subscription subscribeVerifyCode(final Button button, final BooleanObservable canClick, final Observable<Void> sendVerifyCode) {
        final State.Reference sendVerifyCodeState = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable isIdle = sendVerifyCodeState.isPending().not();
        // Captured before any binding rewrites the label, so the original wording comes back once
        // the countdown reaches zero.
        final CharSequence idleText = button.getText();

        final CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(Bindings.bind(button).enabled.bind(canClick.and(isIdle).and(countdown.isRunning().not())));
        subscriptions.add(Bindings.bind(button).text.bind(Observable.switchOnNext(sendVerifyCodeState.isPending().choose(TextObservables.of(getString(MemberResources.StringResources.core_sending)), countdown.replayLast().map((count) -> formatCountdownText(idleText, count))))));
        subscriptions.add(Bindings.bind(button).onClick(() -> sendVerifyCode(sendVerifyCode, sendVerifyCodeState, countdown)));
        return subscriptions;
    }

    /**
     * For example, count 45 gives the waiting string formatted with 45, while a count of 0 or
     * below returns the original idle label.
     */
    private CharSequence formatCountdownText(final CharSequence idleText, final Integer count) {
        return (count > 0) ? getString(MemberResources.StringResources.core_get_check_code_waiting, count) : idleText;
    }

    /**
     * The lifted state operator keeps the send pending while the request runs. Only a successful
     * response starts the countdown; a failure shows the SMS-failure message instead.
     */
    private Subscription sendVerifyCode(final Observable<Void> sendVerifyCode, final State.Reference sendVerifyCodeState, final Countdown countdown) {
        return sendVerifyCode.lift(sendVerifyCodeState.operator())
                .subscribe((v) -> startCountdown(countdown, v), ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
    }

    private static void startCountdown(final Countdown countdown, final Void v) {
        // Sixty ticks one second apart, so after each successful send the button stays disabled
        // for about a minute.
        countdown.start(60, 1L, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        // The field is null if onStop runs before any onStart has assigned it, hence the null
        // check.
        if (mUserSubscription != null && !mUserSubscription.isUnsubscribed()) {
            mUserSubscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the combined composite, which holds both the view bindings from onViewCreated
        // and the verification-code bindings.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

}
