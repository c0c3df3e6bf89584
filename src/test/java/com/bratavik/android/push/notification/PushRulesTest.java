/*
 * Drives the push receivers with broadcasts shaped like the Xinge and MiPush ones, then checks
 * what the app produced: the notifications held by the DefaultNotification and MatchNotification
 * managers, the intents behind them, and the activity a click starts. Each test sends a broadcast,
 * idles the main looper so the receiver runs, and reads the last notification shown. The xinge
 * helper builds the Xinge intents and text reads a TextView from an applied notification layout.
 */
package com.bratavik.android.push.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.push.AppResources;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.results.Pages;
import com.bratavik.lottery.results.views.ResultsPagerFragment;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The push rules SHELL-13 rests on: middleware messages become the app's notifications and open their routes,
 * with the push services as the app's ServiceRegistrar registered them (token reports: PushJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    /**
     * Application under test, set fresh before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A Xinge pass-through message shows as a notification with its HTML title and content; a click opens its route. */
    @Test
    public void xingeMessageBecomesNotificationAndItsClickOpensTheRoute() {
        // The title holds HTML tags, info carries the route target and a user id, and data is
        // itself a JSON string nested inside the message, so its quotes are escaped.
        String message = "{\"title\":\"<b>开奖</b>通知\",\"content\":\"双色球第1期已开奖\","
                + "\"info\":{\"routeTarget\":\"LotteryResult\",\"userId\":7},\"data\":\"{\\\"lotteryType\\\":\\\"1\\\"}\"}";
        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_TEXT, message));
        // Broadcasts reach receivers through the main looper, so it is idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the notifications posted through the DefaultNotification singleton's manager and
        // keeps the newest one.
        List<Notification> shown = shadowOf(DefaultNotification.getInstance(app).notificationManager).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        // The expected title is the HTML title with its tags stripped.
        assertEquals("开奖通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("双色球第1期已开奖", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent; the shadow returns the Intent it wraps.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The userId 7 from info comes back as the USER_ID extra.
        assertEquals(7, opened.getSerializableExtra("USER_ID"));
        // The INTENT extra holds the nested route intent, which for the LotteryResult target
        // resolves to the results pager screen.
        assertEquals(ResultsPagerFragment.class.getName(), Pages.screen(opened.getParcelableExtra("INTENT")));
        // The raw message string is kept unchanged as the last pass-through message.
        assertEquals(message, XingePushManager.getInstance().getLastPenetrateMessage());

        // A click message with targetName Mine is expected to start the launcher activity on the
        // Mine tab.
        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_CLICKED, "{\"targetName\":\"Mine\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent clicked = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), clicked.getComponent());
        // -1 is the default when the tab extra is missing, so it can never equal the Mine id by
        // accident.
        assertEquals(ChannelType.Mine.getId(), clicked.getIntExtra("KEY_TAB_ITEM", -1));
    }

    /** A MiPush score message shows the score layout; a red card shows as its count beside a score, as the icon without one. */
    @Test
    public void miPushScoreMessageShowsTheScoreLayout() {
        // The home side has score 2 and one red card, while the guest score is empty and the guest
        // has two red cards; the JSON is escaped twice because it is embedded as a string inside
        // the message.
        String data = "{\\\"matchTitle\\\":\\\"英超\\\",\\\"matchName\\\":\\\"第10轮\\\",\\\"stateText\\\":\\\"下半场\\\","
                + "\\\"hName\\\":\\\"主队\\\",\\\"gName\\\":\\\"客队\\\",\\\"hScoreText\\\":\\\"2\\\",\\\"gScoreText\\\":\\\"\\\","
                + "\\\"hRedCardText\\\":\\\"1\\\",\\\"gRedCardText\\\":\\\"2\\\"}";
        // A MiPush pass-through broadcast whose info sets pushType 1, which should route it to the
        // score notification.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "{\"title\":\"进球\",\"info\":{\"pushType\":1},\"data\":\"" + data + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(MatchNotification.getInstance(app, null).notificationManager).getAllNotifications();
        // The notification's RemoteViews are inflated into a real view tree so their fields can be
        // read.
        View view = shown.get(shown.size() - 1).contentView.apply(app, new FrameLayout(app));
        assertEquals("英超", text(view, AppResources.Ids.push_notification_score_match_title));
        assertEquals("主队", text(view, AppResources.Ids.push_notification_score_home_name));
        assertEquals("2", text(view, AppResources.Ids.push_notification_score_home_score));
        assertEquals("1", text(view, AppResources.Ids.push_notification_score_home_red_card));
        // Home has a score, so its red card shows as the count "1" and the icon is hidden.
        assertEquals(View.GONE, view.findViewById(AppResources.Ids.push_notification_score_home_red_card_icon).getVisibility());
        // The guest score is empty, so its red card shows as the icon and the count view is gone.
        assertEquals(View.VISIBLE, view.findViewById(AppResources.Ids.push_notification_score_guest_red_card_icon).getVisibility());
        assertEquals(View.GONE, view.findViewById(AppResources.Ids.push_notification_score_guest_red_card).getVisibility());
    }

    /**
     * Builds a Xinge broadcast aimed at this package with the given message type and content.
     */
    private Intent xinge(String type, String content) {
        return new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
    }

    /**
     * Reads the text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
