package com.bratavik.lottery.betting.sports;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.tapNth;
import static com.bratavik.lottery.results.Pages.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bratavik.lottery.betting.sports.jj.JjSportsBettingActivity;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SportsConfirmJobsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Pages.start();
    }

    @After
    public void stopServer() throws Exception {
        Pages.end();
        server.stop();
    }

    @Test
    public void explore() throws Exception {
        Activity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, 0));
        waitUntil(() -> texts(page).size() > 20);
        System.out.println("PAGE " + texts(page));
    }
}
