package com.bratavik.lottery.information;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.member.MemberTests;
import com.bratavik.lottery.results.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import apistub.ApiServer;

/**
 * The start: the API stand-in, then the app as a launcher starts it (the manifest's launcher,
 * WelcomeActivity, which opens MainActivity); prints the visible text of the screen and saves its
 * picture as target/app-start.png. With -Dapp.screen=method[:arg,arg...] it then opens the screen
 * of that IntentFactory method instead (target/app-start-method.png); -Dapp.user=name:password logs
 * in first, -Dapp.tap=text[;text...] then taps those texts in turn (following a screen they open);
 * -Dapp.flags=LOTTERY_IS_...[,...] starts the app with those manifest edition flags set.
 *
 *     mvn -q test -Dtest=AppStart [-Dapp.flags=...] [-Dapp.user=lisi:ls123456] [-Dapp.screen=openColumnistAuthors] [-Dapp.tap=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = serve();
        try {
            allowPermissions();
            Activity screen = launch();
            String method = System.getProperty("app.screen", "");
            String[] user = System.getProperty("app.user", "").split(":");
            if (user.length == 2) {
                CoreTests.waitForAnswers(server.getStore().host);
                CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create(user[0], user[1])).asBodyObservable());
                settle();
            }
            if (!method.isEmpty()) {
                screen = open(method);
            }
            for (String text : System.getProperty("app.tap", "").split(";")) {
                if (!text.isEmpty()) {
                    MemberTests.tap(screen, text);
                    screen = shadowOf(screen).peekNextStartedActivity() != null ? Shell.next(screen) : screen;
                    settle();
                }
            }
            show(screen, method.isEmpty() ? "app-start" : "app-start-" + method.split(":")[0]);
        } finally {
            Shell.end();
            server.stop();
        }
    }

    /** Starts the stand-in and points the manifest's URL settings (main URL, API URL) at it. */
    static ApiServer serve() throws Exception {
        ApiServer server = new ApiServer(0).start();
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        metaData.putString("LOTTERY_MAIN_URL", server.getStore().host + "/main-url");
        metaData.putString("LOTTERY_API_URL", server.getApiUrl());
        // the edition flags (-Dapp.flags=LOTTERY_IS_...,...) that AppEnvironment reads: true for these, else false
        for (String flag : System.getProperty("app.flags", "").split(",")) {
            if (!flag.isEmpty()) {
                metaData.putBoolean(flag, true);
            }
        }
        return server;
    }

    /**
     * The host's part of a user who allows what the app asks for (every runtime permission starts denied here): the
     * permissions the manifest requests are granted.
     */
    static void allowPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** The launcher's activity of the manifest, then the screen it opens once the launch ends. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity welcome = Shell.open(main);
        CoreTests.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity next = Shell.next(welcome);
        settle();
        return next;
    }

    /** The screen of one IntentFactory method; arguments after ':' as numbers, text or names. */
    static Activity open(String call) throws Exception {
        String[] parts = call.split(":", 2);
        String[] values = parts.length > 1 ? parts[1].split(",") : new String[0];
        for (Method method : ServiceLocator.get(IntentFactory.class).getClass().getMethods()) {
            if (method.getName().equals(parts[0]) && method.getParameterCount() == values.length) {
                Object[] args = new Object[values.length];
                for (int i = 0; i < values.length; i++) {
                    args[i] = argument(method.getParameterTypes()[i], values[i]);
                }
                Object result = method.invoke(ServiceLocator.get(IntentFactory.class), args);
                Intent intent = result instanceof Fragment
                        ? SingleFragmentActivity.newIntent(parts[0], ((Fragment) result).getClass(), ((Fragment) result).getArguments())
                        : (Intent) result;
                if (intent == null) {
                    throw new IllegalArgumentException(call + " opens no screen in this app");
                }
                Activity screen = Shell.open(intent);
                settle();
                return screen;
            }
        }
        throw new IllegalArgumentException("IntentFactory has no " + parts[0] + " with " + values.length + " arguments");
    }

    private static Object argument(Class<?> type, String value) {
        if (value.equals("null")) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == Boolean.class) {
            return Boolean.valueOf(value);
        } else if (type == LotteryType.class) {
            return value.matches("\\d+") ? LotteryType.getLotteryType(Integer.parseInt(value)) : LotteryType.valueOf(value);
        } else if (type == SportType.class) {
            return SportType.valueOf(value);
        } else if (type == String[].class) {
            return value.split(";");
        }
        return value;
    }

    /** Lets the screen's requests answer, its views lay out and its scrolls end. */
    static void settle() {
        long end = System.currentTimeMillis() + 3000;
        CoreTests.waitUntil(() -> System.currentTimeMillis() > end);
        // the screen's clock moves on too, so a page scrolled to or an animation ends as on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Prints the screen's visible text and saves its picture under target/. */
    static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : Pages.texts(screen)) {
            System.out.println(text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }
}
