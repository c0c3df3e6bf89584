/*
 * Signs a member in either with a username and password or through an Alipay web flow, then reacts
 * to changes in the app-wide user state. onViewCreated binds most inputs to one shared
 * State.Reference, so that while a request is pending those inputs are disabled and the login
 * button shows a busy label. Both login paths lift that same state operator. The Alipay path loads
 * a URL and opens a web screen for a result. onActivityResult then posts the returned code as an
 * AlipayLoginEvent on the event subject, and a subscription made in onViewCreated turns that event
 * into a login request. A successful request only clears the password and records the username;
 * the user-info subscription held between onStart and onStop decides whether to finish the
 * activity or post a BooleanEvent.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.events.BooleanEvent;
import com.bratavik.lottery.core.events.ToggleEvent;
import com.bratavik.lottery.core.models.AccountData;
import com.bratavik.lottery.core.models.AlipayLoginInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.LoginDataStore;
import com.bratavik.lottery.core.requests.GetAlipayLoginUrlRequest;
import com.bratavik.lottery.core.requests.LoginByAlipayRequest;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.AccountDropDown;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MemberLoginFragment extends BaseLotteryFragment implements AccountDropDown.OnAccountActionListener {

    /**
     * Fetched from AppUtil once, when the class loads; onActivityResult compares against it to
     * pick out the Alipay web result and passes every other request code to super.
     */
    private final static int REQUEST_CODE_ALIPAY = AppUtil.getRequestCode();

    private static final String CUSTOMER_SERVICE_TAG = "CUSTOMER_SERVICE";

    private EditText usernameInput;

    private EditText passwordInput;

    private View usernameRegion;

    /**
     * Holds the CompositeSubscription built in onViewCreated; it is typed as a plain Subscription
     * because onDestroyView only needs to unsubscribe it.
     */
    private Subscription compositeSubscription;

    private PopupWindow accountPopup;

    /**
     * Tracked apart from PopupWindow.isShowing: showAccountPopup sets it, and the dismiss listener
     * or hideAccountPopup clears it. onUsernameTouch and toggleAccountPopup read it.
     */
    private boolean accountPopupShowing;

    /**
     * Set in onStart and released in onStop, so user-info changes are handled only while the
     * fragment is started.
     */
    private Subscription userSubscription;

    private ImageView usernameMoreIcon;

    /**
     * Stays true when neither the arguments nor the saved state carry the flag.
     */
    private boolean finishOnLogin = true;

    /**
     * Shared by the Alipay URL request and the Alipay login; each callback that dismisses it
     * checks for null and isShowing first.
     */
    private Dialog progressDialog;

    private static final String LOGIN_FINISH_KEY = "KEY_LOGIN_ISFINISH";

    public static MemberLoginFragment newInstance(boolean finishOnLogin) {
        final MemberLoginFragment fragment = new MemberLoginFragment();
        fragment.setArguments(createArguments(finishOnLogin));
        return fragment;
    }

    /**
     * Uses the same key that onSaveInstanceState writes and restoreState reads, so the flag
     * survives both first creation and recreation.
     */
    public static Bundle createArguments(Boolean finishOnLogin) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(LOGIN_FINISH_KEY, finishOnLogin);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_login_module, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets restoreState prefer it over the original arguments after the
        // fragment is recreated.
        outState.putBoolean(LOGIN_FINISH_KEY, finishOnLogin);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle intentState) {
        super.restoreState(savedInstanceState, intentState);
        // Saved state wins over the intent state. For example, a fragment created with false and
        // then rotated reads false from savedInstanceState; if both bundles are null,
        // finishOnLogin keeps its default of true.
        final Bundle storeBundle = savedInstanceState == null ? intentState : savedInstanceState;
        if (storeBundle != null) {
            finishOnLogin = storeBundle.getBoolean(LOGIN_FINISH_KEY, true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameInput = (EditText) view.findViewById(R.id.member_username);
        passwordInput = (EditText) view.findViewById(R.id.member_password);
        CheckBox autoLoginCheckBox = (CheckBox) view.findViewById(R.id.member_auto_login);
        Button loginButton = (Button) view.findViewById(R.id.member_login);
        Button registerButton = (Button) view.findViewById(R.id.member_register);
        View retrievePasswordButton = view.findViewById(R.id.member_retrieve_password);
        View alipayLoginButton = view.findViewById(R.id.member_login_alipay);
        usernameMoreIcon = (ImageView) view.findViewById(R.id.login_username_more);
        usernameRegion = view.findViewById(R.id.member_login_username_region);
        InfoDisplayRegionView registerFromInfo = (InfoDisplayRegionView) view.findViewById(R.id.member_login_register);
        View resetPassword = view.findViewById(R.id.member_retrieve_pwd);
        View retrieveUsername = view.findViewById(R.id.member_retrieve_username);
        View customService = view.findViewById(R.id.member_customer_service);

        // 找回登录名，在介绍产品中不显示
        retrieveUsername.setVisibility(AppEnvironment.isRecommendApp() ? View.GONE : View.VISIBLE);
        //设置注册栏 info
        if (BaseDataManager.getInstance().getData() != null &&
            BaseDataManager.getInstance().getData().getAppConfig() != null && !TextUtils.isEmpty(BaseDataManager.getInstance().getData().getAppConfig().getActivityWords())) {
            // Runs only when the base data, its app config and non-empty activity words are all
            // present; otherwise the register region keeps its layout defaults.
            registerFromInfo.setInfo(BaseDataManager.getInstance().getData().getAppConfig().getActivityWords());
            registerFromInfo.setInfoColor(ContextCompat.getColor(getActivity(), R.color.core_text_remarkable3));
        }
        final CharSequence loginText = loginButton.getText();
        final String loggingText = getString(R.string.core_logging);
        // This single State.Reference is shared by password login and Alipay login: both requests
        // lift its operator, and every enabled and text binding below reads isPending from it.
        final State.Reference state = State.Reference.create();
        final BooleanObservable isPending = state.isPending();
        final BooleanObservable isNotPending = isPending.not();
        // Collects the bindings and click subscriptions added below so onDestroyView can drop them
        // together; clicks composed with bindToLifecycle are not added to it.
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        this.compositeSubscription = compositeSubscription;

        compositeSubscription.add(Bindings.bind(usernameInput).enabled.bind(isNotPending));

        compositeSubscription.add(Bindings.bind(passwordInput).enabled.bind(isNotPending));
        compositeSubscription.add(Bindings.bind(autoLoginCheckBox).enabled.bind(isNotPending));
        compositeSubscription.add(Bindings.bind(registerButton).enabled.bind(isNotPending));
        compositeSubscription.add(Bindings.bind(retrievePasswordButton).enabled.bind(isNotPending));
        compositeSubscription.add(Bindings.bind(alipayLoginButton).enabled.bind(isNotPending));
        compositeSubscription.add(Bindings.bind(usernameMoreIcon).enabled.bind(isNotPending));
        // Login is enabled only when no request is pending and both fields hold text. For example,
        // username "abc" with an empty password leaves the button disabled until a character is
        // typed.
        compositeSubscription.add(Bindings.bind(loginButton).enabled.bind(isPending.not().and(
            BooleanObservable.ofEmptyText(RxTextView.textChanges(usernameInput)).not()).and(
            BooleanObservable.ofEmptyText(RxTextView.textChanges(passwordInput)).not())));

        RxView.clicks(registerFromInfo).compose(bindToLifecycle()).subscribe(this::openRegisterFromInfo);

        compositeSubscription.add(RxView.clicks(registerButton).subscribe(this::openRegister));

        RxView.clicks(resetPassword).compose(bindToLifecycle()).subscribe(this::openResetPassword);

        compositeSubscription.add(RxView.clicks(retrievePasswordButton).subscribe(this::openRetrievePassword));

        RxView.clicks(retrieveUsername).compose(bindToLifecycle()).subscribe(this::openRetrieveUsername);

        RxView.clicks(customService).compose(bindToLifecycle()).subscribe(this::showCustomerServiceMenu);

        // 登录中显示 loggingText，否则显示原按钮文字
        compositeSubscription.add(Bindings.bind(loginButton).text.bind(Observable.switchOnNext(isPending.<Observable<CharSequence>>choose(TextObservables.of(loggingText), Observable.just(loginText)))));

        // Returning true while the popup is showing consumes the touch, so no click reaches the
        // icon and toggleAccountPopup is not run again in that state.
        usernameMoreIcon.setOnTouchListener(this::onUsernameTouch);
        compositeSubscription.add(RxView.clicks(usernameMoreIcon).subscribe(this::onUsernameMoreClick));
        compositeSubscription.add(RxView.clicks(alipayLoginButton).subscribe(this::onAlipayLoginClick));
        // Each click runs login, which reads the field values and the checkbox at that moment
        // rather than when the binding was made.
        compositeSubscription.add(Bindings.bind(loginButton).onClick(() -> login(autoLoginCheckBox, state)));
        // The event posted by postAlipayLoginEvent comes back here and runs the Alipay login under
        // the same pending state as password login.
        compositeSubscription.add(getEventSubject().ofType(AlipayLoginEvent.class).subscribe(e -> loginByAlipay(state, e)));
        // Prefills the form from the first stored account (index 0), puts the cursor after the
        // name and moves focus to the password. With no stored accounts, the arrow that opens the
        // account list is hidden.
        final AccountData accountData = LoginDataStore.getInstance().loadAccountData(getActivity());
        if (accountData != null && !accountData.getData().isEmpty()) {
            final AccountData.LoginDataVo vo = accountData.getData().get(0);
            usernameInput.setText(vo.getUsername());
            usernameInput.setSelection(vo.getUsername().length());
            passwordInput.requestFocus();
            usernameMoreIcon.setVisibility(View.VISIBLE);
        } else {
            usernameMoreIcon.setVisibility(View.GONE);
        }
    }

    // 跳转到ZPage
    private void openRegisterFromInfo(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRegister());
    }

    // 跳转到ZPage
    private void openRegister(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRegister());
    }

    // 积分页面
    private void openResetPassword(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRetrievePassword());
    }

    // 积分页面
    private void openRetrievePassword(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRetrievePassword());
    }

    // 排行榜页面
    private void openRetrieveUsername(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRetrieveUsername());
    }

    // 展示客服选项
    private void showCustomerServiceMenu(Void v) {
        final ActionSheetBuilder builder = ActionSheetBuilder.create(DirectionType.Bottom, null, CustomerServiceType.getCategoriesForNotLogin(), null);
        showDialog(builder.create(), CUSTOMER_SERVICE_TAG);

    }

    /**
     * Consumes the touch only while the account popup is open; in every other case the touch
     * passes through to normal click handling.
     */
    private boolean onUsernameTouch(View v, MotionEvent event) {
        if (accountPopupShowing) {
            return true;
        }
        return false;
    }

    private void onUsernameMoreClick(Void v) {
        toggleAccountPopup();
    }

    /**
     * The loading dialog is shown before the request starts. doOnTerminate runs on both success
     * and error, which posts ToggleEvent(false) and dismisses the dialog. This subscription is not
     * added to compositeSubscription.
     */
    private void onAlipayLoginClick(Void v) {
        progressDialog = LoadingDialogs.show(getActivity());
        GetAlipayLoginUrlRequest.create().asSimpleObservable()
            .doOnTerminate(this::onAlipayRequestTerminated)
            .subscribe(this::onAlipayUrlLoaded, ErrorHandler.create(getActivity()));
    }

    /**
     * Shared cleanup for both ends of the URL request, so the dialog never outlives the request
     * whether it succeeds or fails.
     */
    private void onAlipayRequestTerminated() {
        getEventSubject().onNext(ToggleEvent.of(false));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null body opens nothing. Otherwise the web screen's result comes back through
     * onActivityResult under REQUEST_CODE_ALIPAY.
     */
    private void onAlipayUrlLoaded(LotteryResponse<AlipayLoginInfo> alipayLoginInfoLotteryResponse) {
        final AlipayLoginInfo info = alipayLoginInfoLotteryResponse.getBody();
        if (info != null) {
            startActivityForResult(AlipayLoginWebFragment.createIntent(info.getUrl(), info.getData()), REQUEST_CODE_ALIPAY);
        }
    }

    /**
     * The username and password are captured at call time, and the success lambda reuses that
     * captured username. The state operator drives the pending bindings, and any error is reported
     * with the core_err_login_failure message.
     */
    private Subscription login(CheckBox autoLoginCheckBox, State.Reference state) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        boolean auth = autoLoginCheckBox.isChecked();
        final boolean savePassword = autoLoginCheckBox.isChecked();
        return LoginRequest.create()
            .setParams(LoginRequest.Params.create(username, password))
            .asBodyObservable()
            .lift(state.operator())
            .subscribe(userInfo -> onLoginSuccess(username, userInfo), ErrorHandler.createWithMessage(getActivity(), getString(R.string.core_err_login_failure)));
    }

    /**
     * Clears the password and stores the username for the account list. Finishing the screen or
     * posting the logged-in event is left to the user-info subscription opened in onStart.
     */
    private void onLoginSuccess(String username, UserInfo userInfo) {
        passwordInput.setText("");
        LoginDataStore.getInstance().saveLogin(getActivity(), username);
    }

    /**
     * Sends the auth code and user id taken from the event. It shares the pending state and
     * failure message with password login.
     */
    private void loginByAlipay(State.Reference state, AlipayLoginEvent event) {
        LoginByAlipayRequest.create().setAuthCode(event.getAuthCode())
            .setUserId(event.getUserId()).asSimpleObservable()
            .lift(state.operator())
            .subscribe(this::onAlipayLoginSuccess, ErrorHandler.createWithMessage(getActivity(), getString(R.string.core_err_login_failure)));
    }

    /**
     * The username is saved only when the body is non-null, but the loading dialog is dismissed in
     * either case.
     */
    private void onAlipayLoginSuccess(LotteryResponse<UserInfo> response) {
        if (response.getBody() != null) {
            LoginDataStore.getInstance().saveLogin(getActivity(), response.getBody().getUserName());
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens to user-info changes for as long as the fragment is started; errors are only
        // printed through logError.
        userSubscription = UserLoginManager.getInstance().getUserInfoChanges().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                onUserInfoChanged(userInfo);
            }

            public void onUserInfoChanged(UserInfo userInfo) {
                // A null user means signed out: it posts BooleanEvent(false) and refreshes the
                // arrow from the stored accounts. A non-null user either finishes with RESULT_OK
                // when finishOnLogin is set or posts BooleanEvent(true).
                if (userInfo == null) {
                    getEventSubject().onNext(BooleanEvent.of(false));
                    // Null before onViewCreated has run, so the visibility refresh is skipped
                    // then.
                    if (usernameMoreIcon != null) {
                        if (LoginDataStore.getInstance().isAccountEmpty(getActivity())) {
                            usernameMoreIcon.setVisibility(View.GONE);
                        } else {
                            usernameMoreIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (finishOnLogin) {
                    getActivity().setResult(Activity.RESULT_OK);
                    finish();
                } else if (getEventSubject() != null) {
                    getEventSubject().onNext(BooleanEvent.of(true));
                }
            }
        }, throwable -> logError(throwable));
    }

    private static void logError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment resumes, for example on return from the Alipay web screen, any loading
        // dialog still showing is dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showAccountPopup() {
        // The account list is loaded fresh each time, so entries deleted earlier do not reappear.
        final AccountData data = LoginDataStore.getInstance().loadAccountData(getActivity());
        final List<AccountData.LoginDataVo> list = data.getData();
        // Each call builds a new PopupWindow whose width equals the measured width of the username
        // region, so the list lines up under it.
        this.accountPopup = AccountDropDown.createPopupWindow(getActivity(), this, list, usernameRegion.getMeasuredWidth());
        // A background drawable is set together with outside-touchable, so that touches outside
        // the popup can dismiss it on older platform versions.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setTouchable(true);
        accountPopup.showAsDropDown(usernameRegion);
        accountPopupShowing = true;
        // The dismiss listener restores the flag and the arrow icon however the popup closes,
        // including by an outside touch.
        accountPopup.setOnDismissListener(this::onAccountPopupDismiss);
        usernameMoreIcon.setImageResource(R.drawable.core_rotate_arrow_up);
    }

    private void onAccountPopupDismiss() {
        accountPopupShowing = false;
        usernameMoreIcon.setImageResource(R.drawable.core_rotate_arrow);
    }

    /**
     * Shows the popup when none exists or the flag says it is closed; otherwise hides it.
     */
    private void toggleAccountPopup() {
        if (accountPopup != null && accountPopupShowing) {
            hideAccountPopup();
        } else {
            showAccountPopup();
        }
    }

    /**
     * Routes the Alipay result through the event subject so that it reaches the subscription made
     * in onViewCreated, which holds the shared pending state.
     */
    private void postAlipayLoginEvent(String authCode, String userId) {
        getEventSubject().onNext(AlipayLoginEvent.create(authCode, userId));
    }

    @Override
    public void onAccountSelected(AccountData.LoginDataVo vo, int position) {
        // A null entry changes no fields, but the popup is still hidden.
        if (vo != null) {
            usernameInput.setText(vo.getUsername());
            usernameInput.setSelection(vo.getUsername().length());
            passwordInput.requestFocus();
        }
        hideAccountPopup();
    }

    @Override
    public void onAccountDeleted(AccountData.LoginDataVo vo, int position, int remaining) {
        if (vo != null) {
            // Removes the entry from the store first, so the next showAccountPopup or
            // isAccountEmpty check no longer sees it.
            LoginDataStore.getInstance().removeLogin(getActivity(), vo.getUsername());
        }
        // When the last stored account is deleted, the popup and arrow are hidden and both fields
        // are cleared. For example, deleting one of two leaves remaining as 1 and keeps the arrow
        // visible.
        if (remaining == 0) {
            hideAccountPopup();
            usernameMoreIcon.setVisibility(View.GONE);
            usernameInput.setText("");
            passwordInput.setText("");
            usernameInput.requestFocus();
        } else {
            usernameMoreIcon.setVisibility(View.VISIBLE);
        }
    }

    private void hideAccountPopup() {
        // Dismisses only a popup that is really showing; the dismiss listener also clears the
        // flag, so setting it here keeps the state right even without that listener.
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
            accountPopupShowing = false;
        }
    }

    @Override
    public void onStop() {
        // Ends the user-info subscription so no finish or event is triggered while the fragment is
        // stopped.
        if (userSubscription != null && !userSubscription.isUnsubscribed()) userSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases every binding and click subscription tied to the views that are being
        // destroyed.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) compositeSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ALIPAY) {
            // A cancelled result, a missing intent or a missing Info extra posts nothing, so no
            // Alipay login starts.
            if (resultCode == Activity.RESULT_OK && data != null) {
                final Info info = (Info) data.getSerializableExtra(AlipayLoginWebFragment.EXTRA_ALIPAY_INFO);
                if (info != null) {
                    postAlipayLoginEvent(info.getAuthCode(), info.getUserId());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serializable carrier for the auth code and user id that the Alipay web screen returns under
     * EXTRA_ALIPAY_INFO.
     */
    static class Info extends JsonModel implements Serializable {

        private final String authCode;

        private final String userId;

        public Info(String authCode, String userId) {
            this.authCode = authCode;
            this.userId = userId;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getUserId() {
            return userId;
        }

    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Handles only the action sheet shown under CUSTOMER_SERVICE_TAG; events from any other
        // dialog go to super.
        if (CUSTOMER_SERVICE_TAG.equals(dialog.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult e = (ActionSheetResult) event;
                // The sheet is dismissed before acting, so it also closes for keys that match no
                // branch below.
                dialog.dismiss();
                String phoneNumber = null;
                String webUrl = null;
                // The hotline call is placed only when the base data provides a non-empty phone
                // number; otherwise the choice does nothing.
                if (CustomerServiceType.HotLine.equals(e.getItem().getKey())) {
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getHotline() != null) {
                        phoneNumber = BaseDataManager.getInstance().getData().getHotline().getPhoneNumber();
                    }
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        SystemUtil.phoneCall(getActivity(), phoneNumber);
                    }
                } else if (CustomerServiceType.Online.equals(e.getItem().getKey())) {
                    // The online service page opens only when the app config supplies a non-empty
                    // URL.
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
                        webUrl = BaseDataManager.getInstance().getData().getAppConfig().getOnlineCustomerServiceUrl();
                    }
                    if (!TextUtils.isEmpty(webUrl)) {
                        startActivity(WebFragment.createIntentWithOptions(null, webUrl, true, true, false));
                    }
                } else if (CustomerServiceType.Suggestion.equals(e.getItem().getKey())) {
                    // Suggestions open help and feedback with argument 0 and need no base data.
                    startActivity(ServiceLocator.get(IntentFactory.class).openHelpAndFeedback(0));
                }
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    /**
     * Immutable bus event carrying the Alipay auth code and user id; it is built only through
     * create, because the constructor is private.
     */
    public static class AlipayLoginEvent implements BusEvent {
        private final String authCode;

        private final String userId;

        private AlipayLoginEvent(String authCode, String userId) {
            this.authCode = authCode;
            this.userId = userId;
        }

        public static AlipayLoginEvent create(String authCode, String userId) {
            return new AlipayLoginEvent(authCode, userId);
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getUserId() {
            return userId;
        }

    }

}
