package com.bratavik.lottery.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;

import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/**
 * What the member job tests share: core's test set-up, a login through the app's own login
 * request, and the member routes of the app's navigation service.
 */
public final class MemberTests {
    private MemberTests() {
    }

    static ApiServer start() throws Exception {
        return CoreTests.start();
    }

    static IntentFactory routes() {
        return ServiceLocator.get(IntentFactory.class);
    }

    private static boolean userRefreshRunning() {
        try {
            java.lang.reflect.Field refreshing = com.bratavik.lottery.core.UserLoginManager.class.getDeclaredField("refreshing");
            refreshing.setAccessible(true);
            return ((java.util.concurrent.atomic.AtomicBoolean) refreshing.get(com.bratavik.lottery.core.UserLoginManager.getInstance())).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own login request. */
    static void login(String userName, String password) {
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create(userName, password)).asBodyObservable());
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    /** Starts the screen an IntentFactory route answers, as the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<A> screen = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        CoreTests.idle();
        return screen.get();
    }

    /** Ends the test: the screens it opened go away (their dialogs with them), then the stand-in stops. */
    static void stop(ApiServer server) {
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already went away
            }
        }
        screens.clear();
        CoreTests.idle();  // a dialog's dismissal arrives through the main looper
        // A user refresh still on its way lets no later refresh start (UserLoginManager allows one at a time):
        // it is let finish while the stand-in still answers.
        CoreTests.waitUntil(() -> !userRefreshRunning());
        server.stop();
    }

    /** The fragment a page host shows. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded()) {
                return (F) f;
            }
        }
        return null;
    }

    /** The address a web page host shows (android.ui WebFragment's URL argument). */
    static String webUrl(FragmentActivity host) {
        return page(host).getArguments().getString("WebFragment_WEB_URL");
    }

    /**
     * What the page at url answers (the web view's own fetch). AppConstants' URLs keep the API base
     * of the first test in this JVM, so the address goes to this test's stand-in.
     */
    public static String fetch(ApiServer server, String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url.replaceFirst("^http://127\\.0\\.0\\.1:\\d+", server.getStore().host)).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The framework list (RecyclerFragment) of a page, once it holds at least count rows. */
    static android.support.v7.widget.RecyclerView rows(Activity page, int count) {
        android.support.v7.widget.RecyclerView list = page.findViewById(com.cwin28.zixun.R.id.bratavik_ui_recycler_view);
        CoreTests.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row view at position of a framework list. */
    static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the pull-to-refresh frame with that id down from its top, as a finger does. */
    static void pull(Activity page, int id) {
        android.view.View frame = page.findViewById(id);
        long now = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 400, 800};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            frame.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50 * i, actions[i], 100, ys[i], 0));
        }
        CoreTests.idle();
    }

    /** Types text into the field with that id. */
    static void type(Activity page, int id, String text) {
        ((android.widget.TextView) page.findViewById(id)).setText(text);
        CoreTests.idle();
    }

    /** Taps the view with that id. */
    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        CoreTests.idle();
    }

    /** The manifest's edition flag of that name set, as README's start sets it (-Dapp.flags). */
    public static void flag(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putBoolean(name, true);
    }

    /** Taps the row or button that shows text: the nearest view up from the text that takes clicks. */
    public static void tap(Activity page, String text) {
        tapIn(page.getWindow().getDecorView(), text);
    }

    private static void tapIn(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        android.view.View view = found.get(0);
        for (android.view.View v : found) {
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                view = v;  // the view showing exactly that text, e.g. a button, before one that only contains it
                break;
            }
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                // a list row: the list's item click, as a tap on the row gives
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                CoreTests.idle();
                return;
            }
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        CoreTests.idle();
    }

    /** The dialog a page shows under tag. */
    static android.view.View dialog(FragmentActivity host, String tag) {
        CoreTests.idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            Fragment d = f.getChildFragmentManager().findFragmentByTag(tag);
            if (d != null) {
                return ((android.support.v4.app.DialogFragment) d).getDialog().getWindow().getDecorView();
            }
        }
        return ((android.support.v4.app.DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Types into the dialog's text field and taps its button. */
    static void answer(FragmentActivity host, String tag, String input, String button) {
        android.view.View dialog = dialog(host, tag);
        if (input != null) {
            field(dialog).setText(input);
        }
        tapIn(dialog, button);
    }

    private static android.widget.EditText field(android.view.View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = field(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Per stand-in and phone, the place in its SMS log of the code a test read last. */
    private static final java.util.Map<apistub.Store, java.util.Map<String, Integer>> read = new java.util.WeakHashMap<>();

    /** The code the stand-in sent to the phone after the one read last (its store keeps them as its log does). */
    static String sms(ApiServer server, String phone) {
        java.util.Map<String, Integer> readOfServer = read.computeIfAbsent(server.getStore(), s -> new java.util.HashMap<>());
        int after = readOfServer.getOrDefault(phone, -1);
        CoreTests.waitUntil(() -> lastSms(server, phone) > after, () -> "a new SMS code to " + phone);
        int last = lastSms(server, phone);
        readOfServer.put(phone, last);
        synchronized (server.getStore()) {
            return server.getStore().list("sms").get(last).getAsJsonObject().get("code").getAsString();
        }
    }

    private static int lastSms(ApiServer server, String phone) {
        synchronized (server.getStore()) {
            com.google.gson.JsonArray all = server.getStore().list("sms");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (phone.equals(all.get(i).getAsJsonObject().get("phone").getAsString())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** The next activity the screen started, started as the system would. */
    static <A extends Activity> A next(Activity from) throws Exception {
        CoreTests.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }
}
