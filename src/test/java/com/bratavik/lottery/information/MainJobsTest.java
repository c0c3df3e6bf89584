/*
 * Robolectric tests that open the main module's screens through the app's service locator and
 * check what each one shows or starts. Each test gets a fresh local API server and a logged-out
 * session from Shell.start in setUp, and tearDown closes every screen Shell opened, then Pages'
 * state, then the server. A test asks IntentFactory or FragmentFactory for an Intent or a Fragment
 * and hands it to Shell.open. It then checks the hosted fragment, the visible texts, the latest
 * toast or the next started activity. State that outlives a test, such as the base data and the
 * application's debuggable flag, is changed only inside try blocks and put back in finally.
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
import android.content.pm.ApplicationInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialog.PageListener;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.information.phone.app.views.MainActivity;
import com.bratavik.lottery.main.routing.PageTracker;
import com.bratavik.lottery.main.views.BettingMainFragment;
import com.bratavik.lottery.main.views.JjSportProbabilityActivity;
import com.bratavik.lottery.main.views.ScoreMainFragment;
import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.match.views.score.ScoreFragment;
import com.bratavik.lottery.recommend.views.MatchRecommendFragment;
import com.bratavik.lottery.results.Pages;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The main module's pages and services (SHELL-17..22). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MainJobsTest {
    /**
     * Kept from setUp so that tearDown can stop this test's server.
     */
    private ApiServer server;

    /**
     * Shell.start blocks until the app's base-data version equals the server's, so every test
     * begins with loaded channels and no logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        server = Shell.start();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are destroyed before the server stops, newest first, and Shell.end also
        // unsubscribes the push centre's base-data watch so that it cannot act during the next
        // test's login.
        Shell.end();
        Pages.end();
        server.stop();
    }

    @Test
    public void shell17_theLotteryTabShowsTheBettingHomeAndOpensALottery() throws Exception {
        MainActivity main = Shell.main();
        // Shell.LOTTERY is 2, the third child of main_menu; tapTab clicks it and idles the main
        // looper so that the fragment swap has finished before the check.
        Shell.tapTab(main, Shell.LOTTERY);
        assertTrue(Shell.shown(main) instanceof BettingMainFragment);
        // The lottery list arrives from the server asynchronously, so the test polls for an
        // entry's text before reading the rest of the texts.
        Shell.waitForText(main, "双色球");
        assertTrue(texts(main).contains("暂停销售"));
        // Robolectric only records the activity the tap starts, so Shell.next takes that recorded
        // intent and builds the screen itself.
        tap(main.getWindow().getDecorView(), "双色球");
        assertTrue(Shell.next(main) instanceof DigitGeneralBettingActivity);
    }

    @Test
    public void shell18_theScoreHomeHostsTheScoreCentreOfItsLottery() throws Exception {
        Fragment home = ServiceLocator.get(IntentFactory.class).getScoreCentreFragment();
        // Only the fragment's class is used: SingleFragmentActivity is given a null argument
        // bundle and hosts a new instance of that class.
        FragmentActivity page = Shell.open(SingleFragmentActivity.newIntent("", home.getClass(), null));
        ScoreMainFragment score = (ScoreMainFragment) Shell.shown(page);
        assertTrue(texts(page).contains("竞彩比分"));
        assertTrue(score.getChildFragmentManager().getFragments().get(0) instanceof ScoreFragment);
    }

    @Test
    public void shell19_theProbabilityPageShowsTheForecastOfItsPlayType() throws Exception {
        // The first argument is the Jczq lottery id and the second is the play type 1; the
        // asserted title is the one this combination shows.
        Activity page = Shell.open(ServiceLocator.get(IntentFactory.class).openSportProbability(LotteryType.Jczq.getId(), 1));
        assertTrue(page instanceof JjSportProbabilityActivity);
        assertTrue(texts(page).contains("竞彩足球让球胜平负"));
    }

    /** Base data with an empty forecast list: the probability page closes with its message. */
    @Test
    public void shell19_withoutForecastsTheProbabilityPageClosesWithItsMessage() throws Exception {
        // The served data is kept so that finally can restore it, and the replacement leaves every
        // BasicData field unset except an empty forecastLotteryList. Passing the current version
        // keeps it unchanged, so the next test's Shell.start wait for the server's version still
        // succeeds.
        BasicData served = BaseDataManager.getInstance().getData();
        BaseDataManager.getInstance().update(BaseDataManager.getInstance().getVersion(),
                CoreConfig.getGson().fromJson("{\"matchAnalysis\":{\"forecastLotteryList\":[]}}", BasicData.class));
        try {
            Activity page = Shell.open(ServiceLocator.get(IntentFactory.class).openSportProbability(LotteryType.Jczq.getId(), 1));
            // With no forecast configuration the activity finishes itself while being set up, so
            // isFinishing is already true when Shell.open returns.
            assertTrue(page.isFinishing());
            assertEquals("未找到胜率投注配置", ShadowToast.getTextOfLatestToast());
        } finally {
            BaseDataManager.getInstance().update(BaseDataManager.getInstance().getVersion(), served);
        }
    }

    /** CORE-17 from the start: it allows what the app asks for, as a user would, so the avatar's album choice opens the picture picker. */
    @Test
    public void core17_theStartAllowsTheAlbumOfTheAvatar() throws Exception {
        AppStart.allowPermissions();
        // await blocks until the login response body arrives, so the profile screen opens with a
        // logged-in user.
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        FragmentActivity profile = Shell.open(ServiceLocator.get(IntentFactory.class).openProfile());
        tap(profile.getWindow().getDecorView(), "头像");
        // The dialog draws in its own window rather than the activity's decor view, so the tap has
        // to search the dialog's window.
        tap(Pages.dialog(profile, "AVATAR").getDialog().getWindow().getDecorView(), "相册图片");
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        // If no activity was started for a result, the failure message is the latest toast text,
        // which shows what the page reported instead of opening the picker.
        assertNotNull(ShadowToast.getTextOfLatestToast(), album);
        assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
    }

    /** Each navigation method gives a screen that the manifest declares and that starts, for a logged-in user. */
    @Test
    public void shell20_everyIntentFactoryMethodOpensItsScreen() throws Exception {
        // Some navigation methods only give their screen to a logged-in user, so the login comes
        // before the loop.
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
        List<String> failed = new ArrayList<>();
        // Every public method is called reflectively with generated arguments. Failures inside the
        // try are collected rather than thrown, so a single run reports every broken method.
        for (Method method : IntentFactory.class.getMethods()) {
            // These three methods take a lottery id as their first int, so that slot gets Jczq's
            // id; every other int, and these methods' later ints, get 1.
            boolean lottery = method.getName().matches("openSportProbability|openBetting|openLotteryMain");
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // Arguments are chosen by declared type, and any other type gets null. For
                // example, a method taking (int, String) is called with (1, "x"), and
                // openSportProbability(int, int) gets (Jczq's id, 1).
                args[i] = type == int.class || type == Integer.class ? (Object) (lottery && i == 0 ? LotteryType.Jczq.getId() : 1)
                        : type == LotteryType.class ? LotteryType.Jczq
                        : type == com.bratavik.lottery.core.defines.SportType.class ? com.bratavik.lottery.core.defines.SportType.Football
                        : type == String[].class ? new String[]{"a"}
                        : type == Boolean.class ? Boolean.FALSE
                        : type == String.class || type == CharSequence.class ? "x" : null;
            }
            // The invoke is outside the try, so an exception thrown by the factory method itself
            // ends the test at once instead of being collected.
            Object result = method.invoke(ServiceLocator.get(IntentFactory.class), args);
            try {
                if (result instanceof Fragment) {
                    // A fragment result is hosted in SingleFragmentActivity with the fragment's
                    // own arguments, so the screen starts with the state the factory gave it.
                    Shell.open(SingleFragmentActivity.newIntent("", ((Fragment) result).getClass(), ((Fragment) result).getArguments()));
                } else if (result != null) {
                    Intent intent = (Intent) result;
                    // A non-null resolveActivity shows the manifest declares the target. The
                    // screen is then started and finished at once, and Shell.end ignores the error
                    // that finished screens raise later.
                    assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
                    Shell.open(intent).finish();
                } else if (!method.getName().equals("openCoupon") && !method.getName().equals("openRecommendPaidPromotion")) {
                    failed.add(method.getName() + " gives nothing");
                }
            } catch (Throwable e) {
                // Catching Throwable also catches AssertionError, so a missing manifest entry is
                // reported with its method name like any other failure.
                failed.add(method.getName() + ": " + e);
            }
        }
        // Comparing against an empty list makes the assertion message print every collected
        // failure at once.
        assertEquals(new ArrayList<String>(), failed);
    }

    /** A page's start and stop go to the page-statistics service, which in a debuggable build hands them to the analytics. */
    @Test
    public void shell21_pagesReportToTheAnalyticsService() throws Exception {
        assertTrue(ServiceLocator.get(PageListener.class) instanceof PageTracker);
        Map<String, Long> open = openPages();
        // Emptying the SDK's open-page map means that any name found later was opened during this
        // test.
        open.clear();
        // The flag is cleared in finally, so a failed assertion cannot leave the application
        // marked debuggable.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            MainActivity main = Shell.main();
            // The key the tracker uses is the simple class name of the fragment on the first tab.
            String feed = Shell.shown(main).getClass().getSimpleName();
            assertTrue(open.keySet().toString(), open.containsKey(feed));
            // Leaving the tab must end the feed page: the feed drops out of the open map and
            // becomes the last ended page, with its name under page_name.
            Shell.tapTab(main, Shell.COLUMNIST);
            assertFalse(open.containsKey(feed));
            assertEquals(feed, endedPage().getString("page_name"));
            assertTrue(open.keySet().toString(), open.containsKey(Shell.shown(main).getClass().getSimpleName()));
        } finally {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    /** The pages the analytics SDK (Umeng analytics 6.1.4) counts as open: its page tracker's names and start times. */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> openPages() throws ReflectiveOperationException {
        return (Map<String, Long>) field(pageTracker(), "a").get(pageTracker());
    }

    /** The last page the analytics SDK saw end, with its duration. */
    private static JSONObject endedPage() throws ReflectiveOperationException {
        return (JSONObject) field(pageTracker(), "b").get(null);
    }

    private static Object pageTracker() throws ReflectiveOperationException {
        Object agent = MobclickAgent.getAgent();
        return field(agent, "d").get(agent);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, and
     * setAccessible allows private fields to be read.
     */
    private static Field field(Object owner, String name) throws NoSuchFieldException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void shell22_theMatchAnalysisRecommendTabIsTheMatchsRecommendations() {
        // The id given to the factory must come back as the fragment's
        // MatchRecommendFragment.MATCH_ID argument.
        Fragment tab = ServiceLocator.get(FragmentFactory.class).createFragment(5001);
        assertTrue(tab instanceof MatchRecommendFragment);
        assertEquals(5001, tab.getArguments().getInt("MatchRecommendFragment.MATCH_ID"));
    }
}
