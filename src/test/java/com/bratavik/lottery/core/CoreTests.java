package com.bratavik.lottery.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import apistub.Api;
import apistub.ApiServer;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * What the core job tests share: the API stand-in, the app as its Application set it up (the services
 * that ServiceRegistrar registers), and bounded waits on the main looper.
 */
public final class CoreTests {
    private CoreTests() {
    }

    /** Starts the stand-in, points the app at it and starts without session, cookies or user. */
    public static ApiServer start() throws Exception {
        endPushWatch();
        ApiServer server = new ApiServer(0).start();
        Secrecy.getInstance().setCustomUrl(server.getApiUrl());
        AppEnvironment.setSession(null);
        LotteryRequest.getCookies().clear();
        UserLoginManager.getInstance().logout(false);
        // A reply to a request sent before a login carries no login hash and logs the user out
        // again: the start-up activation and base-data refresh end before a test logs in.
        await(VersionRequest.create().asBodyObservable());
        waitUntil(() -> baseDataVersion(server).equals(BaseDataManager.getInstance().getVersion()));
        return server;
    }

    /**
     * Ends the push-config watch that a start-up of the push module (PushCenter.onStarted, kept for the
     * process) left in an earlier test, whose reports would otherwise reach this test's stand-in, and the
     * Rx timers of an earlier test's pages (issue clocks, polls), which would ask this test's stand-in too.
     */
    public static void endPushWatch() throws Exception {
        rx.schedulers.Schedulers.reset();
        java.lang.reflect.Field watch = com.bratavik.android.push.PushCenter.class.getDeclaredField("registerStateSubscription");
        watch.setAccessible(true);
        if (watch.get(null) != null) {
            ((rx.Subscription) watch.get(null)).unsubscribe();
        }
    }

    /** The base-data version the stand-in announces in its replies. */
    public static String baseDataVersion(ApiServer server) {
        return "9|" + server.getStore().version("basedata");
    }

    /** Starts the Activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Counts the calls that reach the stand-in's handlers of the given API codes, in order. */
    public static List<Integer> record(ApiServer server, int... codes) {
        List<Integer> calls = Collections.synchronizedList(new ArrayList<>());
        Map<Integer, Api.Handler> handlers = server.getHandlers();
        for (int code : codes) {
            Api.Handler handler = handlers.get(code);
            handlers.put(code, call -> {
                calls.add(code);
                return handler.handle(call);
            });
        }
        return calls;
    }

    public static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = run(observable);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    /** Subscribes and runs the main looper (where Volley delivers) until the request ends. */
    public static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        waitUntil(() -> !subscriber.getOnErrorEvents().isEmpty() || subscriber.getCompletions() > 0);
        return subscriber;
    }

    /** Room for a busy 2-core machine: a wait that lasts longer fails. */
    static final long WAIT_MILLIS = 60_000;

    /** Runs the main looper until the condition holds; fails, naming the line that waited, when it doesn't in time. */
    public static void waitUntil(BooleanSupplier condition) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        waitUntil(condition, () -> "the condition at " + caller);
    }

    /** Runs the main looper until the condition holds; fails with what it waited for when it doesn't in time. */
    public static void waitUntil(BooleanSupplier condition, Supplier<String> what) {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited " + WAIT_MILLIS / 1000 + " s for " + what.get());
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until every API request the app has sent to the host is answered and delivered. A login
     * comes after it: a reply to a request sent before the login carries no login hash and logs the user out again.
     * Requests of an earlier test, to its own host, never end and are left aside.
     */
    public static void waitForAnswers(String host) throws ReflectiveOperationException {
        java.lang.reflect.Field queue = Class.forName(LotteryRequest.class.getName() + "$InnerRequest").getDeclaredField("REQUEST_QUEUE");
        queue.setAccessible(true);
        java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        java.util.Set<?> requests = (java.util.Set<?>) current.get(queue.get(null));
        Supplier<java.util.List<String>> open = () -> {
            synchronized (requests) {
                return requests.stream().map(request -> ((com.android.volley.Request<?>) request).getUrl())
                        .filter(url -> url.startsWith(host + "/")).collect(java.util.stream.Collectors.toList());
            }
        };
        waitUntil(() -> open.get().isEmpty(), () -> "the answers to " + open.get());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's browser: posts the form and returns the page. */
    public static String post(String url, byte[] form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(page);
        }
        return page.toString(StandardCharsets.UTF_8);
    }
}
