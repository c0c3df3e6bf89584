/*
 * Drives the app's core session and login code against an API server that each test starts and
 * stops. Tests build requests through the app's own request classes or launch its login screens
 * under Robolectric. They wait on async results with the CoreTests helpers, then check app state
 * (AppEnvironment, UserLoginManager, BaseDataManager, LoginDataStore) and the server's store.
 * record(server, codes...) returns a list of the API codes the server handles among those given,
 * so a test can assert which calls went out and in what order.
 */
package com.bratavik.lottery.core;

import static com.bratavik.lottery.core.CoreTests.await;
import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.record;
import static com.bratavik.lottery.core.CoreTests.run;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialog.LoginService;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.popup.LoginDataStore;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.requests.UrlRequest;
import com.bratavik.lottery.core.requests.UserInfoRequest;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.results.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apistub.ApiServer;
import rx.observers.TestSubscriber;

/** The core session and login jobs, through the app's own requests and screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * Replaced for each test by startServer and stopped by stopServer, so each test talks to its
     * own server and store.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = CoreTests.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** CORE-1: a request made with an expired session activates first, then goes out in the new session. */
    @Test
    public void core1_expiredSessionActivatesBeforeTheRequest() {
        // Only codes 10001 and 10003 are collected, in arrival order, so the equality check below
        // proves both which calls ran and their order.
        List<Integer> calls = record(server, 10001, 10003);
        // Two dates one minute (60 000 ms) before now give a session that counts as expired when
        // the request is made.
        Date past = new Date(System.currentTimeMillis() - 60_000);
        AppEnvironment.setSession(new SessionInfo(past, past));

        // await blocks until the body arrives, so the assertions below see the state after every
        // call the request caused.
        VersionInfo version = await(VersionRequest.create().asBodyObservable());

        // 10001 must come before 10003: the session is renewed before the version request is
        // answered.
        assertEquals(Arrays.asList(10001, 10003), calls);
        assertEquals("1.0.0", version.getName());
        assertFalse(AppEnvironment.isSessionExpired());
    }

    /** CORE-2: the main-URL page named in the manifest answers the API base URL. */
    @Test
    public void core2_mainUrlGivesTheApiBase() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("LOTTERY_MAIN_URL", server.getMainUrl());

        assertEquals(server.getApiUrl(), await(UrlRequest.create().asBodyObservable()));
    }

    /**
     * CORE-3: a reply carrying a newer base-data version makes the app fetch the base data and keep it; the next
     * launch reads the kept copy with its texts whole.
     */
    @Test
    public void core3_newerBaseDataIsFetchedAndKept() throws Exception {
        // Edits the server's stored base data before any request, so these values can only reach
        // the app through a fetch made during this test.
        server.getStore().object("basedata").getAsJsonObject("hotline").addProperty("phoneNumber", "4001234567");
        // Text with Chinese characters, spaces, a colon and a dash shows whether the kept copy
        // stores texts whole.
        server.getStore().object("basedata").getAsJsonObject("hotline").addProperty("serviceHours", "每天 9:00 - 21:00");

        await(VersionRequest.create().asBodyObservable());
        // The fetch runs on its own after the version reply; the manager's version matching the
        // server's marks it as done.
        waitUntil(() -> CoreTests.baseDataVersion(server).equals(BaseDataManager.getInstance().getVersion()));

        assertEquals("4001234567", BaseDataManager.getInstance().getData().getHotline().getPhoneNumber());
        // Builds a fresh BaseDataManager through its declared no-arg constructor, made accessible,
        // to stand for the next launch; its data must come from the kept copy rather than the
        // instance in memory.
        Constructor<BaseDataManager> nextLaunch = BaseDataManager.class.getDeclaredConstructor();
        nextLaunch.setAccessible(true);
        assertEquals("每天 9:00 - 21:00", nextLaunch.newInstance().getData().getHotline().getServiceHours());
    }

    /** CORE-4: the login page refuses a wrong password, logs in with the right one and closes with RESULT_OK. */
    @Test
    public void core4_loginPageRefusesWrongPasswordAndLogsIn() throws Exception {
        // The login intent comes from the LoginService registered in ServiceLocator; the next
        // check pins it to LoginActivity.
        Intent intent = ServiceLocator.get(LoginService.class).getLoginIntent();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = launch(intent);
        ((EditText) page.findViewById(R.id.member_username)).setText("zhangsan");

        ((EditText) page.findViewById(R.id.member_password)).setText("wrong-password");
        page.findViewById(R.id.member_login).performClick();
        // Any toast marks the refused attempt as answered; after it the page must still be open
        // and nobody logged in.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(page.isFinishing());
        assertFalse(UserLoginManager.getInstance().isLoggedIn());

        ((EditText) page.findViewById(R.id.member_password)).setText("zs123456");
        page.findViewById(R.id.member_login).performClick();
        // Success finishes the page; waiting for that keeps the result-code check from running too
        // early.
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("zhangsan", UserLoginManager.getInstance().getUserInfo().getUserName());
        // The name is also kept in LoginDataStore as the first saved account.
        assertEquals("zhangsan", LoginDataStore.getInstance().loadAccountData(page).getData().get(0).getUsername());
        // A user request made after login answers with user id 1.
        assertEquals(1, await(UserInfoRequest.create().asBodyObservable()).getUserId());
        // the next login page lists the remembered name; its row's delete carries its word
        launch(intent).findViewById(R.id.login_username_more).performClick();
        // The latest popup window is the list of remembered names, whose content view is a
        // ListView.
        ListView names = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 is built through the adapter, and its delete icon's drawable must not count as
        // plain for Pages.plain.
        assertFalse(Pages.plain(((ImageView) names.getAdapter().getView(0, null, names).findViewById(R.id.drop_down_username_del)).getDrawable()));
    }

    /** CORE-4: on the login page a second tap on the arrow closes the list of remembered names. */
    @Test
    public void core4_arrowTapsOpenAndCloseTheRememberedNames() throws Exception {
        // One saved name gives the arrow a list to show.
        LoginDataStore.getInstance().saveLogin(RuntimeEnvironment.getApplication(), "zhangsan");
        View arrow = launch(ServiceLocator.get(LoginService.class).getLoginIntent()).findViewById(R.id.login_username_more);

        arrow.performClick();
        PopupWindow names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(names.isShowing());
        // The second click must hide the same popup; the check after it shows no new popup window
        // was made.
        arrow.performClick();
        assertFalse(names.isShowing());
        assertEquals(names, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** CORE-5: Alipay login opens the stand-in's Alipay page; the account chosen there logs in its member. */
    @Test
    public void core5_alipayPageLogsInTheBoundMember() throws Exception {
        FragmentActivity login = launch(ServiceLocator.get(LoginService.class).getLoginIntent());
        login.findViewById(R.id.member_login_alipay).performClick();
        // The Alipay button starts its page for a result asynchronously, so the test waits until
        // one is queued.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent alipayIntent = shadowOf(login).getNextStartedActivityForResult().intent;

        SingleFragmentActivity alipay = launch(alipayIntent);
        // The WebView posts the form to the page; here the test does what the page's browser does.
        android.os.Bundle args = alipay.getSupportFragmentManager().getFragments().get(0).getArguments();
        // Posts the fragment's WEB_URL with its base64-decoded WEB_DATA, as the page's browser
        // would; flag 0 is Base64.DEFAULT.
        String page = CoreTests.post(args.getString("WEB_URL"), android.util.Base64.decode(args.getString("WEB_DATA"), 0));
        // Group 1 is the JSON object inside answer(...) holding "resultCode":100; the pattern
        // matches only while the object has no ')' in it.
        Matcher answer = Pattern.compile("answer\\((\\{[^)]*\"resultCode\":100[^)]*\\})\\)").matcher(page);
        assertTrue(answer.find());
        Object bridge = shadowOf((android.webkit.WebView) alipay.findViewById(R.id.bratavik_ui_web_view)).getJavascriptInterface("androidListener");
        Method appCallback = bridge.getClass().getMethod("appCallback", String.class);
        appCallback.setAccessible(true);
        // Calls appCallback on the interface registered as androidListener, by reflection, with
        // that JSON, as the page's script would.
        appCallback.invoke(bridge, answer.group(1));
        waitUntil(alipay::isFinishing);

        // The Alipay page's result code and intent are handed to the login page, which then
        // finishes with the member logged in.
        shadowOf(login).receiveResult(alipayIntent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        waitUntil(login::isFinishing);
        assertEquals("zhangsan", UserLoginManager.getInstance().getUserInfo().getUserName());
    }

    /** CORE-6: a login-required request made while logged out waits for the login and then runs. */
    @Test
    public void core6_loginRequiredRequestRunsAfterLogin() {
        List<Integer> calls = record(server, 20001);
        TestSubscriber<UserInfo> user = new TestSubscriber<>();
        // nest() wraps the request's observable so that OperatorRetryOnLogin can be lifted over
        // it; the TestSubscriber records events without blocking.
        UserInfoRequest.create().asBodyObservable().nest().lift(OperatorRetryOnLogin.<UserInfo>create()).subscribe(user);
        CoreTests.idle();
        // After idling no 20001 call has gone out and no error arrived: the request waits rather
        // than failing while logged out.
        assertTrue(calls.isEmpty());
        assertTrue(user.getOnErrorEvents().isEmpty());

        // This login is what releases the held request.
        await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        waitUntil(() -> !user.getOnNextEvents().isEmpty());

        assertEquals("zhangsan", user.getOnNextEvents().get(0).getUserName());
        assertEquals(20001, (int) calls.get(0));
    }

    /** CORE-7: the user's changed data reaches the app with the next reply; logging out ends the server's login too. */
    @Test
    public void core7_userIsRefreshedAndLogsOut() {
        await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        // Changes only the server's copy of user 1; the app can learn of it only from a later
        // reply.
        server.getStore().find("users", "userId", 1).addProperty("bio", "新的签名");

        // An unrelated version request is enough; the wait then polls until the login manager
        // holds the new bio.
        await(VersionRequest.create().asBodyObservable());
        waitUntil(() -> "新的签名".equals(UserLoginManager.getInstance().getUserInfo().getBio()));
        assertEquals("新的签名", UserLoginManager.getInstance().getUserInfo().getBio());

        List<Integer> calls = record(server, 20299);
        UserLoginManager.getInstance().logout(true);
        // Logout is done only once a 20299 call was made and the server's login tokens are empty.
        waitUntil(() -> !calls.isEmpty() && server.getStore().loginTokens.isEmpty());
        assertNull(UserLoginManager.getInstance().getUserInfo());
        assertTrue(server.getStore().loginTokens.isEmpty());
        // run gathers the request's events; logged out, the first error is a LotteryResponseError
        // with result code 201.
        assertEquals(201, ((LotteryResponseError) run(UserInfoRequest.create().asBodyObservable()).getOnErrorEvents().get(0)).getResultCode());
    }
}
