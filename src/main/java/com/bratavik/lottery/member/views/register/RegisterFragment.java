/*
 * Drives username registration: a username field and a password field feed a submit button whose
 * enabled state and label follow the text and a pending request state. Submit sends a username
 * registration request. On success it opens the success screen with any jump items, saves the
 * username for the login form and closes this screen. The view bindings share one composite
 * released in onDestroyView, and a user-info subscription from onStart to onStop closes the screen
 * as soon as a user appears.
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
import com.bratavik.lottery.member.requests.RegisterRequest;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegisterFragment extends BaseLotteryFragment {

    private EditText mPasswordView;
    private Subscription mUserSubscription;

    public RegisterFragment() {
        super();
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_register, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText userNameView = (EditText) view.findViewById(MemberResources.Id.member_username);
        mPasswordView = (EditText) view.findViewById(MemberResources.Id.member_password);

        final View declareView = view.findViewById(MemberResources.Id.member_register_declare);
        final View declareContainer = view.findViewById(MemberResources.Id.member_register_declare_container);
        // Unlike the phone screen, this lookup is not null-checked, so the layout must contain the
        // declaration container. The declaration view and the switch button below are used the
        // same way.
        declareContainer.setVisibility(AppEnvironment.isRegisterDeclareHidden() ? View.GONE : View.VISIBLE);

        final Button submitButton = (Button) view.findViewById(MemberResources.Id.member_register_submit);

        final Button phoneRegisterButton = (Button) view.findViewById(MemberResources.Id.member_switch_phone_register);
        // 注册状态
        final State.Reference registerState = State.Reference.create();
        // Pending while registerByUsername's request runs. Its negation locks both fields for the
        // duration.
        final BooleanObservable isIdle = registerState.isPending().not();
        final Observable<CharSequence> userNameChanges = RxTextView.textChanges(userNameView);
        final Observable<CharSequence> passwordChanges = RxTextView.textChanges(mPasswordView);

        final CompositeSubscription subscriptions = new CompositeSubscription();
        // Kept in a field so onDestroyView can release every binding added below.
        mSubscriptions = subscriptions;
        subscriptions.add(Bindings.bind(userNameView).enabled.bind(isIdle));
        subscriptions.add(Bindings.bind(mPasswordView).enabled.bind(isIdle));
        // Submit needs four things: no pending request, a non-empty username, a username that is
        // not exactly eleven digits, and a non-empty password. For example, "12345678901" keeps it
        // disabled, while "user123" passes.
        subscriptions.add(Bindings.bind(submitButton).enabled.bind(registerState.isPending().not()
                .and(BooleanObservable.ofEmptyText(userNameChanges).not())
                // 不能是手机号
                .and(BooleanObservable.ofMapped(userNameChanges, RegisterFragment::isPhoneNumber).not())
                .and(BooleanObservable.ofEmptyText(passwordChanges).not())));

        final Observable<CharSequence> sendingText = TextObservables.of(getString(MemberResources.StringResources.member_registering));
        // While a request is pending the label switches to the registering text. Otherwise it
        // shows the label captured here at bind time.
        subscriptions.add(Bindings.bind(submitButton).text.bind(Observable.switchOnNext(registerState.isPending().choose(sendingText, Observable.just(submitButton.getText())))));

        subscriptions.add(RxView.clicks(declareView).subscribe(this::openAgreement));

        // Clicking the button with the switch-to-phone id only finishes this fragment.
        subscriptions.add(RxView.clicks(phoneRegisterButton).subscribe(this::onCloseClick));

        subscriptions.add(Bindings.bind(submitButton).onClick(() -> {
            return registerByUsername(userNameView, registerState);
        }));
    }

    /**
     * matches() tests the whole string, so only exactly eleven ASCII digits count. For example,
     * "12345678901" is true, while "123456789012" and "1234567890a" are false.
     */
    private static Boolean isPhoneNumber(final CharSequence input) {
        return input.toString().matches("[0-9]{11}");
    }

    private void openAgreement(Void aVoid) {
        final Intent intent = ServiceLocator.get(IntentFactory.class).openDeclaration();
        startActivity(intent);
    }

    private void onCloseClick(Void aVoid) {
        finish();
    }

    /**
     * Sends the username, the password and the stored recommender id. The lifted state operator
     * keeps registerState pending while the request runs. Errors show the register-failure
     * message; success goes to onRegisterSuccess.
     */
    private Subscription registerByUsername(EditText userNameView, State.Reference registerState) {
        return RegisterRequest.create()
                .setUserName(userNameView.getText().toString())
                .setPassword(mPasswordView.getText().toString())
                .setRecommenderId(RecommenderManager.getInstance().getRecommenderId())
                .asSimpleObservable()
                .lift(registerState.operator())
                .subscribe((data) -> onRegisterSuccess(userNameView, data),
                        ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_register_failure)));
    }

    /**
     * Follows the same success flow as the phone screen, except that the saved login name is the
     * username. Jump items reach createArguments only if the body exists and has a non-empty item
     * array; otherwise null is passed.
     */
    private void onRegisterSuccess(EditText userNameView, LotteryResponse<RegisterInfo> data) {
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
        LoginDataStore.getInstance().saveLogin(getActivity(), userNameView.getText().toString());

        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null user info is filtered out, and any real user closes this screen.
        mUserSubscription = UserLoginManager.getInstance().getUserInfoChanges()
                .filter(RegisterFragment::isUserPresent)
                .subscribe(this::onUserLoggedIn);
    }

    private void onUserLoggedIn(final UserInfo userInfo) {
        finish();
    }

    private static Boolean isUserPresent(final UserInfo userInfo) {
        return userInfo != null;
    }

    @Override
    public void onStop() {
        // There is no null check here, so this relies on onStart having assigned the subscription
        // first.
        mUserSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases all the bindings created in onViewCreated.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    private Subscription mSubscriptions;

}
