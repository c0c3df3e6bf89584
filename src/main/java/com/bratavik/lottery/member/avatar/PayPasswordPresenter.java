/*
 * Drives the pay password page. The change and forget actions open a page or an intent from
 * IntentFactory. The close and verify actions open password input dialogs whose results come back
 * through handleDialogResult, matched by tag. Verification is the first step of a chain: a
 * successful check opens ChangePayRangeDialogFragment carrying the entered password, and its
 * PayRangeState result is sent as a PayPasswordModifyRequest that uses that password as the old
 * one. Every request shares one SerialSubscription, so starting a new request unsubscribes the
 * previous one, and each request switches progress on and off through StatusEvent.
 */
package com.bratavik.lottery.member.avatar;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.input.InputDialogBuilder;
import com.bratavik.android.ui.dialogs.input.InputDialogResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.PayPasswordCloseRequest;
import com.bratavik.lottery.member.requests.PayPasswordModifyRequest;
import com.bratavik.lottery.member.requests.PayPasswordParams;
import com.bratavik.lottery.member.requests.VerifyPasswordRequest;
import com.bratavik.lottery.member.views.password.PayPasswordModifyFragment;
import com.bratavik.lottery.member.views.paysettings.ChangePayRangeDialogFragment;

import rx.subscriptions.SerialSubscription;

/**
 * 支付密码
 */
public class PayPasswordPresenter extends BaseLoadingPresenter {
    /**
     * These three tags are how handleDialogResult tells the close, pay-range and verify dialogs
     * apart; the showing and handling code must use the same strings.
     */
    private final static String CLOSE_PAY_PASSWORD_TAG = "DIALOG_TAG_CLOSE_PAY_PASSWORD";
    private final static String CHANGE_PAY_RANGE_TAG = "DIALOG_TAG_CHANGE_PAY_RANGE";
    private final static String VERIFY_PAY_PASSWORD_TAG = "DIALOG_TAG_VERIFY_PAY_PASSWORD";

    private final SerialSubscription subscription;

    /**
     * Holds the status chosen in the pay-range dialog. It is written and used only in
     * handleDialogResult's pay-range branch.
     */
    private UserInfo.PayPasswordStatus payPasswordStatus;
    /**
     * The verify dialog uses this fragment as its target and is added through its FragmentManager.
     */
    private Fragment hostFragment;

    /**
     * Private, so instances come from create. The subscription is registered with addSubscription
     * before any request can be placed in it.
     */
    private PayPasswordPresenter(final PresenterView host, Fragment hostFragment) {
        super(host);

        this.subscription = new SerialSubscription();
        this.addSubscription(subscription);

        this.hostFragment = hostFragment;
    }

    public final LifecycleField<View.OnClickListener> changePasswordClick = LifecycleField.of(this::onChangePasswordClicked);
    public final LifecycleField<View.OnClickListener> forgetPasswordClick = LifecycleField.of(this::onForgetPasswordClicked);
    public final LifecycleField<View.OnClickListener> closePasswordClick = LifecycleField.of(this::onClosePasswordClicked);
    public final LifecycleField<View.OnClickListener> verifyPasswordClick = LifecycleField.of(this::onVerifyPasswordClicked);

    private void onChangePasswordClicked(View view) {
        getView().startPage("修改支付密码", PayPasswordModifyFragment.class);
    }

    private void onForgetPasswordClicked(View view) {
        getView().startActivity(ServiceLocator.get(IntentFactory.class).openRetrievePayPassword());
    }

    /**
     * The password input type masks the typed text. The CLOSE tag sends the answer to the close
     * branch of handleDialogResult.
     */
    private void onClosePasswordClicked(View view) {
        InputDialogBuilder dialogBuilder = InputDialogBuilder.create(DirectionType.Bottom,
                "关闭支付密码"
                , InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                , null
                , "请输入当前支付密码"
                , null
                , Boolean.FALSE
                , null);

        DialogFragment closePasswordDialog = dialogBuilder.create();

        getView().showDialog(closePasswordDialog, CLOSE_PAY_PASSWORD_TAG);
    }

    private void onVerifyPasswordClicked(View view) {
        showVerifyPasswordDialog();
    }

    public static PayPasswordPresenter create(PresenterView hostPresenter, Fragment hostFragment) {
        return new PayPasswordPresenter(hostPresenter, hostFragment);
    }

    /**
     * Unlike the other dialogs, which go through getView().showDialog, this one is added directly
     * with hostFragment's FragmentManager and targets that fragment. Nothing is shown if the
     * manager is null. commitAllowingStateLoss lets the commit go ahead even after the activity
     * state has been saved, where a plain commit would throw IllegalStateException.
     */
    private void showVerifyPasswordDialog() {
        InputDialogBuilder dialogBuilder = InputDialogBuilder.create(DirectionType.Bottom, "验证支付密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, null, "请输入当前支付密码", null, Boolean.FALSE, null);

        DialogFragment dialog = dialogBuilder.create();
        dialog.setTargetFragment(hostFragment, 0);
        if (hostFragment.getFragmentManager() != null) {
            FragmentTransaction ft = hostFragment.getFragmentManager().beginTransaction();
            ft.add(dialog, VERIFY_PAY_PASSWORD_TAG);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Public entry point for dialog results. It checks the tag first and then the event type,
     * ignores any mismatch, and returns false on every path, including after a request is sent.
     */
    public boolean handleDialogResult(DialogFragment fragment, BaseDialogFragment.Event event) {
        final String currentTag = fragment.getTag();

        if (CLOSE_PAY_PASSWORD_TAG.equals(currentTag)) {
            if (InputDialogResult.class.isInstance(event)) {

                InputDialogResult result = (InputDialogResult) event;

                final String oldPassword = result.getText();
                PayPasswordParams payPasswordParams = new PayPasswordParams();
                payPasswordParams.setNewPassword(oldPassword);

                State.Reference reference = State.Reference.create();

                // Progress is switched on before the request, and hideProgressAfterClose switches
                // it off after success or error. Only a successful response closes the dialog,
                // while an error shows the pay-password failure text.
                getView().getEventSubject().onNext(StatusEvent.of(true));
                subscription.set(PayPasswordCloseRequest.create()
                        .setParams(payPasswordParams)
                        .asSimpleObservable()
                        .doOnTerminate(this::hideProgressAfterClose)
                        .lift(reference.operator())
                        .subscribe(response -> onCloseResponse(fragment, response)
                                , ErrorHandler.createWithMessage(getView().getHostActivity(),
                                        getView().getString(MemberResources.StringResources.member_pay_password_failure))));
            }
        } else if (CHANGE_PAY_RANGE_TAG.equals(currentTag)) {
            if (ChangePayRangeDialogFragment.PayRangeState.class.isInstance(event)) {
                ChangePayRangeDialogFragment.PayRangeState state = (ChangePayRangeDialogFragment.PayRangeState) event;

                // Remembers the chosen status before building the request.
                payPasswordStatus = state.getStatus();

                PayPasswordParams payPasswordParams = new PayPasswordParams();

                // The password confirmed in the verify step, carried inside PayRangeState, becomes
                // the old password. The new password is null, so only the status is being changed.
                payPasswordParams.setOldPassword(state.getPassword());
                payPasswordParams.setNewPassword(null);
                payPasswordParams.setStatus(payPasswordStatus);

                State.Reference reference = State.Reference.create();

                getView().getEventSubject().onNext(StatusEvent.of(true));
                // Errors go to onModifyError, which also closes the range dialog, instead of the
                // generic ErrorHandler used by the other branches.
                subscription.set(PayPasswordModifyRequest.create()
                        .setParams(payPasswordParams)
                        .asSimpleObservable()
                        .doOnTerminate(this::hideProgressAfterModify)
                        .lift(reference.operator())
                        .subscribe(response -> onModifyResponse(fragment, response)
                                , error -> onModifyError(fragment, error)));
            }
        } else if (VERIFY_PAY_PASSWORD_TAG.equals(currentTag)) {
            if (InputDialogResult.class.isInstance(event)) {
                InputDialogResult result = (InputDialogResult) event;

                State.Reference reference = State.Reference.create();

                getView().getEventSubject().onNext(StatusEvent.of(true));
                // Any error shows the fixed "wrong pay password" text, and the verify dialog stays
                // open because the error path never dismisses it.
                subscription.set(VerifyPasswordRequest.create()
                        .setPassword(result.getText())
                        .asSimpleObservable()
                        .doOnTerminate(this::hideProgressAfterVerify)
                        .lift(reference.operator())
                        .subscribe(response -> onVerifyResponse(fragment, result, response)
                                , ErrorHandler.createWithMessage(getView().getHostActivity(), "支付密码错误")));
            }
        }
        return false;
    }

    private void hideProgressAfterClose() {
        getView().getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * The dialog closes only on success, so after a failure the user can try again in it. A
     * non-empty server message is shown in both cases.
     */
    private void onCloseResponse(DialogFragment fragment, LotteryResponse response) {
        if (response.isSuccess()) {
            fragment.dismiss();
        }
        if (!TextUtils.isEmpty(response.getMessage())) {
            getView().showMessage(response.getMessage());
        }
    }

    private void hideProgressAfterModify() {
        getView().getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * On success the range dialog stays open with a fixed success message. On failure the server
     * message, if any, is shown and the dialog is closed.
     */
    private void onModifyResponse(DialogFragment fragment, LotteryResponse response) {
        if (response.isSuccess()) {
            getView().showMessage("修改使用范围成功");
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                getView().showMessage(response.getMessage());
            }
            fragment.dismiss();
        }
    }

    /**
     * Any error closes the range dialog and shows the generic failure string.
     */
    private void onModifyError(DialogFragment fragment, Throwable error) {
        fragment.dismiss();
        getView().showMessage(MemberResources.StringResources.member_pay_password_failure);
    }

    private void hideProgressAfterVerify() {
        getView().getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * On success the verify dialog is replaced by the range dialog, which is built with the
     * entered password. It is shown under the CHANGE tag so that its result reaches the pay-range
     * branch. A non-empty server message is shown either way.
     */
    private void onVerifyResponse(DialogFragment fragment, InputDialogResult result, LotteryResponse response) {
        if (response.isSuccess()) {
            fragment.dismiss();
            DialogFragment payRangeDialogFragment = ChangePayRangeDialogFragment.PayRangeFragmentFactory.of(result.getText()).create();
            getView().showDialog(payRangeDialogFragment, CHANGE_PAY_RANGE_TAG);
        }
        if (!TextUtils.isEmpty(response.getMessage())) {
            getView().showMessage(response.getMessage());
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }
}
