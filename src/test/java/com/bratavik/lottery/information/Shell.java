package com.bratavik.lottery.information;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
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

import apistub.ApiServer;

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
        return CoreTests.launch(ServiceLocator.get(IntentFactory.class).openInfoPage());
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
        CoreTests.waitUntil(() -> com.bratavik.lottery.results.Pages.texts(activity).contains(text));
    }
}
