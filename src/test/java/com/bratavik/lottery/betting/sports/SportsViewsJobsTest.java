package com.bratavik.lottery.betting.sports;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.results.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/** The sports jobs of the match filter, the probability list and the option pop-ups (SPORT-5, 13, 14). */
@RunWith(RobolectricTestRunner.class)
public class SportsViewsJobsTest {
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

    private static ArrayList<MatchFilterInfo> leagues(String... names) {
        ArrayList<MatchFilterInfo> infos = new ArrayList<>();
        for (String name : names) {
            infos.add(new MatchFilterInfo(name, name, 3, null));
        }
        return infos;
    }

    /** The filter page as a betting list opens it: every league, award and odd type picked, hot matches on. */
    private static Activity openFilter() throws Exception {
        ArrayList<MatchFilterInfo> all = leagues("英超", "意甲", "日职", "德甲");
        Intent intent = MatchFilterFragment.newIntentWithAward("赛事", all, all, "奖金", new String[]{"全部", "1.5以下"}, 0,
                "亚盘", new String[]{"平手", "半球"}, new String[]{"平手", "半球"}, true, true);
        return launch(intent);
    }

    private static List<Object> keys(MatchFilterFragment.FilterResult result) {
        List<Object> keys = new ArrayList<>();
        for (MatchFilterInfo info : result.getMatches()) {
            keys.add(info.getKey());
        }
        return keys;
    }

    @Test
    public void sport5_filterMatches() throws Exception {
        Activity page = openFilter();
        View root = page.getWindow().getDecorView();
        assertTrue(texts(page).containsAll(Arrays.asList("英超", "日职", "全部", "1.5以下", "平手", "半球", "五大联赛")));

        tap(root, "五大联赛");
        tap(root, "半球");
        tap(root, "1.5以下");
        ((CheckBox) page.findViewById(SportsResources.Id.betting_sports_match_filter_show_hot_only)).setChecked(false);
        tap(root, "确定");

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        MatchFilterFragment.FilterResult result = MatchFilterFragment.parseResult(shadowOf(page).getResultIntent());
        assertEquals(Arrays.asList("英超", "意甲", "德甲"), keys(result));
        assertEquals(Integer.valueOf(1), result.getSelectedAward());
        assertEquals(Arrays.asList("平手"), result.getSelectedOdds());
        assertFalse(result.getShowHotOnly());
    }

    @Test
    public void filterNeedsALeagueAndAnOddType() throws Exception {
        Activity page = openFilter();
        View root = page.getWindow().getDecorView();

        tap(root, "反选");
        tap(root, "确定");
        assertEquals("请至少选择1个联赛", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        tap(root, "日职");
        tap(root, "确定");
        assertEquals("请至少选择1个亚盘类型", ShadowToast.getTextOfLatestToast());

        tap(root, "全选");
        tap(root, "确定");
        MatchFilterFragment.FilterResult result = MatchFilterFragment.parseResult(shadowOf(page).getResultIntent());
        assertEquals(Arrays.asList("日职", "英超", "意甲", "德甲"), keys(result));
        assertEquals(Arrays.asList("平手", "半球"), result.getSelectedOdds());
    }
}
