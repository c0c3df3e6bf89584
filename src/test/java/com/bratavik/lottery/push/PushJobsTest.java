/*
 * Drives the push module under Robolectric against a local ApiServer. Each test starts push
 * through PushBootstrap.startPush, or feeds it messages by broadcasting the XGPushBaseReceiver
 * action to the app's own package. Assertions read what the client posted from the server's store:
 * the pushRegistrations list, and the pushMiddlewares object keyed by device id. They also read
 * what the app showed, through the shadowed NotificationManager, clipboard and toasts. tearDown
 * undoes the setup in reverse order: the push watch CoreTests keeps, then the pages, then the
 * server.
 */
package com.bratavik.lottery.push;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.results.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.push.mi.MiPushManager;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.results.Pages;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.ApiServer;

/**
 * The push jobs: registration with the middleware the base data picks, its token and the middlewares in use
 * reported to the server, a message shown as a notification that opens its route (SHELL-13), and the push debug
 * page (SHELL-12), with the push module's services as the app's ServiceRegistrar registered them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * A pass-through payload with a title and content for the notification, info.routeTarget
     * naming the route kind, and data holding a second JSON document as an escaped string. That
     * inner document's urlString is what the opened route carries. The debug test compares this
     * exact text with the view's tag and with the clipboard, so every character here matters
     * there.
     */
    private static final String MESSAGE = "{\"title\":\"开奖通知\",\"content\":\"双色球已开奖\",\"info\":{\"routeTarget\":\"URL\"},"
            + "\"data\":\"{\\\"urlString\\\":\\\"http://127.0.0.1/draw\\\",\\\"useBrowser\\\":true}\"}";
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Pages.start returns the running server; its store later holds everything the client
        // posted during the test.
        server = Pages.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Teardown order mirrors setup in reverse, so the server is stopped last, after the push
        // watch and the pages have ended.
        CoreTests.endPushWatch();
        Pages.end();
        server.stop();
    }

    /** Start-up registers with Xinge (the first middleware of the base data) alone, reports token and middleware; a message shows and opens its route. */
    @Test
    public void shell13_registerReportAndShowMessages() throws Exception {
        // A bare Activity is enough as the context handed to startPush; setup() takes it through
        // create, start and resume.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PushBootstrap.startPush(main);
        // Registration and the middleware report are separate requests that may land in either
        // order, so the wait covers both before any assertion reads the store.
        CoreTests.waitUntil(() -> server.getStore().list("pushRegistrations").size() > 0
                && server.getStore().object("pushMiddlewares").size() > 0);

        // Exactly one registration is expected: type 5 registers, and MiPushManager is checked to
        // stay unworkable, so no second token may be posted.
        assertEquals(1, server.getStore().list("pushRegistrations").size());
        assertFalse(MiPushManager.getInstance().isWorkable());
        JsonObject registration = server.getStore().list("pushRegistrations").get(0).getAsJsonObject();
        assertEquals(5, registration.get("type").getAsInt());
        assertEquals(XingePushManager.getInstance().getChannelId(), registration.get("token").getAsString());
        assertEquals(app.getPackageName(), registration.get("bundleID").getAsString());
        JsonArray used = new JsonArray();
        used.add(5);
        // pushMiddlewares maps each deviceId to the JSON array of middleware types in use; here it
        // must be [5], matching the one registration above.
        assertEquals(used, server.getStore().object("pushMiddlewares").get(registration.get("deviceId").getAsString()));

        // Addressed to the app's own package with the XGPushBaseReceiver action, so the app's
        // registered receiver handles it as a TYPE_TEXT message.
        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_TEXT, MESSAGE));
        // Lets the broadcast be delivered and the notification be posted before the shadow is
        // read.
        CoreTests.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The newest notification is taken, since the shadow's list may also hold earlier posts.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("开奖通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The content intent opens the launcher activity rather than the target page; the page's
        // own intent rides in the INTENT extra, and its data is the urlString from MESSAGE's inner
        // data.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());
        Intent page = opened.getParcelableExtra("INTENT");
        assertEquals("http://127.0.0.1/draw", page.getDataString());
    }

    /** Push configs that change while the middlewares are being reported end in one report of the latest. */
    @Test
    public void shell13_configChangesWhileReportingEndInTheLatest() throws Exception {
        // Two updates run back to back, [6] then [4]. With a single device the map holds one
        // entry, so the first entry must equal [4]: a report of [6] arriving last would fail.
        PushBootstrap.startPush(Robolectric.buildActivity(Activity.class).setup().get());
        BaseDataManager data = BaseDataManager.getInstance();
        data.update(data.getVersion(), JsonUtil2.fromJson("{\"pushConfig\":{\"pushMiddlewareTypes\":[6]}}", BasicData.class));
        data.update(data.getVersion(), JsonUtil2.fromJson("{\"pushConfig\":{\"pushMiddlewareTypes\":[4]}}", BasicData.class));
        JsonArray used = new JsonArray();
        used.add(4);
        CoreTests.waitUntil(() -> server.getStore().object("pushMiddlewares").entrySet().stream().anyMatch(e -> used.equals(e.getValue())));
        assertEquals(used, server.getStore().object("pushMiddlewares").entrySet().iterator().next().getValue());
    }

    /** The debug page shows each middleware's id and last messages, copies them, and refreshes. */
    @Test
    public void shell12_pushDebugInfo() throws Exception {
        // The IntentFactory the push module registered builds the debug page's intent.
        IntentFactory nav = ServiceLocator.get(IntentFactory.class);
        // The message is sent before the page opens, so the page has it to show when it is
        // created.
        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_TEXT, MESSAGE));
        CoreTests.idle();

        Activity page = launch(nav.openPushDebugInfo());
        TextView passThrough = page.findViewById(R.id.push_debug_penetrate_message_info);
        // The pass-through view keeps the raw message in its tag; clicking it copies that text to
        // the clipboard and shows the toast checked below.
        assertEquals(MESSAGE, passThrough.getTag());
        passThrough.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MESSAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("透传消息内容已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // The second message differs only in the lottery name. The page keeps showing the first
        // until the ImageButton that Pages.find returns, the refresh, is tapped.
        String next = MESSAGE.replace("双色球", "大乐透");
        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_TEXT, next));
        CoreTests.idle();
        find(page.getWindow().getDecorView(), ImageButton.class).performClick();
        assertEquals(next, passThrough.getTag());
        assertTrue(passThrough.getText().length() > 0);
    }

    /**
     * Builds the broadcast XGPushBaseReceiver listens for, limited to the app's package, with the
     * message kind and body in the library's extras.
     */
    private Intent xinge(String type, String content) {
        return new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
    }
}
