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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.member.views.recharge.RechargeFragment;
import com.bratavik.lottery.member.views.recharge.RechargeWebFragment;
import com.bratavik.lottery.pay.phonecard.views.RechargeByPhoneCardActivity;
import com.cwin28.zixun.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.ApiServer;

/** The member money jobs (recharge, withdrawal, refund, bank cards, wallet, records, chases, messages) through their routes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")  // a tall screen shows every recharge way
public class MemberMoneyJobsTest {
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

    /** MEM-25: the recharge page lists the ways; the bank way asks the gateway for a pay page, which leaves the balance unpaid. */
    @Test
    public void mem25_rechargeThroughTheGatewayStaysUnpaid() throws Exception {
        SingleFragmentActivity ways = open(routes().openRecharge());
        tap(ways, "连连支付");
        assertEquals("暂停使用", ShadowToast.getTextOfLatestToast());

        tap(ways, "银联支付");
        SingleFragmentActivity page = next(ways);
        assertTrue(MemberTests.page(page) instanceof RechargeFragment);
        type(page, R.id.member_recharge_money, "5");
        assertFalse(page.findViewById(R.id.member_recharge_submit).isEnabled());
        type(page, R.id.member_recharge_money, "50");
        type(page, R.id.member_recharge_bank_card_account, "6222020200112233445");
        click(page, R.id.member_recharge_submit);
        SingleFragmentActivity gateway = next(page);
        assertTrue(MemberTests.page(gateway) instanceof RechargeWebFragment);
        assertTrue(MemberTests.fetch(server, MemberTests.webUrl(gateway)).contains("暂未开放"));
        assertEquals(0, user(2).get("balance").getAsInt());
    }

    /** SHELL-15: a phone card is handed in; the stand-in's operator never confirms it, so nothing is credited. */
    @Test
    public void shell15_phoneCardRechargeStaysUnpaid() throws Exception {
        SingleFragmentActivity ways = open(routes().openRecharge());
        tap(ways, "手机充值卡");
        Activity card = next(ways);
        assertTrue(card instanceof RechargeByPhoneCardActivity);
        List<Integer> calls = CoreTests.record(server, 20851);
        click(card, R.id.recharge_phone_card_rd_card_type_cm);
        click(card, R.id.recharge_phone_card_rd_card_value_50);
        type(card, R.id.recharge_phone_card_et_card_num, "1234");
        type(card, R.id.recharge_phone_card_et_card_pwd, "5678");
        click(card, R.id.pay_phone_card_submit);
        assertTrue(calls.isEmpty());  // lengths are checked before any request

        type(card, R.id.recharge_phone_card_et_card_num, "12345678901234567");
        type(card, R.id.recharge_phone_card_et_card_pwd, "123456789012345678");
        click(card, R.id.pay_phone_card_submit);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("未到账"));
        assertEquals(1, calls.size());
        assertEquals(0, user(2).get("balance").getAsInt());
    }

    /** SHELL-16: a way in SDK pay mode drives the registered recharge processor, which ends unpaid and reports through LotteryPayCallback. */
    @Test
    public void shell16_sdkRechargeReportsThroughThePayCallback() throws Exception {
        SingleFragmentActivity ways = open(routes().openRecharge());
        tap(ways, "U付");
        SingleFragmentActivity page = next(ways);
        List<Integer> calls = CoreTests.record(server, 20812);
        type(page, R.id.member_recharge_money, "20");
        click(page, R.id.member_recharge_submit);
        assertEquals(page.getString(R.string.bratavik_pay_err_operation_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        assertEquals(0, user(2).get("balance").getAsInt());
    }

    /** MEM-26: a withdrawal beyond the balance ends at the code's balance check; with money in the wallet it is applied for. */
    @Test
    public void mem26_withdraw() throws Exception {
        Activity page = open(routes().openDrawing());
        type(page, R.id.member_drawing_amount_draw, "50");
        type(page, R.id.member_drawing_real_name, "李四");
        type(page, R.id.member_drawing_pay_password, "ls654321");
        click(page, R.id.member_drawing_send_verification_code);
        type(page, R.id.member_drawing_sms_code, sms(server, "13800000002"));
        click(page, R.id.member_drawing_submit);
        waitUntil(() -> "可提款金额不足".equals(ShadowToast.getTextOfLatestToast()));

        fund(100);
        click(page, R.id.member_drawing_send_verification_code);
        type(page, R.id.member_drawing_sms_code, sms(server, "13800000002"));
        click(page, R.id.member_drawing_submit);
        waitUntil(() -> user(2).get("balance").getAsInt() == 50);
        assertEquals("pending", last("drawings").get("state").getAsString());
    }

    /** MEM-27: the withdrawal orders list the user's orders; a pending one is cancelled with a tap. */
    @Test
    public void mem27_withdrawalHistoryCancel() throws Exception {
        Activity page = open(routes().openDrawing());
        ((ViewPager) page.findViewById(R.id.member_drawing_pager)).setCurrentItem(1);
        RecyclerView list = MemberTests.rows(page, 3);
        MemberTests.row(list, 0).findViewsWithText(found, page.getString(R.string.member_drawing_cancel), android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitUntil(() -> "cancelled".equals(server.getStore().find("drawings", "orderId", 1103).get("state").getAsString()));
        assertEquals("cancelled", server.getStore().find("drawings", "orderId", 1103).get("state").getAsString());
    }

    /** MEM-28: a refund of a recharge order is asked for within its refundable amount. */
    @Test
    public void mem28_refundARecharge() throws Exception {
        fund(100);
        Activity page = open(routes().openRefund());
        waitUntil(() -> ((TextView) page.findViewById(R.id.member_refund_id)).length() > 0);
        type(page, R.id.member_refund_money, "20");
        click(page, R.id.member_refund_submit);
        waitUntil(() -> server.getStore().list("refunds").size() == 3);
        assertEquals(702, last("refunds").get("rechargeOrderId").getAsInt());
        assertEquals(10, server.getStore().find("rechargeOrders", "orderId", 702).get("refundable").getAsInt());
    }

    /** MEM-28: an amount that is no number, such as a lone ".", leaves the refund button off. */
    @Test
    public void mem28_refundAmountThatIsNoNumber() throws Exception {
        Activity page = open(routes().openRefund());
        waitUntil(() -> ((TextView) page.findViewById(R.id.member_refund_id)).length() > 0);
        type(page, R.id.member_refund_money, ".");
        assertFalse(page.findViewById(R.id.member_refund_submit).isEnabled());
    }

    /** MEM-29: the refund history lists the user's refunds; a pending one is cancelled with a tap. */
    @Test
    public void mem29_refundHistoryCancel() throws Exception {
        Activity page = open(routes().openRefund());
        ((ViewPager) page.findViewById(R.id.member_drawing_pager)).setCurrentItem(1);
        RecyclerView list = MemberTests.rows(page, 2);
        MemberTests.row(list, 0).findViewsWithText(found, page.getString(R.string.member_refund_cancel), android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitUntil(() -> "cancelled".equals(server.getStore().find("refunds", "orderId", 1202).get("state").getAsString()));
        assertEquals(50, server.getStore().find("rechargeOrders", "orderId", 702).get("refundable").getAsInt());
    }

    /** Puts money in the user's wallet, as only a test may (the stand-in's payments stay unpaid). */
    private void fund(int yuan) {
        user(2).addProperty("balance", yuan);
        user(2).addProperty("availableWithdrawalAmount", yuan);
    }

    private JsonObject last(String kind) {
        return server.getStore().list(kind).get(server.getStore().list(kind).size() - 1).getAsJsonObject();
    }

    private final java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();

    private JsonObject user(int id) {
        return server.getStore().find("users", "userId", id);
    }
}
