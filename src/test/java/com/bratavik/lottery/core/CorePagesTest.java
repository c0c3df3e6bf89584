/*
 * Opens the core pages the way the app does, through the IntentFactory from ServiceLocator, and
 * checks what each shows or does against an API server started before each test. Web pages are
 * inspected through the shadow WebView: the last loaded URL, the CookieManager cookies for the
 * page, and the JavascriptInterfaceBase registered as androidBaseListener, whose methods the tests
 * call as a page script would. The nested PushKeysPage is a small ItemListFragment that loads
 * UserInfo and lists its push-setting keys, used to test the core list's loading and refresh.
 * Teardown clears the debug URL in Secrecy after every test.
 */
package com.bratavik.lottery.core;

import static com.bratavik.lottery.core.CoreTests.await;
import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.models.JavascriptInterfaceBase;
import com.bratavik.android.ui.views.NetworkErrorFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.UserInfoRequest;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.views.ItemListFragment;
import com.bratavik.lottery.core.views.SimpleTextFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.views.debug.DebugSetFragment;
import com.bratavik.lottery.core.widgets.holder.TextViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apistub.Api;
import apistub.ApiServer;

/** The core pages, opened through the navigation service as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class CorePagesTest {
    private ApiServer server;
    private IntentFactory pages;

    @Before
    public void startServer() throws Exception {
        server = CoreTests.start();
        pages = ServiceLocator.get(IntentFactory.class);
    }

    @After
    public void stopServer() {
        // Secrecy is one shared instance; clearing its debug URL keeps a URL chosen in one test
        // out of the next.
        Secrecy.getInstance().setDebugUrl(null);
        server.stop();
    }

    private static Fragment page(SingleFragmentActivity activity) {
        // The page shown is the fragment placed in the SingleFragmentActivity's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
    }

    /** The script object a web page of the activity calls. */
    private static JavascriptInterfaceBase bridge(SingleFragmentActivity activity) {
        // The cast fails if the web view registered something else under androidBaseListener.
        return (JavascriptInterfaceBase) shadowOf((WebView) activity.findViewById(R.id.bratavik_ui_web_view)).getJavascriptInterface("androidBaseListener");
    }

    /** CORE-8: a web page opens with the API session and login cookies, and its script sees the user. */
    @Test
    public void core8_webPageGetsSessionCookiesAndItsBridge() throws Exception {
        // Logging in first means a login token exists when the web page sets its cookies.
        await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        String url = server.getStore().host + "/pages/appMain";

        SingleFragmentActivity activity = launch(pages.openTitledUrl("活动", url));

        assertTrue(page(activity) instanceof WebFragment);
        // The page loads the given URL with a timestamp query added; only the prefix is checked
        // since the value changes each time.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.bratavik_ui_web_view)).getLastLoadedUrl().startsWith(url + "?timestamp="));
        String cookies = CookieManager.getInstance().getCookie(url);
        // The login cookie must carry the manager's getLoginToken2 value; for the session cookie
        // only its name is checked.
        assertTrue(cookies, cookies.contains("CW-Login-Token=" + UserLoginManager.getInstance().getLoginToken2()));
        assertTrue(cookies, cookies.contains(ApiServer.SESSION_COOKIE + "="));
        // The bridge reports the id as text, "1" for zhangsan.
        assertEquals("1", bridge(activity).appGetCurrentUserId());
    }

    /** CORE-9: a route handed in by a web page opens the page it names. */
    @Test
    public void core9_routeFromWebPageOpensItsTarget() throws Exception {
        SingleFragmentActivity activity = launch(pages.openTitledUrl("活动", server.getStore().host + "/pages/appMain"));

        // appRoute takes JSON naming a targetName; DebugLinkSetting must lead to a page hosting
        // DebugSetFragment.
        bridge(activity).appRoute("{\"targetName\":\"DebugLinkSetting\"}");
        Intent debug = shadowOf(activity).getNextStartedActivity();
        assertEquals(DebugSetFragment.class, page(launch(debug)).getClass());

        bridge(activity).appRoute("{\"targetName\":\"Help\"}");
        SingleFragmentActivity help = launch(shadowOf(activity).getNextStartedActivity());
        // The Help route opens a web page whose URL starts with AppConstants.WebUrls.ZX_APP.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.bratavik_ui_web_view)).getLastLoadedUrl().startsWith(AppConstants.WebUrls.ZX_APP));
    }

    /** CORE-10: the plain text page shows its text under core's header; the network-error page opens. */
    @Test
    public void core10_textPageAndNetworkErrorPage() throws Exception {
        SingleFragmentActivity text = launch(pages.openTextPage("说明", "第一段说明文字"));
        assertTrue(page(text) instanceof SimpleTextFragment);
        assertEquals("第一段说明文字", ((TextView) text.findViewById(R.id.core_simple_text)).getText().toString());
        // The title goes to the header and the body text to core_simple_text.
        assertEquals("说明", ((TextView) text.findViewById(R.id.bratavik_ui_page_header_title)).getText().toString());

        SingleFragmentActivity error = launch(pages.openNetworkError());
        assertTrue(page(error) instanceof NetworkErrorFragment);
    }

    /** CORE-11: in a debuggable build the debug page points the app at the URL typed in. */
    @Test
    public void core11_debugPageChoosesTheApiServer() throws Exception {
        // Marks the app debuggable, the build the debug page is tested for.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Starts from a different custom URL, so the version request below can reach the server
        // only if the typed URL replaced it.
        Secrecy.getInstance().setCustomUrl("http://127.0.0.1:9/api/");
        SingleFragmentActivity activity = launch(pages.openDebugSettings());

        ((EditText) activity.findViewById(R.id.core_debug_set_current_url)).setText(server.getApiUrl());
        // Setting applies the typed URL: getApiUrl must return it and a real request must then be
        // answered.
        activity.findViewById(R.id.core_debug_set_set_url).performClick();

        assertEquals(server.getApiUrl(), Secrecy.getInstance().getApiUrl());
        assertEquals("1.0.0", await(VersionRequest.create().asBodyObservable()).getName());
    }

    /** CORE-11: opening the debug page while the normal link rule is active pins no url: the app keeps following the rule. */
    @Test
    public void core11_debugPageOpenedOnTheNormalRulePinsNoUrl() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Only opening the page, with nothing typed or set; a custom URL set afterwards must still
        // become the API URL.
        launch(pages.openDebugSettings());

        Secrecy.getInstance().setCustomUrl("http://127.0.0.1:9/api/");
        assertEquals("http://127.0.0.1:9/api/", Secrecy.getInstance().getApiUrl());
    }

    /** CORE-13 (core list): a pull-to-refresh list asks for its login-required data once the user logs in, and lists it. */
    @Test
    public void core13_listLoadsAfterLoginAndListsItsItems() throws Exception {
        // Opened while logged out, with null arguments, the list starts with no rows.
        SingleFragmentActivity activity = launch(SingleFragmentActivity.newIntent("推送设置", PushKeysPage.class, null));
        ListView list = activity.findViewById(R.id.core_list_content);
        assertEquals(0, list.getAdapter().getCount());

        await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        // After login the list fills with the three push-setting keys of the stored user.
        waitUntil(() -> list.getAdapter().getCount() == 3);

        assertEquals("score_goal", list.getAdapter().getItem(0));
        assertEquals("award", list.getAdapter().getItem(2));
        // Once items are in, the loading-state view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.core_loading_state).getVisibility());
    }

    /** CORE-13 (core list): a pull to refresh keeps the header open until the list's new data is in. */
    @Test
    public void core13_refreshHeaderStaysOpenUntilTheReloadEnds() throws Exception {
        await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        SingleFragmentActivity activity = launch(SingleFragmentActivity.newIntent("推送设置", PushKeysPage.class, null));
        ListView list = activity.findViewById(R.id.core_list_content);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        CountDownLatch answer = new CountDownLatch(1);
        Api.Handler user = server.getHandlers().get(20001);
        // The replaced 20001 handler waits on the latch, up to 30 seconds, before passing the call
        // to the original handler, so the reload stays in flight until countDown.
        server.getHandlers().put(20001, call -> {
            answer.await(30, TimeUnit.SECONDS);
            return user.handle(call);
        });
        List<Integer> calls = CoreTests.record(server, 20001);
        PtrFrameLayout pull = activity.findViewById(R.id.core_list_pull);

        // Starts a refresh in code; once the call reaches the server the header must still be
        // refreshing, since the reply is held.
        pull.autoRefresh();
        waitUntil(() -> !calls.isEmpty());
        assertTrue(pull.isRefreshing());
        answer.countDown();
        // Only the released reply ends the refresh; the list then still holds three items.
        waitUntil(() -> !pull.isRefreshing());
        assertEquals(3, list.getAdapter().getCount());
    }

    /** A core list page: the keys of the user's push settings. */
    public static class PushKeysPage extends ItemListFragment<UserInfo, String, TextViewHolder<TextView>> {
        /**
         * The list's data is the logged-in user's info, so it can load only after login.
         */
        @Override protected LotteryRequest<UserInfo> createRequest() { return UserInfoRequest.create(); }
        @Override protected CharSequence getEmptyTips() { return "暂无设置"; }
        @Override public TextViewHolder<TextView> createViewHolder(ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            return TextViewHolder.of(row, row);
        }
        @Override public void bind(TextViewHolder<TextView> holder, String key, int position) { holder.getTextView().setText(key); }
        /**
         * Maps each PushSetting to its key in the order getPushSettings returns them; no settings
         * give an empty list.
         */
        @Override protected List<String> toItems(UserInfo user) {
            List<String> keys = new ArrayList<>();
            for (PushSetting setting : user.getPushSettings()) {
                keys.add(setting.getKey());
            }
            return keys;
        }
    }

    /** CORE-18: a web page's share opens the share sheet; a tap hands the share to the share service. */
    @Test
    public void core18_shareSheetHandsTheShareOn() throws Exception {
        SingleFragmentActivity activity = launch(pages.openTitledUrl("活动", server.getStore().host + "/pages/appMain"));

        // appShare takes JSON with title, content and pageUrl, the three values checked at the
        // end.
        bridge(activity).appShare("{\"title\":\"好文\",\"content\":\"内容\",\"pageUrl\":\"" + server.getStore().host + "/pages/share\"}");
        CoreTests.idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SHARE");
        ViewGroup content = (ViewGroup) sheet.getDialog().findViewById(android.R.id.content);
        // The grid is the second child of the first child of the SHARE sheet's content view;
        // clicking position 0 picks its first target.
        GridView grid = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        CoreTests.idle();

        List<String> shares = com.bratavik.lottery.results.Pages.shares();
        // Pages.shares gives each handed-on share as text: exactly one, to WEIXIN, carrying url,
        // title and description from the JSON.
        assertEquals(1, shares.size());
        assertTrue(shares.get(0), shares.get(0).startsWith("share to WEIXIN "));
        assertTrue(shares.get(0), shares.get(0).contains("{url=" + server.getStore().host + "/pages/share, title=好文,"));
        assertTrue(shares.get(0), shares.get(0).contains("description=内容}"));
    }
}
