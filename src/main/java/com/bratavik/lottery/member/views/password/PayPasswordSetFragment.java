/*
 * Lets a signed-in user set a payment password and choose whether it applies to cash payments and
 * to virtual payments. onViewCreated finds the two password fields and the two switches, and calls
 * finish and returns when no user info is held. Otherwise it checks both switches and enables the
 * submit button only while submitState is not pending and both fields hold text. A click runs
 * submitPayPassword, which compares the two entries, builds a PayPasswordParams and sends it
 * through PayPasswordSetRequest lifted by submitState's operator. On success it shows any server
 * message and finishes, and onDestroyView cancels the request and the binding.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.MemberResources.StringResources;
import com.bratavik.lottery.member.requests.PayPasswordParams;
import com.bratavik.lottery.member.requests.PayPasswordSetRequest;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class PayPasswordSetFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Setting a new subscription here unsubscribes the previous one, so only the latest submit
     * request stays live.
     */
    private SerialSubscription submitSubscription = new SerialSubscription();
    /**
     * The submit request is lifted through this reference's operator, and its isPending() feeds
     * the submit button's enabled binding.
     */
    private State.Reference submitState = State.Reference.create();
    private EditText passwordField;
    private EditText confirmField;
    private SwitchButton cashSwitch;
    private SwitchButton virtualSwitch;
    /**
     * Holds the enabled binding of the submit button and is cancelled in onDestroyView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PayPasswordSetFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.member_pay_password_set, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(StringResources.member_pay_password_set_title));

        cashSwitch = (SwitchButton) view.findViewById(Id.member_pay_password_range_cash_payment);
        virtualSwitch = (SwitchButton) view.findViewById(Id.member_pay_password_range_virtual_payment);
        passwordField = (EditText) view.findViewById(Id.member_pay_password);
        confirmField = (EditText) view.findViewById(Id.member_pay_password_confirm);
        View lotteryCoinSwitchContainer=view.findViewById(Id.member_pay_password_range_virtual_payment_container);
        // Hides the virtual-payment switch row when AppEnvironment reports it unsupported. The
        // switch is still checked below and its value is still sent.
        lotteryCoinSwitchContainer.setVisibility(AppEnvironment.isVirtualPaymentUnsupported()? View.GONE:View.VISIBLE);

        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // Without user info the method returns before the submit listener and enabled binding are
        // set up, so nothing can be submitted.
        if (userInfo == null) {
            finish();
            return;
        } else {
            // Both payment ranges start switched on, and the user turns one off to exclude it.
            cashSwitch.setChecked(true);
            virtualSwitch.setChecked(true);
        }

        final View submitButton = view.findViewById(Id.member_pay_password_submit);
        submitButton.setOnClickListener(this::onSubmitClick);

        final BooleanObservable isOperationPending = submitState.isPending();
        // Example: confirm field empty with no request pending gives false, so the button stays
        // disabled. Password length is not checked here.
        final BooleanObservable enableOperation = isOperationPending.not().and(BooleanObservable.ofEmptyText(RxTextView.textChanges(passwordField)).not()).and(BooleanObservable.ofEmptyText(RxTextView.textChanges(confirmField)).not());
        subscriptions.add(Bindings.bind(submitButton).enabled.bind(enableOperation));
    }

    private void onSubmitClick(View view) {
        submitPayPassword();
    }

    private void submitPayPassword() {
        // If the texts differ, a message is shown and no request is made.
        if (!TextUtils.equals(passwordField.getText().toString(), confirmField.getText().toString())) {
            showMessage("确认密码与密码不一致");
            return;
        }
        // No old password is sent, so params carries null for it.
        String oldPassword = null;
        String newPassword = passwordField.getText().toString();
        boolean isRecharge = cashSwitch.isChecked();

        final PayPasswordParams params = new PayPasswordParams();
        // The first status argument is always true, and the next two take the cash and virtual
        // switch states at click time.
        UserInfo.PayPasswordStatus status = new UserInfo.PayPasswordStatus(true, isRecharge, virtualSwitch.isChecked());

        params.setOldPassword(oldPassword);
        params.setNewPassword(newPassword);
        params.setStatus(status);

        State.Reference ref = submitState;
        // Errors show a message built from the pay-password failure string through ErrorHandler,
        // and success goes to onPayPasswordSet.
        submitSubscription.set(PayPasswordSetRequest.create()
                .setParams(params)
                .asSimpleObservable()
                .lift(ref.<LotteryResponse<Void>>operator())
                .subscribe(this::onPayPasswordSet,
                        ErrorHandler.createWithMessage(getActivity(), getString(StringResources.member_pay_password_failure))));
    }

    private void onPayPasswordSet(LotteryResponse response) {
        // An empty or missing server message shows nothing, and finish runs in either case.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        finish();
    }

    @Override
    public void onDestroyView() {
        // Cancels any in-flight submit before the view goes away, so its callbacks cannot touch
        // released views.
        submitSubscription.unsubscribe();
        subscriptions.unsubscribe();
        super.onDestroyView();
    }
}
