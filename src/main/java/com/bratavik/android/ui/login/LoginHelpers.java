/*
 * Turns login state events into two UI callbacks: one that prompts for login and one for logout or
 * cancellation. LoginStateHolder is a single shared holder whose BehaviorSubject replays the
 * latest state; it is fed by LoginService's state stream when that service is registered, and by
 * cancelLogin. Each LoginStateObserver subscribes to the holder in startObserving, remaps the
 * first state it receives, drops LOGIN and calls its LoginCallback; stop ends the subscription.
 * The observer's first and logging flags can be carried across recreation with saveState and
 * restoreState.
 */
package com.bratavik.android.ui.login;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.defines.LoginState;
import com.bratavik.android.ui.dialog.LoginService;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

public class LoginHelpers {

    public static class LoginStateHolder {

        /**
         * Created eagerly when the class loads, so the LoginService subscription in the
         * constructor is made only once.
         */
        private static final LoginStateHolder instance = new LoginStateHolder();

        public static LoginStateHolder getInstance() {
            return instance;
        }

        private final BehaviorSubject<LoginState> stateSubject;

        private LoginStateHolder() {
            // Seeded with NOT_LOGGED_IN so a new subscriber receives a state immediately, even
            // before LoginService emits one.
            stateSubject = BehaviorSubject.create(LoginState.NOT_LOGGED_IN);
            if (ServiceLocator.get(LoginService.class) != null) {
                ServiceLocator.get(LoginService.class).observeLoginState().subscribe(new Action1<LoginState>() {
                    @Override
                    public void call(LoginState loginState) {
                        handleState(loginState);
                    }

                    public void handleState(LoginState s) {
                        stateSubject.onNext(s);
                    }
                });
            }
        }

        public void cancelLogin() {
            // Pushed into the same subject as service states, so every observing
            // LoginStateObserver calls onLoggedOut unless this is the first state it receives.
            stateSubject.onNext(LoginState.LOGIN_CANCELED);
        }

        public Observable<LoginState> observeState() {
            return stateSubject.asObservable();
        }
    }

    public interface LoginCallback {

        void onNotLoggedIn();

        void onLoggedOut();
    }

    public static class LoginStateObserver {

        @NonNull
        private final LoginCallback callback;

        /**
         * Stays true until the first state reaches the map step in startObserving.
         */
        private boolean first;
        /**
         * Set when onNotLoggedIn fires; later NOT_LOGGED_IN states are ignored until resetLogging
         * clears it.
         */
        private boolean logging;
        private Subscription subscription;

        public LoginStateObserver(@NonNull LoginCallback callback) {
            this.callback = callback;
            // An empty subscription means stop() before startObserving() does nothing.
            this.subscription = Subscriptions.empty();
            this.first = true;
        }

        public void resetLogging() {
            this.logging = false;
        }

        public void startObserving() {
            subscription = LoginStateHolder.getInstance().observeState()
                    .map(new Func1<LoginState, LoginState>() {
                        @Override
                        public LoginState call(LoginState loginState) {
                            return toEffectiveState(loginState);
                        }

                        public LoginState toEffectiveState(LoginState s) {
                            // The first state is the one the BehaviorSubject replays on subscribe.
                            // A replayed LOGOUT or LOGIN_CANCELED becomes NOT_LOGGED_IN, so a new
                            // screen prompts for login instead of reacting to an old logout. A
                            // first LOGIN also clears the flag before the filter drops it.
                            boolean first = LoginStateObserver.this.first;
                            LoginStateObserver.this.first = false;
                            return (first && (s == LoginState.LOGOUT || s == LoginState.LOGIN_CANCELED)) ? LoginState.NOT_LOGGED_IN : s;
                        }
                    })
                    .filter(new Func1<LoginState, Boolean>() {
                        @Override
                        public Boolean call(LoginState loginState) {
                            return isNotLoginState(loginState);
                        }

                        public Boolean isNotLoginState(LoginState s) {
                            return LoginState.LOGIN != s;
                        }
                    })
                    .subscribe(
                            new Action1<LoginState>() {
                                @Override
                                public void call(LoginState loginState) {
                                    handleState(loginState);
                                }

                                public void handleState(LoginState s) {
                                    // Any other state value passes the filter but triggers no
                                    // callback.
                                    switch (s) {
                                        case NOT_LOGGED_IN:
                                            if (logging) {
                                                return;
                                            }
                                            logging = true;
                                            callback.onNotLoggedIn();
                                            break;

                                        case LOGOUT:
                                        case LOGIN_CANCELED:
                                            callback.onLoggedOut();
                                            break;
                                    }
                                }
                            });
        }


        public void stop() {
            subscription.unsubscribe();
        }


        private static final String FIRST_KEY = "first";
        private static final String LOGGING_KEY = "logging";

        public void saveState(Bundle bundle) {
            bundle.putBoolean(FIRST_KEY, first);
            bundle.putBoolean(LOGGING_KEY, logging);
        }

        public void restoreState(Bundle bundle) {
            // Bundle.getBoolean returns false for a missing key, so restoring from a bundle
            // without these entries clears both flags.
            first = bundle.getBoolean(FIRST_KEY);
            logging = bundle.getBoolean(LOGGING_KEY);
        }

    }


}
