package com.bratavik.lottery.recommend;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.recommend.RecommendTests.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ScratchTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = RecommendTests.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v.getVisibility() == View.VISIBLE) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    void show(android.content.Intent intent) throws Exception {
        SingleFragmentActivity a = launch(intent);
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10); }
        dump(a.getWindow().getDecorView(), "");
        System.out.println("STARTED " + org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void e10() throws Exception {
        RecommendTests.login("lisi", "ls123456");
        SingleFragmentActivity a = launch(pages().openCartId(null));
        waitUntil(() -> false);
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.mine_recommend_main_tab_layout)).getTabAt(2).select();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10); }
        dump(a.findViewById(R.id.mine_recommend_main_pager), "");
    }

    @Test
    public void e13() throws Exception {
        RecommendTests.login("zhangsan", "zs123456");
        SingleFragmentActivity a = launch(SingleFragmentActivity.newIntent("推荐", com.bratavik.lottery.recommend.views.RecommendFragment.class, null));
        a.findViewById(R.id.recommend_header_edit).performClick();
        waitUntil(() -> false);
        android.support.v4.app.Fragment f = RecommendTests.page(a);
        RecommendTests.press(RecommendTests.dialog(f, "DIALOG_TAG_AUTH"), "认证");
        System.out.println("STARTED " + org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity());
        show(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void e16() throws Exception {
        SingleFragmentActivity a = launch(SingleFragmentActivity.newIntent("推荐", com.bratavik.lottery.recommend.views.RecommendFragment.class, null));
        waitUntil(() -> false);
        RecommendTests.withText(a.getWindow().getDecorView(), "风云榜").performClick();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10); }
        dump(a.findViewById(R.id.recommend_main_container), "");
    }

    @Test
    public void e17() throws Exception {
        android.content.Intent i = pages().openPlayType(com.bratavik.lottery.core.LotteryType.values()[0], null);
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(com.bratavik.lottery.sharebuy.views.ShareBuyMainActivity.class, i).setup().get();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10); }
        dump(a.getWindow().getDecorView(), "");
    }
}
