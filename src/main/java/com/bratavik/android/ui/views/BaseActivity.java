/*
 * Base activity that adds a login gate, keyboard hiding on outside touches, back-press and touch
 * interception, a lazily created event subject, and helpers that open fragments in a
 * single-fragment host. Any start-for-result whose target needs login while LoginService reports
 * logged out is parked in a saved queue and replaced by the login screen; the login result then
 * replays it. Activities that themselves implement ActivityCallbacks also observe login state
 * between onStart and onStop, and finish when logged out at start. Subscriptions passed to
 * addSubscription are released in onDestroy.
 */
package com.bratavik.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialog.LoginService;
import com.bratavik.android.ui.dialog.PageListener;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.login.LoginHelpers;
import com.bratavik.android.ui.models.ParcelableQueue;
import com.bratavik.android.ui.models.StartActivityWrapper;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.presenter.PresenterView;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action3;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RxFragmentActivity implements PresenterView, BaseDialogFragment.EventListener {

    private static final String KEY_PREFIX = BaseActivity.class.getSimpleName() + "_";
    private static final String KEY_NOT_LOGGED_IN_LISTENER = KEY_PREFIX + "NOT_LOGGED_IN_LISTENER";
    private static final String KEY_PARCELABLE_QUEUE = KEY_PREFIX + "PARCELABLE_QUEUE";
    private static final String KEY_LOGIN = KEY_PREFIX + "LOGIN";

    /**
     * Shared by every subclass; static initialization takes 1 and 2 for the two login codes below,
     * so codes obtained later through nextRequestCode start at 3.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);

    private static final int checkLoginRequestCode = nextRequestCode();
    private static final int startLoginRequestCode = nextRequestCode();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Fixed at construction: true only when the concrete activity implements ActivityCallbacks,
     * which is what enables the login observer in onCreate.
     */
    private final boolean isLoginRequired;
    private PublishSubject<BusEvent> lifecycleSubject;
    private LoginHelpers.LoginStateObserver loginHelper;
    private CompositeSubscription subscriptions;
    private Func0<Boolean> backPressedInterceptor;
    private boolean touchToHideKeyboard = true;
    private ArrayList<TouchInterceptor> touchInterceptors = new ArrayList<>();
    private Action0 finishAction;
    /**
     * Launches waiting for login, keyed by KEY_LOGIN; saved with the instance state so a pending
     * launch survives recreation.
     */
    private ParcelableQueue pendingQueue;

    public BaseActivity() {
        super();
        isLoginRequired = ActivityCallbacks.class.isInstance(this);
    }

    public static Intent newIntent(Class<? extends Activity> clazz) {
        return new Intent(CoreConfig.getContext(), clazz);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The observer's state is nested in its own bundle; onCreate substitutes an empty bundle
        // if this key is missing on restore.
        if (loginHelper != null) {
            Bundle bundle = new Bundle();
            loginHelper.saveState(bundle);
            outState.putBundle(KEY_NOT_LOGGED_IN_LISTENER, bundle);
        }

        outState.putParcelable(KEY_PARCELABLE_QUEUE, pendingQueue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
        // The observer exists only for login-requiring activities and only when a LoginService is
        // registered; the other lifecycle methods check loginHelper for null.
        if (isLoginRequired && ServiceLocator.get(LoginService.class) != null) {
            loginHelper = new LoginHelpers.LoginStateObserver(createLoginHelper());
        }
        if (savedInstanceState != null) {
            if (loginHelper != null) {
                Bundle bundle = savedInstanceState.getBundle(KEY_NOT_LOGGED_IN_LISTENER);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                loginHelper.restoreState(bundle);
            }

            pendingQueue = savedInstanceState.getParcelable(KEY_PARCELABLE_QUEUE);
        } else {
            // A fresh start gets an empty queue; on restore the queue comes only from the saved
            // bundle.
            pendingQueue = new ParcelableQueue();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceLocator.get(PageListener.class) != null)
            ServiceLocator.get(PageListener.class).onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ServiceLocator.get(PageListener.class) != null)
            ServiceLocator.get(PageListener.class).onActivityStopped(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so returning to a login-requiring screen after logout finishes
        // it; only when logged in does the observer watch until onStop.
        if (loginHelper != null) {
            if (!ServiceLocator.get(LoginService.class).isLoggedIn()) {
                finish();
            } else {
                loginHelper.startObserving();
            }
        }
    }

    @Override
    protected void onStop() {
        if (loginHelper != null) {
            loginHelper.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void addSubscription(Subscription... subscription) {
        // subscriptions is created in onCreate, so this must not be called earlier.
        for (Subscription s : subscription) {
            subscriptions.add(s);
        }
    }

    @Override
    public void onBackPressed() {
        // The interceptor consumes the back press only by returning TRUE; null or false falls
        // through to normal handling.
        if (backPressedInterceptor != null) {
            Boolean result = backPressedInterceptor.call();

            if (result != null && result.booleanValue()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public @NonNull
    final PublishSubject<BusEvent> getEventSubject() {
        // Created once on first use; the second check inside the lock keeps two threads from each
        // creating a subject.
        if (lifecycleSubject == null) {
            synchronized (this) {
                if (lifecycleSubject == null) {
                    lifecycleSubject = PublishSubject.create();
                }
            }
        }

        return lifecycleSubject;
    }

    public void setBackPressedInterceptor(Func0<Boolean> backPressedInterceptor) {
        this.backPressedInterceptor = backPressedInterceptor;
    }

    public void setFinishAction(Action0 finishAction) {
        this.finishAction = finishAction;
    }

    public void finishOrCallback() {
        if (finishAction != null) {
            finishAction.call();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // On each ACTION_DOWN the keyboard is hidden when the focused EditText is touched outside,
        // and the event still continues. Interceptors are then asked in the order they were added,
        // and the first that returns true consumes the event. An IllegalArgumentException during
        // dispatch is printed and the event is reported as not handled.
        try {
            if (touchToHideKeyboard && event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v != null) {
                    if (isTouchOutsideEditText(v, event)) {
                        hideSoftInput(v.getWindowToken());
                    }
                }
            }

            for (TouchInterceptor interceptor : touchInterceptors) {
                if (interceptor.intercept(event)) {
                    return true;
                }
            }

            return super.dispatchTouchEvent(event);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only for a focused EditText touched outside its window-relative bounds; the comparisons
     * are strict, so a touch exactly on an edge counts as outside, and any other focused view
     * yields false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean touchOnOutside = false;

        if (v != null) {
            if (v instanceof EditText) {
                int[] point = {0, 0};
                v.getLocationInWindow(point);
                int left = point[0];
                int top = point[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();

                if(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    touchOnOutside = false;
                } else {
                    touchOnOutside = true;
                }
            }

            return touchOnOutside;
        } else {
            return false;
        }
    }

    public void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            hideSoftInput(v.getWindowToken());
        }
    }

    private void hideSoftInput(IBinder windowToken) {
        // A view not attached to a window has no token, and then nothing is hidden.
        if (windowToken == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setTouchToHideKeyboard(boolean touchToHideKeyboard) {
        this.touchToHideKeyboard = touchToHideKeyboard;
    }

    @Override
    public void showMessage(int message) {
        AppUtil.showMessage(this, message);
    }

    @Override
    public void showMessage(String message) {
        AppUtil.showMessage(this, message);
    }

    @Override
    public void showDialog(DialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * The short overloads chain down to the six-argument form with defaults: title not optional,
     * back button shown, help hidden.
     */
    @Override
    public void startPage(int title, Class<? extends Fragment> clazz) {
        startPage(title, clazz, null);
    }

    @Override
    public void startPage(int title, Class<? extends Fragment> clazz, Bundle args) {
        startPage(getString(title), clazz, args);
    }

    @Override
    public void startPage(CharSequence title, Class<? extends Fragment> clazz) {
        startPage(title, clazz, null);
    }

    @Override
    public void startPage(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        startPage(title, false, true, false, clazz, args);
    }

    @Override
    public void startPage(CharSequence title, boolean isOptionalTitle, boolean showBack, boolean showHelp, Class<? extends Fragment> clazz, Bundle args) {
        startActivity(SingleFragmentActivity.newIntent(title, isOptionalTitle, showBack, showHelp, clazz, args));
    }

    @Override
    public void startPage(Class<? extends Fragment> clazz, Bundle args) {
        startActivity(SingleFragmentActivity.newIntent(null, false, false, false, clazz, args, true));
    }

    @Override
    public void startPageForResult(Integer title, Class<? extends Fragment> clazz, int requestCode) {
        startPageForResult(title, clazz, null, requestCode);
    }

    @Override
    public void startPageForResult(Integer title, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        startPageForResult(title, false, true, false, clazz, args, requestCode);
    }

    @Override
    public void startPageForResult(Integer title, boolean isOptionalTitle, boolean showBack, boolean showHelp, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        // A null title resource stays null instead of going through getString.
        startPageForResult(title == null ? null : getString(title), isOptionalTitle, showBack, showHelp, clazz, args, requestCode);
    }

    @Override
    public void startPageForResult(CharSequence title, boolean isOptionalTitle, boolean showBack, boolean showHelp, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        // Goes through the overridden startActivityForResult, so a target that needs login is
        // redirected to login first.
        startActivityForResult(SingleFragmentActivity.newIntent(title, isOptionalTitle, showBack, showHelp, clazz, args), requestCode);
    }

    protected static int nextRequestCode() {
        return requestCodeCounter.getAndIncrement();
    }

    private Action3<Integer, Integer, Intent> activityResultCallback;

    public void setActivityResultCallback(Action3<Integer, Integer, Intent> callback) {
        this.activityResultCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback sees every result, including the two login request codes, before the login
        // handling below.
        if (activityResultCallback != null) {
            activityResultCallback.call(requestCode, resultCode, data);
        }

        // Return from a login opened by the observer: resetLogging is called on it, and if the
        // user is still logged out the shared login state is cancelled.
        if (requestCode == checkLoginRequestCode) {
            if (loginHelper != null) {
                loginHelper.resetLogging();
            }

            if (!ServiceLocator.get(LoginService.class).isLoggedIn()) {
                LoginHelpers.LoginStateHolder.getInstance().cancelLogin();
            }
        } else if (requestCode == startLoginRequestCode) {
            StartActivityWrapper wrapper = (StartActivityWrapper) pendingQueue.pop(KEY_LOGIN);
            if (wrapper != null) {
                if (ServiceLocator.get(LoginService.class).isLoggedIn()) {
                    startActivityForResult(wrapper.getIntent(), wrapper.getRequestCode());
                }
            }
        } else {
            // Only results for other codes reach the superclass, so it never sees the two login
            // codes.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected LoginHelpers.LoginCallback createLoginHelper() {
        // When TypeUtil yields no LoginCallback for this activity, the default handler opens login
        // when no session is found and finishes on logout.
        LoginHelpers.LoginCallback callback = TypeUtil.getInstance(LoginHelpers.LoginCallback.class, this);

        return callback == null ? new LoginRedirectHandler() : callback;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Redirects only when a LoginService is registered, reports logged out, and requiresLogin
        // accepts the intent; everything else starts normally.
        if (ServiceLocator.get(LoginService.class) != null
                && !ServiceLocator.get(LoginService.class).isLoggedIn()
                && requiresLogin(intent)) {
            pushLoginRedirect(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    protected void pushLoginRedirect(Intent intent, int requestCode) {
        // The original launch is parked before the login screen starts; onActivityResult replays
        // it under startLoginRequestCode.
        pendingQueue.push(KEY_LOGIN, new StartActivityWrapper(intent, requestCode));
        startActivityForResult(ServiceLocator.get(LoginService.class).getLoginIntent(), startLoginRequestCode);
    }

    protected class LoginRedirectHandler implements LoginHelpers.LoginCallback {

        @Override
        public void onNotLoggedIn() {
            startActivityForResult(ServiceLocator.get(LoginService.class).getLoginIntent(), checkLoginRequestCode);
        }

        @Override
        public void onLoggedOut() {
            finish();
        }
    }

    /**
     * True when the intent carries the __LOGGED_REQUIRED__ extra written by
     * BaseFragmentActivity.putExtras, or when its explicit component class implements
     * ActivityCallbacks; a null intent is false.
     */
    public static boolean requiresLogin(Intent intent) {
        return intent != null
                && (intent.getBooleanExtra("__LOGGED_REQUIRED__", false)
                || (intent.getComponent() != null
                && intent.getComponent().getClassName() != null
                && ActivityCallbacks.class.isAssignableFrom(TypeUtil.getClass(intent.getComponent().getClassName()))));
    }

    /**
     * Interceptors run in insertion order, duplicates are kept, and each remove call drops one
     * occurrence.
     */
    public void addTouchInterceptor(TouchInterceptor interceptor) {
        touchInterceptors.add(interceptor);
    }

    public void removeTouchInterceptor(TouchInterceptor interceptor) {
        touchInterceptors.remove(interceptor);
    }

    public interface TouchInterceptor {
        boolean intercept(MotionEvent event);
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
    }

    /**
     * Ends the bound stream at the activity's DESTROY event.
     */
    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        return this.<T>bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
