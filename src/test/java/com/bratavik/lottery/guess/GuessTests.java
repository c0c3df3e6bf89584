package com.bratavik.lottery.guess;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.guess.helper.CheckInStore;
import com.bratavik.lottery.results.Pages;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import apistub.ApiServer;

/**
 * What the guess tests share: the app as its Application set it up (its own navigation service),
 * the API stand-in, a login through the app's own login request, and the dialogs of a page.
 */
final class GuessTests {
    private GuessTests() {
    }

    static ApiServer start() throws Exception {
        Field instance = CheckInStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CoreTests.endPushWatch();
        ApiServer server = new ApiServer(0).start();
        Secrecy.getInstance().setCustomUrl(server.getApiUrl());
        AppEnvironment.setSession(null);
        LotteryRequest.getCookies().clear();
        UserLoginManager.getInstance().logout(false);
        CoreTests.await(VersionRequest.create().asBodyObservable());
        CoreTests.waitUntil(() -> CoreTests.baseDataVersion(server).equals(BaseDataManager.getInstance().getVersion()));
        // The start-up's other requests (push registration) end first: a reply to a request sent
        // before a login carries no login hash and would log the user out again.
        AtomicInteger calls = new AtomicInteger();
        server.getHandlers().replaceAll((code, handler) -> call -> {
            calls.incrementAndGet();
            return handler.handle(call);
        });
        int seen;
        long deadline = System.currentTimeMillis() + 5_000;
        do {
            seen = calls.get();
            long quiet = System.currentTimeMillis() + 400;
            CoreTests.waitUntil(() -> System.currentTimeMillis() > quiet);
        } while (seen != calls.get() && System.currentTimeMillis() < deadline);
        return server;
    }

    static IntentFactory routes() {
        return ServiceLocator.get(IntentFactory.class);
    }

    static void login(String userName, String password) {
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create(userName, password)).asBodyObservable());
    }

    /** The stand-in's user record (tests alone fund a wallet, before the user logs in). */
    static JsonObject user(ApiServer server, String userName) {
        return server.getStore().find("users", "userName", userName);
    }

    @SuppressWarnings("unchecked")
    static <A extends FragmentActivity> A open(Intent intent) throws Exception {
        return (A) CoreTests.launch(intent);
    }

    /** The dialog added under the tag anywhere in the page (pages add them to their own fragment managers). */
    static DialogFragment dialog(FragmentActivity page, String tag) {
        CoreTests.idle();
        DialogFragment found = find(page.getSupportFragmentManager(), tag);
        assertNotNull(tag, found);
        return found;
    }

    private static DialogFragment find(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            return (DialogFragment) fragment;
        }
        for (Fragment child : manager.getFragments()) {
            if (child != null && child.isAdded()) {
                DialogFragment inner = find(child.getChildFragmentManager(), tag);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static boolean hasDialog(FragmentActivity page, String tag) {
        CoreTests.idle();
        return find(page.getSupportFragmentManager(), tag) != null;
    }

    static View window(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Taps the text in the dialog added under the tag, then lets replies arrive. */
    static void answer(FragmentActivity page, String tag, String text) {
        Pages.tap(window(dialog(page, tag)), text);
        CoreTests.idle();
    }

    /** The row of the page's list that shows the text. */
    static View row(View root, String text) {
        RecyclerView list = recycler(root, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Pages.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + Pages.texts(list));
    }

    private static RecyclerView recycler(View view, String text) {
        if (view instanceof RecyclerView && Pages.texts(view).contains(text)) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForText(FragmentActivity page, String text) {
        CoreTests.waitUntil(() -> Pages.texts(page).contains(text), () -> text + " in " + Pages.texts(page));
    }
}
