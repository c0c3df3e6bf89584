/*
 * Edits the user's SMS notice options and phone-number login, and saves them when the screen is
 * left. User-info updates from UserLoginManager are pushed into userInfoSubject, whose replayed
 * value sets the switches and records the server's values as a baseline. On finishing,
 * saveSettings compares the switches with that baseline. It then either finishes directly or sends
 * one PhoneServiceRequest behind a blocking dialog, with the result going to onSettingsResult.
 * onStart redirects users who have no bound phone number, and onDestroyView releases every
 * subscription and the dialog.
 */
package com.bratavik.lottery.member.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.UnloginedTipsOptions;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.region.RegionSwitchView;
import com.bratavik.lottery.core.widgets.region.RegionTipsView;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.requests.PhoneServiceRequest;
import com.bratavik.lottery.member.views.profile.ModifyBindingPhoneFragment;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class PhoneServiceFragment extends BaseLotteryFragment implements ActivityCallbacks, UnloginedTipsOptions {
    /**
     * Set as the text of the tips view below the switches; the recommend build hides that view.
     */
    private static final String SMS_TIPS_TEXT = "发送条件：下面短信类型符合条件的才给予发送短信\n" +
            "中奖通知：中奖金额>=10元\n" +
            "撤单通知：方案金额>=100元\n" +
            "提款通知：提款金额>=10元\n" +
            "手机短信内容仅供参考，不能作为中奖与领奖的凭证，最终以官方提供的信息为依据";

    /**
     * Encoding of the server's phoneNumberLogin value; updatePhoneLoginState maps each one to the
     * visibility of the switch and the tip.
     */
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;
    private static final int STATE_UNAVAILABLE = -1;

    /**
     * All three start empty, so onDestroyView can unsubscribe them even when no request was ever
     * sent.
     */
    private Subscription bindSubscription = Subscriptions.empty();;
    private Subscription settingsSubscription = Subscriptions.empty();
    private Subscription requestSubscription = Subscriptions.empty();

    /**
     * Once saveSettings sets this flag it stays true until resetChanged clears it after a failed
     * save.
     */
    private boolean settingsChanged;
    /**
     * Last values reported by the server; saveSettings compares them with the switches to decide
     * whether a request is needed.
     */
    private boolean withdrawalNotice;
    private boolean wonNotice;
    private boolean stopChaseNotice;
    private int phoneNumberLogin;

    /**
     * Holds the latest non-null user info, which the bind subscription reads through replayLast.
     */
    private ValueSubject<UserInfo> userInfoSubject = ValueSubject.create();

    private static final boolean DEFAULT_TRUE = true;
    private static final boolean DEFAULT_FALSE = false;

    private TextView phoneNumberView;
    private RegionSwitchView drawingSwitch;
    private RegionSwitchView awardSwitch;
    private RegionSwitchView chaseStopSwitch;
    private RegionSwitchView phoneLoginSwitch;
    private RegionTipsView phoneLoginTips;
    private Dialog dialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_phone_service, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View binding = view.findViewById(R.id.member_phone_service_binding_phone_number);
        phoneNumberView = (TextView) view.findViewById(R.id.member_phone_service_current_phone_number);
        drawingSwitch = (RegionSwitchView) view.findViewById(R.id.member_drawing_notification);
        awardSwitch = (RegionSwitchView) view.findViewById(R.id.member_award_notification);
        chaseStopSwitch = (RegionSwitchView) view.findViewById(R.id.member_chase_stop_notification);
        phoneLoginSwitch = (RegionSwitchView) view.findViewById(R.id.member_phone_number_login);
        phoneLoginTips = (RegionTipsView) view.findViewById(R.id.member_phone_number_login_unavailable);
        TextView tips = (TextView) view.findViewById(R.id.member_phone_number_tips);
        // The recommend build hides the cancel, award, chase-stop and phone-login rows with their
        // separators. updatePhoneLoginState and saveSettings check the same flag, so the hidden
        // login switch is never shown again or read.
        if (AppEnvironment.isRecommendApp()) {
            view.findViewById(R.id.member_scheme_cancel_notification).setVisibility(View.GONE);
            view.findViewById(R.id.member_scheme_cancel_notification_separator).setVisibility(View.GONE);

            view.findViewById(R.id.member_award_notification).setVisibility(View.GONE);
            view.findViewById(R.id.member_award_notification_separator).setVisibility(View.GONE);

            view.findViewById(R.id.member_chase_stop_notification).setVisibility(View.GONE);
            view.findViewById(R.id.member_chase_stop_notification_separator).setVisibility(View.GONE);

            view.findViewById(R.id.member_phone_number_login).setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.member_phone_service_modify_phone_number_tips)).setTextColor(ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable));
            tips.setVisibility(View.GONE);
        }
        CompositeSubscription subscription = new CompositeSubscription();
        bindSubscription = subscription;
        tips.setText(SMS_TIPS_TEXT);
        settingsChanged = false;
        // Null user info is dropped, so the subject only ever receives real users. This
        // subscription is kept in its own field, outside the composite.
        settingsSubscription = UserLoginManager.getInstance().getUserInfoChanges()
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo != null) {
                            userInfoSubject.set(userInfo);
                        }
                    }
                });
        // Each replayed user both refreshes the switches and resets the baseline, so a later
        // server update replaces the values that changes are compared against.
        subscription.add(userInfoSubject.replayLast().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo != null) {
                    showUserInfo(userInfo);
                    withdrawalNotice = userInfo.getPhoneService().isWithdrawalNotice();
                    wonNotice = userInfo.getPhoneService().isWonNotice();
                    stopChaseNotice = userInfo.getPhoneService().isStopChaseNotice();
                    phoneNumberLogin = userInfo.getPhoneService().getPhoneNumberLogin();
                }
            }
        }));
        // Tapping the binding row opens the phone-number change screen inside a single-fragment
        // activity.
        subscription.add(RxView.clicks(binding).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(SingleFragmentActivity.newIntent(getString(R.string.member_modify_binding_phone),
                        false, true, false, ModifyBindingPhoneFragment.class, null));
            }
        }));
        // The finish condition submits the settings through runAction and then reports true; the
        // finish action also routes to submitSettings.
        setFinishCondition(() -> runAction(() -> PhoneServiceFragment.this.submitSettings()));
        setFinishAction(() -> PhoneServiceFragment.this.submitSettings());
    }

    private void submitSettings() {
        saveSettings(success -> onSettingsResult(success));
    }

    /**
     * Any exception from dismiss is swallowed so the outcome is still reported. Success shows a
     * message and finishes; failure shows an error and calls resetChanged, which keeps the screen
     * open.
     */
    private void onSettingsResult(final Boolean success) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        dialog = null;
        if (success) {
            showMessage(R.string.member_phone_number_settings_sucessed);
            finish();
        } else {
            showMessage(R.string.member_phone_number_settings_failed);
            resetChanged();
        }
    }

    /**
     * Runs the action and always returns true, turning a side effect into the boolean that
     * setFinishCondition expects.
     */
    private static Boolean runAction(Action0 action) {
        action.call();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A logged-in user with no phone number cannot use this screen, so the host activity
        // finishes and the bind-phone screen opens instead. When there is no user info, nothing
        // happens.
        if (UserLoginManager.getInstance().getUserInfo() != null
                && TextUtils.isEmpty(UserLoginManager.getInstance().getUserInfo().getPhoneNumber())) {
            getActivity().finish();
            startActivity(ServiceLocator.get(IntentFactory.class).openUserInfoBind(getString(R.string.member_bind_phone), UserBindingType.BindingPhoneNumber.getType()));
        }
    }

    @Override
    public void onDestroyView() {
        // The in-flight request is cancelled and the dialog dismissed, so neither outlives the
        // view they update.
        bindSubscription.unsubscribe();
        settingsSubscription.unsubscribe();
        requestSubscription.unsubscribe();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    private void showUserInfo(final UserInfo userInfo) {
        // The drawing switch mirrors the withdrawal notice flag, as in saveSettings, which
        // compares and sends it as that flag.
        drawingSwitch.setChecked(userInfo.getPhoneService().isWithdrawalNotice());
        awardSwitch.setChecked(userInfo.getPhoneService().isWonNotice());
        chaseStopSwitch.setChecked(userInfo.getPhoneService().isStopChaseNotice());
        updatePhoneLoginState(userInfo.getPhoneService().getPhoneNumberLogin());
        phoneNumberView.setText(userInfo.getPhoneNumber());

    }

    private void updatePhoneLoginState(int phoneNumberLogin) {
        // In the normal build, value 1 hides the tip and shows the switch checked. Any value other
        // than -1, 0 or 1 is handled like -1 and also shows an invalid-state message.
        switch (phoneNumberLogin) {
            case STATE_UNAVAILABLE:
                phoneLoginSwitch.setVisibility(View.GONE);
                phoneLoginTips.setVisibility(View.VISIBLE);
                break;
            case STATE_ON:
                phoneLoginTips.setVisibility(View.GONE);
                phoneLoginSwitch.setVisibility(AppEnvironment.isRecommendApp() ? View.GONE : View.VISIBLE);
                phoneLoginSwitch.setChecked(DEFAULT_TRUE);
                break;
            case STATE_OFF:
                phoneLoginTips.setVisibility(View.GONE);
                phoneLoginSwitch.setVisibility(AppEnvironment.isRecommendApp() ? View.GONE : View.VISIBLE);
                phoneLoginSwitch.setChecked(DEFAULT_FALSE);
                break;
            default:
                phoneLoginSwitch.setVisibility(View.GONE);
                phoneLoginTips.setVisibility(View.VISIBLE);
                showMessage(R.string.member_phone_number_login_invalid);
                break;
        }
    }

    private void saveSettings(final Action1<Boolean> action) {
        int phoneLogin;
        // The recommend build sends the server's value back. Otherwise a hidden switch maps to
        // STATE_UNAVAILABLE; when the server reported unavailable, the comparison below therefore
        // stays equal.
        if (AppEnvironment.isRecommendApp()) {
            phoneLogin = phoneNumberLogin;
        } else if (phoneLoginSwitch.getVisibility() == View.VISIBLE) {
            phoneLogin = phoneLoginSwitch.isChecked() ? STATE_ON : STATE_OFF;
        } else {
            phoneLogin = STATE_UNAVAILABLE;
        }
        // A single difference is enough to mark the settings changed, for example a server
        // wonNotice of true with the award switch unchecked.
        if (withdrawalNotice != drawingSwitch.isChecked() ||
                wonNotice != awardSwitch.isChecked() ||
                stopChaseNotice != chaseStopSwitch.isChecked() ||
                phoneNumberLogin != phoneLogin) {
            settingsChanged = true;
        }
        // The dialog cannot be cancelled, so the user waits for the response. With no change, the
        // screen finishes without sending a request.
        if (settingsChanged) {
            dialog = LoadingDialogs.show(getActivity(), getResources().getString(R.string.member_phone_number_settings_dialog_tips));
            dialog.setCancelable(false);
            // Stored in requestSubscription so that onDestroyView can cancel the request;
            // doOnTerminate unsubscribes it once the request completes or fails.
            final SerialSubscription serialSubscription = new SerialSubscription();
            requestSubscription = serialSubscription;
            serialSubscription.set(PhoneServiceRequest.create()
                    .setDrawalNotice(drawingSwitch.isChecked())
                    .setWonNotice(awardSwitch.isChecked())
                    .setStopChaseNotice(chaseStopSwitch.isChecked())
                    .setPhoneNumberLogin(phoneLogin)
                    .asSimpleObservable()
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            serialSubscription.unsubscribe();
                        }
                    }).subscribe(new Action1<LotteryResponse<Void>>() {
                        @Override
                        public void call(LotteryResponse<Void> lotteryResponse) {
                            // A non-success response and a thrown error both report false, so
                            // onSettingsResult handles them alike.
                            if (lotteryResponse.isSuccess()) {
                                action.call(true);
                            } else {
                                action.call(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            action.call(false);
                        }
                    }));
        } else {
            finish();
        }
    }

    /**
     * Clears the sticky flag, so the next save sends a request only if the switches again differ
     * from the baseline.
     */
    private void resetChanged() {
        settingsChanged = false;
        userInfoSubject.provides();
    }
}
