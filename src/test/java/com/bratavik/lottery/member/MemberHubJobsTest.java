package com.bratavik.lottery.member;

import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.member.MemberTests.login;
import static com.bratavik.lottery.member.MemberTests.next;
import static com.bratavik.lottery.member.MemberTests.open;
import static com.bratavik.lottery.member.MemberTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.MineMainFragment;
import com.bratavik.lottery.member.views.UserCenterMenuFragment;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The member hub (MineMainFragment), the user-center menu and the new-version notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")  // a tall screen shows the whole hub
public class MemberHubJobsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = MemberTests.start();
        login("lisi", "ls123456");
    }

    @After
    public void stopServer() {
        MemberTests.stop(server);
    }

    /** MEM-38: the user-center menu's account item opens the member hub, whose recharge row opens the recharge page. */
    @Test
    public void mem38_hubFromTheMenu() throws Exception {
        SingleFragmentActivity menu = open(SingleFragmentActivity.newIntent("用户中心", UserCenterMenuFragment.class, null));
        tap(menu, "账户信息");
        SingleFragmentActivity hub = next(menu);
        assertTrue(MemberTests.page(hub) instanceof MineMainFragment);
        tap(hub, "充值");
        assertTrue(MemberTests.page(next(hub)) instanceof RechargeFragment2);
    }

    /** MEM-39: in the hub a logged-in user's header opens the user-center menu, whose recharge item opens the recharge page. */
    @Test
    public void mem39_menuFromTheHub() throws Exception {
        SingleFragmentActivity hub = open(SingleFragmentActivity.newIntent("我的", MineMainFragment.class, null));
        tap(hub, "lisi");
        SingleFragmentActivity menu = next(hub);
        assertTrue(MemberTests.page(menu) instanceof UserCenterMenuFragment);
        tap(menu, "充值");
        assertTrue(MemberTests.page(next(menu)) instanceof RechargeFragment2);
    }

    /** MEM-7: the hub's version row finds no newer version, then, once one is released, shows its notice page. */
    @Test
    public void mem7_newVersionNotice() throws Exception {
        SingleFragmentActivity hub = open(SingleFragmentActivity.newIntent("我的", MineMainFragment.class, null));
        tap(hub, "版本信息");
        waitUntil(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无新版本", ShadowToast.getTextOfLatestToast());

        JsonObject release = server.getStore().find("versions", "appType", 5);  // a new release of this app
        release.addProperty("code", 99);
        release.addProperty("name", "9.9.0");
        tap(hub, "版本信息");
        waitUntil(() -> hub.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialogFragment") != null);
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialogFragment"));
    }
}
