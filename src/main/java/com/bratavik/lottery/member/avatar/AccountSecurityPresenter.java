/*
 * Drives the account security screen: the constructor subscribes to user-info changes, and each
 * snapshot is copied into observable fields that the layout binds to, while a null snapshot closes
 * the screen. Click listeners open the login password, pay password, withdrawal verification and
 * bank card pages, or show an input dialog asking how many characters of the user name to hide.
 * That dialog's answer returns through onDialogResult, matched by its tag, is checked against the
 * user name length and sent as a HideUserNameRequest. Progress is signalled with StatusEvent on
 * the view's event subject, and dialogs with other tags go to the superclass handler.
 */
package com.bratavik.lottery.member.avatar;

import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.input.InputDialogBuilder;
import com.bratavik.android.ui.dialogs.input.InputDialogResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.HideUserNameRequest;
import com.bratavik.lottery.member.views.binding.BankCardListFragment;
import com.bratavik.lottery.member.views.password.DrawingVerifyFragment;
import com.bratavik.lottery.member.views.password.LoginPasswordFragment;
import com.bratavik.lottery.member.views.password.PayPasswordFragment;
import com.bratavik.lottery.member.views.password.PayPasswordSetFragment;

import rx.subscriptions.SerialSubscription;

/**
 * 账号安全Presenter
 */
public class AccountSecurityPresenter extends AvatarSettingsDialog {
    /**
     * showDialog and onDialogResult must use this same tag, since the tag is the only thing that
     * tells the hide-user-name reply apart from other dialog results.
     */
    private static final String USER_NAME_HIDDEN_TAG = "DIALOG_TAG_USER_NAME_HIDDEN";

    /**
     * Holds at most one hide-user-name request at a time: setting a new one unsubscribes the
     * previous one. It is registered with addSubscription in the constructor.
     */
    private final SerialSubscription subscription;
    /**
     * Written once in the constructor from AppEnvironment.isNotNewApp(); nothing else in this
     * class changes it.
     */
    public final ConfigurableField<Boolean> isVerifyEnabled = ConfigurableField.empty();
    /**
     * 是否已设置登录密码
     */
    public final ConfigurableField<Boolean> hasLoginPassword = ConfigurableField.empty();
    /**
     * 是否已设置支付密码
     */
    public final ConfigurableField<Boolean> hasPayPassword = ConfigurableField.empty();
    /**
     * 是否绑定提现验证
     */
    public final ConfigurableField<Boolean> isDrawingVerifyRequired = ConfigurableField.empty();

    /**
     * 用户名隐藏长度
     */
    public final ConfigurableField<Integer> userNameHiddenLength = ConfigurableField.empty();
    /**
     * 是否已经绑定手机号
     */
    public final ConfigurableField<Boolean> hasPhoneNumber = ConfigurableField.empty();
    /**
     * 是否已经绑定真实姓名和证件号
     */
    public final ConfigurableField<Boolean> hasRealNameAndId = ConfigurableField.empty();
    /**
     * 是否已经绑定银行卡
     */
    public final ConfigurableField<Boolean> hasBankCard = ConfigurableField.empty();

    /**
     * Private, so instances come from create. The user-info subscription made here is what fills
     * every has* field and userNameHiddenLength, so they stay empty until the first emission
     * arrives.
     */
    private AccountSecurityPresenter(final PresenterView host) {
        super(host, null);
        subscription = new SerialSubscription();
        addSubscription(subscription);
        // bindUntilDestroy ties the stream to the presenter's lifetime, and each emission,
        // including null, goes to bindUserInfo.
        UserLoginManager.getInstance().getUserInfoChanges().compose(bindUntilDestroy()).subscribe(this::bindUserInfo);
        //初始化Field
        isVerifyEnabled.setValue(AppEnvironment.isNotNewApp());
    }

    /**
     * Each listener is wrapped in a LifecycleField for data binding and forwards to the matching
     * private handler below.
     */
    public final LifecycleField<View.OnClickListener> loginPasswordClick = LifecycleField.of(this::onLoginPasswordClick);
    public final LifecycleField<View.OnClickListener> payPasswordClick = LifecycleField.of(this::onPayPasswordClick);
    public final LifecycleField<View.OnClickListener> drawingVerifyClick = LifecycleField.of(this::onDrawingVerifyClick);
    public final LifecycleField<View.OnClickListener> hideUserNameClick = LifecycleField.of(this::onHideUserNameClick);
    public final LifecycleField<View.OnClickListener> bankCardClick = LifecycleField.of(this::onBankCardClick);

    private void onLoginPasswordClick(View view) {
        getView().startPage("登录密码", LoginPasswordFragment.class);
    }

    /**
     * Reads the current UserInfo at click time instead of the bound hasPayPassword field. A null
     * user counts as "not set", so the set-up page opens with a null title.
     */
    private void onPayPasswordClick(View view) {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        boolean isPayPasswordSet = userInfo == null ? false : userInfo.getPayPasswordStatus().isPayPassword();

        if (isPayPasswordSet) {
            getView().startPage("支付密码", PayPasswordFragment.class);
        } else {
            getView().startPage(null, PayPasswordSetFragment.class);
        }
    }

    /**
     * A null field value counts as false. Before any user info has arrived, the page therefore
     * gets the "open" title, and only a stored true gives the "close" title.
     */
    private void onDrawingVerifyClick(View view) {
        final int title = isDrawingVerifyRequired.getCurrentValue() != null && isDrawingVerifyRequired.getCurrentValue() ?
                MemberResources.StringResources.member_drawing_verify_close : MemberResources.StringResources.member_drawing_verify_open;
        getView().startPage(title, DrawingVerifyFragment.class);
    }

    /**
     * Does nothing while no user is logged in. The hint is formatted with the user name length,
     * and the last builder argument is that length's digit count: a 12-character name gives 2.
     */
    private void onHideUserNameClick(View view) {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo == null) return;
        int maxLength = userInfo.getUserNameLength();

        InputDialogBuilder dialogBuilder = InputDialogBuilder.create(DirectionType.Bottom
                , getView().getString(MemberResources.StringResources.member_identity_hide_username)
                , null
                , String.format(getView().getString(MemberResources.StringResources.member_hide_username_length_hint), maxLength)
                , String.valueOf(maxLength).length());
        DialogFragment dialog = dialogBuilder.create();
        // The tag is how onDialogResult recognises this dialog's reply.
        getView().showDialog(dialog, USER_NAME_HIDDEN_TAG);
    }

    private void onBankCardClick(View view) {
        getView().startPage(MemberResources.StringResources.core_binding_bank_card, BankCardListFragment.class);
    }

    public static AccountSecurityPresenter create(PresenterView presenterView) {
        return new AccountSecurityPresenter(presenterView);
    }

    /**
     * Runs for every user-info emission. A null user finishes the view and leaves the fields
     * untouched; otherwise every field is recomputed from this snapshot.
     */
    private void bindUserInfo(UserInfo user) {
        if (user == null) {
            getView().finish();
            return;
        }

        hasLoginPassword.setValue(!user.isNoLoginPassword());
        hasPayPassword.setValue(UserLoginManager.isPayPasswordSet());
        isDrawingVerifyRequired.setValue(UserLoginManager.isWithdrawalVerificationRequired());
        userNameHiddenLength.setValue(user.getUserNameHiddenLength());
        // A null or empty phone number counts as not bound.
        hasPhoneNumber.setValue(!TextUtils.isEmpty(user.getPhoneNumber()));
        // Both the real name and the ID number must be non-empty; either one alone gives false.
        hasRealNameAndId.setValue(!TextUtils.isEmpty(user.getRealName()) && !TextUtils.isEmpty(user.getIdNumber()));
        // A null array and a zero-length array both mean no bank card.
        hasBankCard.setValue(user.getBanks() != null && user.getBanks().length > 0);
    }

    /**
     * Dispatches on the dialog tag: the hide-user-name tag is handled here, and every other tag
     * goes to the superclass.
     */
    @Override
    public boolean onDialogResult(DialogFragment dialog, BaseDialogFragment.Event event) {
        final String currentTag = dialog.getTag();
        if (USER_NAME_HIDDEN_TAG.equals(currentTag)) {
            // Other event types under this tag do nothing and fall through to return false.
            if (InputDialogResult.class.isInstance(event)) {
                final InputDialogResult result = (InputDialogResult) event;
                final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
                Integer value = null;
                String text = result.getText();
                // Empty input leaves value null, which the next check treats as a cancel.
                if (!TextUtils.isEmpty(text)) {
                    value = Integer.parseInt(text);
                }
                // With no user, no input or a negative number, the dialog closes and no request is
                // sent; returning true marks the result as handled.
                if (userInfo == null || value == null || value < 0) {
                    dialog.dismiss();
                    return true;
                }
                // A value larger than the name length keeps the dialog open with a message. For an
                // 8-character name, 10 is rejected while 8 is accepted and closes the dialog.
                if (userInfo.getUserNameLength() < value) {
                    getView().showMessage("隐藏的长度不能超过用户名长度");
                    return true;
                } else {
                    dialog.dismiss();
                }

                // Progress is shown before the request, and hideProgress hides it when the request
                // ends either way.
                getView().getEventSubject().onNext(StatusEvent.of(true));
                // doOnTerminate turns progress off after success or error alike. Errors show the
                // generic operation-failed text through ErrorHandler.
                subscription.set(HideUserNameRequest.create()
                        .setHideAmount(value)
                        .asSimpleObservable()
                        .doOnTerminate(this::hideProgress)
                        .subscribe(this::onHideUserNameResponse
                                , ErrorHandler.createWithMessage(getView().getHostActivity(),
                                        getView().getString(MemberResources.StringResources.core_err_operation_failed))));
            }
        } else {
            // Returns true only when the superclass reports that it handled the result.
            if (super.onDialogResult(dialog, event)) {
                return true;
            }
        }
        // Also reached after a hide request has been sent, so a handled hide result still returns
        // false.
        return false;
    }

    private void hideProgress() {
        getView().getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Shows the server message only when it is non-empty; success or failure is not checked here.
     */
    private void onHideUserNameResponse(LotteryResponse response) {
        if (TextUtils.isEmpty(response.getMessage())) {
            return;
        }
        getView().showMessage(response.getMessage());
    }

    /**
     * Maps a status flag to an icon: true gives the "set" icon and false the "not set" icon, for
     * use with the has* fields.
     */
    @DrawableRes
    public int getSetStatusIcon(boolean opened) {
        return opened ? MemberResources.StatusResources.core_have_set : MemberResources.StatusResources.core_not_set;
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }
}
