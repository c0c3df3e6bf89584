package com.bratavik.android.push.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.service.ServiceBuilderImpl;
import com.bratavik.android.push.AppResources;
import com.bratavik.android.push.PushCenter;
import com.bratavik.android.push.R;
import com.bratavik.android.push.bridge.PushMiddlewareBridge;
import com.bratavik.android.push.d.PushApi;
import com.bratavik.android.push.mi.MiPushManager;
import com.bratavik.android.push.models.PushRegisterInfo;
import com.bratavik.android.push.settings.middleware.PushMiddleware;
import com.bratavik.android.push.xinge.XingePushManager;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** The push rules SHELL-13 rests on: middleware messages become the app's notifications, tokens reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    private Application app;
    private RecordingPushApi pushApi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CoreConfig.init(app, "彩票资讯", R.mipmap.bratavik_push_red_card, null);
        pushApi = new RecordingPushApi();
        ServiceLocator.install(new ServiceBuilderImpl()
                .register(PushMiddleware.class, new PushMiddlewareBridge())
                .register(PushApi.class, pushApi)
                .build());
    }

    /** A Xinge pass-through message shows as a notification with its HTML title and content; a click opens its route. */
    @Test
    public void xingeMessageBecomesNotificationAndItsClickOpensTheRoute() {
        String message = "{\"title\":\"<b>开奖</b>通知\",\"content\":\"双色球第1期已开奖\","
                + "\"info\":{\"routeTarget\":\"LotteryResult\",\"userId\":7},\"data\":\"{\\\"lotteryType\\\":\\\"1\\\"}\"}";
        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_TEXT, message));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(DefaultNotification.getInstance(app).notificationManager).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("开奖通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("双色球第1期已开奖", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("LotteryResult", pushApi.route);
        assertEquals(Integer.valueOf(7), pushApi.userId);
        assertEquals(Collections.singletonMap("lotteryType", "1"), pushApi.data);
        assertEquals(message, XingePushManager.getInstance().getLastPenetrateMessage());

        app.sendBroadcast(xinge(XGPushBaseReceiver.TYPE_CLICKED, "{\"targetName\":\"Mine\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"targetName\":\"Mine\"}", pushApi.route);
        assertEquals(RecordingPushApi.OPEN, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** A MiPush score message shows the score layout; a red card shows as its count beside a score, as the icon without one. */
    @Test
    public void miPushScoreMessageShowsTheScoreLayout() {
        String data = "{\\\"matchTitle\\\":\\\"英超\\\",\\\"matchName\\\":\\\"第10轮\\\",\\\"stateText\\\":\\\"下半场\\\","
                + "\\\"hName\\\":\\\"主队\\\",\\\"gName\\\":\\\"客队\\\",\\\"hScoreText\\\":\\\"2\\\",\\\"gScoreText\\\":\\\"\\\","
                + "\\\"hRedCardText\\\":\\\"1\\\",\\\"gRedCardText\\\":\\\"2\\\"}";
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "{\"title\":\"进球\",\"info\":{\"pushType\":1},\"data\":\"" + data + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(MatchNotification.getInstance(app, null).notificationManager).getAllNotifications();
        View view = shown.get(shown.size() - 1).contentView.apply(app, new FrameLayout(app));
        assertEquals("英超", text(view, AppResources.Ids.push_notification_score_match_title));
        assertEquals("主队", text(view, AppResources.Ids.push_notification_score_home_name));
        assertEquals("2", text(view, AppResources.Ids.push_notification_score_home_score));
        assertEquals("1", text(view, AppResources.Ids.push_notification_score_home_red_card));
        assertEquals(View.GONE, view.findViewById(AppResources.Ids.push_notification_score_home_red_card_icon).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(AppResources.Ids.push_notification_score_guest_red_card_icon).getVisibility());
        assertEquals(View.GONE, view.findViewById(AppResources.Ids.push_notification_score_guest_red_card).getVisibility());
    }

    /** The middleware PushApi picks registers and its token is reported once under its type id; the others unregister. */
    @Test
    public void chosenMiddlewareRegistersAndItsTokenIsReported() {
        pushApi.channelIds.add(5);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XingePushManager.getInstance().start(host, 5, PushCenter.getCallback(5), 2100000001L, "key", false);
        MiPushManager.getInstance().start(host, 4, PushCenter.getCallback(4), "id", "key");
        PushCenter.onStarted();
        pushApi.pushConfig.onNext(new Object());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pushApi.registered.size());
        assertEquals(5, pushApi.registered.get(0).getTypeId());
        assertNotNull(pushApi.registered.get(0).getToken());
        assertEquals(XingePushManager.getInstance().getChannelId(), pushApi.registered.get(0).getToken());
        assertTrue(XingePushManager.getInstance().isWorkable());
        assertFalse(MiPushManager.getInstance().isWorkable());
        assertEquals(Arrays.asList(Collections.singletonList(5)), pushApi.subscribed);
    }

    private Intent xinge(String type, String content) {
        return new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The server side of PushApi, recording what the push module hands it. */
    static class RecordingPushApi implements PushApi {
        static final String OPEN = "open-route";
        final List<Integer> channelIds = new ArrayList<>();
        final List<PushRegisterInfo> registered = new ArrayList<>();
        final List<List<Integer>> subscribed = new ArrayList<>();
        final BehaviorSubject<Object> pushConfig = BehaviorSubject.create();
        Map<String, Object> data;
        String route;
        Integer userId;

        @Override
        public Integer getChannelId(String channel) {
            return null;
        }

        @Override
        public List<Integer> getChannelIds() {
            return channelIds;
        }

        @Override
        public Observable<Void> subscribeTags(List<Integer> tagIds) {
            subscribed.add(new ArrayList<>(tagIds));
            return Observable.just(null);
        }

        @Override
        public Observable<Void> registerPush(ArrayWrapper<PushRegisterInfo> infos) {
            registered.addAll(infos.toList());
            return Observable.just(null);
        }

        @Override
        public CharSequence formatText(String text) {
            return text;
        }

        @Override
        public PendingIntent createPendingIntent(Context context, Map<String, Object> data, String routeLocation, Integer userId) {
            this.data = data;
            this.route = routeLocation;
            this.userId = userId;
            return PendingIntent.getActivity(context, 0, new Intent(OPEN), PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public Intent createIntent(Context context, String routeLocation) {
            this.route = routeLocation;
            return new Intent(OPEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        @Override
        public Observable<Object> getRegisterState() {
            return pushConfig;
        }
    }
}
