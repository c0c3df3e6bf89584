package com.bratavik.lottery.information;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.push.PushCenter;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.information.phone.app.views.MainActivity;
import com.cwin28.zixun.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import rx.Subscription;

/**
 * What the start's tests share: the app as its Application set it up (its own services), the API
 * stand-in that the manifest's URL settings point at, and the main screen's tabs.
 */
final class Shell {
    /** The base data's channels in order: Information, Score, Lottery, Guess, Recommend, Columnist, Mine. */
    static final int INFORMATION = 0, LOTTERY = 2, GUESS = 3, COLUMNIST = 5, MINE = 6;

    private Shell() {
    }

    static ApiServer start() throws Exception {
        CoreTests.endPushWatch();
        ApiServer server = AppStart.serve();
        Secrecy.getInstance().setCustomUrl(server.getApiUrl());
        AppEnvironment.setSession(null);
        LotteryRequest.getCookies().clear();
        UserLoginManager.getInstance().logout(false);
        CoreTests.await(VersionRequest.create().asBodyObservable());
        CoreTests.waitUntil(() -> CoreTests.baseDataVersion(server).equals(BaseDataManager.getInstance().getVersion()));
        return server;
    }

    /** The main screen as the navigation service opens it, on its first tab. */
    static MainActivity main() throws Exception {
        return open(ServiceLocator.get(IntentFactory.class).openMain());
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the Activity that the intent names, as the system would; end() closes it again. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        CoreTests.idle();
        return screen.get();
    }

    /** Opens the screen that the activity started last. */
    static <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return open(intent);
    }

    /** Closes the screens a test opened, so that none stays subscribed to the app's long-lived data. */
    static void end() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself is gone already
            }
        }
        screens.clear();
        // The main screen's push start-up watches the base data for the rest of the process: a later test's
        // base-data refresh would send the push middlewares (90291) across that test's login.
        try {
            Field watch = PushCenter.class.getDeclaredField("registerStateSubscription");
            watch.setAccessible(true);
            if (watch.get(null) != null) {
                ((Subscription) watch.get(null)).unsubscribe();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tapTab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(index).performClick();
        CoreTests.idle();
    }

    /** The fragment that a tab or a page hosts. */
    static Fragment shown(FragmentActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.main_real_tab_content);
        return tab != null ? tab : activity.getSupportFragmentManager().getFragments().get(0);
    }

    static void waitForText(Activity activity, String text) {
        CoreTests.waitUntil(() -> com.bratavik.lottery.results.Pages.texts(activity).contains(text),
                () -> text + " in " + com.bratavik.lottery.results.Pages.texts(activity));
    }
}
