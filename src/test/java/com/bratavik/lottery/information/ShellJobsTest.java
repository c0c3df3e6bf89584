/*
 * Robolectric tests for the app's start-up and the information app's tab bar, each run against a
 * fresh local API server from Shell.start. tearDown closes Shell's screens, then Pages' state,
 * then the server. The tests check the services LotteryInformationPhoneApplication registers in
 * ServiceLocator, and the launch path from WelcomeActivity (API URL, launch ad, deep link) into
 * MainActivity. They also check the base-data tabs, what each tab opens, and the web page's
 * JavaScript bridge for share info. Screens are opened with Shell.open and followed with
 * Shell.next, which reads the intent the previous screen started. Asynchronous loads are awaited
 * with Shell.waitForText or CoreTests.waitUntil before any assertion.
 */
package com.bratavik.lottery.information;

import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.ui.dialog.PageListener;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.ShareHandler;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.guess.views.GuessHomeFragment;
import com.bratavik.lottery.information.phone.app.InformationIntentFactory;
import com.bratavik.lottery.information.phone.app.LotteryInformationPhoneApplication;
import com.bratavik.lottery.information.phone.app.views.ColumnistFragment;
import com.bratavik.lottery.information.phone.app.views.InformationMainFragment;
import com.bratavik.lottery.information.phone.app.views.InformationSettingFragment;
import com.bratavik.lottery.information.phone.app.views.MainActivity;
import com.bratavik.lottery.information.phone.app.views.WelcomeActivity;
import com.bratavik.lottery.main.routing.PageTracker;
import com.bratavik.lottery.main.views.HeaderWebFragment;
import com.bratavik.lottery.member.views.information.InformationAuthorListFragment;
import com.bratavik.lottery.member.views.information.InformationFeedbackFragment;
import com.bratavik.lottery.push.debug.PushDebugInfoFragment;
import com.bratavik.lottery.results.Pages;
import com.bratavik.lottery.share.ShareManager;
import com.cwin28.zixun.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import apistub.ApiServer;

/** The start and the information app's tabs (SHELL-1..7), through the app's own services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShellJobsTest {
    /**
     * Kept from setUp so that tearDown can stop this test's server.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Shell.start();
    }

    @After
    public void tearDown() throws Exception {
        Shell.end();
        Pages.end();
        server.stop();
    }

    @Test
    public void shell1_theApplicationInstallsTheServicesCallersLookUp() {
        // Each lookup must return the concrete class the application registered at start; for
        // PushApi the test only requires that some service is present.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LotteryInformationPhoneApplication);
        assertTrue(ServiceLocator.get(IntentFactory.class) instanceof InformationIntentFactory);
        assertTrue(ServiceLocator.get(ShareHandler.class) instanceof ShareManager);
        assertTrue(ServiceLocator.get(PageListener.class) instanceof PageTracker);
        assertNotNull(ServiceLocator.get(PushApi.class));
    }

    @Test
    public void shell2_theLaunchLearnsTheApiUrlActivatesAndOpensTheTabs() throws Exception {
        // calls fills while the launch runs and is checked afterwards for 10001.
        List<Integer> calls = CoreTests.record(server, 10001);
        // A custom URL other than the server's is set first, so the later equality check shows
        // that the launch replaced it with the server's URL.
        Secrecy.getInstance().setCustomUrl("http://127.0.0.1:9/api/");
        Activity main = AppStart.launch();
        assertEquals(server.getApiUrl(), Secrecy.getInstance().getApiUrl());
        assertTrue(calls.contains(10001));
        assertTrue(main instanceof MainActivity);
        assertTrue(Shell.shown((FragmentActivity) main) instanceof InformationMainFragment);
    }

    @Test
    public void shell2_theLaunchAdOpensItsRouteOverTheTabs() throws Exception {
        // An explicit intent starts the welcome screen directly, and a visible skip button shows
        // that the launch ad is on screen.
        Activity welcome = Shell.open(new Intent().setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.main_activity_welcome_skip).getVisibility());
        welcome.findViewById(R.id.main_activity_welcome_image).performClick();
        CoreTests.idle();
        // Clicking the ad starts one screen, and that screen starts the ad's route, so two
        // recorded intents are followed; the last one hosts a HeaderWebFragment.
        Activity page = Shell.next(Shell.next(welcome));
        assertTrue(Shell.shown((FragmentActivity) page) instanceof HeaderWebFragment);
    }

    @Test
    public void shell2_aDeepLinkRouteOpensItsTab() throws Exception {
        // The route parameter is JSON naming the Mine target, and Uri.encode escapes its braces
        // and quotes so that they survive as one query value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?route=" + Uri.encode("{\"targetName\":\"Mine\"}")))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        Activity welcome = Shell.open(link);
        // The welcome screen starts the next screen asynchronously, and Shell.next fails on a null
        // intent, so the test waits until one has been recorded.
        CoreTests.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) Shell.next(welcome);
        assertTrue(Shell.shown(main) instanceof InformationSettingFragment);
    }

    @Test
    public void shell3_theTabBarShowsTheBaseDataChannelsAndAsksBeforeLeaving() throws Exception {
        MainActivity main = Shell.main();
        // Seven children means one tab item for each channel in the served base data.
        assertEquals(7, ((android.view.ViewGroup) main.findViewById(R.id.main_menu)).getChildCount());
        Shell.tapTab(main, Shell.GUESS);
        assertTrue(Shell.shown(main) instanceof GuessHomeFragment);
        // finish on the main screen does not close it: it shows the dialog tagged
        // ClassicBaseMainActivity_EXIT, and the screen stays alive until that dialog's OK is
        // tapped.
        main.finish();
        CoreTests.idle();
        assertFalse(main.isFinishing());
        tap(((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ClassicBaseMainActivity_EXIT")).getDialog().getWindow().getDecorView(), main.getString(R.string.bratavik_ui_ok));
        assertTrue(main.isFinishing());
    }

    @Test
    public void shell3_theMineTabShowsADotWhileTheUserHasNewMessages() throws Exception {
        MainActivity main = Shell.main();
        // The dot is the news marker inside the Mine tab's item (index 6); it starts hidden while
        // no user is logged in.
        View dot = ((android.view.ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(Shell.MINE).findViewById(R.id.main_tab_item_news);
        assertEquals(View.GONE, dot.getVisibility());
        CoreTests.waitForAnswers(server.getStore().host);
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create("lisi", "ls123456")).asBodyObservable());
        // After login the dot becomes visible, and waiting for the layout pass gives it real
        // coordinates before the bounds check.
        CoreTests.waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        CoreTests.waitUntil(() -> !dot.isLayoutRequested());
        View tab = (View) dot.getParent();
        // The dot must lie wholly inside its tab item, and not be clipped by the item's edges.
        assertTrue(dot.getLeft() >= 0 && dot.getTop() >= 0 && dot.getRight() <= tab.getWidth() && dot.getBottom() <= tab.getHeight());  // whole
        // the site messages list them: once read, the reloaded user has none new and the dot goes
        Shell.open(ServiceLocator.get(IntentFactory.class).openMessages());
        CoreTests.waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void shell4_theNewsFeedShowsBannerEntrancesAndNoticesAndOpensOne() throws Exception {
        MainActivity main = Shell.main();
        // The notice comes from the server, so the test waits for its text before checking the
        // feed's banner and entrances.
        Shell.waitForText(main, "系统维护通知");
        InformationMainFragment feed = (InformationMainFragment) Shell.shown(main);
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.information_main_advertisement).getVisibility());
        assertTrue(texts(main).contains("比分直播"));
        tap(main.getWindow().getDecorView(), "系统维护通知");
        // Tapping the notice starts a page that hosts HeaderWebFragment with the detail title.
        FragmentActivity page = (FragmentActivity) Shell.next(main);
        assertTrue(Shell.shown(page) instanceof HeaderWebFragment);
        assertTrue(texts(page).contains("资讯详情"));
    }

    @Test
    public void shell5_theColumnistTabShowsArticlesAndAuthors() throws Exception {
        MainActivity main = Shell.main();
        // Shell.COLUMNIST is 5; the articles and authors load asynchronously, hence the wait for
        // an article title.
        Shell.tapTab(main, Shell.COLUMNIST);
        assertTrue(Shell.shown(main) instanceof ColumnistFragment);
        Shell.waitForText(main, "曼城与阿森纳的中场对决");
        assertTrue(texts(main).contains("老张说球"));
        tap(main.getWindow().getDecorView(), main.getString(R.string.information_columnist_title));
        assertTrue(Shell.shown((FragmentActivity) Shell.next(main)) instanceof InformationAuthorListFragment);
    }

    @Test
    public void shell6_theMineTabClearsTheCacheOpensFeedbackAndTheHiddenPushPage() throws Exception {
        MainActivity main = Shell.main();
        Shell.tapTab(main, Shell.MINE);
        tap(main.getWindow().getDecorView(), main.getString(R.string.information_setting_clear_cache));
        // Either toast prefix is accepted, because the text differs depending on whether any cache
        // was found to clear.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("清理缓存完成") || ShadowToast.getTextOfLatestToast().startsWith("当前缓存"));
        tap(main.getWindow().getDecorView(), main.getString(R.string.information_setting_feedback));
        assertTrue(Shell.shown((FragmentActivity) Shell.next(main)) instanceof InformationFeedbackFragment);
        View hidden = main.findViewById(R.id.debug_push_info);
        // Eight clicks on the hidden view are enough to open the push debug page; the test does
        // not pin the exact count needed.
        for (int i = 0; i < 8; i++) {
            hidden.performClick();
        }
        // The idle lets the start of the debug page be recorded before Shell.next reads it.
        CoreTests.idle();
        assertTrue(Shell.shown((FragmentActivity) Shell.next(main)) instanceof PushDebugInfoFragment);
    }

    @Test
    public void shell7_aChannelWithAUrlIsAWebTabAndAnUnknownOneWithoutIsDropped() throws Exception {
        JsonObject appConfig = new JsonObject();
        // Three channels: code 13 without a URL, unknown code 99 without a URL, and code 14 with a
        // URL on the server. The expected result is two tabs, with 99 dropped and the second tab
        // (index 1) being the web tab.
        appConfig.add("appMainChannel", JsonParser.parseString("{\"defaultIndex\":0,\"channels\":[{\"code\":13},{\"code\":99},"
                + "{\"code\":14,\"url\":\"" + server.getStore().host + "/pages/appMain\"}]}"));
        JsonObject data = new JsonObject();
        data.add("appConfig", appConfig);
        BasicData served = BaseDataManager.getInstance().getData();
        // Passing the current version keeps it equal to the server's, so the next test's start-up
        // wait still succeeds once the served data is restored.
        BaseDataManager.getInstance().update(BaseDataManager.getInstance().getVersion(), CoreConfig.getGson().fromJson(data, BasicData.class));
        try {
            MainActivity main = Shell.main();
            assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.main_menu)).getChildCount());
            Shell.tapTab(main, 1);
            assertTrue(Shell.shown(main) instanceof HeaderWebFragment);
        } finally {
            // the base data outlives the test: the next tests get the served one back
            BaseDataManager.getInstance().update(BaseDataManager.getInstance().getVersion(), served);
        }
    }

    @Test
    public void shell7_aWebPageTakesShareInfoFromItsScriptAndShares() throws Exception {
        FragmentActivity page = Shell.open(ServiceLocator.get(IntentFactory.class).openNoticeDetail(101));
        HeaderWebFragment web = (HeaderWebFragment) Shell.shown(page);
        View share = web.getView().findViewById(R.id.core_header_button_right);
        // The share button stays hidden until the page supplies share info through its script.
        assertEquals(View.GONE, share.getVisibility());
        // Robolectric's WebView shadow keeps each added JavaScript interface by name, so the test
        // can call the bridge the way the page's script would.
        Object bridge = shadowOf((WebView) web.getView().findViewById(R.id.bratavik_ui_web_view)).getJavascriptInterface("androidListener");
        Method method = bridge.getClass().getMethod("appSetShareInfo", String.class);
        // setAccessible lets the reflective call through even if the bridge's class is not public.
        method.setAccessible(true);
        method.invoke(bridge, "{\"title\":\"资讯\",\"content\":\"正文\",\"pageUrl\":\"" + server.getStore().host + "/pages/share\"}");
        CoreTests.idle();
        // Share info with a title, content and pageUrl makes the header's share button visible
        // once the main looper has run.
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        CoreTests.idle();
        // Clicking share shows a dialog fragment tagged SHARE in the page.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("SHARE"));
    }

    /** The page's script calls the bridge on the web view's own thread, not the main one. */
    @Test
    public void shell7_aWebPageTakesShareInfoFromItsScriptOnTheBridgeThread() throws Exception {
        FragmentActivity page = Shell.open(ServiceLocator.get(IntentFactory.class).openNoticeDetail(101));
        HeaderWebFragment web = (HeaderWebFragment) Shell.shown(page);
        Object bridge = shadowOf((WebView) web.getView().findViewById(R.id.bratavik_ui_web_view)).getJavascriptInterface("androidListener");
        Method method = bridge.getClass().getMethod("appSetShareInfo", String.class);
        method.setAccessible(true);
        // The lambda can only capture effectively final variables, so a one-slot array carries the
        // script thread's failure back to the test thread.
        Throwable[] failure = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                // The call runs on a separate thread without a content field, as a script would
                // call it from the web view's own thread.
                method.invoke(bridge, "{\"title\":\"资讯\",\"pageUrl\":\"" + server.getStore().host + "/pages/share\"}");
            } catch (ReflectiveOperationException e) {
                // getCause unwraps InvocationTargetException to the bridge's own exception; for
                // IllegalAccessException it is null.
                failure[0] = e.getCause();
            }
        });
        script.start();
        // join comes before idle, so any work the bridge posted to the main looper is already
        // queued when idle runs it.
        script.join();
        CoreTests.idle();
        // A null slot means the bridge threw nothing on the script thread.
        assertEquals(null, failure[0]);
        // The visible share button shows that the update made on the other thread reached the view
        // on the main thread.
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.core_header_button_right).getVisibility());
    }
}
