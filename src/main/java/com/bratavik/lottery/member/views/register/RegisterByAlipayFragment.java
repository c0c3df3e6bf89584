/*
 * Completes a quick registration for an Alipay account by letting the user pick a username. The
 * Alipay account name from the arguments is shown with the name part coloured. Clicking submit
 * sends RegisterByAlipayRequest with the typed username and the stored recommender id, and on
 * success saves the returned username in the login store. Leaving the screen is handled
 * separately: while the fragment is started it listens to UserLoginManager's user-info changes and
 * finishes on the first non-null user.
 */
package com.bratavik.lottery.member.views.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.RecommenderManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.LoginDataStore;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.RegisterByAlipayRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 支付宝快捷注册
 */
public class RegisterByAlipayFragment extends BaseLotteryFragment {

    /**
     * The argument key under which the caller passes the Alipay account name. The value may be
     * absent, in which case the label keeps its layout text.
     */
    public static final String ARG_ALIPAY_NAME = "INTENT_KEY_ALIPAY_NAME";
    private Subscription userSubscription;
    /**
     * Points at the composite created in onViewCreated that holds the click binding.
     */
    private Subscription submitSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_register_by_alipay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        String alipayName = getArguments().getString(ARG_ALIPAY_NAME);
        if (alipayName != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("支付宝账号：");
            // The span starts after the prefix, so only the account name is coloured: with a
            // 6-character prefix and the name "abc", the span covers positions 6 to 9.
            int start = builder.length();
            builder.append(alipayName);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(MemberResources.Color.core_text_remarkable4)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)view.findViewById(MemberResources.Id.member_register_alipay_username)).setText(builder);
        }
        final EditText nameEdit = (EditText)view.findViewById(MemberResources.Id.member_register_alipay_et_username);
        final Button button = (Button)view.findViewById(MemberResources.Id.member_register_alipay_btn_submit);
        final CompositeSubscription subscriptions = new CompositeSubscription();
        this.submitSubscription = subscriptions;
        final State.Reference reference = State.Reference.create();
        subscriptions
            .add(Bindings.bind(button).onClick(new Func0<Subscription>() {
                public Subscription call() {
                    return RegisterByAlipayRequest
                        .create()
                        .setUserName(nameEdit.getText().toString())
                        .setRecommenderId(RecommenderManager.getInstance().getRecommenderId())
                        .asBodyObservable()
                        .lift(reference.<UserInfo>operator())
                        .subscribe(new Action1<UserInfo>() {

                            @Override
                            public void call(UserInfo userInfo) {
                                onLoggedIn(userInfo);
                            }

                            private void onLoggedIn(UserInfo userInfo) {
                                // Only saves the username to the login store; closing the screen
                                // is left to the user-info subscription from onStart.
                                LoginDataStore.getInstance().saveLogin(getActivity(), userInfo.getUserName());
                            }
                        }, ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_register_failure)));
                }
            }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed in onStart and released in onStop, so the screen reacts to login changes only
        // while started. Null values are filtered out, so a null user does not finish the screen.
        this.userSubscription = UserLoginManager.getInstance().getUserInfoChanges()
            .filter(new Func1<UserInfo, Boolean>() {
                @Override
                public Boolean call(UserInfo userInfo) {
                    return userInfo != null;
                }
            }).subscribe(new Action1<UserInfo>() {

                @Override
                public void call(UserInfo userInfo) {
                    onUserChanged(userInfo);
                }

                private void onUserChanged(UserInfo userInfo) {
                    finish();
                }
            });
    }

    @Override
    public void onStop() {
        // Pairs with the subscription made in onStart, which the lifecycle runs before onStop.
        this.userSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onViewCreated never set the field. Unsubscribing
        // the composite cancels the click binding it holds.
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
