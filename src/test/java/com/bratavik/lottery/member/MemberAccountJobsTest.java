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

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.requests.LoginByAlipayRequest;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.core.widgets.region.RegionSwitchView;
import com.bratavik.lottery.member.views.register.RegisterByAlipayFragment;
import com.bratavik.lottery.member.views.register.RegisterFragment;
import com.bratavik.lottery.member.views.register.RegisterSuccessFragment;
import com.cwin28.zixun.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/** The member account jobs (registration, recovery, profile, security, identity) through their routes. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountJobsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = MemberTests.start();
    }

    @After
    public void stopServer() {
        MemberTests.stop(server);
    }

    /** Types the phone, asks for the SMS code and types the code the stand-in sent to it. */
    private void enterCode(Activity page, String phone) {
        type(page, R.id.member_phone_number, phone);
        click(page, R.id.member_get_identifying_code);
        type(page, R.id.member_identifying_code, sms(server, phone));
    }

    /** MEM-10 and MEM-13: register with phone and SMS code, logged in at once; the success page's next steps open their pages. */
    @Test
    public void mem10_mem13_registerByPhoneThenNextSteps() throws Exception {
        SingleFragmentActivity page = open(routes().openRegister());
        enterCode(page, "13911112222");
        type(page, R.id.member_password, "abc12345");
        type(page, R.id.member_username, "zhaoliu");
        click(page, R.id.member_register_button);
        waitUntil(page::isFinishing);
        assertEquals("zhaoliu", UserLoginManager.getInstance().getUserInfo().getUserName());

        SingleFragmentActivity success = next(page);
        ViewGroup steps = success.findViewById(R.id.member_register_success_route_container);
        assertEquals(5, steps.getChildCount());  // three steps and two separators
        ((ViewGroup) steps.getChildAt(0)).getChildAt(0).performClick();  // the row's own view takes its clicks
        assertTrue(success.isFinishing());
        assertTrue(shadowOf(success).getNextStartedActivity() != null);
    }

    /** MEM-11: register with user name and password (phone-account apps switch to it from the phone form). */
    @Test
    public void mem11_registerWithUserName() throws Exception {
        MemberTests.flag("LOTTERY_IS_PHONE_ACCOUNT_MODE");
        SingleFragmentActivity phoneForm = open(routes().openRegister());
        click(phoneForm, R.id.member_switch_phone_register);
        SingleFragmentActivity page = next(phoneForm);
        assertTrue(MemberTests.page(page) instanceof RegisterFragment);

        type(page, R.id.member_username, "sunqi2024");
        type(page, R.id.member_password, "abc12345");
        click(page, R.id.member_register_submit);
        waitUntil(page::isFinishing);
        assertEquals("sunqi2024", UserLoginManager.getInstance().getUserInfo().getUserName());
        assertTrue(MemberTests.page(next(page)) instanceof RegisterSuccessFragment);
    }

    /** MEM-14: a forgotten login password is reset after the SMS check; the new one logs in. */
    @Test
    public void mem14_recoverLoginPassword() throws Exception {
        SingleFragmentActivity page = open(routes().openRetrievePassword());
        type(page, R.id.member_user_name, "zhangsan");
        enterCode(page, "13800000001");
        click(page, R.id.member_retrieve_password_button);
        waitUntil(page::isFinishing);

        SingleFragmentActivity reset = next(page);
        type(reset, R.id.member_password_confirm, "newpass88");
        click(reset, R.id.member_reset_password_button);
        waitUntil(reset::isFinishing);
        login("zhangsan", "newpass88");
        assertEquals("zhangsan", UserLoginManager.getInstance().getUserInfo().getUserName());
    }

    /** MEM-14: the page that resets a forgotten pay password stays one for the pay password when it is recreated, in both editions. */
    @Test
    public void mem14_payPasswordResetSurvivesRecreation() throws Exception {
        for (String shown : new String[]{"重置支付密码", "新支付密码："}) {
            if (shown.startsWith("新")) {
                MemberTests.flag("LOTTERY_IS_PHONE_ACCOUNT_MODE");
            }
            ActivityController<SingleFragmentActivity> page = Robolectric.buildActivity(SingleFragmentActivity.class, routes().openResetPassword(true)).setup();
            page.recreate();
            CoreTests.idle();
            assertTrue(com.bratavik.lottery.results.Pages.texts(page.get()).toString(), com.bratavik.lottery.results.Pages.texts(page.get()).contains(shown));
        }
    }

    /** MEM-15: a forgotten user name is found by real name and phone; the chosen name goes back to the caller. */
    @Test
    public void mem15_recoverUserName() throws Exception {
        SingleFragmentActivity page = open(routes().openRetrieveUsername());
        type(page, R.id.member_real_name, "李四");
        enterCode(page, "13800000002");
        click(page, R.id.member_retrieve_username_button);
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

        org.robolectric.shadows.ShadowActivity.IntentForResult names = shadowOf(page).getNextStartedActivityForResult();
        SingleFragmentActivity list = open(names.intent);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.member_retrieve_success_username_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(list, R.id.member_retrieve_success_button);
        shadowOf(page).receiveResult(names.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("lisi", shadowOf(page).getResultIntent().getStringExtra("USER_NAME"));
    }

    /** MEM-15 and MEM-14 in the phone-account edition (LOTTERY_IS_PHONE_ACCOUNT_MODE): 找回账户 shows the found user name, 找回密码 sets a new one. */
    @Test
    public void mem14_mem15_recoveryInThePhoneAccountEdition() throws Exception {
        MemberTests.flag("LOTTERY_IS_PHONE_ACCOUNT_MODE");
        SingleFragmentActivity page = open(routes().openRetrieveUsername());
        type(page, R.id.member_real_name, "李四");
        enterCode(page, "13800000002");
        click(page, R.id.member_retrieve_ok);
        waitUntil(page::isFinishing);
        assertTrue(com.bratavik.lottery.results.Pages.texts(next(page)).contains("lisi"));

        SingleFragmentActivity password = open(routes().openRetrievePassword());
        type(password, R.id.member_username, "zhangsan");
        enterCode(password, "13800000001");
        click(password, R.id.member_retrieve_next);
        waitUntil(password::isFinishing);
        SingleFragmentActivity reset = next(password);
        type(reset, R.id.member_password, "newpass88");
        type(reset, R.id.member_password_confirm, "newpass88");
        click(reset, R.id.member_ok);
        waitUntil(reset::isFinishing);
        login("zhangsan", "newpass88");
        assertEquals("zhangsan", UserLoginManager.getInstance().getUserInfo().getUserName());
    }

    /** MEM-12 (no caller opens the page yet): after an Alipay login that finds no member, the Alipay account registers a member. */
    @Test
    public void mem12_alipayQuickRegistration() throws Exception {
        server.getStore().codes.put("alipay-code:AUTH9", "2088000000000009");  // what the Alipay page's authorization leaves
        CoreTests.run(LoginByAlipayRequest.create().setAuthCode("AUTH9").setUserId("2088000000000009").asBodyObservable());
        Bundle args = new Bundle();
        args.putString(RegisterByAlipayFragment.ARG_ALIPAY_NAME, "未绑定会员的支付宝");
        SingleFragmentActivity page = open(SingleFragmentActivity.newIntent("支付宝注册", RegisterByAlipayFragment.class, args));
        type(page, R.id.member_register_alipay_et_username, "alipayuser");
        click(page, R.id.member_register_alipay_btn_submit);
        waitUntil(page::isFinishing);
        assertEquals("alipayuser", UserLoginManager.getInstance().getUserInfo().getUserName());
    }

    /** MEM-16: the profile shows the user and saves a new bio; logging out ends the session. */
    @Test
    public void mem16_profileBioAndLogout() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity page = open(routes().openProfile());
        tap(page, "个人简介");
        MemberTests.answer(page, "BIO", "每天看球", "确定");
        waitUntil(() -> "每天看球".equals(user(1).get("bio").getAsString()));
        assertEquals("每天看球", user(1).get("bio").getAsString());

        tap(page, "退出登录");
        MemberTests.answer(page, "LOGOUT", null, "确定");
        waitUntil(() -> UserLoginManager.getInstance().getUserInfo() == null);
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
    }

    /**
     * MEM-16: a new avatar from the album: the user allows the storage permission that the album asks for, picks a
     * photo and crops it (the crop app writes the file); the app decodes the crop, uploads it as JPEG (90401) and
     * makes it the avatar (21601).
     */
    @Test
    public void mem16_avatarFromTheAlbum() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity page = open(routes().openProfile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page, "头像");
        MemberTests.answer(page, "AVATAR", null, "相册图片");
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        File photo = new File(page.getCacheDir(), "album.jpg");
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> user(1).has("avatar"));
        String avatar = user(1).get("avatar").getAsString();
        byte[] uploaded = server.getStore().files.get(avatar.substring(avatar.indexOf("/files/") + 7));
        assertEquals(List.of((byte) 0xFF, (byte) 0xD8), List.of(uploaded[0], uploaded[1]));
    }

    /** MEM-17: the security center shows the account's state and, in the app type that offers it (竞彩版), hides part of the user name. */
    @Test
    public void mem17_securityCenterHidesUserName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("LOTTERY_APP_TYPE", 1);
        login("lisi", "ls123456");
        SingleFragmentActivity page = open(routes().openSecurityCenter());
        tap(page, "隐藏用户名");
        MemberTests.answer(page, "DIALOG_TAG_USER_NAME_HIDDEN", "2", "确定");
        waitUntil(() -> user(2).get("userNameHiddenLength").getAsInt() == 2);
        assertEquals(2, user(2).get("userNameHiddenLength").getAsInt());
    }

    /** MEM-18: the login password is changed from the security center; the new one logs in. */
    @Test
    public void mem18_changeLoginPassword() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity center = open(routes().openSecurityCenter());
        tap(center, "登录密码");
        SingleFragmentActivity passwords = next(center);
        tap(passwords, passwords.getString(R.string.member_change_login_password));
        SingleFragmentActivity page = next(passwords);
        type(page, R.id.member_change_password_now, "zs123456");
        type(page, R.id.member_change_password_new, "zs654321");
        type(page, R.id.member_change_password_confirm, "zs654321");
        click(page, R.id.member_change_password_submit);
        waitUntil(page::isFinishing);
        login("zhangsan", "zs654321");
        assertTrue(UserLoginManager.getInstance().isLoggedIn());
    }

    /** MEM-19: a pay password is set for cash payments, then closed with that password. */
    @Test
    public void mem19_setAndClosePayPassword() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity center = open(routes().openSecurityCenter());
        tap(center, "支付密码");
        SingleFragmentActivity set = next(center);
        type(set, R.id.member_pay_password, "pay12345");
        type(set, R.id.member_pay_password_confirm, "pay12345");
        ((android.widget.CompoundButton) set.findViewById(R.id.member_pay_password_range_cash_payment)).setChecked(true);
        click(set, R.id.member_pay_password_submit);
        waitUntil(set::isFinishing);
        assertEquals("pay12345", user(1).get("payPassword").getAsString());
        assertTrue(user(1).getAsJsonObject("payPasswordStatus").get("cashPayment").getAsBoolean());

        waitUntil(() -> UserLoginManager.getInstance().getUserInfo().getPayPasswordStatus().isPayPassword());
        tap(center, "支付密码");
        SingleFragmentActivity main = next(center);
        tap(main, "关闭支付密码");
        MemberTests.answer(main, "DIALOG_TAG_CLOSE_PAY_PASSWORD", "pay12345", "确定");
        waitUntil(() -> !user(1).getAsJsonObject("payPasswordStatus").get("cashPayment").getAsBoolean());
        assertFalse(user(1).getAsJsonObject("payPasswordStatus").get("cashPayment").getAsBoolean());
    }

    /** MEM-20: withdrawal SMS verification is turned off with a code sent to the bound phone. */
    @Test
    public void mem20_withdrawalVerificationOff() throws Exception {
        login("lisi", "ls123456");
        SingleFragmentActivity center = open(routes().openSecurityCenter());
        tap(center, "提现短信验证");
        SingleFragmentActivity page = next(center);
        click(page, R.id.member_drawing_verify_send_verification_code);
        type(page, R.id.member_drawing_verify_verification_code, sms(server, "13800000002"));
        click(page, R.id.member_drawing_verify_submit);
        waitUntil(() -> !user(2).get("withdrawalVerification").getAsBoolean());
        assertFalse(user(2).get("withdrawalVerification").getAsBoolean());
    }

    /** MEM-21: real name and ID card are bound; an ID number of the wrong form is refused. */
    @Test
    public void mem21_bindIdentity() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity page = open(routes().openUserInfoBind("实名认证", 2));
        type(page, R.id.member_real_name, "张三");
        type(page, R.id.member_identity, "1234");
        click(page, R.id.member_binding_user_info_sumbmit);
        CoreTests.waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertFalse(user(1).has("idNumber"));

        type(page, R.id.member_identity, "110101199001011237");
        click(page, R.id.member_binding_user_info_sumbmit);
        waitUntil(() -> user(1).has("idNumber"));
        assertEquals("张三", user(1).get("realName").getAsString());
    }

    /** MEM-22: the verified identity shows the user's real name and ID number. */
    @Test
    public void mem22_showVerifiedIdentity() throws Exception {
        login("lisi", "ls123456");
        SingleFragmentActivity page = open(routes().openAuthentication());
        String shown = ((TextView) page.findViewById(R.id.member_real_name)).getText() + "|" + ((TextView) page.findViewById(R.id.member_identity)).getText();
        assertTrue(shown.contains("李四"));
        assertTrue(shown.contains("110101199003070518"));
    }

    /** MEM-23: phone-service switches are saved when the page is left. */
    @Test
    public void mem23_phoneServiceSettings() throws Exception {
        login("lisi", "ls123456");
        SingleFragmentActivity page = open(routes().openPhoneService());
        ((RegionSwitchView) page.findViewById(R.id.member_chase_stop_notification)).setChecked(true);
        page.onBackPressed();
        waitUntil(() -> user(2).getAsJsonObject("phoneService").get("stopChaseNotice").getAsBoolean());
        assertTrue(user(2).getAsJsonObject("phoneService").get("stopChaseNotice").getAsBoolean());
    }

    /** MEM-23: each switch row shows its label beside the switch. */
    @Test
    public void mem23_theSwitchRowsShowTheirLabels() throws Exception {
        login("lisi", "ls123456");
        SingleFragmentActivity page = open(routes().openPhoneService());
        TextView label = (TextView) page.findViewById(R.id.member_chase_stop_notification).findViewById(R.id.core_view_region_switch_text);
        assertTrue(label.getText().toString().startsWith("停追通知"));
        assertTrue(label.getWidth() > page.findViewById(R.id.member_chase_stop_notification).getWidth() / 2);
    }

    /** MEM-24: the bound phone changes after codes to the old and the new number. */
    @Test
    public void mem24_changeBoundPhone() throws Exception {
        login("lisi", "ls123456");
        SingleFragmentActivity service = open(routes().openPhoneService());
        click(service, R.id.member_phone_service_binding_phone_number);
        SingleFragmentActivity page = next(service);
        click(page, R.id.member_get_unbind_identifying_code);
        type(page, R.id.member_unbind_identifying_code, sms(server, "13800000002"));
        type(page, R.id.member_new_binding_phone_number, "13966667777");
        click(page, R.id.member_get_modify_phone_identifying_code);
        type(page, R.id.member_modify_phone_identifying_code, sms(server, "13966667777"));
        click(page, R.id.member_binding_phone_number_submit);
        waitUntil(() -> "13966667777".equals(user(2).get("phoneNumberFull").getAsString()));
        assertEquals("13966667777", user(2).get("phoneNumberFull").getAsString());
    }

    private JsonObject user(int id) {
        return server.getStore().find("users", "userId", id);
    }
}
