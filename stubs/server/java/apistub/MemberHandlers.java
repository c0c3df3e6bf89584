// Stand-in for the app's API server: handlers of the member and pay API codes (registration, password and user-name
// recovery, profile, security, identity and phone, bank cards, withdrawal, refund, recharge, records, chases,
// site messages, notices, articles, columnists, feedback), answered from the store. SMS codes go to the log and to
// the store kind "sms"; recharge answers unpaid.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

public final class MemberHandlers {
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 3600 * 1000;
    static final long SMS_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] TRANSACTION_TYPES = {"", "充值", "购彩", "派奖", "提现", "退款"};
    private static final String[] ORDER_STATES = {"", "待开奖", "已中奖", "未中奖", "已撤单"};
    private static final String[] CHASE_STATES = {"", "进行中", "已终止", "已完成"};

    private MemberHandlers() {
    }

    static void register(Map<Integer, Api.Handler> h) {
        // registration
        h.put(20111, c -> sendSms(c, freePhone(c, c.str("phoneNumber")), "register"));
        h.put(20112, MemberHandlers::registerByPhone);
        h.put(20101, MemberHandlers::registerByName);
        h.put(20121, MemberHandlers::registerByAlipay);
        Api.Handler alipayLogin = h.get(20211);
        if (alipayLogin != null) {
            h.put(20211, c -> rememberUnboundAlipay(c, alipayLogin.handle(c)));
        }
        // recovery of the login or pay password and of the user name
        h.put(20391, MemberHandlers::retrievePasswordCode);
        h.put(20302, MemberHandlers::retrievePasswordVerify);
        h.put(20303, c -> resetPassword(c, false));
        h.put(20313, c -> resetPassword(c, true));
        h.put(143, MemberHandlers::retrieveCheckUserName);
        h.put(20491, MemberHandlers::retrieveUserNameCode);
        h.put(20401, MemberHandlers::retrieveUserName);
        // profile and security
        h.put(21601, MemberHandlers::setAvatar);
        h.put(21611, MemberHandlers::setUserInfo);
        h.put(20011, MemberHandlers::hideUserName);
        h.put(20501, MemberHandlers::changePassword);
        h.put(118, MemberHandlers::protectPassword);
        h.put(20511, MemberHandlers::setPayPassword);
        h.put(20512, MemberHandlers::closePayPassword);
        h.put(20513, MemberHandlers::modifyPayPassword);
        h.put(20514, c -> {
            checkPayPassword(c, c.user(), dec(c, "password"));
            return done("支付密码验证通过");
        });
        h.put(21101, MemberHandlers::drawingVerifyCode);
        h.put(21102, MemberHandlers::drawingVerifyOpen);
        h.put(21103, MemberHandlers::drawingVerifyClose);
        h.put(21111, MemberHandlers::phoneService);
        // identity and phone
        h.put(20601, MemberHandlers::bindIdentity);
        h.put(20611, c -> sendSms(c, freePhone(c, phone(c.str("phoneNumber"))), "bindPhone"));
        h.put(20612, MemberHandlers::bindPhone);
        h.put(20691, MemberHandlers::bindUserInfo);
        h.put(20621, c -> sendSms(c, boundPhone(c.user()), "oldPhone"));
        h.put(121, c -> sendSms(c, boundPhone(c.user()), "oldPhone"));
        h.put(20631, MemberHandlers::modifyPhone);
        // bank cards
        h.put(20731, MemberHandlers::bankSmsCode);
        h.put(125, c -> sendSms(c, phone(c.str("phone")), "bank"));
        h.put(20701, c -> saveBank(c, false));
        h.put(20711, c -> saveBank(c, true));
        h.put(20721, MemberHandlers::setupBank);
        // withdrawal
        h.put(20902, c -> sendSms(c, boundPhone(c.user()), "drawing"));
        h.put(20901, MemberHandlers::drawing);
        h.put(20911, MemberHandlers::drawingHistory);
        h.put(20921, MemberHandlers::drawingCancel);
        // refund
        h.put(21002, MemberHandlers::refundOrders);
        h.put(21001, MemberHandlers::refund);
        h.put(21011, MemberHandlers::refundHistory);
        h.put(21021, MemberHandlers::refundCancel);
        h.put(140, c -> Api.Reply.ok("0.00"));
        // recharge (billing: nothing is ever paid)
        h.put(20811, MemberHandlers::rechargeBankAccounts);
        h.put(20812, MemberHandlers::payLink);
        h.put(20851, MemberHandlers::phoneCardRecharge);
        h.put(20801, c -> {
            c.user();
            throw new Api.Failure(Api.BAD_ARGS, "兑换码无效");
        });
        // records
        h.put(21301, MemberHandlers::accountRecords);
        h.put(21311, MemberHandlers::accountDetails);
        h.put(21321, c -> deleteAll(c, "transactions", "资金明细已清空"));
        h.put(21401, MemberHandlers::bettingRecords);
        h.put(21402, MemberHandlers::deleteBettingRecords);
        h.put(21501, MemberHandlers::chaseRecords);
        h.put(21511, MemberHandlers::chaseDetails);
        h.put(21521, MemberHandlers::cancelChaseItem);
        h.put(21522, MemberHandlers::cancelChase);
        // messages, notices, articles, columnists, feedback
        h.put(90301, MemberHandlers::messages);
        h.put(90302, MemberHandlers::deleteMessages);
        h.put(90101, MemberHandlers::notices);
        h.put(90102, MemberHandlers::articles);
        h.put(90103, MemberHandlers::columnists);
        h.put(90104, MemberHandlers::columnArticles);
        h.put(21201, MemberHandlers::feedbackList);
        h.put(21211, MemberHandlers::submitSuggestion);
    }

    // ---- registration ----

    static Api.Reply registerByPhone(Api.Call c) {
        String phone = freePhone(c, phone(dec(c, "phoneNumber")));
        checkSms(c, phone, "register", c.str("verificationCode"));
        JsonObject user = newUser(c, dec(c, "userName"), dec(c, "password"));
        user.addProperty("phoneNumberFull", phone);
        return registered(c, user);
    }

    static Api.Reply registerByName(Api.Call c) {
        String name = dec(c, "userName");
        if (name != null && name.matches("\\d{11}")) {
            throw bad("用户名不能是手机号");
        }
        return registered(c, newUser(c, name, dec(c, "password")));
    }

    static Api.Reply registerByAlipay(Api.Call c) {
        String alipayUserId = c.store.codes.remove("alipay-unbound:" + c.session.id);
        if (alipayUserId == null) {
            throw bad("请先进行支付宝授权");
        }
        JsonObject user = newUser(c, dec(c, "userName"), null);
        user.addProperty("alipayUserId", alipayUserId);
        user.addProperty("noLoginPassword", true);
        return CoreHandlers.loginAs(c, user);
    }

    /** After an Alipay login that found no member, keeps the Alipay account for a following 20121 registration. */
    static Api.Reply rememberUnboundAlipay(Api.Call c, Api.Reply reply) {
        if (reply.resultCode == Api.UNBOUND) {
            c.store.codes.put("alipay-unbound:" + c.session.id, Crypto.decrypt(c.str("userId")));
        }
        return reply;
    }

    static JsonObject newUser(Api.Call c, String name, String password) {
        if (name == null || name.trim().length() < 2 || name.length() > 16) {
            throw bad("用户名长度为2-16个字符");
        }
        if (c.store.find("users", "userName", name) != null) {
            throw bad("用户名已被注册");
        }
        if (password != null && (password.length() < 6 || password.length() > 15)) {
            throw bad("密码长度为6-15位");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", c.store.nextId("users", "userId"));
        user.addProperty("userName", name);
        if (password != null) {
            user.addProperty("password", password);
        }
        user.addProperty("isExpert", false);
        user.addProperty("isVipExpert", false);
        for (String zero : new String[]{"balance", "frozen", "availableWithdrawalAmount", "bean", "diamond", "canExchangeBean"}) {
            user.addProperty(zero, 0);
        }
        JsonObject status = new JsonObject();
        status.addProperty("withdrawal", false);
        status.addProperty("cashPayment", false);
        status.addProperty("virtualPayment", false);
        user.add("payPasswordStatus", status);
        user.addProperty("withdrawalVerification", false);
        user.addProperty("noLoginPassword", password == null);
        user.add("banks", new JsonArray());
        JsonObject phoneService = new JsonObject();
        phoneService.addProperty("withdrawalNotice", false);
        phoneService.addProperty("wonNotice", false);
        phoneService.addProperty("stopChaseNotice", false);
        phoneService.addProperty("phoneNumberLogin", 0);
        user.add("phoneService", phoneService);
        user.addProperty("userNameLength", name.length());
        user.addProperty("userNameHiddenLength", 0);
        user.addProperty("hasMessage", false);
        user.addProperty("hasNewMessageCount", 0);
        user.addProperty("newReplyCount", 0);
        JsonObject recharge = new JsonObject();
        recharge.addProperty("minValue", 10);
        recharge.addProperty("minValueTips", "单笔最低充值10元");
        user.add("recharge", recharge);
        user.add("pushSettings", new JsonArray());
        user.addProperty("isCanBet", true);
        user.add("propTitle", new JsonArray());
        String recommender = c.str("recommenderId");
        if (recommender != null) {
            user.addProperty("recommenderId", recommender);
        }
        c.store.list("users").add(user);
        return user;
    }

    /** Logs the new user in and lists the next steps its state still lacks. */
    static Api.Reply registered(Api.Call c, JsonObject user) {
        Api.Reply login = CoreHandlers.loginAs(c, user);
        JsonArray jumps = new JsonArray();
        if (text(user, "phoneNumberFull") == null) {
            jumps.add(jump("绑定手机号", "绑定后可用手机号登录和找回密码", "PhoneService"));
        }
        jumps.add(jump("完善实名信息", "实名后才能提款", "Authentication"));
        jumps.add(jump("设置支付密码", "保护您的账户资金", "SecurityCenter"));
        jumps.add(jump("去充值", "单笔最低充值10元", "Recharge"));
        JsonObject body = new JsonObject();
        body.add("userInfo", (JsonElement) login.body);
        body.add("registerEndJumpItems", jumps);
        return new Api.Reply(Api.OK, "注册成功", body);
    }

    private static JsonObject jump(String title, String word, String target) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("activityWord", word);
        JsonObject route = new JsonObject();
        route.addProperty("targetName", target);
        item.add("routeTarget", route);
        return item;
    }

    // ---- recovery ----

    static Api.Reply retrievePasswordCode(Api.Call c) {
        JsonObject user = userByNameAndPhone(c, c.str("userName"), c.str("phoneNumber"));
        return sendSms(c, text(user, "phoneNumberFull"), "retrieve");
    }

    static Api.Reply retrievePasswordVerify(Api.Call c) {
        JsonObject user = userByNameAndPhone(c, c.str("userName"), c.str("phoneNumber"));
        checkSms(c, text(user, "phoneNumberFull"), "retrieve", c.str("verificationCode"));
        c.store.codes.put("retrieve:" + c.session.id, user.get("userId").getAsString());
        return done("身份验证通过");
    }

    static Api.Reply resetPassword(Api.Call c, boolean pay) {
        String userId = c.store.codes.get("retrieve:" + c.session.id);
        JsonObject user = userId == null ? null : c.store.find("users", "userId", userId);
        if (user == null) {
            throw bad("请先验证身份");
        }
        String password = checkLength(dec(c, "password"));
        if (pay) {
            setPayPasswordOf(c, user, password);
            JsonObject status = user.getAsJsonObject("payPasswordStatus");
            if (!isPayPasswordSet(user)) {
                status.addProperty("withdrawal", true);
            }
        } else {
            user.addProperty("password", password);
            user.addProperty("noLoginPassword", false);
        }
        c.store.codes.remove("retrieve:" + c.session.id);
        return done(pay ? "支付密码已重置" : "登录密码已重置，请重新登录");
    }

    static Api.Reply retrieveCheckUserName(Api.Call c) {
        if (c.store.find("users", "userName", c.str("userName")) == null) {
            throw bad("用户名不存在");
        }
        return done(null);
    }

    static Api.Reply retrieveUserNameCode(Api.Call c) {
        String phone = phone(c.str("phoneNumber"));
        usersByRealNameAndPhone(c, c.str("realName"), phone);
        return sendSms(c, phone, "retrieveName");
    }

    static Api.Reply retrieveUserName(Api.Call c) {
        String phone = phone(c.str("phone"));
        List<JsonObject> users = usersByRealNameAndPhone(c, c.str("realName"), phone);
        checkSms(c, phone, "retrieveName", c.str("verificationCode"));
        StringBuilder names = new StringBuilder();
        for (JsonObject user : users) {
            names.append(names.length() == 0 ? "" : ",").append(text(user, "userName"));
        }
        return Api.Reply.ok(names.toString());
    }

    private static JsonObject userByNameAndPhone(Api.Call c, String name, String phone) {
        JsonObject user = c.store.find("users", "userName", name);
        if (user == null) {
            throw bad("用户名不存在");
        }
        if (text(user, "phoneNumberFull") == null) {
            throw new Api.Failure(Api.UNBOUND, "该账户未绑定手机，请联系客服");
        }
        if (!text(user, "phoneNumberFull").equals(phone)) {
            throw bad("手机号与账户绑定的手机号不一致");
        }
        return user;
    }

    private static List<JsonObject> usersByRealNameAndPhone(Api.Call c, String realName, String phone) {
        List<JsonObject> found = filter(c, "users", u -> realName != null && realName.equals(text(u, "realName")) && phone.equals(text(u, "phoneNumberFull")));
        if (found.isEmpty()) {
            throw bad("没有与该姓名和手机号匹配的账户");
        }
        return found;
    }

    // ---- profile and security ----

    static Api.Reply setAvatar(Api.Call c) {
        JsonObject user = c.user();
        JsonElement url = c.json();
        if (!url.isJsonPrimitive() || url.getAsString().isEmpty()) {
            throw bad("头像地址无效");
        }
        user.addProperty("avatar", url.getAsString());
        return done("头像已更新");
    }

    static Api.Reply setUserInfo(Api.Call c) {
        JsonObject user = c.user();
        int type = c.params().get("type").getAsInt();
        String content = c.str("content");
        String field = type == 1 ? "qq" : type == 2 ? "address" : type == 3 ? "postalcode" : type == 4 ? "bio" : null;
        if (field == null || content == null) {
            throw bad("参数错误");
        }
        if (type == 1 && !content.matches("\\d{5,12}")) {
            throw bad("QQ号码格式不正确");
        }
        if (type == 3 && !content.matches("\\d{6}")) {
            throw bad("邮政编码为6位数字");
        }
        int max = type == 4 ? 30 : 60;
        if (content.length() > max) {
            throw bad("内容不能超过" + max + "个字");
        }
        user.addProperty(field, content);
        return done("保存成功");
    }

    static Api.Reply hideUserName(Api.Call c) {
        JsonObject user = c.user();
        int amount = c.params().get("hideAmount").getAsInt();
        if (amount < 0 || amount > user.get("userNameLength").getAsInt()) {
            throw bad("隐藏的长度不能超过用户名长度");
        }
        user.addProperty("userNameHiddenLength", amount);
        return done(amount == 0 ? "用户名不再隐藏" : "已隐藏用户名的" + amount + "位");
    }

    static Api.Reply changePassword(Api.Call c) {
        JsonObject user = c.user();
        if (!user.get("noLoginPassword").getAsBoolean() && !String.valueOf(dec(c, "oldPassword")).equals(text(user, "password"))) {
            throw new Api.Failure(Api.ERROR, "当前密码错误");
        }
        user.addProperty("password", checkLength(dec(c, "password")));
        user.addProperty("noLoginPassword", false);
        return done("登录密码修改成功");
    }

    static Api.Reply protectPassword(Api.Call c) {
        JsonObject user = c.user();
        String old = text(user, "passwordProtectionAnswer");
        if (old != null && !old.equals(c.str("oldAnswer"))) {
            throw bad("原密保答案错误");
        }
        user.addProperty("passwordProtectionQuestion", c.str("question"));
        c.store.codes.put("protect-answer:" + user.get("userId").getAsString(), c.str("answer"));
        return done("密保问题已设置");
    }

    static Api.Reply setPayPassword(Api.Call c) {
        JsonObject user = c.user();
        if (isPayPasswordSet(user)) {
            throw bad("已设置支付密码");
        }
        setPayPasswordOf(c, user, checkLength(dec(c, "password")));
        user.add("payPasswordStatus", status(c, true));
        return done("支付密码设置成功");
    }

    static Api.Reply closePayPassword(Api.Call c) {
        JsonObject user = c.user();
        checkPayPassword(c, user, dec(c, "password"));
        JsonObject status = user.getAsJsonObject("payPasswordStatus");
        status.addProperty("withdrawal", false);
        status.addProperty("cashPayment", false);
        status.addProperty("virtualPayment", false);
        return done("支付密码已关闭");
    }

    static Api.Reply modifyPayPassword(Api.Call c) {
        JsonObject user = c.user();
        checkPayPassword(c, user, dec(c, "oldPassword"));
        String password = dec(c, "password");
        if (password != null) {
            setPayPasswordOf(c, user, checkLength(password));
        }
        if (c.params().has("status") && c.params().get("status").isJsonObject()) {
            user.add("payPasswordStatus", status(c, user.getAsJsonObject("payPasswordStatus").get("withdrawal").getAsBoolean()));
        }
        return done(password != null ? "支付密码修改成功" : "支付范围已更新");
    }

    private static JsonObject status(Api.Call c, boolean withdrawal) {
        JsonObject sent = c.params().has("status") && c.params().get("status").isJsonObject() ? c.params().getAsJsonObject("status") : new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("withdrawal", withdrawal || sent.has("withdrawal") && sent.get("withdrawal").getAsBoolean());
        status.addProperty("cashPayment", sent.has("cashPayment") && !sent.get("cashPayment").isJsonNull() && sent.get("cashPayment").getAsBoolean());
        status.addProperty("virtualPayment", sent.has("virtualPayment") && !sent.get("virtualPayment").isJsonNull() && sent.get("virtualPayment").getAsBoolean());
        return status;
    }

    static boolean isPayPasswordSet(JsonObject user) {
        JsonObject s = user.getAsJsonObject("payPasswordStatus");
        return s != null && (s.get("withdrawal").getAsBoolean() || bool(s, "cashPayment") || bool(s, "virtualPayment"));
    }

    /** The pay password lives on the user as "payPassword" (the results and recommend handlers read it there). */
    static void setPayPasswordOf(Api.Call c, JsonObject user, String password) {
        user.addProperty("payPassword", password);
    }

    static void checkPayPassword(Api.Call c, JsonObject user, String password) {
        if (!isPayPasswordSet(user) || text(user, "payPassword") == null) {
            throw new Api.Failure(Api.PAY_PASSWORD, "尚未设置支付密码");
        }
        if (password == null || !password.equals(text(user, "payPassword"))) {
            throw new Api.Failure(Api.PAY_PASSWORD, "支付密码错误");
        }
    }

    static Api.Reply drawingVerifyCode(Api.Call c) {
        JsonObject user = c.user();
        String bound = text(user, "phoneNumberFull");
        return sendSms(c, bound != null ? bound : freePhone(c, phone(c.str("phoneNumber"))), "drawingVerify");
    }

    static Api.Reply drawingVerifyOpen(Api.Call c) {
        JsonObject user = c.user();
        String bound = text(user, "phoneNumberFull");
        String phone = bound != null ? bound : freePhone(c, phone(c.str("phoneNumber")));
        checkSms(c, phone, "drawingVerify", c.str("verificationCode"));
        user.addProperty("phoneNumberFull", phone);
        user.addProperty("withdrawalVerification", true);
        return done("提现短信验证已开启");
    }

    static Api.Reply drawingVerifyClose(Api.Call c) {
        JsonObject user = c.user();
        checkSms(c, boundPhone(user), "drawingVerify", c.str("verificationCode"));
        user.addProperty("withdrawalVerification", false);
        return done("提现短信验证已关闭");
    }

    static Api.Reply phoneService(Api.Call c) {
        JsonObject user = c.user();
        boundPhone(user);
        JsonObject p = c.params();
        JsonObject service = user.getAsJsonObject("phoneService");
        int login = p.get("phoneNumberLogin").getAsInt();
        if (login == 1 && service.get("phoneNumberLogin").getAsInt() < 0) {
            throw bad("手机号登录暂不可用");
        }
        service.addProperty("withdrawalNotice", p.get("withdrawalNotice").getAsBoolean());
        service.addProperty("wonNotice", p.get("wonNotice").getAsBoolean());
        service.addProperty("stopChaseNotice", p.get("StopChaseNotice").getAsBoolean());
        service.addProperty("phoneNumberLogin", login);
        return done("设置已保存");
    }

    // ---- identity and phone ----

    static Api.Reply bindIdentity(Api.Call c) {
        JsonObject user = c.user();
        setIdentity(user, c.str("realName"), c.str("idNumber"));
        return done("身份信息认证成功");
    }

    static void setIdentity(JsonObject user, String realName, String idNumber) {
        if (text(user, "idNumber") != null) {
            throw bad("已完成实名认证，不能修改");
        }
        String name = realName != null ? realName : text(user, "realName");
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            throw bad("请填写真实姓名");
        }
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            throw bad("身份证号码格式不正确");
        }
        user.addProperty("realName", name);
        user.addProperty("idNumber", idNumber.toUpperCase());
    }

    static Api.Reply bindPhone(Api.Call c) {
        JsonObject user = c.user();
        if (text(user, "phoneNumberFull") != null) {
            throw bad("已绑定手机");
        }
        String phone = freePhone(c, phone(c.str("phoneNumber")));
        checkSms(c, phone, "bindPhone", c.str("verificationCode"));
        user.addProperty("phoneNumberFull", phone);
        return done("手机绑定成功");
    }

    static Api.Reply bindUserInfo(Api.Call c) {
        JsonObject user = c.user();
        String phone = freePhone(c, phone(c.str("phoneNumber")));
        checkSms(c, phone, "bindPhone", c.str("verificationCode"));
        setIdentity(user, c.str("realName"), c.str("idNumber"));
        user.addProperty("phoneNumberFull", phone);
        return done("认证成功");
    }

    static Api.Reply modifyPhone(Api.Call c) {
        JsonObject user = c.user();
        checkSms(c, boundPhone(user), "oldPhone", c.str("oldVerificationCode"));
        String phone = freePhone(c, phone(c.str("phoneNumber")));
        checkSms(c, phone, "bindPhone", c.str("verificationCode"));
        user.addProperty("phoneNumberFull", phone);
        return done("绑定手机已修改");
    }

    // ---- bank cards ----

    static Api.Reply bankSmsCode(Api.Call c) {
        JsonObject user = c.user();
        String bound = text(user, "phoneNumberFull");
        return sendSms(c, bound != null ? bound : freePhone(c, phone(c.str("phone"))), "bank");
    }

    static Api.Reply saveBank(Api.Call c, boolean modify) {
        JsonObject user = c.user();
        JsonObject p = c.params();
        JsonArray banks = user.getAsJsonArray("banks");
        JsonObject card = null;
        if (modify) {
            card = bankOf(user, p.has("id") ? p.get("id").getAsInt() : -1);
        } else if (banks.size() >= c.store.object("basedata").getAsJsonObject("user").get("bankMaxValue").getAsInt()) {
            throw bad("最多只能绑定" + banks.size() + "张银行卡");
        }
        String name = c.str("name");
        JsonObject bank = null;
        for (JsonElement b : c.store.object("basedata").getAsJsonArray("banks")) {
            if (b.getAsJsonObject().get("name").getAsString().equals(name)) {
                bank = b.getAsJsonObject();
            }
        }
        if (bank == null) {
            throw bad("请选择开户银行");
        }
        String account = c.str("account");
        if (account == null || !account.matches("\\d{12,19}")) {
            throw bad("银行卡号格式不正确");
        }
        JsonObject branch = p.has("subBranch") && p.get("subBranch").isJsonObject() ? p.getAsJsonObject("subBranch") : new JsonObject();
        if (!bank.get("noSubBranch").getAsBoolean() && (text(branch, "name") == null || text(branch, "name").isEmpty())) {
            throw bad("请输入开户支行");
        }
        String phone = text(user, "phoneNumberFull") != null ? text(user, "phoneNumberFull") : freePhone(c, phone(c.str("phone")));
        checkSms(c, phone, "bank", c.str("verificationCode"));
        if (text(user, "idNumber") == null) {
            setIdentity(user, c.str("realName"), c.str("idNumber"));
        } else if (!text(user, "realName").equals(c.str("realName"))) {
            throw bad("开户人姓名须与实名信息一致");
        }
        user.addProperty("phoneNumberFull", phone);
        if (card == null) {
            card = new JsonObject();
            int id = 0;
            for (JsonElement u : c.store.list("users")) {
                for (JsonElement b : u.getAsJsonObject().getAsJsonArray("banks")) {
                    id = Math.max(id, b.getAsJsonObject().get("id").getAsInt());
                }
            }
            card.addProperty("id", id + 1);
            card.addProperty("type", 1);
            banks.add(card);
            if (!user.has("defaultBankIndex") || banks.size() == 1) {
                user.addProperty("defaultBankIndex", 0);
            }
        }
        card.addProperty("name", name);
        card.addProperty("account", account);
        card.addProperty("maskedAccount", account.substring(0, 4) + " **** **** " + account.substring(account.length() - 4));
        card.addProperty("endNoText", "尾号" + account.substring(account.length() - 4));
        card.addProperty("cardType", "储蓄卡");
        card.add("subBranch", branch);
        return done(modify ? "银行卡已修改" : "银行卡绑定成功");
    }

    static Api.Reply setupBank(Api.Call c) {
        JsonObject user = c.user();
        int cardId = c.params().get("cardId").getAsInt();
        JsonObject card = bankOf(user, cardId);
        JsonArray banks = user.getAsJsonArray("banks");
        int index = 0;
        while (banks.get(index).getAsJsonObject() != card) {
            index++;
        }
        if (c.params().get("operateType").getAsInt() == 1) {
            user.addProperty("defaultBankIndex", index);
            return done("已设为默认银行卡");
        }
        if (!filter(c, "drawings", d -> d.get("bankcardId").getAsInt() == cardId && "pending".equals(text(d, "state"))).isEmpty()) {
            throw bad("该银行卡有处理中的提款，不能删除");
        }
        banks.remove(index);
        int current = user.has("defaultBankIndex") ? user.get("defaultBankIndex").getAsInt() : 0;
        user.addProperty("defaultBankIndex", current > index ? current - 1 : current == index ? 0 : current);
        return done("银行卡已删除");
    }

    static JsonObject bankOf(JsonObject user, int id) {
        for (JsonElement b : user.getAsJsonArray("banks")) {
            if (b.getAsJsonObject().get("id").getAsInt() == id) {
                return b.getAsJsonObject();
            }
        }
        throw bad("银行卡不存在");
    }

    // ---- withdrawal ----

    static Api.Reply drawing(Api.Call c) {
        JsonObject user = c.user();
        JsonObject card = bankOf(user, c.params().get("bankcardId").getAsInt());
        if (text(user, "realName") == null || !text(user, "realName").equals(c.str("realName"))) {
            throw bad("真实姓名与实名信息不一致");
        }
        if (isPayPasswordSet(user)) {
            checkPayPassword(c, user, dec(c, "payPassword"));
        } else if (!String.valueOf(dec(c, "loginPassword")).equals(text(user, "password"))) {
            throw new Api.Failure(Api.ERROR, "登录密码错误");
        }
        if (user.get("withdrawalVerification").getAsBoolean()) {
            checkSms(c, boundPhone(user), "drawing", c.str("verificationCode"));
        }
        BigDecimal available = user.get("availableWithdrawalAmount").getAsBigDecimal();
        boolean clean = c.params().has("isClean") && !c.params().get("isClean").isJsonNull() && c.params().get("isClean").getAsBoolean();
        BigDecimal money = clean ? available : c.params().get("money").getAsBigDecimal();
        if (clean ? money.compareTo(BigDecimal.ONE) < 0 : money.compareTo(BigDecimal.TEN) < 0) {
            throw bad(clean ? "可提款金额不足1元" : "单笔提款金额最低10元");
        }
        if (money.compareTo(available) > 0 || money.compareTo(user.get("balance").getAsBigDecimal()) > 0) {
            throw new Api.Failure(Api.BALANCE, "可提款金额不足");
        }
        move(c, user, money.negate(), 4, "提现至" + text(card, "name") + text(card, "endNoText"));
        user.addProperty("availableWithdrawalAmount", available.subtract(money));
        user.addProperty("frozen", user.get("frozen").getAsBigDecimal().add(money));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", c.store.nextId("drawings", "orderId"));
        order.addProperty("userId", user.get("userId").getAsInt());
        order.addProperty("bankcardId", card.get("id").getAsInt());
        order.add("money", new JsonPrimitive(money));
        order.addProperty("state", "pending");
        order.addProperty("time", System.currentTimeMillis());
        c.store.list("drawings").add(order);
        return done("提款申请已提交，请等待处理");
    }

    static Api.Reply drawingHistory(Api.Call c) {
        JsonObject user = c.user();
        return Api.Reply.ok(page(c, newestFirst(mine(c, "drawings", user)), d -> {
            JsonObject card = null;
            for (JsonElement b : user.getAsJsonArray("banks")) {
                card = b.getAsJsonObject().get("id").getAsInt() == d.get("bankcardId").getAsInt() ? b.getAsJsonObject() : card;
            }
            String state = text(d, "state");
            JsonObject item = new JsonObject();
            item.addProperty("accountName", card == null ? "已删除的银行卡" : text(card, "name"));
            item.addProperty("maskedAccountNo", card == null ? "" : text(card, "maskedAccount"));
            item.addProperty("endNoText", card == null ? "" : text(card, "endNoText"));
            item.add("bankLogoUrl", JsonNull.INSTANCE);
            item.addProperty("applyTimeText", dateTime(millis(d)));
            item.add("orderId", d.get("orderId"));
            item.addProperty("canCancel", "pending".equals(state));
            item.addProperty("oprUserName", text(d, "operator"));
            item.add("money", d.get("money"));
            item.addProperty("stateText", "pending".equals(state) ? "处理中" : "done".equals(state) ? "<font color='#43a047'>已到账</font>" : "已取消");
            item.addProperty("realReceiveText", "done".equals(state) ? d.get("money").getAsString() + "元" : null);
            return item;
        }));
    }

    static Api.Reply drawingCancel(Api.Call c) {
        JsonObject user = c.user();
        JsonObject order = mineById(c, "drawings", "orderId", c.params().get("orderId").getAsInt(), user);
        if (!"pending".equals(text(order, "state"))) {
            throw bad("该提款已处理，不能取消");
        }
        BigDecimal money = order.get("money").getAsBigDecimal();
        order.addProperty("state", "cancelled");
        user.addProperty("frozen", user.get("frozen").getAsBigDecimal().subtract(money));
        user.addProperty("availableWithdrawalAmount", user.get("availableWithdrawalAmount").getAsBigDecimal().add(money));
        move(c, user, money, 4, "取消提款，退回" + money + "元");
        return done("已取消提款");
    }

    // ---- refund ----

    static Api.Reply refundOrders(Api.Call c) {
        JsonObject user = c.user();
        JsonArray orders = new JsonArray();
        for (JsonObject o : newestFirst(mine(c, "rechargeOrders", user))) {
            if (o.get("refundable").getAsBigDecimal().signum() > 0) {
                JsonObject order = new JsonObject();
                order.add("orderId", o.get("orderId"));
                order.add("money", o.get("refundable"));
                orders.add(order);
            }
        }
        return Api.Reply.ok(orders);
    }

    static Api.Reply refund(Api.Call c) {
        JsonObject user = c.user();
        JsonObject order = mineById(c, "rechargeOrders", "orderId", Integer.parseInt(c.str("orderId")), user);
        BigDecimal money = c.params().get("money").getAsBigDecimal();
        if (money.signum() <= 0 || money.compareTo(order.get("refundable").getAsBigDecimal()) > 0) {
            throw bad("退款金额不能超过可退金额" + order.get("refundable").getAsString() + "元");
        }
        if (money.compareTo(user.get("balance").getAsBigDecimal()) > 0) {
            throw new Api.Failure(Api.BALANCE, "账户余额不足，不能退款");
        }
        order.addProperty("refundable", order.get("refundable").getAsBigDecimal().subtract(money));
        move(c, user, money.negate(), 5, "充值单" + text(order, "orderId") + "申请退款");
        JsonObject refund = new JsonObject();
        refund.addProperty("orderId", c.store.nextId("refunds", "orderId"));
        refund.addProperty("userId", user.get("userId").getAsInt());
        refund.add("rechargeOrderId", order.get("orderId"));
        refund.add("money", new JsonPrimitive(money));
        refund.addProperty("state", "pending");
        refund.addProperty("time", System.currentTimeMillis());
        c.store.list("refunds").add(refund);
        return done("退款申请已提交");
    }

    static Api.Reply refundHistory(Api.Call c) {
        JsonObject user = c.user();
        return Api.Reply.ok(page(c, newestFirst(mine(c, "refunds", user)), r -> {
            String state = text(r, "state");
            JsonObject item = new JsonObject();
            item.addProperty("applyTimeText", dateTime(millis(r)));
            item.add("orderId", r.get("orderId"));
            item.add("rechargeOrderId", r.get("rechargeOrderId"));
            item.add("money", r.get("money"));
            item.addProperty("stateText", "pending".equals(state) ? "处理中" : "done".equals(state) ? "已退款" : "rejected".equals(state) ? "未通过" : "已取消");
            item.addProperty("canCancel", "pending".equals(state));
            return item;
        }));
    }

    static Api.Reply refundCancel(Api.Call c) {
        JsonObject user = c.user();
        JsonObject refund = mineById(c, "refunds", "orderId", c.params().get("orderId").getAsInt(), user);
        if (!"pending".equals(text(refund, "state"))) {
            throw bad("该退款已处理，不能取消");
        }
        refund.addProperty("state", "cancelled");
        BigDecimal money = refund.get("money").getAsBigDecimal();
        JsonObject order = c.store.find("rechargeOrders", "orderId", refund.get("rechargeOrderId").getAsInt());
        order.addProperty("refundable", order.get("refundable").getAsBigDecimal().add(money));
        move(c, user, money, 5, "取消退款，退回" + money + "元");
        return done("已取消退款");
    }

    // ---- recharge: billing stand-in, nothing is ever paid ----

    static Api.Reply rechargeBankAccounts(Api.Call c) {
        JsonArray accounts = new JsonArray();
        if (c.session.userId != null) {
            for (JsonElement b : c.user().getAsJsonArray("banks")) {
                JsonObject account = new JsonObject();
                account.add("bankCardNo", b.getAsJsonObject().get("account"));
                account.addProperty("name", text(b.getAsJsonObject(), "name") + " " + text(b.getAsJsonObject(), "endNoText"));
                accounts.add(account);
            }
        }
        return Api.Reply.ok(accounts);
    }

    static Api.Reply payLink(Api.Call c) {
        JsonObject user = c.user();
        BigDecimal money = c.params().get("money").getAsBigDecimal();
        int min = user.getAsJsonObject("recharge").get("minValue").getAsInt();
        if (money.compareTo(BigDecimal.valueOf(min)) < 0) {
            throw bad("单笔最低充值" + min + "元");
        }
        JsonObject link = new JsonObject();
        link.addProperty("url", c.store.host + "/pages/recharge");
        link.add("data", JsonNull.INSTANCE);
        link.addProperty("useBrowser", false);
        link.addProperty("webViewCanGoBack", true);
        link.addProperty("noActivityTips", "请安装浏览器后再充值");
        return Api.Reply.ok(link);
    }

    static Api.Reply phoneCardRecharge(Api.Call c) {
        c.user();
        int type = c.params().get("cardType").getAsInt();
        int[][] lengths = {{}, {17, 18}, {15, 19}, {19, 18}};
        if (type < 1 || type > 3) {
            throw bad("请选择充值卡类型");
        }
        String number = c.str("cardNumber"), password = c.str("cardPassword");
        if (number == null || number.trim().length() != lengths[type][0] || password == null || password.trim().length() != lengths[type][1]) {
            throw bad("卡号或密码位数不对");
        }
        return done("充值卡已提交，运营商尚未确认，金额未到账");
    }

    // ---- records ----

    static Api.Reply accountRecords(Api.Call c) {
        JsonObject user = c.user();
        JsonObject q = query(c);
        Predicate<JsonObject> inType = t -> !q.has("type") || !q.get("type").isJsonArray() || q.getAsJsonArray("type").size() == 0
                || q.getAsJsonArray("type").contains(t.get("type"));
        List<JsonObject> items = newestFirst(filter(c, "transactions", t -> owns(t, user) && inType.test(t) && inTime(q, t)));
        BigDecimal spending = BigDecimal.ZERO, income = BigDecimal.ZERO;
        for (JsonObject t : items) {
            BigDecimal m = t.get("money").getAsBigDecimal();
            if (m.signum() < 0) {
                spending = spending.add(m.negate());
            } else {
                income = income.add(m);
            }
        }
        JsonObject body = page(c, items, t -> {
            BigDecimal m = t.get("money").getAsBigDecimal();
            JsonObject item = new JsonObject();
            item.addProperty("dateText", date(millis(t)));
            item.addProperty("typeText", TRANSACTION_TYPES[t.get("type").getAsInt()]);
            item.addProperty("moneyText", "<font color='" + (m.signum() < 0 ? "#43a047'>" : "#f24242'>+") + m.toPlainString() + "元</font>");
            item.addProperty("timeText", time(millis(t)));
            item.addProperty("stateText", text(t, "stateText"));
            item.add("detailUrl", JsonNull.INSTANCE);
            item.add("detailId", t.get("id"));
            return item;
        });
        JsonObject statistics = new JsonObject();
        statistics.addProperty("spendingAmountText", "支出：<font color='#43a047'>" + spending.toPlainString() + "元</font>");
        statistics.addProperty("incomeAmountText", "收入：<font color='#f24242'>" + income.toPlainString() + "元</font>");
        body.add("statistics", statistics);
        return Api.Reply.ok(body);
    }

    static Api.Reply accountDetails(Api.Call c) {
        JsonObject t = mineById(c, "transactions", "id", c.params().get("detailId").getAsInt(), c.user());
        JsonObject details = new JsonObject();
        details.addProperty("typeText", TRANSACTION_TYPES[t.get("type").getAsInt()]);
        details.add("money", t.get("money"));
        details.addProperty("dateText", dateTime(millis(t)));
        details.add("balance", t.get("balance"));
        details.addProperty("stateText", text(t, "stateText"));
        details.addProperty("end", true);
        details.addProperty("remarksText", text(t, "remarks"));
        return Api.Reply.ok(details);
    }

    static Api.Reply bettingRecords(Api.Call c) {
        JsonObject user = c.user();
        JsonObject q = query(c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : orders(c, user)) {
            if (matches(q, "lotteryType", o) && matches(q, "state", o) && inTime(q, o)) {
                items.add(o);
            }
        }
        newestFirst(items);
        BigDecimal betting = BigDecimal.ZERO, award = BigDecimal.ZERO;
        for (JsonObject o : items) {
            betting = betting.add(o.get("money").getAsBigDecimal());
            award = award.add(o.get("award").getAsBigDecimal());
        }
        JsonObject body = page(c, items, o -> {
            int state = o.get("state").getAsInt();
            JsonObject item = new JsonObject();
            item.add("schemeId", o.get("schemeId"));
            item.addProperty("dateText", date(millis(o)));
            item.addProperty("name", text(o, "name"));
            item.addProperty("moneyText", o.get("money").getAsString() + "元");
            item.addProperty("stateText", state == 2 ? "<font color='#f24242'>中奖" + o.get("award").getAsString() + "元</font>" : ORDER_STATES[state]);
            return item;
        });
        JsonObject statistics = new JsonObject();
        statistics.addProperty("bettingCountText", "方案：<font color='#f24242'>" + items.size() + "</font>个");
        statistics.addProperty("bettingAmountText", "投注：<font color='#f24242'>" + betting.toPlainString() + "</font>元");
        statistics.addProperty("awardAmountText", "中奖：<font color='#f24242'>" + award.toPlainString() + "</font>元");
        body.add("statistics", statistics);
        return Api.Reply.ok(body);
    }

    /**
     * The user's betting orders are the schemes the betting handlers keep ("bettingSchemes", and the share-buy
     * "schemes" the user started or joined): money is the user's own part, state 1 waiting, 2 won, 3 not won.
     * Orders older than the user's last "delete all" are left out.
     */
    static List<JsonObject> orders(Api.Call c, JsonObject user) {
        List<JsonObject> orders = new ArrayList<>();
        long cleared = user.has("ordersClearedTime") ? user.get("ordersClearedTime").getAsLong() : 0;
        for (JsonObject s : ResultsBettingHandlers.allSchemes(c.store)) {
            BigDecimal money = BigDecimal.ZERO;
            for (JsonElement j : s.has("joins") ? s.getAsJsonArray("joins") : new JsonArray()) {
                if (owns(j.getAsJsonObject(), user)) {
                    money = money.add(j.getAsJsonObject().get("cost").getAsBigDecimal());
                }
            }
            if (owns(s, user) && !s.has("shareBuy")) {
                money = s.get("cost").getAsBigDecimal();
            }
            long time;
            try {
                synchronized (ResultsBettingHandlers.DATE_TIME) {
                    time = ResultsBettingHandlers.DATE_TIME.parse(text(s, "initiateTime")).getTime();
                }
            } catch (Exception e) {
                continue;
            }
            if (money.signum() == 0 || time < cleared) {
                continue;
            }
            JsonObject settled = s.has("settled") ? s.getAsJsonObject("settled") : null;
            boolean won = settled != null && settled.get("won").getAsBoolean();
            JsonObject o = new JsonObject();
            o.add("schemeId", s.get("schemeId"));
            o.add("lotteryType", s.get("lotteryType"));
            o.addProperty("name", ResultsBettingHandlers.NAMES.getOrDefault(s.get("lotteryType").getAsInt(), text(s, "lotteryName")));
            o.addProperty("money", money);
            o.addProperty("state", settled == null ? 1 : won ? 2 : 3);
            o.add("award", won && settled.has("award") ? settled.get("award") : new JsonPrimitive(0));
            o.addProperty("time", time);
            orders.add(o);
        }
        return orders;
    }

    static Api.Reply deleteBettingRecords(Api.Call c) {
        c.user().addProperty("ordersClearedTime", System.currentTimeMillis() + 1);
        return done("投注记录已清空");
    }

    static Api.Reply chaseRecords(Api.Call c) {
        JsonObject user = c.user();
        JsonObject q = query(c);
        // The filter's states are 1 running, 2 completed, 3 stopped; a chase's own state is ChaseState (2 stopped, 3 completed).
        int wanted = q.has("state") && !q.get("state").isJsonNull() ? q.get("state").getAsInt() : 0;
        int state = wanted == 2 ? 3 : wanted == 3 ? 2 : wanted;
        List<JsonObject> items = newestFirst(filter(c, "chases", ch -> owns(ch, user) && matches(q, "lotteryType", ch)
                && (state == 0 || ch.get("state").getAsInt() == state)));
        return Api.Reply.ok(page(c, items, ch -> {
            int chased = count(ch, "done"), total = ch.getAsJsonArray("issues").size();
            JsonObject item = new JsonObject();
            item.add("chaseId", ch.get("chaseId"));
            item.add("lotteryType", ch.get("lotteryType"));
            item.addProperty("name", text(ch, "name"));
            item.addProperty("moneyStateText", "已追" + sum(ch, "done") + "元/共" + (sum(ch, "done") + sum(ch, "pending") + sum(ch, "cancelled")) + "元");
            item.addProperty("issueStateText", "已追" + chased + "期/共" + total + "期");
            item.add("state", ch.get("state"));
            return item;
        }));
    }

    static Api.Reply chaseDetails(Api.Call c) {
        JsonObject user = c.user();
        JsonObject ch = mineById(c, "chases", "chaseId", c.params().getAsJsonObject("params").get("chaseId").getAsInt(), user);
        List<JsonObject> issues = new ArrayList<>();
        for (JsonElement e : ch.getAsJsonArray("issues")) {
            issues.add(e.getAsJsonObject());
        }
        boolean running = ch.get("state").getAsInt() == 1;
        JsonObject body = page(c, issues, i -> {
            String status = text(i, "status");
            JsonObject item = new JsonObject();
            item.add("schemeId", i.get("schemeId"));
            item.add("issue", i.get("issue"));
            item.add("multiple", i.get("multiple"));
            item.add("money", i.get("money"));
            item.addProperty("resultsText", text(i, "resultsText"));
            item.addProperty("stateText", "done".equals(status) ? "已投注" : "cancelled".equals(status) ? "已撤单" : "等待追号");
            item.addProperty("canStop", running && "pending".equals(status));
            item.addProperty("canViewScheme", "done".equals(status));
            return item;
        });
        JsonObject info = new JsonObject();
        info.addProperty("title", text(ch, "name") + "追号");
        info.addProperty("money", sum(ch, "done") + sum(ch, "pending") + sum(ch, "cancelled"));
        info.addProperty("chasedMoney", sum(ch, "done"));
        info.addProperty("issueAmount", issues.size());
        info.addProperty("chasedIssueAmount", count(ch, "done"));
        info.addProperty("canceledIssueAmount", count(ch, "cancelled"));
        info.add("stopIfWon", ch.get("stopIfWon"));
        info.addProperty("content", text(ch, "content"));
        info.addProperty("canStop", running && count(ch, "pending") > 0);
        body.add("chaseInfo", info);
        return Api.Reply.ok(body);
    }

    static Api.Reply cancelChaseItem(Api.Call c) {
        JsonObject user = c.user();
        int schemeId = c.params().get("schemeId").getAsInt();
        for (JsonObject ch : mine(c, "chases", user)) {
            for (JsonElement e : ch.getAsJsonArray("issues")) {
                JsonObject issue = e.getAsJsonObject();
                if (issue.get("schemeId").getAsInt() == schemeId) {
                    if (ch.get("state").getAsInt() != 1 || !"pending".equals(text(issue, "status"))) {
                        throw bad("该期已投注或已撤单");
                    }
                    cancelIssue(c, user, ch, issue);
                    if (count(ch, "pending") == 0) {
                        ch.addProperty("state", 3);
                    }
                    return done("已撤销第" + text(issue, "issue") + "期");
                }
            }
        }
        throw bad("追号方案不存在");
    }

    static Api.Reply cancelChase(Api.Call c) {
        JsonObject user = c.user();
        JsonObject ch = mineById(c, "chases", "chaseId", c.params().get("chaseId").getAsInt(), user);
        if (ch.get("state").getAsInt() != 1 || count(ch, "pending") == 0) {
            throw bad("追号已结束，不能撤销");
        }
        for (JsonElement e : ch.getAsJsonArray("issues")) {
            if ("pending".equals(text(e.getAsJsonObject(), "status"))) {
                cancelIssue(c, user, ch, e.getAsJsonObject());
            }
        }
        ch.addProperty("state", 2);
        return done("追号已撤销，未投注的期次金额已退回");
    }

    private static void cancelIssue(Api.Call c, JsonObject user, JsonObject chase, JsonObject issue) {
        issue.addProperty("status", "cancelled");
        move(c, user, issue.get("money").getAsBigDecimal(), 5, text(chase, "name") + "追号第" + text(issue, "issue") + "期撤单退款");
    }

    static Api.Reply deleteAll(Api.Call c, String kind, String message) {
        JsonObject user = c.user();
        c.store.list(kind).asList().removeIf(e -> owns(e.getAsJsonObject(), user));
        return done(message);
    }

    // ---- messages, notices, articles, columnists, feedback ----

    /** ArticleShow.aspx: version 1 shows a notice (notices kind), version 2 an article (articles kind). */
    static String articlePage(Store store, String id, String version) {
        JsonObject item = "2".equals(version) ? store.find("articles", "articleId", id) : store.find("notices", "id", id);
        if (item == null) {
            return null;
        }
        String title = text(item, "title").replace("&", "&amp;").replace("<", "&lt;");
        String body = text(item, item.has("content") ? "content" : "lotteryName");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + (body == null ? "" : body.replace("&", "&amp;").replace("<", "&lt;")) + "</p></body></html>";
    }

    /**
     * suggestionGrade.aspx: the grade form of a feedback reply (tcId); posted with a grade, it records the grade, and 21201
     * then gives the reply the gradeTips of a graded one.
     */
    static String gradePage(Store store, Map<String, String> form) {
        JsonObject item = store.find("feedback", "tcId", form.get("tcId"));
        if (item == null || text(item, "replyContent") == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>评价</title></head><body><h3>评价本次回复</h3><p>")
                .append(CoreHandlers.escape(text(item, "replyContent"))).append("</p>");
        String grade = form.get("grade");
        if (grade != null && GRADES.contains(grade)) {
            item.addProperty("grade", grade);
            item.addProperty("gradeTips", "已评价：" + grade);
            return html.append("<p>感谢您的评价：").append(grade).append("</p></body></html>").toString();
        }
        html.append("<form method=\"post\">");
        for (String g : GRADES) {
            html.append("<p><label><input type=\"radio\" name=\"grade\" value=\"").append(g).append("\">").append(g).append("</label></p>");
        }
        return html.append("<p><button type=\"submit\">提交评价</button></p></form></body></html>").toString();
    }

    static final List<String> GRADES = List.of("满意", "一般", "不满意");

    static Api.Reply messages(Api.Call c) {
        JsonObject user = c.session.userId == null ? null : c.user();
        List<JsonObject> items = user == null ? new ArrayList<>() : newestFirst(mine(c, "messages", user));
        return Api.Reply.ok(page(c, items, m -> {
            JsonObject item = new JsonObject();
            item.add("id", m.get("id"));
            item.add("readed", m.get("readed"));
            item.add("title", m.get("title"));
            item.add("content", m.get("content"));
            item.addProperty("timeText", dateTime(millis(m)));
            item.add("routeTarget", m.get("routeTarget"));
            m.addProperty("readed", true);  // a delivered message is read
            return item;
        }));
    }

    /** The user's hasNewMessageCount: the site messages that 90301 has not delivered yet. */
    static void countUnread(Store store, JsonObject user) {
        int unread = 0;
        for (JsonElement m : store.list("messages")) {
            unread += owns(m.getAsJsonObject(), user) && !m.getAsJsonObject().get("readed").getAsBoolean() ? 1 : 0;
        }
        user.addProperty("hasNewMessageCount", unread);
    }

    /** 90302 with a null id deletes the user's site messages older than 60 days. */
    static Api.Reply deleteMessages(Api.Call c) {
        JsonObject user = c.user();
        JsonElement id = c.params().get("id");
        long limit = System.currentTimeMillis() - 60 * DAY;
        int before = c.store.list("messages").size();
        c.store.list("messages").asList().removeIf(e -> owns(e.getAsJsonObject(), user)
                && (id == null || id.isJsonNull() ? millis(e.getAsJsonObject()) < limit : e.getAsJsonObject().get("id").equals(id)));
        int removed = before - c.store.list("messages").size();
        return done(removed == 0 ? "没有需要删除的站内信" : "已删除" + removed + "条站内信");
    }

    static Api.Reply notices(Api.Call c) {
        JsonElement code = c.params().has("params") && c.params().get("params").isJsonObject() ? c.params().getAsJsonObject("params").get("code") : null;
        List<JsonObject> items = newestFirst(filter(c, "notices", n -> code == null || code.isJsonNull() || n.get("code").equals(code)));
        JsonObject body = page(c, items, n -> {
            JsonObject item = new JsonObject();
            item.add("id", n.get("id"));
            item.add("title", n.get("title"));
            item.addProperty("timeText", date(millis(n)));
            item.add("content", n.get("content"));
            item.add("logoUrl", n.get("logoUrl"));
            item.add("typeText", n.get("typeText"));
            return item;
        });
        body.add("ads", new JsonArray());
        body.add("entrances", new JsonArray());
        return Api.Reply.ok(body);
    }

    static Api.Reply articles(Api.Call c) {
        int type = c.params().getAsJsonObject("params").get("articleType").getAsInt();
        List<JsonObject> items = newestFirst(filter(c, "articles", a -> type == 0 || a.get("articleType").getAsInt() == type));
        return Api.Reply.ok(page(c, items, a -> {
            JsonObject item = new JsonObject();
            item.add("articleId", a.get("articleId"));
            item.add("title", a.get("title"));
            item.add("lotteryName", a.get("lotteryName"));
            item.addProperty("addTime", date(millis(a)));
            item.add("imageUrl", a.get("imageUrl"));
            return item;
        }));
    }

    static Api.Reply columnists(Api.Call c) {
        return Api.Reply.ok(page(c, filter(c, "columnists", a -> true), MemberHandlers::authorInfo));
    }

    static Api.Reply columnArticles(Api.Call c) {
        JsonObject p = c.params().has("params") && c.params().get("params").isJsonObject() ? c.params().getAsJsonObject("params") : new JsonObject();
        JsonElement authorId = p.get("authorId");
        boolean all = authorId == null || authorId.isJsonNull();
        JsonObject author = all ? null : c.store.find("columnists", "authorId", authorId.getAsInt());
        if (!all && author == null) {
            throw bad("专栏作者不存在");
        }
        List<JsonObject> items = newestFirst(filter(c, "columnArticles", a -> all || a.get("authorId").equals(authorId)));
        JsonObject body = page(c, items, a -> {
            JsonObject item = new JsonObject();
            item.add("articleUrl", a.get("articleUrl"));
            item.add("title", a.get("title"));
            item.add("imageUrl", a.get("imageUrl"));
            item.addProperty("authorName", text(c.store.find("columnists", "authorId", a.get("authorId").getAsInt()), "name"));
            item.addProperty("timeText", date(millis(a)));
            return item;
        });
        JsonArray entrances = new JsonArray();
        if (all) {
            for (JsonElement e : c.store.list("columnists")) {
                JsonObject entrance = new JsonObject();
                entrance.add("name", e.getAsJsonObject().get("name"));
                entrance.add("imageUrl", e.getAsJsonObject().get("imageUrl"));
                JsonObject route = new JsonObject();
                route.addProperty("targetName", "AuthorHomepage");
                route.add("authorId", e.getAsJsonObject().get("authorId"));
                entrance.add("routeTarget", route);
                entrances.add(entrance);
            }
        }
        body.add("entrances", entrances);
        if (author != null) {
            body.add("authorInfo", authorInfo(author));
            JsonObject share = author.getAsJsonObject("share").deepCopy();
            share.add("imageUrl", author.get("imageUrl"));
            body.add("shareInfo", share);
        }
        return Api.Reply.ok(body);
    }

    private static JsonObject authorInfo(JsonObject a) {
        JsonObject info = new JsonObject();
        info.add("authorId", a.get("authorId"));
        info.add("name", a.get("name"));
        info.add("intro", a.get("intro"));
        info.add("imageUrl", a.get("imageUrl"));
        return info;
    }

    /** 21201: v3 is the feedback chat of the logged-in user, without a version the older suggestion list. */
    static Api.Reply feedbackList(Api.Call c) {
        JsonObject user = c.user();
        boolean chat = c.version != null;
        return Api.Reply.ok(page(c, newestFirst(mine(c, "feedback", user)), f -> {
            JsonObject item = new JsonObject();
            if (chat) {
                item.add("tcId", f.get("tcId"));
                JsonObject poster = new JsonObject();
                poster.add("userId", user.get("userId"));
                poster.add("name", user.get("userName"));
                poster.add("avatar", user.get("avatar"));
                item.add("poster", poster);
                item.add("content", f.get("content"));
                item.addProperty("time", dateTime(millis(f)));
                item.add("replyContent", f.get("replyContent"));
                item.add("replyAvatar", f.get("replyAvatar"));
                item.add("gradeTips", f.get("gradeTips"));
                item.add("photoUrl", f.get("photoUrl"));
            } else {
                item.add("userName", user.get("userName"));
                item.add("content", f.get("content"));
                item.addProperty("sendTimeText", dateTime(millis(f)));
                item.add("replyContent", f.get("replyContent"));
                item.addProperty("replyTimeText", text(f, "replyContent") == null ? null : dateTime(millis(f) + 3600 * 1000L));
            }
            return item;
        }));
    }

    static Api.Reply submitSuggestion(Api.Call c) {
        String content = c.str("content"), photo = c.str("photoUrl");
        if ((content == null || content.trim().isEmpty()) && photo == null) {
            throw bad("请输入您的意见或建议");
        }
        if (content != null && content.length() > 500) {
            throw bad("意见内容不能超过500字");
        }
        JsonObject item = new JsonObject();
        item.addProperty("tcId", c.store.nextId("feedback", "tcId"));
        item.add("userId", c.session.userId == null ? JsonNull.INSTANCE : new JsonPrimitive(c.session.userId));
        item.addProperty("content", content);
        item.addProperty("photoUrl", photo);
        item.addProperty("contact", c.str("contact"));
        item.addProperty("time", System.currentTimeMillis());
        c.store.list("feedback").add(item);
        return done("提交成功，感谢您的反馈");
    }

    // ---- helpers ----

    static Api.Reply done(String message) {
        return new Api.Reply(Api.OK, message, null);
    }

    static Api.Failure bad(String message) {
        return new Api.Failure(Api.BAD_ARGS, message);
    }

    /** A field the app sent encrypted by Secrecy.asymmetricEncrypt, decrypted, or null when absent. */
    static String dec(Api.Call c, String key) {
        String value = c.str(key);
        return value == null ? null : Crypto.decrypt(value);
    }

    static String text(JsonObject object, String field) {
        return object == null ? null : CoreHandlers.text(object, field);
    }

    static boolean bool(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    static String checkLength(String password) {
        if (password == null || password.length() < 6 || password.length() > 15) {
            throw bad("密码长度为6-15位");
        }
        return password;
    }

    static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw bad("请输入正确的手机号码");
        }
        return phone;
    }

    /** A phone number that no member has bound yet. */
    static String freePhone(Api.Call c, String phone) {
        if (c.store.find("users", "phoneNumberFull", phone(phone)) != null) {
            throw bad("该手机号已被绑定");
        }
        return phone;
    }

    static String boundPhone(JsonObject user) {
        String phone = text(user, "phoneNumberFull");
        if (phone == null) {
            throw new Api.Failure(Api.UNBOUND, "请先绑定手机");
        }
        return phone;
    }

    /** Sends a 6-digit code: the log shows it and the store kind "sms" keeps it for the check. */
    static Api.Reply sendSms(Api.Call c, String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", code);
        sms.addProperty("time", System.currentTimeMillis());
        c.store.list("sms").add(sms);
        ApiServer.log("SMS to " + phone + " (" + purpose + "): " + code);
        return done("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /** Accepts the newest unused code sent to the phone for the purpose within 10 minutes; a code is used once. */
    static void checkSms(Api.Call c, String phone, String purpose, String code) {
        JsonArray all = c.store.list("sms");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject sms = all.get(i).getAsJsonObject();
            if (phone.equals(text(sms, "phone")) && purpose.equals(text(sms, "purpose")) && !bool(sms, "used")) {
                if (sms.get("time").getAsLong() + SMS_MILLIS < System.currentTimeMillis()) {
                    break;
                }
                if (code == null || !code.equals(text(sms, "code"))) {
                    throw bad("验证码错误");
                }
                sms.addProperty("used", true);
                return;
            }
        }
        throw bad("验证码已失效，请重新获取");
    }

    /** Changes the balance by money and records it as a transaction of the type. */
    static void move(Api.Call c, JsonObject user, BigDecimal money, int type, String remarks) {
        BigDecimal balance = user.get("balance").getAsBigDecimal().add(money);
        user.add("balance", new JsonPrimitive(balance));
        JsonObject t = new JsonObject();
        t.addProperty("id", c.store.nextId("transactions", "id"));
        t.add("userId", user.get("userId"));
        t.addProperty("type", type);
        t.add("money", new JsonPrimitive(money));
        t.add("balance", new JsonPrimitive(balance));
        t.addProperty("time", System.currentTimeMillis());
        t.addProperty("stateText", "成功");
        t.addProperty("remarks", remarks);
        c.store.list("transactions").add(t);
    }

    static List<JsonObject> filter(Api.Call c, String kind, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list(kind)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    static boolean owns(JsonObject item, JsonObject user) {
        return item.has("userId") && item.get("userId").equals(user.get("userId"));
    }

    static List<JsonObject> mine(Api.Call c, String kind, JsonObject user) {
        return filter(c, kind, item -> owns(item, user));
    }

    static JsonObject mineById(Api.Call c, String kind, String field, int id, JsonObject user) {
        JsonObject item = c.store.find(kind, field, id);
        if (item == null || !owns(item, user)) {
            throw bad("记录不存在");
        }
        return item;
    }

    /**
     * When an item happened: its "time" (epoch millis) or, for data-file items, "daysAgo" before now, kept as its "time"
     * when first asked, so that a later change to the item (read, cancelled, graded) doesn't move it.
     */
    static long millis(JsonObject item) {
        if (item.has("time") && item.get("time").isJsonPrimitive() && item.get("time").getAsJsonPrimitive().isNumber()) {
            return item.get("time").getAsLong();
        }
        long offset = (item.toString().hashCode() & 0x3ff) * 60 * 1000L;
        long millis = System.currentTimeMillis() - item.get("daysAgo").getAsLong() * DAY - offset;
        if (!item.has("time")) {
            item.addProperty("time", millis);
        }
        return millis;
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort(Comparator.comparingLong(MemberHandlers::millis).reversed());
        return items;
    }

    /** The query-filter selection (BasicData.QueryParams) a paging request carries under params. */
    static JsonObject query(Api.Call c) {
        JsonElement q = c.params().get("params");
        return q != null && q.isJsonObject() ? q.getAsJsonObject() : new JsonObject();
    }

    /** A single-choice filter: absent or 0 means all. */
    static boolean matches(JsonObject q, String key, JsonObject item) {
        return !q.has(key) || q.get(key).isJsonNull() || q.get(key).getAsInt() == 0 || q.get(key).getAsInt() == item.get(key).getAsInt();
    }

    /** The "time" filter: the item happened within that many days. */
    static boolean inTime(JsonObject q, JsonObject item) {
        return !q.has("time") || q.get("time").isJsonNull() || millis(item) >= System.currentTimeMillis() - q.get("time").getAsLong() * DAY;
    }

    static int count(JsonObject chase, String status) {
        int n = 0;
        for (JsonElement e : chase.getAsJsonArray("issues")) {
            n += status.equals(text(e.getAsJsonObject(), "status")) ? 1 : 0;
        }
        return n;
    }

    static int sum(JsonObject chase, String status) {
        int n = 0;
        for (JsonElement e : chase.getAsJsonArray("issues")) {
            n += status.equals(text(e.getAsJsonObject(), "status")) ? e.getAsJsonObject().get("money").getAsInt() : 0;
        }
        return n;
    }

    /** One page of items as core's paging requests expect: {records, hasNext, afterPage}, pageIndex counting from 0. */
    static JsonObject page(Api.Call c, List<JsonObject> items, Function<JsonObject, JsonElement> map) {
        JsonElement index = c.params().get("pageIndex");
        int page = index == null || index.isJsonNull() ? 0 : index.getAsInt();
        JsonArray records = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(items.size(), (page + 1) * PAGE_SIZE); i++) {
            records.add(map.apply(items.get(i)));
        }
        boolean hasNext = (page + 1) * PAGE_SIZE < items.size();
        JsonObject body = new JsonObject();
        body.add("records", records);
        body.addProperty("hasNext", hasNext);
        body.add("afterPage", hasNext ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        body.addProperty("totalCount", items.size());
        return body;
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    static String date(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    static String time(long millis) {
        return format("HH:mm", millis);
    }

    static String dateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }
}
