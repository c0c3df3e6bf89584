/*
 * Sets a new payment or login password, chosen by a boolean read in onCreate. onViewCreated sets
 * the title and field labels for that mode and enables submit only while no reset is pending and
 * both fields hold text. A click checks a length of 6 to 15 and that both entries match, then
 * sends RetrievePayPasswordResetRequest or RetrieveLoginPasswordResetRequest with the new
 * password. Success shows any server message and finishes. Each subscription made in onViewCreated
 * goes into one CompositeSubscription held in the subscription field, which onDestroyView cancels.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.MemberResources.StringResources;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordResetRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordResetRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class SetNewPasswordFragment extends BaseLotteryFragment {

    private static final String EXTRA_IS_PAY_PASSWORD = "IS_RETRIEVE_PAY_PASSWORD";

    private boolean isPayPassword;

    /**
     * Starts empty so onDestroyView can always call unsubscribe, even if onViewCreated never ran.
     */
    private Subscription subscription = Subscriptions.empty();

    public SetNewPasswordFragment() {

    }
    /**
     * putBoolean unboxes the argument, so passing null throws a NullPointerException.
     */
    public static Bundle newArguments(Boolean isPayPassword){
        final Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_PAY_PASSWORD, isPayPassword);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A saved-state bundle that holds the key is used instead of the arguments. If neither
        // holds the key, isPayPassword keeps its default false, which selects the login-password texts
        // and request.
        Bundle bundle = savedInstanceState;
        if(bundle == null || !bundle.containsKey(EXTRA_IS_PAY_PASSWORD)) {
            bundle = getArguments();
        }

        if(bundle != null && bundle.containsKey(EXTRA_IS_PAY_PASSWORD)) {
            this.isPayPassword = bundle.getBoolean(EXTRA_IS_PAY_PASSWORD, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layout.member_set_new_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View submitButton = view.findViewById(Id.member_ok);
        final TextView passwordView = (TextView) view.findViewById(Id.member_password);
        final TextView confirmView = (TextView) view.findViewById(Id.member_password_confirm);

        final TextView passwordTitle = (TextView ) view.findViewById(Id.member_password_title);
        final TextView confirmTitle = (TextView ) view.findViewById(Id.member_password_confirm_title);

        final CompositeSubscription subscriptions = new CompositeSubscription();
        // The field points at this view's composite, so onDestroyView cancels the bindings, the
        // click listener and any in-flight reset together.
        subscription = subscriptions;

        // The mode only changes texts here and which request the click sends, and it is read again
        // each time the view is created.
        setTitle(isPayPassword ? "设置新支付密码" : "设置新登录密码");
        passwordTitle.setText(isPayPassword ? "新支付密码：" : "新登录密码：");
        confirmTitle.setText(isPayPassword ? "确认支付密码：" : "确认登录密码：");

        final State.Reference pendingRef = State.Reference.create();
        final BooleanObservable isOperationPending = pendingRef.isPending();
        // Length is not checked here. Example: "abc" in both fields enables the button, and the
        // click then shows the length tip.
        final BooleanObservable enableOperation = isOperationPending.not().and(BooleanObservable.ofEmptyText(RxTextView.textChanges(passwordView)).not()).and(BooleanObservable.ofEmptyText(RxTextView.textChanges(confirmView)).not());
        subscriptions.add(Bindings.bind(submitButton).enabled.bind(enableOperation));

        subscriptions.add(RxView.clicks(submitButton)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        handleSubmitClick(aVoid);
                    }

                    private void handleSubmitClick(Void aVoid) {

                        // The length check runs before the match check. Example: a 5-character
                        // password shows the length tip whether or not the confirm text matches.
                        // Only passwordView is measured, since confirmView must equal it to pass.
                        if (isPasswordInvalid(passwordView)) {
                            showMessage(getString(StringResources.member_change_password_length_tips));
                            return;
                        }

                        if (!TextUtils.equals(passwordView.getText().toString(), confirmView.getText().toString())) {
                            showMessage("确认密码与密码不一致");
                            return ;
                        }

                        State.Reference ref = pendingRef;
                        // The two branches differ only in the request class. Both send the text of
                        // passwordView and share pendingRef, so either one disables the button
                        // while pending.
                        if(isPayPassword) {
                            subscriptions.add(RetrievePayPasswordResetRequest.create()
                                    .setPassword(passwordView.getText().toString())
                                    .asSimpleObservable()
                                    .lift(ref.<LotteryResponse<Void>>operator())
                                    .subscribe(new Action1<LotteryResponse<Void>>() {
                                        @Override
                                        public void call(LotteryResponse<Void> response) {
                                            handleResponse(response);
                                        }

                                        private void handleResponse(LotteryResponse<Void> response) {
                                            // An empty message shows nothing, and finish runs
                                            // after every success.
                                            if(!TextUtils.isEmpty(response.getMessage())) {
                                                showMessage(response.getMessage());
                                            }
                                            finish();
                                        }
                                    }, ErrorHandler.createWithMessage(getActivity(), getString(StringResources.core_err_operation_failed))));
                        }else{
                            subscriptions.add(RetrieveLoginPasswordResetRequest.create()
                                    .setPassword(passwordView.getText().toString())
                                    .asSimpleObservable()
                                    .lift(ref.<LotteryResponse<Void>>operator())
                                    .subscribe(new Action1<LotteryResponse<Void>>() {
                                        @Override
                                        public void call(LotteryResponse<Void> response) {
                                            handleResponse(response);
                                        }

                                        private void handleResponse(LotteryResponse<Void> response) {
                                            if(!TextUtils.isEmpty(response.getMessage())) {
                                                showMessage(response.getMessage());
                                            }
                                            finish();
                                        }
                                    }, ErrorHandler.createWithMessage(getActivity(), getString(StringResources.core_err_operation_failed))));

                        }


                    }
                }));
    }

    /**
     * 密码不能为空，长度在[6,15]之间
     */
    private boolean isPasswordInvalid(TextView view) {
        // Length counts Java chars of the text. Example: 15 characters pass and 16 fail.
        int passwordLength = view.getText().toString().length();
        return view.getText() == null
                || TextUtils.isEmpty(view.getText().toString())
                || passwordLength < 6 || passwordLength > 15;
    }

    @Override
    public void onDestroyView() {
        // Cancels the composite from the most recent onViewCreated, which includes any reset
        // request still running.
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
