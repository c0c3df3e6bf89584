/*
 * Robolectric tests of two core rules: the storage permission helper runs its action only once
 * storage is granted and otherwise shows a toast with its failure string, and the limited retry
 * operator resubscribes a fixed number of times before passing the error downstream.
 */
package com.bratavik.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.bratavik.android.core.permission.PermissionHelper;
import com.bratavik.android.core.retry.RetryOperator;
import com.cwin28.zixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** CORE-15: saving needs storage; without it the user is told why (the string id the code holds). */
    @Test
    public void storagePermissionGatesTheAction() {
        Application app = RuntimeEnvironment.getApplication();
        // CoreConfig is initialised with the test application before PermissionHelper is called.
        CoreConfig.init(app, "test", 1, null);
        AtomicInteger runs = new AtomicInteger();

        // The Robolectric application starts without the storage permissions, so the action is not
        // run and the failure toast is the latest one.
        PermissionHelper.requestExternalStorage(runs::incrementAndGet);
        assertEquals(0, runs.get());
        assertEquals(app.getString(R.string.bratavik_core_err_permission_failure_external_storage), ShadowToast.getTextOfLatestToast());

        // Both read and write storage are granted; the second call then runs the action once,
        // taking the counter from 0 to 1.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionHelper.requestExternalStorage(runs::incrementAndGet);
        assertEquals(1, runs.get());
    }

    /** A limited retry subscribes limit + 1 times, then passes the last error on. */
    @Test
    public void limitedRetryGivesUpAfterTheLimit() {
        AtomicInteger subscriptions = new AtomicInteger();
        // defer builds a fresh failing Observable on each subscription, so the counter counts
        // every attempt the retry makes.
        Observable<String> failing = Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.<String>error(new IllegalStateException("down"));
        });
        TestSubscriber<String> subscriber = new TestSubscriber<>();

        // The failing source is wrapped in Observable.just and lifted through the operator; with a
        // limit of 2 the test expects 3 subscriptions, the first one plus two retries.
        Observable.just(failing).lift(RetryOperator.<String>retryLimited(2, 1, TimeUnit.MILLISECONDS)).subscribe(subscriber);
        // Blocks until the subscriber ends, for at most 5 seconds, so the delayed retries have
        // time to run.
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);

        subscriber.assertError(IllegalStateException.class);
        assertEquals(3, subscriptions.get());
        // Every attempt errors before emitting, so no value ever reaches the subscriber.
        assertTrue(subscriber.getOnNextEvents().isEmpty());
    }
}
