package com.bratavik.lottery.recommend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apistub.Api;
import apistub.ApiServer;

/**
 * What the recommendation tests share: core's set-up, with the app's own navigation service.
 */
public final class RecommendTests {
    private RecommendTests() {
    }

    public static ApiServer start() throws Exception {
        return CoreTests.start();
    }

    /** Keeps the params of each call that reaches the stand-in's handler of the API code (a paged call's own params). */
    public static List<JsonObject> requests(ApiServer server, int code) {
        List<JsonObject> params = Collections.synchronizedList(new ArrayList<>());
        Api.Handler handler = server.getHandlers().get(code);
        server.getHandlers().put(code, call -> {
            JsonObject p = call.params();
            params.add(p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p);
            return handler.handle(call);
        });
        return params;
    }

    /** A photo on the device: a small picture file. */
    public static String photo(Context context) throws IOException {
        File file = new File(context.getCacheDir(), "standings.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    public static IntentFactory pages() {
        return ServiceLocator.get(IntentFactory.class);
    }

    public static void login(String userName, String password) {
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create(userName, password)).asBodyObservable());
    }

    public static Fragment page(SingleFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
    }

    /** The row of the activity's (first) list whose texts include the given text, scrolled to (waits for it). */
    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The row of the first list under root whose texts include the given text, scrolled to (waits for it). */
    public static View row(View root, String text) {
        View[] found = new View[1];
        int[] next = {0};
        CoreTests.waitUntil(() -> {
            // lets the frames (and so the list's layout) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView list = (RecyclerView) root.findViewById(R.id.bratavik_ui_recycler_view);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            found[0] = find(list, text);
            if (found[0] == null && next[0] < list.getAdapter().getItemCount()) {
                list.scrollToPosition(next[0]++);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a shown text of the view or its children includes the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The dialog the fragment's manager shows under the tag (waits for it). */
    public static DialogFragment dialog(Fragment host, String tag) {
        CoreTests.waitUntil(() -> host.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) host.getFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the dialog's button with the text. */
    public static void press(DialogFragment dialog, String text) {
        withText(dialog.getDialog().getWindow().getDecorView(), text).performClick();
        CoreTests.idle();
    }

    /** Taps the shown view under root with the text (or the ancestor that listens for the tap). */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        CoreTests.idle();
    }

    /** The shown view under root whose text is the given text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
