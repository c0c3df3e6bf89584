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
        SingleFragmentActivity ways = open(routes().openWinPage());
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
        SingleFragmentActivity ways = open(routes().openWinPage());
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
        SingleFragmentActivity ways = open(routes().openWinPage());
        tap(ways, "U付");
        SingleFragmentActivity page = next(ways);
        List<Integer> calls = CoreTests.record(server, 20812);
        type(page, R.id.member_recharge_money, "20");
        click(page, R.id.member_recharge_submit);
        assertEquals(page.getString(R.string.bratavik_pay_err_operation_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        assertEquals(0, user(2).get("balance").getAsInt());
    }

    private JsonObject user(int id) {
        return server.getStore().find("users", "userId", id);
    }
}
