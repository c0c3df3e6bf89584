/*
 * Submits a request to join a shared purchase after a chain of checks. A SubmitEvent posted on the
 * event subject starts submitEvent, which checks login, then whether the balance covers the cost,
 * then whether a pay password is needed, and finally calls submitRequest. submitRequest shows a
 * loading toggle, runs the request inside a SerialSubscription and turns server result codes into
 * recharge, relogin, repeated-submit or message handling. Dialog results come back through onEvent
 * and login results through onActivityResult. pendingEvent and pendingParams carry a submission
 * across those round trips, and pendingParams is also saved in instance state.
 */
package com.bratavik.lottery.betting.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.DialogErrorHandler;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.requests.JoinShareBuyRequest;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.ToggleEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;

import java.math.BigDecimal;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 参与合买投注界面
 */
public class JoinShareBuySubmitFragment extends BettingBaseFragment {
    /**
     * Replaced by a composite in onCreate; it starts empty so that onDestroy never unsubscribes a
     * null.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Setting a new request unsubscribes the previous one, so only the latest submission delivers
     * its result.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();

    /**
     * Holds the event while the login screen is open. It is kept only in memory, unlike
     * pendingParams.
     */
    private SubmitEvent pendingEvent;

    /**
     * 临时保存参与的信息
     */
    private JoinShareBuyRequest.Params pendingParams;

    public static JoinShareBuySubmitFragment newInstance() {
        return new JoinShareBuySubmitFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a relogin started by showErrorAndRelogin can still resubmit after the
        // fragment is recreated; null is written when nothing is pending.
        outState.putParcelable(TEMP_PARAMS_KEY, pendingParams);
    }


    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle bundle) {
        super.restoreState(savedInstanceState, bundle);
        // Only the saved-state bundle restores pendingParams; the second bundle is passed on to
        // the base class alone.
        if (savedInstanceState != null)
            pendingParams = savedInstanceState.getParcelable(TEMP_PARAMS_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PublishSubject<BusEvent> subject = getEventSubject();
        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // Subscribed in onCreate, so any SubmitEvent posted on the shared subject starts the
        // submit flow for as long as the fragment lives.
        subscription.add(subject.ofType(SubmitEvent.class).subscribe(new Action1<SubmitEvent>() {
            @Override
            public void call(SubmitEvent event) {
                submitEvent(event);
            }
        }));
    }

    @Override
    public void onDestroy() {
        submitSubscription.unsubscribe();
        subscription.unsubscribe();
        super.onDestroy();
    }

    protected void submitEvent(@NonNull SubmitEvent event) {
        // The checks run in a fixed order: login, then balance, then pay password, then direct
        // submission.
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

        // 未登录
        if (userInfo == null) {
            pendingEvent = event;
            startActivityForResult(
                    ServiceLocator.get(IntentFactory.class).openLogin(),
                    REQUEST_LOGIN);
        }
        // 判断账户余额是否足够
        else if (userInfo.getBalance().compareTo(BigDecimal.valueOf(event.getParams().getCost())) < 0) {
            showRechargeDialog(getString(R.string.betting_err_balance_not_enough));
        }
        // 判断是否需要输入交易密码
        else if (userInfo.getPayPasswordStatus().isCashPayment()) {
            // 采购需要输入密码
            showPayPasswordDialog(event);
        }
        // 直接投注
        else {
            // No password is needed here, so the params from the event are sent as they are.
            submitRequest(event.getParams());
        }
    }

    protected void submitRequest(@NonNull final JoinShareBuyRequest.Params params) {
        // Shows the loading state before the request starts. doOnTerminate hides it again on both
        // success and error.
        getEventSubject().onNext(ToggleEvent.of(true));
        // The submission consumes any pending params. The relogin path sets them again when it is
        // needed.
        pendingParams = null;

        submitSubscription.set(JoinShareBuyRequest
                .create()
                .setParams(params)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventSubject().onNext(ToggleEvent.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse<Void>>() {
                               @Override
                               public void call(LotteryResponse<Void> response) {
                                   showSuccessDialog(response);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                // Only a LotteryResponseError carries a result code. Codes 202,
                                // 201 and 103 each open their own follow-up and then close the
                                // current dialog. Code 204 only shows the message and leaves the
                                // current dialog open. Any other code or error type falls through
                                // to the generic handler.
                                if (LotteryResponseError.class.isInstance(t)) {
                                    LotteryResponseError err = (LotteryResponseError) t;
                                    switch (err.getResultCode()) {
                                        case 202:
                                            showRechargeDialog(err.getMessage());

                                            dismissCurrentDialog();
                                            return;
                                        case 201:
                                            // The same params are kept so that they can be
                                            // resubmitted once login completes.
                                            showErrorAndRelogin(params, err.getMessage());

                                            dismissCurrentDialog();
                                            return;
                                        case 103:
                                            showRepeatedSubmitDialog(params, err.getMessage());

                                            dismissCurrentDialog();
                                            return;

                                        case 204:
                                            showMessage(err.getMessage());
                                            return;
                                    }
                                }

                                // Closes the current dialog first; the handler then reports the
                                // error, with the submit-failed text as its default message.
                                dismissCurrentDialog();
                                DialogErrorHandler
                                        .create(
                                                getActivity(),
                                                getFragmentManager(),
                                                getString(R.string.betting_err_submit_failed))
                                        .handleError(t);
                            }
                        }
                ));
    }

    protected void showPayPasswordDialog(@NonNull final SubmitEvent event) {
        // The base dialog helper lets the caller fill the dialog's arguments. The event is stored
        // under TEMP_EVENT_KEY so onEvent can rebuild the params from it when the password is
        // confirmed.
        showPayPasswordDialog(new Action1<Bundle>() {
            @Override
            public void call(Bundle args) {
                args.putParcelable(TEMP_EVENT_KEY, event);
            }
        });
    }

    protected void showErrorAndRelogin(final @NonNull JoinShareBuyRequest.Params params,final @NonNull String errMsg) {
        showMessage(errMsg);

        // Stored so that onActivityResult with REQUEST_RELOGIN can send the same params again.
        pendingParams = params;
        startActivityForResult(
                ServiceLocator.get(IntentFactory.class).openLogin(),
                REQUEST_RELOGIN);
    }

    protected void showRepeatedSubmitDialog(@NonNull final JoinShareBuyRequest.Params params, @NonNull String errMsg) {
        // The params travel in the dialog's arguments so that its confirm button can resend them.
        showRepeatedDialog(errMsg, new Action1<Bundle>() {
            @Override
            public void call(Bundle args) {
                args.putParcelable(TEMP_PARAMS_KEY, params);
            }
        });
    }

    protected void showSuccessDialog(@NonNull LotteryResponse<Void> response) {
        dismissCurrentDialog();
        // The only button uses id Integer.MAX_VALUE, which onEvent matches under SUCCESS_TAG. The
        // dialog cannot be cancelled, so the user has to press that button.
        DialogFragment dialog = ((MessageDialog.ConfirmDialogBuilder) MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage(response.getMessage())
                .addButton(Integer.MAX_VALUE, getString(R.string.core_ok)))
                .create();
        dialog.setCancelable(false);
        dialog.setTargetFragment(this, 0);

        // The request callback can arrive after the fragment is detached; in that case no dialog
        // is shown.
        if (getFragmentManager() != null)
            dialog.show(getFragmentManager(), SUCCESS_TAG);
    }

    @Override
    public void onEvent(DialogFragment source, BaseDialogFragment.Event event) {
        if (PayPasswordDialog.PayPasswordConfirmAction.class.isInstance(event)) {
            PayPasswordDialog.PayPasswordConfirmAction action = (PayPasswordDialog.PayPasswordConfirmAction) event;
            // The event is read from the dialog's own arguments, not from a field, so it is still
            // there if the dialog was recreated.
            SubmitEvent pendingEvent = source.getArguments().getParcelable(TEMP_EVENT_KEY);

            // The params are rebuilt with the same scheme, cost and join password, and with the
            // pay password encrypted through Secrecy.
            submitRequest(new JoinShareBuyRequest.Params(
                    pendingEvent.getParams().getSchemeId(),
                    pendingEvent.getParams().getCost(),
                    pendingEvent.getParams().getJoinPassword(),
                    Secrecy.getInstance().asymmetricEncrypt(action.getPassword())));
        } else if (REPEATED_TAG.equals(source.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                if (BETTING_RECORDS_ACTION == buttonClickedEvent.getButtonId()) {
                    source.dismiss();
                    openBettingRecords();
                } else if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                    JoinShareBuyRequest.Params params = source.getArguments().getParcelable(TEMP_PARAMS_KEY);
                    source.dismiss();
                    params.setCheckRepeated(false);
                    submitRequest(params);
                }
            }
        } else if (SUCCESS_TAG.equals(source.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                    source.dismiss();
                    // Posts SuccessEvent on the subject only after the user acknowledges success.
                    getEventSubject().onNext(SuccessEvent.create());
                }
            }
        } else {
            super.onEvent(source, event);
        }
    }

    protected void openBettingRecords() {
        startActivity(ServiceLocator.get(IntentFactory.class).openBettingRecords());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_LOGIN == requestCode) {
            // The pending event is cleared before any retry, and the result code is not checked.
            // Only the login state decides whether the submission is retried.
            SubmitEvent pending = pendingEvent;
            pendingEvent = null;

            if (UserLoginManager.getInstance().isLoggedIn() && pending != null) {
                submitEvent(pending);
            }
        } else if (REQUEST_RELOGIN == requestCode) {
            JoinShareBuyRequest.Params pending = pendingParams;
            pendingParams = null;

            // Resubmits the params kept by showErrorAndRelogin directly, skipping the balance and
            // password checks.
            if (UserLoginManager.getInstance().isLoggedIn() && pending != null) {
                submitRequest(pending);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 提交事件
     *
     */
    public static class SubmitEvent implements Parcelable, BusEvent {
        @NonNull
        private final JoinShareBuyRequest.Params params;

        public static SubmitEvent create(@NonNull JoinShareBuyRequest.Params params) {
            return new SubmitEvent(params);
        }

        protected SubmitEvent(@NonNull JoinShareBuyRequest.Params params) {
            this.params = params;
        }

        @NonNull
        public JoinShareBuyRequest.Params getParams() {
            return params;
        }

        protected SubmitEvent(Parcel in) {
            // The SubmitEvent class loader is used to unmarshal the nested params.
            params = in.readParcelable(SubmitEvent.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(params, flags);
        }

        public static final Creator<SubmitEvent> CREATOR = new Creator<SubmitEvent>() {
            @Override
            public SubmitEvent createFromParcel(Parcel in) {
                return new SubmitEvent(in);
            }

            @Override
            public SubmitEvent[] newArray(int size) {
                return new SubmitEvent[size];
            }
        };
    }

    /**
     * 投注成功
     *
     */
    public static class SuccessEvent implements BusEvent {
        /**
         * Carries no data; listeners react to its type alone.
         */
        public static SuccessEvent create() {
            return new SuccessEvent();
        }

        private SuccessEvent() {
        }
    }
}
