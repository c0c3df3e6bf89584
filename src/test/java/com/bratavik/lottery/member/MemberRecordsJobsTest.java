package com.bratavik.lottery.member;

import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.member.MemberTests.click;
import static com.bratavik.lottery.member.MemberTests.login;
import static com.bratavik.lottery.member.MemberTests.next;
import static com.bratavik.lottery.member.MemberTests.open;
import static com.bratavik.lottery.member.MemberTests.routes;
import static com.bratavik.lottery.member.MemberTests.sms;
import static com.bratavik.lottery.member.MemberTests.tap;
import static com.bratavik.lottery.member.MemberTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.account.AccountDetailsFragment;
import com.bratavik.lottery.member.views.binding.BankCardListFragment;
import com.bratavik.lottery.member.views.orders.ChaseDetailsFragment;
import com.bratavik.lottery.results.Pages;
import com.cwin28.zixun.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The member record jobs (bank cards, wallet, account statement, orders, chases, messages) through their routes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")  // a tall screen shows the whole lists
public class MemberRecordsJobsTest {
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

    /** MEM-30: the bank-card list adds a card: bank picked from the base data's list, account number, SMS code. */
    @Test
    public void mem30_addABankCard() throws Exception {
        SingleFragmentActivity cards = open(routes().openBankCards());
        tap(cards, "中国工商银行");  // the row of the bound card
        click(cards, R.id.member_bank_card_list_add);
        SingleFragmentActivity bind = next(cards);
        click(bind, R.id.member_choose_bank);
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        SingleFragmentActivity banks = open(pick.intent);
        tap(banks, "招商银行");
        shadowOf(bind).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        type(bind, R.id.member_bank_number, "6225880011223344");
        type(bind, R.id.member_real_name_edit, "李四");
        click(bind, R.id.member_identifying_code_btn);
        type(bind, R.id.member_identifying_code_edit, sms(server, "13800000002"));
        click(bind, R.id.member_binding_bank_submit);
        waitUntil(bind::isFinishing);
        assertEquals(2, user(2).getAsJsonArray("banks").size());
        assertEquals("招商银行", user(2).getAsJsonArray("banks").get(1).getAsJsonObject().get("name").getAsString());
    }

    /** MEM-31: the wallet shows the cash page, whose withdrawal button opens the withdrawal and whose card view opens the bank cards. */
    @Test
    public void mem31_wallet() throws Exception {
        SingleFragmentActivity wallet = open(routes().openWallet());
        click(wallet, R.id.member_cash_tab_drawing);
        assertEquals(DrawingAndRefundActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet, R.id.member_wallet_bankcard);
        assertTrue(MemberTests.page(next(wallet)) instanceof BankCardListFragment);
    }

    /**
     * MEM-32: the account statement lists the user's transactions by date with the spending and income totals; in the
     * edition with LOTTERY_IS_DELETE_ENABLED its header's delete button empties it after the confirm.
     */
    @Test
    public void mem32_accountStatement() throws Exception {
        MemberTests.flag("LOTTERY_IS_DELETE_ENABLED");
        SingleFragmentActivity page = open(routes().openAccountRecords());
        TextView spending = page.findViewById(R.id.member_account_records_spending_amount);
        waitUntil(() -> spending.length() > 0);
        // The base data's default filter: the first type (充值) over the last month.
        assertEquals("收入：50元", ((TextView) page.findViewById(R.id.member_account_records_income_amount)).getText().toString());
        AbsListView list = page.findViewById(R.id.core_list_content);
        assertEquals(2, list.getAdapter().getCount());  // one date group with its one recharge

        headerImageButton(page.getWindow().getDecorView()).performClick();
        MemberTests.answer(page, "ACCOUNT_RECORD_DELETE", null, "确定");
        waitUntil(() -> server.getStore().list("transactions").asList().stream().noneMatch(t -> t.getAsJsonObject().get("userId").getAsInt() == 2));
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    /** MEM-33 (no caller opens the page yet): one transaction in detail; its scheme link opens the scheme. */
    @Test
    public void mem33_transactionDetail() throws Exception {
        Bundle args = new Bundle();
        args.putInt(AccountDetailsFragment.KEY_DETAIL_ID, 1003);
        SingleFragmentActivity page = open(SingleFragmentActivity.newIntent("明细详情", AccountDetailsFragment.class, args));
        TextView remark = page.findViewById(R.id.member_account_details_remark);
        waitUntil(() -> remark.length() > 0);
        assertTrue(remark.getText().toString().contains("1001"));
        assertTrue(((TextView) page.findViewById(R.id.member_account_details_content)).getText().toString().contains("-60"));
    }

    /**
     * MEM-34: the betting records list the user's schemes with their totals; a row opens the scheme; in the edition
     * with LOTTERY_IS_ORDER_DELETE_ENABLED 清空 deletes them all after the confirm.
     */
    @Test
    public void mem34_bettingRecords() throws Exception {
        MemberTests.flag("LOTTERY_IS_ORDER_DELETE_ENABLED");
        Activity orders = open(routes().openBettingRecords());
        TextView count = orders.findViewById(R.id.member_betting_records_betting_scheme_count);
        waitUntil(() -> count.length() > 0);
        assertEquals("方案：2个", count.getText().toString());
        tap(orders, "福彩3D");
        android.content.Intent scheme = shadowOf(orders).getNextStartedActivity();
        assertEquals(com.bratavik.lottery.betting.views.LotteryDetailsActivity.class.getName(), scheme.getComponent().getClassName());
        assertEquals(scheme.toUri(0), com.bratavik.lottery.betting.views.LotteryDetailsActivity.createIntent(1003).toUri(0));

        tap(orders, "清空");
        MemberTests.answer((FragmentActivity) orders, "ORDER_DELETE", null, "确定");
        waitUntil(() -> "方案：0个".equals(count.getText().toString()));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * MEM-35 and MEM-36: the chase records open a chase; an issue row opens its own scheme, which shows the chase's
     * numbers; a pull down shows the reloaded first page once, its summary with it; the whole chase is cancelled.
     */
    @Test
    public void mem35_mem36_chaseRecordsAndDetails() throws Exception {
        Activity orders = open(routes().openChaseRecords());
        AbsListView chases = orders.findViewById(R.id.core_list_content);
        waitUntil(() -> chases.getAdapter() != null && chases.getAdapter().getCount() > 0);
        chases.performItemClick(chases.getChildAt(0), 0, chases.getAdapter().getItemId(0));
        SingleFragmentActivity details = next(orders);
        assertTrue(MemberTests.page(details) instanceof ChaseDetailsFragment);
        TextView money = details.findViewById(R.id.member_chase_details_money);
        waitUntil(() -> money.length() > 0);
        tap(details, "2024030");  // the first issue, below the summary header
        android.content.Intent route = shadowOf(details).getNextStartedActivity();
        assertEquals(routes().openSchemeDetails(811).toUri(0), route.toUri(0));
        Activity scheme = open(route);  // the chase's numbers at the issue's multiple, not "网络连接失败"
        waitUntil(() -> Pages.texts(scheme).contains("03,08,12,19,25,31+07"));
        Pages.draw(scheme.getWindow().getDecorView());
        assertTrue(Pages.texts(scheme).containsAll(java.util.Arrays.asList("811代购方案", "03,08,12,19,25,31+07", "总金额\n8元", "中奖\n未开奖")));

        AbsListView issues = details.findViewById(R.id.core_list_content);
        int shown = issues.getAdapter().getCount();
        chase(901).addProperty("stopIfWon", false);
        MemberTests.pull(details, R.id.core_list_pull);
        TextView stopIfWon = details.findViewById(R.id.member_chase_details_stop_if_won);
        waitUntil(() -> "否".contentEquals(stopIfWon.getText()));
        assertEquals("否", stopIfWon.getText().toString());
        assertEquals(shown, issues.getAdapter().getCount());

        click(details, R.id.member_chase_details_cancel);
        MemberTests.answer(details, "CANCEL_CHASE_SCHEME", null, "确定");
        waitUntil(() -> chase(901).get("state").getAsInt() == 2);
        assertEquals(2, chase(901).get("state").getAsInt());
    }

    /** MEM-37: site messages are listed; old ones are deleted after the confirm. */
    @Test
    public void mem37_siteMessages() throws Exception {
        SingleFragmentActivity page = open(routes().openMessages());
        MemberTests.rows(page, 4);
        tap(page, "提款申请已受理");
        assertEquals(DrawingAndRefundActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        int before = server.getStore().list("messages").size();
        android.widget.ImageButton delete = (android.widget.ImageButton) headerImageButton(page.getWindow().getDecorView());
        assertFalse(Pages.plain(delete.getDrawable()));  // the header's delete button carries its word
        delete.performClick();
        MemberTests.answer(page, "MESSAGE_DELETE", null, "确定");
        waitUntil(() -> server.getStore().list("messages").size() == before - 1);  // only the message older than 60 days
        assertEquals(before - 1, server.getStore().list("messages").size());
    }

    private static android.view.View headerImageButton(android.view.View view) {
        if (view instanceof android.widget.ImageButton && view.getVisibility() == android.view.View.VISIBLE) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = headerImageButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject user(int id) {
        return server.getStore().find("users", "userId", id);
    }

    private JsonObject chase(int id) {
        return server.getStore().find("chases", "chaseId", id);
    }
}
