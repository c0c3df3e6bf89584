/*
 * Adapts UserLoginManager to the UI library's login service. The login check and the login intent
 * are delegated, and the manager's state stream is mapped onto the three LoginState values. A
 * retry operator is also built that holds back requests failing with result code 201 until a login
 * succeeds.
 */
package com.bratavik.lottery.core.adapters;

import android.content.Intent;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.retry.RetryWhenOperator;
import com.bratavik.android.ui.defines.LoginState;
import com.bratavik.android.ui.dialog.LoginService;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.UserLoginManager.LoggedInState;
import com.bratavik.lottery.core.UserLoginManager.LoggedOutState;
import com.bratavik.lottery.core.UserLoginManager.UserLoginState;
import com.bratavik.lottery.core.UserLoginManager.UserUpdatedState;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponseError;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginStateAdapter implements LoginService {

	@Override
	public boolean isLoggedIn() {
		return UserLoginManager.getInstance().isLoggedIn();
	}

	@Override
	public Intent getLoginIntent() {
		return ServiceLocator.get(IntentFactory.class).openLogin();
	}

	@Override
	public Observable<LoginState> observeLoginState() {
		return UserLoginManager.getInstance().getUserStates().map(new Func1<UserLoginState, LoginState>() {

			@Override
			public LoginState call(UserLoginState state) {
				return toLoginState(state);
			}
		});
	}

	/**
	 * Both a fresh login and a user update count as LOGIN. Any other state, including null, gives
	 * NOT_LOGGED_IN, because isInstance is false for null.
	 */
	private static LoginState toLoginState(UserLoginState state) {
		if (LoggedInState.class.isInstance(state) || UserUpdatedState.class.isInstance(state)) {
			return LoginState.LOGIN;
		}
		else if (LoggedOutState.class.isInstance(state)) {
			return LoginState.LOGOUT;
		}

		return LoginState.NOT_LOGGED_IN;
	}

	@Override
	public <T> RetryWhenOperator<T> wrapWithLoginRetry() {
		return RetryWhenOperator.create((throwable, subscriber, action) -> retryOnLoginExpired(throwable, subscriber, action));
	}

	/**
	 * Returns true only when it has arranged a retry. For code 201 while logged out, it waits for
	 * the next LoggedInState on the update stream, takes only the first, and then calls retry. The
	 * subscription is added to the subscriber, so unsubscribing that subscriber also cancels the
	 * wait.
	 */
	private static Boolean retryOnLoginExpired(Throwable error,
											   Subscriber subscriber,
											   final Action0 retry) {

		if (error instanceof LotteryResponseError) {
			int code = ((LotteryResponseError) error).getResultCode();
			// 201 且当前未登录时，等待登录成功后重试
			if (code == 201 && !UserLoginManager.getInstance().isLoggedIn()) {
				subscriber.add(UserLoginManager.getInstance().getUserStateUpdates().ofType(LoggedInState.class).first()
					.subscribe(new Action1<LoggedInState>() {

						@Override
						public void call(LoggedInState loggedInState) {
							retry.call();
						}
					}));

				return true;
			}
		}

		return false;
	}
}
