package com.bratavik.android.ui.dialog;

import android.content.Intent;

import com.bratavik.android.core.retry.RetryWhenOperator;
import com.bratavik.android.ui.defines.LoginState;

import rx.Observable;

/**
 * The app's login state as the shared screens see it: whether a user is logged in, the screen
 * that logs one in, the stream of state changes, and an operator that re-runs a request after
 * the next login.
 */
public interface LoginService {

    boolean isLoggedIn();

    Intent getLoginIntent();

    Observable<LoginState> observeLoginState();

    /**
     * Lifted onto a nested request ({@code request.nest()}); a request that fails because the
     * user is not logged in is subscribed again once the user logs in.
     */
    <T> RetryWhenOperator<T> wrapWithLoginRetry();
}
