/*
 * Base for betting screens. It shows a blocking loading dialog while ToggleEvents on the shared
 * event subject report that work is running, and it offers the pay-password, recharge and
 * repeated-submission dialogs that subclasses use. Each dialog is tagged and targeted at this
 * fragment, and onEvent tells them apart by tag. The recharge button leads through an identity
 * check, which may open the user-info page and, once that returns RESULT_OK, the recharge page.
 * The subscription made in onCreate is released in onDestroy, which also closes any loading dialog
 * still showing.
 */
package com.bratavik.lottery.betting.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.ToggleEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.ResumeAwareFragment;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class BettingBaseFragment extends ResumeAwareFragment {

    /**
     * Loading dialog shown for a true ToggleEvent; set back to null after a false toggle or in
     * onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * Last pay-password dialog added, kept so dismissCurrentDialog can close it once a request
     * ends.
     */
    private DialogFragment currentDialog;

    /**
     * Bundle keys under which the subclass stashes the pending submission and request parameters,
     * both in saved state and in dialog arguments.
     */
    protected static final String TEMP_EVENT_KEY = "TEMP_EVENT";
    protected static final String TEMP_PARAMS_KEY = "TEMP_PARAMS";

    /**
     * Button id for the view-records action; the other action buttons here use Integer.MAX_VALUE,
     * so onEvent tells them apart by id.
     */
    protected static final int BETTING_RECORDS_ACTION = 101;

    /**
     * Fragment tags; onEvent identifies which dialog sent an event by comparing the dialog's tag
     * with these.
     */
    protected static final String REPEATED_TAG = "REPEATED";
    protected static final String SUCCESS_TAG = "SUCCESS";
    private static final String PAY_PASSWORD_TAG = "PAY_PASSWORD";
    private static final String RECHARGE_TAG = "RECHARGE";
    private static final String IDENTITY_AUTH_TAG = "IDENTITY_AUTHENTICATION_FOR_RECHARGE";

    /**
     * Request codes are taken in turn from nextRequestCode() when the class loads.
     */
    protected static final int REQUEST_LOGIN = nextRequestCode();
    protected static final int REQUEST_RELOGIN = nextRequestCode();
    protected static final int REQUEST_IDENTITY = nextRequestCode();

    /**
     * Starts empty so onDestroy can unsubscribe even if onCreate never replaced it.
     */
    private Subscription loadingSubscription = rx.subscriptions.Subscriptions.empty();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PublishSubject<BusEvent> bus = getEventSubject();

        CompositeSubscription subscription = new CompositeSubscription();

        this.loadingSubscription = subscription;

        // A true toggle shows a non-cancelable loading dialog; a false toggle closes the one held.
        subscription.add(bus.ofType(ToggleEvent.class).subscribe(new Action1<ToggleEvent>() {
            @Override
            public void call(ToggleEvent toggle) {
                if (toggle.isEnabled()) {
                    loadingDialog = LoadingDialogs.show(getActivity());
                    loadingDialog.setCancelable(false);
                } else {


                    // Only a dialog that is still showing is dismissed, but the reference is
                    // cleared in both cases so the next true toggle starts fresh.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            // dismiss failures are ignored
                        }
                    }

                    loadingDialog = null;
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first means no later toggle can open a new loading dialog while the
        // fragment is being torn down.
        this.loadingSubscription.unsubscribe();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                // dismiss failures are ignored
            }
        }
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * Builds the pay-password dialog, lets the caller write extra values into its argument bundle,
     * and adds it under PAY_PASSWORD_TAG. Values placed in the bundle stay with the dialog, so the
     * subclass reads them back from dialog.getArguments() when the confirm event arrives.
     */
    protected void showPayPasswordDialog(Action1<Bundle> configCallback) {


        PayPasswordDialog.PayPasswordDialogBuilder builder = PayPasswordDialog.PayPasswordDialogBuilder.create(getActivity());

        DialogFragment dialog = builder.create();

        // An existing argument bundle is reused so values set by the builder are kept alongside
        // the caller's.
        if (configCallback != null) {
            Bundle args = dialog.getArguments();
            if (args == null) {
                args = new Bundle();
            }

            configCallback.call(args);

            dialog.setArguments(args);
        }


        dialog.setTargetFragment(this, 0);

        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, PAY_PASSWORD_TAG);
            // Allowing state loss lets the add go through even after the fragment's state has been
            // saved, at the cost of the dialog not being restored with it.
            transaction.commitAllowingStateLoss();
        }

        // The reference is stored even when no fragment manager was available and nothing was
        // added.
        currentDialog = dialog;
    }


    /**
     * Closes the remembered dialog only while it is still attached to a fragment manager, then
     * forgets it either way, so repeated calls do nothing.
     */
    protected void dismissCurrentDialog() {

        if (currentDialog != null) {
            if (currentDialog.getFragmentManager() != null) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }


    /**
     * Offers cancel and a recharge button with id Integer.MAX_VALUE; onEvent picks up that button
     * under RECHARGE_TAG.
     */
    protected void showRechargeDialog(@NonNull String message) {

        MessageDialog.ConfirmDialogBuilder builder = MessageDialog.ConfirmDialogBuilder.builder();
        builder.setMessage(message).addCancelButton();
        builder.addButtonWithStyle(Integer.MAX_VALUE, getString(R.string.core_recharge), false, R.color.core_text_remarkable3);
        DialogFragment dialog = builder.create();

        dialog.setTargetFragment(this, 0);

        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), RECHARGE_TAG);
        }

    }

    /**
     * Offers continue-submit (id Integer.MAX_VALUE) and view-records (BETTING_RECORDS_ACTION); the
     * callback stores what is needed to resubmit in the dialog's arguments.
     */
    protected void showRepeatedDialog(@NonNull String message, Action1<Bundle> configCallback) {


        MessageDialog.ConfirmDialogBuilder builder = MessageDialog.ConfirmDialogBuilder.builder();
        builder.setMessage(message).addButton(Integer.MAX_VALUE, getString(R.string.betting_continue_submit));
        builder.addButtonWithStyle(BETTING_RECORDS_ACTION, getString(R.string.betting_view_betting_records), false, R.color.core_text_remarkable3);
        DialogFragment fragment = builder.create();

        if (configCallback != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }

            configCallback.call(args);

            fragment.setArguments(args);
        }

        fragment.setTargetFragment(this, 0);

        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), REPEATED_TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {

        // Handles the recharge and identity dialogs by tag; events from any other dialog go to the
        // superclass.
        if (RECHARGE_TAG.equals(dialog.getTag())) {

            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {

                BaseDialogFragment.ButtonClickedEvent buttonEvent = (BaseDialogFragment.ButtonClickedEvent) event;

                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {

                    dialog.dismissAllowingStateLoss();

                    UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

                    // Recharge goes ahead only when user info exists and real name, ID number and
                    // phone are all non-empty; otherwise an identity prompt is shown first.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getRealName()) || TextUtils.isEmpty(userInfo.getIdNumber()) || TextUtils.isEmpty(userInfo.getPhoneNumber())) {

                        MessageDialog.ConfirmDialogBuilder builder = MessageDialog.ConfirmDialogBuilder.builder();

                        builder.setMessage("充值前须认证身份，以保障您的资金安全").addCancelButton();

                        builder.addOkButton();

                        DialogFragment d = builder.create();

                        d.setTargetFragment(this, 0);

                        if (getFragmentManager() != null) {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();

                            transaction.add(d, IDENTITY_AUTH_TAG);

                            transaction.commitAllowingStateLoss();

                        }

                    } else {
                        openRecharge();
                    }

                }
            }

        } else if (IDENTITY_AUTH_TAG.equals(dialog.getTag())) {

            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {

                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;

                if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {

                    dialog.dismiss();

                    // The info is read again here; if it is null now, the prompt just closes and
                    // nothing follows.
                    UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

                    if (userInfo != null) {

                        // Empty fields lead to the info page here. Phone and ID number both empty
                        // gives type 1, the ID number or real name empty gives 2, and only the
                        // phone empty gives 3.
                        if (TextUtils.isEmpty(userInfo.getPhoneNumber()) || TextUtils.isEmpty(userInfo.getIdNumber()) || TextUtils.isEmpty(userInfo.getRealName())) {


                            int missingInfoType;

                            // The checks run in order, so a user missing all three fields gets
                            // type 1, not 2.
                            if (TextUtils.isEmpty(userInfo.getPhoneNumber()) && TextUtils.isEmpty(userInfo.getIdNumber())) {
                                missingInfoType = 1;
                            } else if (TextUtils.isEmpty(userInfo.getIdNumber()) || TextUtils.isEmpty(userInfo.getRealName())) {
                                missingInfoType = 2;
                            } else {
                                missingInfoType = 3;
                            }

                            IntentFactory factory = ServiceLocator.get(IntentFactory.class);

                            // The result comes back under REQUEST_IDENTITY and is handled in
                            // onActivityResult.
                            startActivityForResult(factory.openUserInfoBind("个人信息验证", missingInfoType), REQUEST_IDENTITY);
                        }

                    }

                }

            }

        }

        else {
            super.onEvent(dialog, event);
        }


    }

    protected void openRecharge(){

        IntentFactory factory = ServiceLocator.get(IntentFactory.class);

        startActivity(factory.openRecharge());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK from the identity page continues to recharge; any other result ends the
        // flow.
        if (REQUEST_IDENTITY == requestCode) {

            if (resultCode == Activity.RESULT_OK) {
                openRecharge();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }
}
