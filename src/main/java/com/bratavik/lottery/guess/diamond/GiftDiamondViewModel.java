/*
 * Backs the page for giving diamonds to another user: it shows the live balance, collects the
 * recipient name and amount, and sends the gift. onGiveClicked opens a pay password dialog first
 * when the user's payment status requires it, and otherwise goes straight to a confirm dialog.
 * Both dialogs target the host fragment, which must pass their results to onDialogResult. A
 * password result is stored and leads to the confirm dialog, whose confirm button calls
 * giveDiamond. Progress shows and hides through StatusEvent values on the view's event subject.
 */
package com.bratavik.lottery.guess.diamond;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;
import com.bratavik.lottery.guess.requests.GuessGivingPrizeRequest;

import rx.subscriptions.SerialSubscription;

/**
 * 钻石赠送页
 */

public class GiftDiamondViewModel extends BaseLoadingPresenter {
    /**
     * These tags identify the dialogs when their results reach onDialogResult.
     */
    private static final String PAY_PASSWORD_DIALOG_TAG = "DIALOG_PAY_PASSWORD";
    private static final String PAY_CONFIRM_DIALOG_TAG = "DIALOG_PAY_CONFIRM";

    /**
     * Stays null unless the password dialog returned one, so the direct confirm path sends a null
     * password.
     */
    public final ConfigurableField<String> payPassword = ConfigurableField.empty();
    public final ConfigurableField<String> diamondBalance = ConfigurableField.empty();
    private final ConfigurableField<String> userName = ConfigurableField.empty();
    private final ConfigurableField<String> giftNumber = ConfigurableField.empty();
    /**
     * Registered with addSubscription; each new gift request replaces the previous one.
     */
    private final SerialSubscription givingSubscription = new SerialSubscription();
    private Fragment hostFragment;

    public GiftDiamondViewModel(PresenterView view, Fragment hostFragment) {
        super(view);
        addSubscription(givingSubscription);
        this.hostFragment = hostFragment;
        payPassword.setValue(null);
        userName.setValue(null);
        giftNumber.setValue(null);
        // Each user info change updates the balance text, so 5 diamonds shows "钻石 X 5"; a null
        // user info leaves the text unchanged.
        UserLoginManager.getInstance().getUserInfoChanges()
                .compose(bindToLifecycle())
                .subscribe(this::showDiamondBalance);
    }

    private void showDiamondBalance(UserInfo userInfo) {
        if (userInfo != null) {
            String balanceText = "钻石 X " + userInfo.getDiamond();
            diamondBalance.setValue(balanceText);
        }
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setGiftNumber(String number) {
        this.giftNumber.setValue(number);
    }

    public void onGiveClicked() {
        // 判断是否需要支付密码直接赠送
        if (UserLoginManager.getInstance().getUserInfo().getPayPasswordStatus().isVirtualPayment()) {
            showPayPasswordDialog();
        } else {
            showConfirmDialog();
        }
    }

    private void showPayPasswordDialog() {
        final DialogFragment payPasswordDialog = PayPasswordDialog.PayPasswordDialogBuilder.create(getView().getHostActivity()).build();
        payPasswordDialog.setTargetFragment(hostFragment, 0);

        // If the host fragment has no fragment manager, no dialog is shown.
        if (hostFragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = hostFragment.getFragmentManager().beginTransaction();
            transaction.add(payPasswordDialog, PAY_PASSWORD_DIALOG_TAG);
            // commitAllowingStateLoss lets the dialog be added even after the host's state has
            // been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showConfirmDialog() {
        // Button ids MIN_VALUE and MAX_VALUE let onDialogResult tell cancel from confirm.
        MessageDialog.ConfirmDialogBuilder builder = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage("确认赠送？")
                .addButton(Integer.MIN_VALUE, "取消")
                .addButton(Integer.MAX_VALUE, "确定");
        final DialogFragment confirmDialog = builder.create();
        confirmDialog.setTargetFragment(hostFragment, 0);
        if (hostFragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = hostFragment.getFragmentManager().beginTransaction();
            transaction.add(confirmDialog, PAY_CONFIRM_DIALOG_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * giftNumber must hold a decimal integer such as "5", since parseInt throws on null or other
     * text; errors go to ErrorHandler with the message "赠送失败".
     */
    private void giveDiamond() {
        getView().getEventSubject().onNext(StatusEvent.of(true));
        givingSubscription.set(GuessGivingPrizeRequest.create().setGivingDiamond()
                .setPayPassword(payPassword.getCurrentValue())
                .setUserName(userName.getCurrentValue())
                .setNumber(Integer.parseInt(giftNumber.getCurrentValue()))
                .asSimpleObservable()
                .doOnTerminate(this::hideProgress)
                .subscribe(this::handleGiveResult, ErrorHandler.createWithMessage(getView().getHostActivity(), "赠送失败")));

    }

    private void hideProgress() {
        getView().getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * A failed response shows the server message only when it is not empty; otherwise nothing is
     * shown.
     */
    private void handleGiveResult(LotteryResponse lotteryResponse) {
        if (lotteryResponse.isSuccess()) {
            getView().showMessage("赠送成功");
        } else {
            if (!TextUtils.isEmpty(lotteryResponse.getMessage())) {
                getView().showMessage(lotteryResponse.getMessage());
            }
        }
    }

    /**
     * Returns true when the dialog's tag belongs to this presenter, even if the event was not
     * acted on, and false otherwise so the caller can handle it.
     */
    public boolean onDialogResult(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (PAY_PASSWORD_DIALOG_TAG.equals(dialog.getTag())) {
            if (PayPasswordDialog.PayPasswordConfirmAction.class.isInstance(event)) {
                PayPasswordDialog.PayPasswordConfirmAction action = (PayPasswordDialog.PayPasswordConfirmAction) event;
                dialog.dismiss();
                payPassword.setValue(action.getPassword());
                showConfirmDialog();
            }
            return true;
        } else if (PAY_CONFIRM_DIALOG_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent clickEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                dialog.dismiss();

                switch (clickEvent.getButtonId()) {
                    // Only the confirm button sends the gift; cancel just closes the dialog.
                    case Integer.MAX_VALUE:
                        giveDiamond();
                        break;
                }
            }
        } else {
            return false;
        }
        return true;
    }


    @Override
    protected boolean shouldShowLoading() {
        return true;
    }
}
