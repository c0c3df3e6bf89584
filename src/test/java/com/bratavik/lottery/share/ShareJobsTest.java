package com.bratavik.lottery.share;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.results.Pages.find;
import static com.bratavik.lottery.results.Pages.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.defines.ShareType;
import com.bratavik.lottery.core.navigation.ShareHandler;
import com.bratavik.lottery.results.Pages;
import com.bratavik.lottery.setting.views.SettingMainFragment;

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

/**
 * The share job (SHELL-14): the share sheet lists the information app's platforms from the ShareHandler
 * service (ShareManager, registered as the app's ServiceRegistrar registers it) and hands a share to it; the
 * share stand-in answers at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private ApiServer server;
    private FragmentActivity page;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
        page = launch(SingleFragmentActivity.newIntent("设置", SettingMainFragment.class, null));
    }

    @After
    public void tearDown() throws Exception {
        Pages.end();
        server.stop();
    }

    /** The settings page's share row opens the sheet; a share to WeChat (its keys set at start-up) goes through. */
    @Test
    public void shell14_shareTheApp() {
        assertTrue(ServiceLocator.get(ShareHandler.class) instanceof ShareManager);
        GridView platforms = openSheet();
        assertEquals(Arrays.asList("微信", "朋友圈", "新浪微博", "QQ", "短信", "复制连接"), names(platforms));
        choose(platforms, "微信");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A platform whose app keys were never set (Weibo: the manifest has none) fails, and says so. */
    @Test
    public void shell14_platformWithoutKeysFails() {
        choose(openSheet(), "新浪微博");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    private GridView openSheet() {
        tap(page.getWindow().getDecorView(), "分享给好友");
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SHARE");
        assertNotNull(sheet);
        return find(sheet.getDialog().getWindow().getDecorView(), GridView.class);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ShareType) adapter.getItem(i)).getName());
        }
        return names;
    }

    private static void choose(GridView grid, String name) {
        int position = names(grid).indexOf(name);
        grid.performItemClick(null, position, position);
        CoreTests.idle();
    }
}
