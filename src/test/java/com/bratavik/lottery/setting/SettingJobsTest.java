/*
 * Drives the app's push-preference, score-reminder and classic settings pages under Robolectric
 * against a local ApiServer. Each test starts the server and logs in a fixed user in setUp, then
 * opens a page either through the IntentFactory from ServiceLocator or by hosting a fragment
 * directly in SingleFragmentActivity. It drives the page with clicks and back presses and checks
 * the outcome in one of two places: the user's push settings held by the server (read through
 * saved()), or the reminder settings read back with MatchScoreSettings.load(). The box helpers
 * find a row's check box by its title text; tearDown resets the reminder settings, which are
 * shared across the process.
 */
package com.bratavik.lottery.setting;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.results.Pages.findText;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.score.AttentionMatchManager;
import com.bratavik.lottery.match.score.MatchScoreSettings;
import com.bratavik.lottery.results.Pages;
import com.bratavik.lottery.setting.views.PushItemSettingFragment;
import com.bratavik.lottery.setting.views.PushSettingFragment;
import com.bratavik.lottery.setting.views.ScoreRemindFragment;
import com.bratavik.lottery.setting.views.ScoreRemindSettingActivity;
import com.bratavik.lottery.setting.views.SettingMainFragment;
import com.bratavik.lottery.setting.views.SimplePushSettingFragment;
import com.bratavik.lottery.setting.views.SoundRemindFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.Api;
import apistub.ApiServer;

/**
 * The setting jobs: push preferences (SHELL-8), live-score reminders (SHELL-9), the variant reminder pages
 * (SHELL-10) and the classic settings page (SHELL-11). The pages open through the app's navigation service; the
 * pages that no caller names are hosted directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Assigned in each setUp and stopped in tearDown; tests read its store and swap its handlers.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the login below, which is sent to it.
        server = Pages.start();
        // Logging in first gives every test a user with push settings; shell8_pushPageNeedsLogin
        // logs out again to test the opposite case.
        CoreTests.await(LoginRequest.create().setParams(LoginRequest.Params.create("zhangsan", "zs123456")).asBodyObservable());
    }

    @After
    public void tearDown() throws Exception {
        // the reminder settings are the process's (AttentionMatchManager): later tests find the defaults again
        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings(), defaults = new MatchScoreSettings();
        // Each setter takes its value from a fresh MatchScoreSettings; these four fields are the
        // ones the shell9 and shell10 tests change.
        settings.setRemindMatchType(defaults.getRemindMatchType());
        settings.setRemindTypes(defaults.getRemindTypes());
        settings.setPopupRemindTypes(defaults.getPopupRemindTypes());
        settings.setSoundOnlyRemindTypes(defaults.getSoundOnlyRemindTypes());
        // Pages is ended before the server it was started with is stopped.
        Pages.end();
        server.stop();
    }

    /** The top page shows the configured items with the user's choices; a row with sub-items opens its own page; leaving saves. */
    @Test
    public void shell8_pushPreferencesTopPageAndItem() throws Exception {
        Activity top = launch(ServiceLocator.get(IntentFactory.class).openPushSettings());
        assertTrue(texts(top).contains("推送设置在本机生效"));
        // The starting choices come from the user's data on the server: goal reminders on, finish
        // reminders off.
        assertTrue(box(top, "进球提醒").isChecked());
        assertFalse(box(top, "完场提醒").isChecked());
        box(top, "完场提醒").performClick();
        // The row's text holds its title and subtitle joined by a newline, so the tap must match
        // both lines.
        tap(top.getWindow().getDecorView(), "开奖提醒\n所选彩种开奖时提醒");

        // Robolectric only records started intents, so the item page is launched by hand from the
        // recorded one.
        Activity item = launch(shadowOf(top).getNextStartedActivity());
        assertTrue(box(item, "双色球").isChecked());
        box(item, "大乐透").performClick();
        item.onBackPressed();
        CoreTests.waitUntil(item::isFinishing);
        // Leaving the item page saves only its own item, so award grows from [ssq] to [ssq, dlt];
        // score_finish is absent because the top page has not been left yet.
        assertEquals("[award:[ssq, dlt], news_hot:[], score_goal:[]]", saved());
        // the changed user data comes back to the app, so the top page keeps the item's choice
        CoreTests.waitUntil(() -> UserLoginManager.getInstance().getUserInfo().getPushSettings()
                .firstMatch(setting -> setting.getKey().equals("award") && setting.getSubkeys().size() == 2) != null);

        top.onBackPressed();
        CoreTests.waitUntil(top::isFinishing);
        // Leaving the top page now saves the finish box clicked earlier, adding score_finish:[].
        assertEquals("[award:[ssq, dlt], news_hot:[], score_finish:[], score_goal:[]]", saved());
    }

    /** The results screen's push button opens the award item by the base data's awardKey; no sub-item left drops the item. */
    @Test
    public void shell8_awardKeyOpensItsItemPage() throws Exception {
        Activity item = launch(ServiceLocator.get(IntentFactory.class).openPushItemSettings("开奖提醒", "award"));
        // The titles come back in on-screen order, which is the order texts() reports them.
        assertEquals(Arrays.asList("双色球", "大乐透", "福彩3D"), rowTitles(item));
        box(item, "双色球").performClick();
        item.onBackPressed();
        CoreTests.waitUntil(item::isFinishing);
        // Unchecking 双色球, the only checked sub-item, leaves award with no sub-keys, so the whole
        // award entry is gone; news_hot and score_goal are untouched.
        assertEquals("[news_hot:[], score_goal:[]]", saved());
    }

    /** Without a login the push page says the settings are not there and closes. */
    @Test
    public void shell8_pushPageNeedsLogin() throws Exception {
        UserLoginManager.getInstance().logout(false);
        Activity top = launch(ServiceLocator.get(IntentFactory.class).openPushSettings());
        // The page finishes during its own launch, so the check runs straight after launch with no
        // waiting.
        assertTrue(top.isFinishing());
        assertEquals("未获取到推送配置，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving a page whose choices did not change sends nothing. */
    @Test
    public void shell8_unchangedPreferencesAreNotSent() throws Exception {
        // Requests with code 90211 are recorded; this is the save code whose handler the retry
        // test swaps.
        List<Integer> calls = CoreTests.record(server, 90211);
        Activity top = launch(ServiceLocator.get(IntentFactory.class).openPushSettings());
        top.onBackPressed();
        // Idling lets any request the back press queued run before the list is checked.
        CoreTests.idle();
        assertTrue(top.isFinishing());
        assertTrue(calls.isEmpty());
    }

    /** A refused save offers a retry, which sends the choices again. */
    @Test
    public void shell8_refusedSaveOffersRetry() throws Exception {
        // The original handler is kept so it can be put back before the retry.
        Api.Handler save = server.getHandlers().get(90211);
        // From here every save fails with the given message.
        server.getHandlers().put(90211, c -> Api.Reply.fail(Api.ERROR, "设置暂不可用"));
        Activity top = launch(ServiceLocator.get(IntentFactory.class).openPushSettings());
        box(top, "热点资讯").performClick();
        top.onBackPressed();
        BaseDialogFragment retry = dialog((FragmentActivity) top, "RETRY");
        // A refused save keeps the page open behind the retry dialog.
        assertFalse(top.isFinishing());
        assertTrue(texts(retry.getDialog().getWindow().getDecorView()).contains("设置暂不可用"));

        // The working handler is back in place before 重试 is tapped, so the resend succeeds.
        server.getHandlers().put(90211, save);
        tap(retry.getDialog().getWindow().getDecorView(), "重试");
        CoreTests.waitUntil(top::isFinishing);
        // Clicking 热点资讯 removed news_hot from the starting [award:[ssq], news_hot:[],
        // score_goal:[]].
        assertEquals("[award:[ssq], score_goal:[]]", saved());
    }

    /** The range is one of two; each reminder box adds or removes its way in the stored settings. */
    @Test
    public void shell9_scoreReminders() throws Exception {
        // The starting range and ways are set on the shared settings object before launch, because
        // the page reads them when it opens.
        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();
        settings.setRemindMatchType(RemindMatchType.All);
        settings.setRemindTypes(new ArrayList<>(Arrays.asList(MatchScoreRemindType.Sound)));
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openScoreRemindSettings());
        assertTrue(texts(page).contains("比分提醒设置"));
        CheckBox all = page.findViewById(R.id.setting_score_remind_setting_range_all_match);
        CheckBox attention = page.findViewById(R.id.setting_score_remind_setting_range_attention_match);
        assertTrue(all.isChecked());

        // Checking the attention box clears the all box: only one range can be chosen.
        attention.performClick();
        page.<CheckBox>findViewById(R.id.setting_score_remind_setting_football_scores_popup).performClick();
        assertFalse(all.isChecked());
        // Reading through load() shows the page stored the change, not only that the object
        // changed.
        MatchScoreSettings stored = MatchScoreSettings.load();
        assertEquals(RemindMatchType.Attention, stored.getRemindMatchType());
        // The popup box appends Popups after the Sound set above, giving [Sound, Popups].
        assertEquals(Arrays.asList(MatchScoreRemindType.Sound, MatchScoreRemindType.Popups), stored.getRemindTypes());
    }

    /** The score page's switch picks followed or all matches; its boxes write the reminder ways. */
    @Test
    public void shell10_scoreRemindPage() throws Exception {
        // With the range set to All, the attention-only switch starts unchecked.
        AttentionMatchManager.getInstance().getSettings().setRemindMatchType(RemindMatchType.All);
        FragmentActivity page = host(ScoreRemindFragment.class);
        // On this page the view with this id acts as the attention-only switch.
        CompoundButton attentionOnly = page.findViewById(R.id.settings_cb_sound_score);
        assertFalse(attentionOnly.isChecked());
        assertNotNull(findText(page.getWindow().getDecorView(), "进球提醒\n关注的比赛有进球时提醒"));

        attentionOnly.performClick();
        CheckBox popups = page.findViewById(R.id.setting_score_remind_setting_football_red_card_popup);
        // Recording the current state lets the assertion hold whatever the default is, since a
        // click toggles it.
        boolean had = AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Popups);
        popups.performClick();
        assertEquals(RemindMatchType.Attention, MatchScoreSettings.load().getRemindMatchType());
        assertEquals(!had, MatchScoreSettings.load().getPopupRemindTypes().contains(MatchScoreRemindType.Popups));
    }

    /** The sound page's one switch takes sound out of every reminder list and puts it back. */
    @Test
    public void shell10_soundRemindPage() throws Exception {
        // Sound is placed in all three lists so that the switch starts checked.
        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();
        settings.setRemindTypes(new ArrayList<>(Arrays.asList(MatchScoreRemindType.Sound)));
        settings.setPopupRemindTypes(new ArrayList<>(Arrays.asList(MatchScoreRemindType.Sound, MatchScoreRemindType.Popups)));
        settings.setSoundOnlyRemindTypes(new ArrayList<>(Arrays.asList(MatchScoreRemindType.Sound)));
        CompoundButton sound = host(SoundRemindFragment.class).findViewById(R.id.settings_cb_sound_score);
        assertTrue(sound.isChecked());

        sound.performClick();
        MatchScoreSettings stored = MatchScoreSettings.load();
        // Turning sound off drops it from each list: [Sound] becomes [], [Sound, Popups] becomes
        // [Popups], and [Sound] becomes [].
        assertEquals("[] [Popups] []", stored.getRemindTypes() + " " + stored.getPopupRemindTypes() + " " + stored.getSoundOnlyRemindTypes());
        sound.performClick();
        stored = MatchScoreSettings.load();
        // Turning it back on appends Sound at the end, so the popup list reads [Popups, Sound],
        // not its first order.
        assertEquals("[Sound] [Popups, Sound] [Sound]", stored.getRemindTypes() + " " + stored.getPopupRemindTypes() + " " + stored.getSoundOnlyRemindTypes());
    }

    /** The simple push page lists the same items in plain rows and saves the same way. */
    @Test
    public void shell10_simplePushPage() throws Exception {
        FragmentActivity page = host(SimplePushSettingFragment.class);
        box(page, "专家推荐").performClick();
        page.onBackPressed();
        CoreTests.waitUntil(page::isFinishing);
        // Only news_expert is added to the starting settings, showing this page saves on leaving
        // as the full push page does.
        assertEquals("[award:[ssq], news_expert:[], news_hot:[], score_goal:[]]", saved());
    }

    /** The classic page: current version and its check, the push and score-reminder rows, about. */
    @Test
    public void shell11_classicSettingsPage() throws Exception {
        FragmentActivity page = host(SettingMainFragment.class);
        View root = page.getWindow().getDecorView();
        assertTrue(texts(page).toString(), texts(page).contains("当前版本：" + com.bratavik.lottery.core.AppEnvironment.getAppInfo().getVersionName()));

        tap(root, "检查新版本");
        // The toast comes after the server answers, so the test waits for it rather than checking
        // at once.
        CoreTests.waitUntil(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无新版本", ShadowToast.getTextOfLatestToast());
        // Changing the code of the first stored version makes the second check find an update and
        // show the update dialog.
        server.getStore().list("versions").get(0).getAsJsonObject().addProperty("code", 2);
        tap(root, "检查新版本");
        CoreTests.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialogFragment") != null);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialogFragment"));

        // Each tap records one started intent, read straight after it so the three are not mixed
        // up.
        tap(root, "推送设置");
        assertEquals(PushSettingFragment.class.getName(), fragmentOf(shadowOf(page).getNextStartedActivity()));
        tap(root, "比分提醒");
        assertEquals(ScoreRemindSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tap(root, "关于");
        assertEquals("关于", shadowOf(page).getNextStartedActivity().getStringExtra("BaseFragmentActivity_TITLE"));
    }

    /**
     * Hosts a fragment directly, with an empty title and no arguments, for the pages no caller
     * opens.
     */
    private FragmentActivity host(Class<? extends Fragment> page) throws Exception {
        return launch(SingleFragmentActivity.newIntent("", page, null));
    }

    /**
     * The hosting intent names its fragment in this extra.
     */
    private static String fragmentOf(Intent intent) {
        return intent.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME");
    }

    /** The stand-in's push settings of the logged-in user, as key:[subkeys], sorted. */
    private String saved() {
        List<String> settings = new ArrayList<>();
        // The server's stored user record is read directly, so the check does not depend on the
        // app's own copy.
        for (JsonElement e : server.getStore().find("users", "userName", "zhangsan").getAsJsonArray("pushSettings")) {
            List<String> subkeys = new ArrayList<>();
            e.getAsJsonObject().getAsJsonArray("subkeys").forEach(k -> subkeys.add(k.getAsString()));
            settings.add(e.getAsJsonObject().get("key").getAsString() + ":" + subkeys);
        }
        // Sorting by natural order makes the string independent of the order in which the server
        // stored the entries.
        settings.sort(null);
        return settings.toString();
    }

    /** The check box of the row whose title starts with the text. */
    private static CheckBox box(Activity page, String title) {
        CheckBox box = box(page.getWindow().getDecorView(), title);
        // On failure the message lists every text on the page, so a missing title can be found.
        assertNotNull(title + " not in " + texts(page), box);
        return box;
    }

    /**
     * Searches depth first and returns the first matching row's check box, or null when no row
     * matches.
     */
    private static CheckBox box(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            TextView titleView = group.findViewById(R.id.setting_push_setting_item_title);
            // The title view must be a direct child of this group, so an outer container holding
            // many rows does not match through the title of one of them; startsWith lets a short
            // title match a two-line row text.
            if (titleView != null && titleView.getParent() == group && titleView.getText().toString().startsWith(title)) {
                // The row's check box is looked up by this id inside the matched group.
                return group.findViewById(R.id.setting_push_setting_item_select_vibration);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = box(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> rowTitles(Activity page) {
        List<String> titles = new ArrayList<>();
        for (String text : texts(page)) {
            // A text counts as a row title only if a row box is found for it, which leaves out
            // headers and other texts.
            if (box(page.getWindow().getDecorView(), text) != null) {
                titles.add(text);
            }
        }
        return titles;
    }

    private static BaseDialogFragment dialog(FragmentActivity page, String tag) {
        // The dialog appears after the server answers, so the test waits for its tag before
        // casting.
        CoreTests.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        BaseDialogFragment dialog = (BaseDialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }
}
