/*
 * Login screen that ties inputs, buttons and the login request together through reactive bindings.
 * A State.Reference tracks the request. While it is pending, the inputs and links are disabled and
 * the login button's text comes from the loading stream. The button is enabled only when nothing
 * is pending and both fields have text. Saved accounts from LoginDataStore prefill the username
 * and feed a drop-down popup whose select and delete callbacks edit the fields and the store. A
 * non-null user from the user-info stream closes the screen with RESULT_OK. The help action sheet
 * routes to password or username recovery or to customer service.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.databinding.LoginFragmentBinding;
import com.bratavik.lottery.core.defines.LoginHelpType;
import com.bratavik.lottery.core.events.BooleanEvent;
import com.bratavik.lottery.core.models.AccountData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.LoginDataStore;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.widgets.AccountDropDown;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginFragment extends BaseLotteryFragment implements NoHeaderPage, AccountDropDown.OnAccountActionListener {

    /**
     * Identifies the help action sheet so onEvent can tell its results from other dialogs.
     */
    private static final String HELP_DIALOG_TAG = "DIALOG_TAG_HELP";
    /**
     * Request code for the username-recovery screen; onActivityResult handles only this code
     * itself.
     */
    private static final int REQUEST_CODE = nextRequestCode();

    private LoginFragmentBinding binding;

    private PopupWindow popupWindow;
    /**
     * Set when the popup is shown and cleared by its dismiss listener or by dismissPopup;
     * togglePopup and onArrowTouch read this flag rather than asking the window.
     */
    private boolean popupShowing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_login_fragment, container, false);
        binding = LoginFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before any binding changes the button text, so the original label can be shown
        // again when nothing is pending.
        final CharSequence loginHint = binding.loginButton.getText();
        final String loadingHint = getString(R.string.core_logging);
        final State.Reference state = State.Reference.create();
        final BooleanObservable pending = state.isPending();
        // All three terms must hold. For example, with username "a" and an empty password, the
        // password term is false, so the login button stays disabled.
        final BooleanObservable validInput = pending.not()
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.usernameEdit)).not())
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.passwordEdit)).not());
        // Inputs and links depend only on pending, not on field contents.
        final BooleanObservable enable = pending.not();

        // Collects the view bindings so they are released as one unit through addSubscription.
        CompositeSubscription bindings = new CompositeSubscription();
        addSubscription(bindings);
        bindings.add(Bindings.bind(binding.usernameEdit).enabled.bind(enable));
        bindings.add(Bindings.bind(binding.passwordEdit).enabled.bind(enable));
        bindings.add(Bindings.bind(binding.registerText).enabled.bind(enable));
        bindings.add(Bindings.bind(binding.helpText).enabled.bind(enable));
        bindings.add(Bindings.bind(binding.usernameMoreButton).enabled.bind(enable));
        bindings.add(Bindings.bind(binding.loginButton).enabled.bind(validInput));
        binding.closeButton.setOnClickListener(this::onCloseClick);
        RxView.clicks(binding.registerText)
                .compose(bindUntilDestroyView())
                .subscribe(this::openAccountPage);
        // pending chooses between the loading-text stream and the original label, and switchOnNext
        // follows only the latest chosen stream, dropping the previous one.
        bindings.add(Bindings.bind(binding.loginButton).text.bind(Observable.switchOnNext(
                pending.<Observable<CharSequence>>choose(TextObservables.of(loadingHint), Observable.just(loginHint))
        )));
        binding.usernameMoreButton.setOnTouchListener(this::onArrowTouch);
        bindings.add(RxView.clicks(binding.usernameMoreButton).subscribe(this::onArrowClick));
        RxView.clicks(binding.helpText)
                .compose(bindUntilDestroyView())
                .subscribe(this::onHelpClick);
        UserLoginManager.getInstance().getUserInfoChanges()
                .compose(bindUntilDestroyView())
                .subscribe(this::onUserInfoLoaded);
        // The shared state is passed into login so the request's progress drives pending and with
        // it every binding above.
        bindings.add(Bindings.bind(binding.loginButton).onClick(() -> login(state)));
        AccountData accountData = LoginDataStore.getInstance().loadAccountData(getActivity());
        // Only the first saved account prefills the field; with no saved accounts the drop-down
        // arrow is hidden.
        if (accountData != null && !accountData.getData().isEmpty()) {
            AccountData.LoginDataVo loginDataVo = accountData.getData().get(0);
            binding.usernameEdit.setText(loginDataVo.getUsername());
            // Moves the cursor to the end of the prefilled name before focus moves to the
            // password.
            binding.usernameEdit.setSelection(loginDataVo.getUsername().length());
            binding.passwordEdit.requestFocus();
            binding.usernameMoreButton.setVisibility(View.VISIBLE);
        } else {
            binding.usernameMoreButton.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void openAccountPage(Void aVoid) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRegister());
    }

    // Swallows touches on the arrow while the account popup is showing
    private boolean onArrowTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the arrow's click stream sees no click while the
        // popup is up.
        if (popupShowing) {
            return true;
        }
        return false;
    }

    private void onArrowClick(Void aVoid) {
        togglePopup();
    }

    private void onHelpClick(Void aVoid) {
        showDialog(
                ActionSheetBuilder.create(DirectionType.Bottom, null, LoginHelpType.getCategories(), null)
                        .create(), HELP_DIALOG_TAG);
    }

    private void onUserInfoLoaded(UserInfo userInfo) {
        // A null user means nobody is logged in: the event subject gets false, and the arrow is
        // shown only if saved accounts remain.
        if (userInfo == null) {
            getEventSubject().onNext(BooleanEvent.of(false));
            boolean empty = LoginDataStore.getInstance().isAccountEmpty(getActivity());
            if (empty) {
                binding.usernameMoreButton.setVisibility(View.GONE);
            }else {
                binding.usernameMoreButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The result is set before finishing so the caller receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Field values are read at click time. The request is lifted through the state operator so
     * pending covers its lifetime, and failures are reported with the login-failure message.
     * Success does not close the screen here.
     */
    private Subscription login(final State.Reference reference) {
        final String username = binding.usernameEdit.getText().toString();
        final String password = binding.passwordEdit.getText().toString();
        return LoginRequest
                .create()
                .setParams(LoginRequest.Params.create(username, password))
                .asBodyObservable()
                .lift(reference.operator())
                .subscribe(userInfo -> onLoginSuccess(username, userInfo),
                        ErrorHandler.createWithMessage(getActivity(), getString(R.string.core_err_login_failure)));
    }

    private void onLoginSuccess(String username, UserInfo userInfo) {
        // Clears only the password and records the username in the saved-account store.
        binding.passwordEdit.setText("");
        LoginDataStore.getInstance().saveLogin(getActivity(), username);
    }

    private void showAccountPopup() {
        // Accounts are reloaded on every opening, so deletions made through the popup show up next
        // time.
        AccountData accountData = LoginDataStore.getInstance().loadAccountData(getActivity());
        List<AccountData.LoginDataVo> loginDatas = accountData.getData();
        // The popup is sized to the measured width of the username region and anchored below it.
        popupWindow = AccountDropDown.createPopupWindow(getActivity(), this, loginDatas, binding.usernameRegion.getMeasuredWidth());
        // A background is set together with outside-touchable so that touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(binding.usernameRegion);
        popupShowing = true;
        // On any dismissal, resetArrow clears the flag and restores the downward arrow icon.
        popupWindow.setOnDismissListener(this::resetArrow);
        binding.usernameMoreButton.setImageResource(R.drawable.core_rotate_arrow_up);
    }

    private void resetArrow() {
        popupShowing = false;
        binding.usernameMoreButton.setImageResource(R.drawable.core_rotate_arrow);
    }

    private void togglePopup() {
        // A showing popup is closed; otherwise a new popup is built and shown.
        if (popupWindow != null && popupShowing) {
            dismissPopup();
            return;
        }
        showAccountPopup();
    }

    @Override
    public void onAccountSelected(AccountData.LoginDataVo item, int position) {
        // A null item changes no fields, but the popup is still dismissed.
        if (item != null) {
            binding.usernameEdit.setText(item.getUsername());
            binding.usernameEdit.setSelection(item.getUsername().length());
            binding.passwordEdit.requestFocus();
        }
        dismissPopup();
    }

    @Override
    public void onAccountDeleted(AccountData.LoginDataVo item, int position, int count) {
        if (item != null) {
            LoginDataStore.getInstance().removeLogin(getActivity(), item.getUsername());
        }
        // A count of zero clears both fields, hides the arrow and focuses the username; any other
        // count keeps the arrow visible.
        if (count == 0) {
            dismissPopup();
            binding.usernameMoreButton.setVisibility(View.GONE);
            binding.usernameEdit.setText("");
            binding.passwordEdit.setText("");
            binding.usernameEdit.requestFocus();
        } else {
            binding.usernameMoreButton.setVisibility(View.VISIBLE);
        }
    }

    private void dismissPopup() {
        // Does nothing unless the window exists and is showing; the dismiss listener also resets
        // the flag and the icon.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupShowing = false;
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Only help-sheet results are handled here; events from any other dialog go to the base
        // class.
        if (HELP_DIALOG_TAG.equals(dialog.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                final ActionSheetResult actionSheetResult = (ActionSheetResult) event;
                if (LoginHelpType.RetrievePassword.equals(actionSheetResult.getItem().getKey())) {
                    dialog.dismiss();
                    startActivity(ServiceLocator.get(IntentFactory.class).openRetrievePassword());
                } else if (LoginHelpType.RetrieveUsername.equals(actionSheetResult.getItem().getKey())) {
                    dialog.dismiss();
                    // Started for a result so the recovered username can be filled in by
                    // onActivityResult.
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).openRetrieveUsername(), REQUEST_CODE);
                } else if (LoginHelpType.CustomService.equals(actionSheetResult.getItem().getKey())) {
                    String onlineUrl = null;
                    // The URL is read only when both the base data and its app config exist; if it
                    // stays null or empty, nothing is opened.
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
                        onlineUrl = BaseDataManager.getInstance().getData().getAppConfig().getOnlineCustomerServiceUrl();
                    }
                    if (!TextUtils.isEmpty(onlineUrl)) {
                        startActivity(WebFragment.createIntentWithOptions(null, onlineUrl, true, true, false));
                    }
                } else if (LoginHelpType.Cancel.equals(actionSheetResult.getItem().getKey())) {
                    dialog.dismiss();
                }
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Only RESULT_OK with data carrying the username extra fills the field; other outcomes
            // are ignored.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra(AppConstants.ExtraKeys.USER_NAME)) {
                    String username = data.getStringExtra(AppConstants.ExtraKeys.USER_NAME);
                    binding.usernameEdit.setText(username);
                    binding.usernameEdit.setSelection(username.length());
                    binding.passwordEdit.requestFocus();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
