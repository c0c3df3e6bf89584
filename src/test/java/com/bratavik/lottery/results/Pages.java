package com.bratavik.lottery.results;

import static com.bratavik.lottery.core.CoreTests.launch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.BettingHabitsStore;
import com.bratavik.lottery.betting.views.LotteryDetailsActivity;
import com.bratavik.lottery.betting.digit.ContentStore;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import apistub.ApiServer;

/** What the results and betting tests share: reading, finding and tapping the views of a page. */
public final class Pages {
    private Pages() {
    }

    /**
     * Starts as the app starts (its Application registered the betting modules' JSON adapters): core's
     * set-up with the API stand-in, and the betting stores read afresh.
     */
    public static ApiServer start() throws Exception {
        setStatic(BaseDialogFragment.class, "sShowing", false);
        ApiServer server = CoreTests.start();
        setStatic(ContentStore.class, "instance", null);
        setStatic(BettingHabitsStore.class, "instance", null);
        return server;
    }

    /**
     * Ends a test's pages: the user refresh that a reply may have started runs to its end (while it runs,
     * the login manager starts no other, and its end is delivered on the main looper, which the next test
     * starts afresh); a dialog left open keeps the framework's one-dialog-at-a-time mark, which is cleared
     * only when the dialog goes away, so later tests could show none.
     */
    public static void end() throws Exception {
        Field refreshing = UserLoginManager.class.getDeclaredField("refreshing");
        refreshing.setAccessible(true);
        AtomicBoolean running = (AtomicBoolean) refreshing.get(UserLoginManager.getInstance());
        CoreTests.waitUntil(() -> !running.get());
        setStatic(BaseDialogFragment.class, "sShowing", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The texts shown on the page. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Draws the page (or a dialog's window) once, as its first frame on a screen is drawn. */
    public static void draw(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Whether the picture is one plain colour at its own size: a bare shape, with no word or mark on it (its soft edge aside). */
    public static boolean plain(Drawable drawable) {
        Bitmap bitmap = paint(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) == 255 && bitmap.getPixel(x, y) != bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The contrast of a view's text colour on the middle of its background (the WCAG ratio, 1 to 21). */
    public static double contrast(TextView text, View under) {
        Bitmap bitmap = paint(under.getBackground(), under.getWidth(), under.getHeight());
        double a = luminance(text.getCurrentTextColor()) + 0.05;
        double b = luminance(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    private static Bitmap paint(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        copy.setState(drawable.getState());
        copy.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        copy.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static double luminance(int colour) {
        double[] rgb = {Color.red(colour) / 255.0, Color.green(colour) / 255.0, Color.blue(colour) / 255.0};
        for (int i = 0; i < 3; i++) {
            rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    /** Opens the page that the activity started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return launch(intent);
    }

    /** Taps the first row of the page's list whose texts contain the text. */
    public static void tapRow(Activity page, String text) {
        ListView list = find(page.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                CoreTests.idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's navigation service (InformationIntentFactory, as the Application registered it). */
    public static IntentFactory pages() {
        return ServiceLocator.get(IntentFactory.class);
    }

    /** The screen that an intent opens: the fragment that a page host (BaseFragmentActivity) shows, else the Activity. */
    public static String screen(Intent intent) {
        String fragment = intent.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME");
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }

    /** The arguments of the fragment that a page host's intent names. */
    public static Bundle arguments(Intent intent) {
        return intent.getBundleExtra("BaseFragmentActivity_FRAGMENT_ARGS");
    }

    /** The shares that reached the share platforms, as the share SDK's stand-in logs them. */
    public static List<String> shares() {
        List<String> shares = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMShare")) {
            shares.add(item.msg);
        }
        return shares;
    }

    /** Taps the view that shows the text (or its first clickable parent). */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text + " not in " + texts(root), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        CoreTests.idle();
    }

    /** Taps the n-th (from 0) view that shows the text. */
    public static void tapNth(View root, String text, int n) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        assertTrue(text + " #" + n + " not in " + texts(root), found.size() > n);
        View view = found.get(n);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        CoreTests.idle();
    }

    private static void collect(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in on the login page that the page asked for, and hands the result back to it. */
    public static void logIn(Activity page, String name, String password) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        Activity login = launch(request.intent);
        ((EditText) login.findViewById(R.id.member_username)).setText(name);
        ((EditText) login.findViewById(R.id.member_password)).setText(password);
        login.findViewById(R.id.member_login).performClick();
        CoreTests.waitUntil(login::isFinishing);
        shadowOf(page).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        CoreTests.idle();
    }

    /**
     * Opens the confirm page that the betting page started, buys there as zhangsan (logging in when asked) and opens
     * the bought scheme's details, drawn once they show detailsShows.
     */
    public static Activity buyAndOpenScheme(Activity page, String confirmShows, String detailsShows) throws Exception {
        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        CoreTests.waitUntil(() -> texts(confirm).contains(confirmShows));
        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "zhangsan", "zs123456");

        int schemeId = dialog(confirm, "SUCCESS").getArguments().getInt("SCHEME_ID");
        Activity details = launch(LotteryDetailsActivity.createIntent(schemeId));
        CoreTests.waitUntil(() -> texts(details).contains(detailsShows));
        draw(details.getWindow().getDecorView());
        return details;
    }

    /** The dialog shown under the tag (also in a child fragment), once it is there. */
    public static DialogFragment dialog(Activity page, String tag) {
        FragmentManager manager = ((FragmentActivity) page).getSupportFragmentManager();
        CoreTests.waitUntil(() -> find(manager, tag) != null);
        assertNotNull(tag, find(manager, tag));
        return find(manager, tag);
    }

    private static DialogFragment find(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag()) && fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
            DialogFragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), tag) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
