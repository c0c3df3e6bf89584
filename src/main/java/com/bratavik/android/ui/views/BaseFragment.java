/*
 * Hosts a page fragment inside a BaseActivity: it reaches the host's event subject and back-press
 * hooks, launches pages through SingleFragmentActivity intents, and gates launches on login. When
 * the subclass implements ActivityCallbacks and a LoginService is registered, a LoginStateObserver
 * is built on attach, restored in onCreate, started in onStart and stopped in onStop. A launch
 * that needs login while logged out is parked in a ParcelableQueue and replayed from
 * onActivityResult once the login screen returns logged in. Subscriptions passed to
 * addSubscription live from onViewCreated until onDestroyView.
 */
package com.bratavik.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.login.LoginHelpers.LoginCallback;
import com.bratavik.android.ui.login.LoginHelpers.LoginStateHolder;
import com.bratavik.android.ui.login.LoginHelpers.LoginStateObserver;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.event.TitleChangedEvent;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.models.ParcelableQueue;
import com.bratavik.android.ui.models.StartActivityWrapper;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.android.ui.dialog.LoginService;
import com.bratavik.android.ui.dialog.PageListener;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends RxFragment implements PresenterView, BaseDialogFragment.EventListener {

    /**
     * Every saved-state key starts with the simple class name, so the queue key reads
     * "BaseFragment_PARCELABLE_QUEUE".
     */
    private final static String keyPrefix = BaseFragment.class.getSimpleName() + "_";

    private final static String keyNotLoggedInListener = keyPrefix + "NOT_LOGGED_IN_LISTENER";

    private final static String keyPendingQueue = keyPrefix + "PARCELABLE_QUEUE";

    /**
     * Not a Bundle key: the tag under which one deferred launch is pushed into and popped from
     * pendingIntents.
     */
    private final static String keyPendingIntent = keyPrefix + "LOGIN";

    /**
     * The counter starts at 1 and is shared by every fragment. Static fields initialize in textual
     * order, so loginRequestCode gets 1, pendingRequestCode gets 2, and codes taken later by
     * subclasses start at 3.
     */
    private final static AtomicInteger requestCodeCounter = new AtomicInteger(1);

    private static final int loginRequestCode = nextRequestCode();

    private static final int pendingRequestCode = nextRequestCode();

    /**
     * Fixed in the constructor and never changed, so a fragment's login handling cannot be
     * switched at runtime.
     */
    private final boolean loginRequired;

    /**
     * Assigned only in restoreState, so it is not set before onCreate runs.
     */
    private ParcelableQueue pendingIntents;

    static {
        // Runs once, when this class is first loaded, and turns on AppCompat vector drawables for
        // the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public BaseFragment() {
        super();
        // isInstance checks the runtime class, so a subclass opts into login handling just by
        // implementing ActivityCallbacks.
        loginRequired = ActivityCallbacks.class.isInstance(this);
    }

    /**
     * A new composite is made for each view in onViewCreated and ended in onDestroyView;
     * addSubscription relies on onViewCreated having run.
     */
    private CompositeSubscription subscriptions;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public final boolean isLoginRequired() {
        return loginRequired;
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final PublishSubject<BusEvent> getEventSubject() {
        // isInstance is false for null, so this also returns null while detached; callers must
        // check for null, as setTitle does.
        if (!BaseActivity.class.isInstance(getActivity())) {
            return null;
        }
        return ((BaseActivity) getActivity()).getEventSubject();
    }

    public void setTitle(CharSequence title) {
        if (getEventSubject() != null) {
            // The title is not set here; a TitleChangedEvent goes onto the host's bus for the
            // activity to apply.
            getEventSubject().onNext(TitleChangedEvent.create(title));
        }
    }

    private LoginStateObserver loginHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The observer exists only when login is required and a LoginService is registered; every
        // later login step checks loginHandler for null, so fragments without it skip login work
        // entirely.
        if (loginRequired && ServiceLocator.get(LoginService.class) != null) {
            loginHandler = new LoginStateObserver(createLoginHandler());
        }
    }

    @Override
    public void onDetach() {
        // Dropped on detach; a later attach builds a fresh observer through createLoginHandler.
        loginHandler = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (loginHandler != null) {
            // The observer's state goes in its own nested Bundle so its keys cannot clash with the
            // fragment's.
            Bundle state = new Bundle();
            loginHandler.saveState(state);
            outState.putBundle(keyNotLoggedInListener, state);
        }
        outState.putParcelable(keyPendingQueue, pendingIntents);
    }

    /**
     * Called from onCreate, after onAttach has built loginHandler. An override must call super,
     * since this is the only place pendingIntents is assigned.
     */
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        if (savedInstanceState != null) {
            if (loginHandler != null) {
                Bundle state = savedInstanceState.getBundle(keyNotLoggedInListener);
                // A missing nested Bundle is replaced by an empty one, so the observer always
                // restores from a non-null Bundle.
                if (state == null) {
                    state = new Bundle();
                }
                loginHandler.restoreState(state);
            }
            pendingIntents = savedInstanceState.getParcelable(keyPendingQueue);
        } else {
            // On a fresh start the queue begins empty.
            pendingIntents = new ParcelableQueue();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState, getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RxJava 1 immediately unsubscribes anything added to an already unsubscribed composite,
        // so each new view needs a new one.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loginHandler != null) {
            // loginHandler exists only if a LoginService was registered at attach, so the lookup
            // is not null here. A logged-out user closes the host activity instead of starting
            // observation.
            if (!ServiceLocator.get(LoginService.class).isLoggedIn()) {
                finish();
            } else {
                loginHandler.startObserving();
            }
        }
    }

    @Override
    public void onStop() {
        if (loginHandler != null) {
            // Observation ends before the framework's stop, mirroring onStart.
            loginHandler.stop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // PageListener hears about the fragment on resume and pause, so its started/stopped pair
        // covers only the resumed span.
        if (ServiceLocator.get(PageListener.class) != null) {
            ServiceLocator.get(PageListener.class).onFragmentStarted(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ServiceLocator.get(PageListener.class) != null) {
            ServiceLocator.get(PageListener.class).onFragmentStopped(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null) {
            // The null check covers a fragment whose view was never created.
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void addSubscription(Subscription... subscriptions) {
        // Each subscription joins the current view's composite and is unsubscribed with it in
        // onDestroyView.
        for (Subscription subscription : subscriptions) {
            this.subscriptions.add(subscription);
        }
    }

    public void setFinishCondition(Func0<Boolean> canFinish) {
        // Only a BaseActivity host takes the interceptor; otherwise the call does nothing.
        if (BaseActivity.class.isInstance(getActivity())) {
            ((BaseActivity) getActivity()).setBackPressedInterceptor(canFinish);
        }
    }

    public void setFinishAction(final Action0 finishAction) {
        if (BaseActivity.class.isInstance(getActivity())) {
            ((BaseActivity) getActivity()).setFinishAction(finishAction);
        }
    }

    @Override
    public void showMessage(int resId) {
        AppUtil.showMessage(getActivity(), resId);
    }

    @Override
    public void showMessage(String text) {
        AppUtil.showMessage(getActivity(), text);
    }

    @Override
    public void startPage(int resId, Class<? extends Fragment> pageClass) {
        // The startPage overloads funnel into the six-argument one: a resource title becomes text
        // via getString, and defaults are title not optional, back indicator shown, help indicator
        // hidden.
        startPage(resId, pageClass, null);
    }

    @Override
    public void startPage(int resId, Class<? extends Fragment> pageClass, Bundle arguments) {
        startPage(getString(resId), pageClass, arguments);
    }

    @Override
    public void startPage(CharSequence title, Class<? extends Fragment> pageClass) {
        startPage(title, pageClass, null);
    }

    @Override
    public void startPage(CharSequence title, Class<? extends Fragment> pageClass, Bundle arguments) {
        startPage(title, false, true, false, pageClass, arguments);
    }

    @Override
    public void startPage(CharSequence title, boolean titleOptional, boolean showBackIndicator,
                          boolean showHelpIndicator, Class<? extends Fragment> pageClass, Bundle arguments) {
        // Goes through this class's startActivity, so the login gate applies to every page launch.
        startActivity(SingleFragmentActivity.newIntent(title, titleOptional, showBackIndicator, showHelpIndicator, pageClass, arguments));
    }

    @Override
    public void startPage(Class<? extends Fragment> pageClass, Bundle arguments) {
        // Starts with no title, no indicators and no header.
        startActivity(SingleFragmentActivity.newIntent(null, false, false, false,
                pageClass, arguments, true));
    }

    @Override
    public void startPageForResult(Integer resId, Class<? extends Fragment> pageClass, int requestCode) {
        startPageForResult(resId, pageClass, null, requestCode);
    }

    @Override
    public void startPageForResult(Integer resId, Class<? extends Fragment> pageClass, Bundle arguments, int requestCode) {
        startPageForResult(resId, false, true, false, pageClass, arguments, requestCode);
    }

    @Override
    public void startPageForResult(Integer resId, boolean titleOptional, boolean showBackIndicator,
                                   boolean showHelpIndicator, Class<? extends Fragment> pageClass, Bundle arguments, int requestCode) {
        // A null resId gives a null title instead of calling getString.
        startPageForResult(resId == null ? null : getString(resId.intValue()), titleOptional,
                showBackIndicator, showHelpIndicator, pageClass, arguments, requestCode);
    }

    @Override
    public void startPageForResult(CharSequence title, boolean titleOptional, boolean showBackIndicator,
                                   boolean showHelpIndicator, Class<? extends Fragment> pageClass, Bundle arguments, int requestCode) {
        // Uses the overridden startActivityForResult, so a page needing login is deferred until
        // the user logs in.
        startActivityForResult(SingleFragmentActivity.newIntent(title, titleOptional,
                showBackIndicator, showHelpIndicator, pageClass, arguments), requestCode);
    }

    /**
     * getAndIncrement keeps codes unique across threads; subclasses call this to get codes that
     * never equal 1 or 2, the two this class handles.
     */
    protected static int nextRequestCode() {
        return requestCodeCounter.getAndIncrement();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the login screen opened by DefaultLoginHandler: the observer is reset and,
        // if still logged out, the shared login state is cancelled.
        if (requestCode == loginRequestCode) {
            if (loginHandler != null) {
                loginHandler.resetLogging();
            }
            if (!ServiceLocator.get(LoginService.class).isLoggedIn()) {
                LoginStateHolder.getInstance().cancelLogin();
            }
        } else if (requestCode == pendingRequestCode) {
            // Return from the login screen opened by startAfterLogin: the parked launch is popped
            // and replayed with its own request code only if login succeeded; otherwise it is
            // discarded.
            StartActivityWrapper wrapper = (StartActivityWrapper) pendingIntents.pop(keyPendingIntent);
            if (wrapper != null && ServiceLocator.get(LoginService.class).isLoggedIn()) {
                startActivityForResult(wrapper.getIntent(), wrapper.getRequestCode());
            }
        } else {
            // Any other code belongs to the subclass or framework.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected LoginCallback createLoginHandler() {
        // TypeUtil is asked for a LoginCallback given the target fragment and host activity; when
        // it yields null, the default handler below is used.
        LoginCallback handler = TypeUtil.getInstance(LoginCallback.class, getTargetFragment(), getActivity());
        if (handler == null) {
            handler = new DefaultLoginHandler();
        }
        return handler;
    }

    /**
     * Default reaction to login events: being logged out opens the login screen under
     * loginRequestCode, and a logout closes the host activity.
     */
    protected class DefaultLoginHandler implements LoginCallback {

        @Override
        public void onNotLoggedIn() {
            startActivityForResult(ServiceLocator.get(LoginService.class).getLoginIntent(), loginRequestCode);
        }

        @Override
        public void onLoggedOut() {
            Activity activity = getActivity();
            // Skips when detached or already finishing, so finish is not called twice.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Deferral happens only when a LoginService exists, the user is logged out and
            // BaseActivity.requiresLogin accepts the intent. Any exception is printed and
            // swallowed, so a failed launch does not crash the caller.
            if (ServiceLocator.get(LoginService.class) != null && !ServiceLocator.get(LoginService.class).isLoggedIn() && BaseActivity.requiresLogin(intent)) {
                // -1 is stored as the request code; a negative code asks Android for no result
                // when the launch is replayed.
                startAfterLogin(intent, -1);
            } else {
                super.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            if (ServiceLocator.get(LoginService.class) != null && !ServiceLocator.get(LoginService.class).isLoggedIn() && BaseActivity.requiresLogin(intent)) {
                startAfterLogin(intent, requestCode);
            } else {
                super.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startAfterLogin(Intent intent, int requestCode) {
        // Push first, then open login: onActivityResult pops this entry when pendingRequestCode
        // comes back.
        pendingIntents.push(keyPendingIntent, new StartActivityWrapper(intent, requestCode));
        startActivityForResult(ServiceLocator.get(LoginService.class).getLoginIntent(), pendingRequestCode);
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        // Making this fragment the target lets the dialog find it with getTargetFragment; the
        // request code is 0.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), tag);
    }

    /**
     * Empty by default; subclasses override to react to dialog events.
     */
    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        // Streams composed with this end when the fragment emits DESTROY_VIEW, so they do not
        // outlive the view.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
