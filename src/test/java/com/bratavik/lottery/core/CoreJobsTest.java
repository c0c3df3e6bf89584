package com.bratavik.lottery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.requests.UserInfoRequest;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import apistub.Api;
import apistub.ApiServer;
import rx.Observable;
import rx.observers.TestSubscriber;

/** The core jobs through the app's own request classes against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        AppEnvironment.init(RuntimeEnvironment.getApplication(), "test", 0);
        server = new ApiServer(0).start();
        Secrecy.getInstance().setCustomUrl(server.getApiUrl());
        // Statics outlive a test: start each one without session, cookies or user.
        AppEnvironment.setSession(null);
        LotteryRequest.getCookies().clear();
        UserLoginManager.getInstance().logout(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** CORE-1: a request made with an expired session activates first, then goes out in the new session. */
    @Test
    public void core1_expiredSessionActivatesBeforeTheRequest() {
        List<Integer> calls = record(10001, 10003);
        Date past = new Date(System.currentTimeMillis() - 60_000);
        AppEnvironment.setSession(new SessionInfo(past, past));

        VersionInfo version = await(VersionRequest.create().asBodyObservable());

        assertEquals(Arrays.asList(10001, 10003), calls);
        assertEquals("1.0.0", version.getName());
        assertFalse(AppEnvironment.isSessionExpired());
    }

    /** CORE-4: a wrong password is refused; the right one logs in, and the server knows the session's user. */
    @Test
    public void core4_wrongPasswordRefusedRightOneLogsIn() {
        TestSubscriber<UserInfo> refused = run(LoginRequest.create()
                .setParams(LoginRequest.Params.create("zhangsan", "wrong-password")).asBodyObservable());
        assertTrue(refused.getOnErrorEvents().get(0) instanceof LotteryResponseError);
        assertFalse(UserLoginManager.getInstance().isLoggedIn());

        UserInfo user = await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        assertEquals("zhangsan", user.getUserName());
        assertTrue(UserLoginManager.getInstance().isLoggedIn());
        assertNotNull(UserLoginManager.getInstance().getLoginToken2());

        assertEquals(1, await(UserInfoRequest.create().asBodyObservable()).getUserId());
    }

    /** Counts the calls that reach the stand-in's handlers of the given API codes, in order. */
    private List<Integer> record(int... codes) {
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

    private static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = run(observable);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    /** Subscribes and runs the main looper (where Volley delivers) until the request ends or 10 s pass. */
    private static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long deadline = System.currentTimeMillis() + 10_000;
        while (subscriber.getOnErrorEvents().isEmpty() && subscriber.getCompletions() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return subscriber;
    }
}
