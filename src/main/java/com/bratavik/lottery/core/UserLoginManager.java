/*
 * Keeps the current logged-in user in memory and in SharedPreferences, and publishes changes
 * through three subjects. The constructor restores a stored user from JSON. setUserInfo and logout
 * change the in-memory user, emit a logged-in or logged-out state, and write or clear the stored
 * copy. fetchUserInfo refreshes the user from the server and emits an updated state or a login
 * status. Callers read the current user directly or subscribe to the streams, some of which drop
 * the value replayed on subscribe.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.requests.LogoutRequest;
import com.bratavik.lottery.core.requests.UserInfoRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

/**
 * 管理用户登录的单例类, 用来获取登录相关信息.
 */
public final class UserLoginManager {
    private static final String TAG = "UserLoginManager";
    private static final String PREFS_NAME = "USER_LOGIN_MANAGER_DATA";
    private static final String LOGIN_DATA_KEY = "LOGIN_DATA";
    /**
     * Static fields initialize in order, so this runs before the instance field below. The
     * constructor reads it, so moving this line after that field would leave it null when the
     * constructor runs.
     */
    private static final SharedPreferences preferences = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    private static final UserLoginManager instance = new UserLoginManager();
    /**
     * Source of truth for isLoggedIn and getUserInfo; null means logged out.
     */
    private ValueSubject<UserInfo> userInfoSubject;

    /**
     * Carries the results of fetchUserInfo when it is asked to notify; it starts at logged-in, a
     * value that getLoginStatusChanges skips.
     */
    private final BehaviorSubject<LoginStatus> loginStatusSubject;
    /**
     * Holds the latest login state and replays it to each new subscriber; it starts at the initial
     * state, or at logged-in when a stored user is restored.
     */
    private final BehaviorSubject<UserLoginState> userStateSubject;
    /**
     * Set while a fetchUserInfo request is in flight, so overlapping calls return without sending
     * another.
     */
    private final AtomicBoolean refreshing;

    private UserLoginManager() {
        userInfoSubject = ValueSubject.create();
        loginStatusSubject = BehaviorSubject.create(new LoginStatus(true));
        userStateSubject = BehaviorSubject.create(UserLoginState.initialState());
        refreshing = new AtomicBoolean(false);

        // A stored user that fails to parse is logged and ignored, which leaves the manager logged
        // out.
        String json = preferences.getString(LOGIN_DATA_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                UserInfo user = JsonUtil2.fromJson(json, UserInfo.class);
                if (user != null) {
                    userInfoSubject.set(user);
                    userStateSubject.onNext(UserLoginState.loggedInState(user));
                }
            } catch (Exception e) {
                Log.e(TAG, "读取本地用户数据错误", e);
            }
        }
    }

    public static UserLoginManager getInstance() {
        return instance;
    }

    /**
     * 判断当前是否已经登录.
     */
    public boolean isLoggedIn() {
        return userInfoSubject.get() != null;
    }

    /**
     * 获取当前登录用户, 在使用前可通过 {@link #isLoggedIn()} 来判断是否已经登录.
     *
     * @return 如果用户已登录, 将返回 {@link UserInfo} 对象, 否则将返回 {@code null} 值.
     */
    public UserInfo getUserInfo() {
        return userInfoSubject.get();
    }

    public ValueSubject<UserInfo> getUserInfoSubject() {
        return userInfoSubject;
    }

    /**
     * 获取登录 token
     */
    public String getLoginToken2() {
        // Null when logged out; otherwise the token held by the current user.
        return userInfoSubject.get() == null ? null : userInfoSubject.get().getLoginToken();
    }

    /**
     * 保存用户数据
     */
    public void saveUserInfo(UserInfo userInfo) {
        try {
            preferences.edit().putString(LOGIN_DATA_KEY, JsonUtil2.toJson(userInfo)).apply();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 清除本地保存的用户数据
     */
    public void clearStoredUserInfo() {
        try {
            // Putting null removes the key, so the next construction finds nothing to restore.
            preferences.edit().putString(LOGIN_DATA_KEY, null).apply();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 设置当前登录用户.
     *
     * @param userInfo 当前登录用户.
     * @throws IllegalArgumentException 如果 {@code userInfo} 参数为 {@code null}, 则抛出此异常.
     */
    public void setUserInfo(UserInfo userInfo) {
        // The check runs before any state changes, so null never reaches the subject or the stored
        // copy.
        if (userInfo == null) {
            throw new IllegalArgumentException("`user` must not be null.");
        }
        // Memory is updated and subscribers are notified before the copy is written, so they see
        // the new user right away; a serialization failure is only logged.
        userInfoSubject.set(userInfo);
        userStateSubject.onNext(UserLoginState.loggedInState(userInfo));
        saveUserInfo(userInfo);
    }

    /**
     * 退出登录.
     *
     * @param request 是否请求服务器退出登录.
     */
    public void logout(boolean request) {
        // Only an actual logged-in user produces a logged-out state, so repeated logout calls emit
        // it once.
        if (userInfoSubject.get() != null) {
            userInfoSubject.set(null);
            userStateSubject.onNext(UserLoginState.loggedOutState());
            clearStoredUserInfo();
        }

        // The server request is sent whether or not a user was logged in, and its outcome is only
        // logged.
        if (request) {
            SerialSubscription subscription = new SerialSubscription();
            subscription.set(LogoutRequest.create().asBodyObservable()
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            subscription.unsubscribe();
                        }
                    })
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            onSuccess(aVoid);
                        }

                        public void onSuccess(Void ignored) {
                            Log.d(TAG, "成功退出登录");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * 刷新用户信息.
     */
    public void refreshUserInfo() {
        fetchUserInfo(false);
    }

    /**
     * 从服务器获取当前用户信息.
     *
     * @param notifyUserLogin 用户信息未改变或获取失败时是否通知登录状态.
     */
    public void fetchUserInfo(final boolean notifyUserLogin) {
        // Does nothing while logged out. compareAndSet lets only one request run at a time, so a
        // second call during a refresh returns at once.
        if (userInfoSubject.get() == null || !refreshing.compareAndSet(false, true)) {
            return;
        }

        UserInfoRequest.create().asBodyObservable()
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        refreshing.set(false);
                    }
                })
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        onUserInfo(userInfo);
                    }

                    public void onUserInfo(UserInfo userInfo) {
                        // A user that differs by equals replaces the current one and emits an
                        // updated state. An equal user changes nothing unless notifyUserLogin is
                        // set, in which case it reports logged-in on the status stream.
                        if (userInfoSubject.get() != null && !userInfoSubject.get().equals(userInfo)) {
                            userInfoSubject.set(userInfo);
                            userStateSubject.onNext(UserLoginState.userInfoUpdated(userInfo));
                        } else if (notifyUserLogin) {
                            userInfoSubject.set(userInfo);
                            loginStatusSubject.onNext(new LoginStatus(true));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        // Failures are silent unless notifyUserLogin is set, in which case a
                        // logged-out status is emitted; the current user is kept.
                        if (notifyUserLogin) {
                            loginStatusSubject.onNext(new LoginStatus(false));
                        }
                    }
                });
    }

    /**
     * 获取登录状态变更.
     */
    public Observable<Boolean> getLoginStatusChanges() {
        return loginStatusSubject.asObservable()
                .map(new Func1<LoginStatus, Boolean>() {
                    @Override
                    public Boolean call(LoginStatus loginStatus) {
                        return statusValue(loginStatus);
                    }

                    public Boolean statusValue(LoginStatus loginStatus) {
                        return loginStatus.isLoggedIn();
                    }
                })
                .skip(1);
    }

    /**
     * 获取用户信息变更.
     */
    public Observable<UserInfo> getUserInfoChanges() {
        return userStateSubject.asObservable()
                .map(new Func1<UserLoginState, UserInfo>() {
                    @Override
                    public UserInfo call(UserLoginState userState) {
                        return toUserInfo(userState);
                    }

                    public UserInfo toUserInfo(UserLoginState userState) {
                        // Logged-in and updated states give their user; the initial state, the
                        // logged-out state and any other state give null.
                        if (LoggedInState.class.isInstance(userState)) {
                            return ((LoggedInState) userState).getUserInfo();
                        } else if (UserUpdatedState.class.isInstance(userState)) {
                            return ((UserUpdatedState) userState).getUserInfo();
                        }
                        return null;
                    }
                });
    }

    public StatefulObservable<Boolean> isLoggedInObservable() {
        // Pairs the user-change stream, mapped to true when a user is present, with the current
        // isLoggedIn value.
        return StatefulObservable.createFromWithValue(
                getUserInfoChanges().map(info -> hasUser(info)),
                isLoggedIn());
    }

    private static Boolean hasUser(UserInfo info) {
        return info != null;
    }

    /**
     * 获取用户状态.
     */
    public Observable<UserLoginState> getUserStates() {
        return userStateSubject.asObservable();
    }

    /**
     * 获取用户状态更新通知.
     */
    public Observable<UserLoginState> getUserStateUpdates() {
        return userStateSubject.asObservable()
                .skip(1);
    }

    /**
     * 返回是否设置过支付密码 默认值是false
     */
    public static boolean isPayPasswordSet() {
        UserInfo info = UserLoginManager.getInstance().getUserInfo();
        // False when logged out; otherwise read from the user's pay-password status.
        return info != null ? info.getPayPasswordStatus().isPayPassword() : false;
    }

    /**
     * 返回是否开启提现验证
     */
    public static boolean isWithdrawalVerificationRequired() {
        UserInfo info = UserLoginManager.getInstance().getUserInfo();
        // False when logged out.
        return info != null ? info.isWithdrawalVerification() : false;
    }

    private static SharedPreferences getLoginPreferences(Context context) {
        // Opens a preferences file separate from the one this manager stores the user in.
        return context.getSharedPreferences("bratavik.login", Context.MODE_PRIVATE);
    }

    /**
     * 身份状态
     */
    public static abstract class UserLoginState {
        /**
         * The private constructor limits subclasses to the state classes nested in this class.
         */
        private UserLoginState() {
        }

        private static UserLoginState initialState() {
            return InitialState.INSTANCE;
        }

        private static UserLoginState loggedInState(UserInfo userInfo) {
            return new LoggedInState(userInfo);
        }

        public static UserLoginState userInfoUpdated(UserInfo userInfo) {
            return new UserUpdatedState(userInfo);
        }

        private static UserLoginState loggedOutState() {
            return LoggedOutState.INSTANCE;
        }

        private static UserLoginState unauthenticatedState() {
            return Unauthenticated.INSTANCE;
        }
    }

    public static final class InitialState extends UserLoginState {
        /**
         * Stateless states share one instance each.
         */
        public static final InitialState INSTANCE = new InitialState();

        private InitialState() {
        }
    }

    public static final class LoggedInState extends UserLoginState {
        private final UserInfo userInfo;

        private LoggedInState(UserInfo userInfo) {
            // Rejects null so a logged-in state always carries a user, which getUserInfoChanges
            // relies on.
            if (userInfo == null) {
                throw new IllegalArgumentException("`userInfo` must not be null.");
            }
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static final class UserUpdatedState extends UserLoginState {
        private final UserInfo userInfo;

        private UserUpdatedState(UserInfo userInfo) {
            if (userInfo == null) {
                throw new IllegalArgumentException("`userInfo` must not be null.");
            }
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * Used only as the value type of the login-status subject, which is separate from the state
     * stream.
     */
    public static final class LoginStatus extends UserLoginState {
        private final boolean loggedIn;

        private LoginStatus(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }

    public static final class LoggedOutState extends UserLoginState {
        public static final LoggedOutState INSTANCE = new LoggedOutState();

        private LoggedOutState() {
        }
    }

    public static final class Unauthenticated extends UserLoginState {
        public static final Unauthenticated INSTANCE = new Unauthenticated();

        private Unauthenticated() {
        }
    }
}
