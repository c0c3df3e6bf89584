/*
 * Holds process-wide application state as static members on top of CoreConfig. It covers lazily
 * built system, device and app descriptions, the current session, a debug switch, an online flag
 * saved across launches, and feature flags read from manifest meta-data. init must run first. It
 * passes a callback that registers Gson type adapters for dates and the app's enum and model
 * types, reads the isAppStoreReview meta-data flag, opens the preferences file and restores the
 * online flag. getSystemInfo, getDeviceInfo and getAppInfo use double-checked locking on one
 * shared lock, so each object is built at most once. getAppType and the feature-flag getters read
 * meta-data again on every call.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.DateTimeUtil;
import com.bratavik.android.core.utils.DeviceUtil;
import com.bratavik.android.core.utils.MetaDataUtil;
import com.bratavik.android.core.utils.NetworkUtil;
import com.bratavik.android.core.utils.NumberUtil;
import com.bratavik.android.core.utils.ResUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.lottery.core.defines.AppType;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.defines.ChaseState;
import com.bratavik.lottery.core.defines.PayMode;
import com.bratavik.lottery.core.defines.PayType;
import com.bratavik.lottery.core.defines.SystemType;
import com.bratavik.lottery.core.models.AppInfo;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.DeviceInfo;
import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.models.SystemInfo;
import com.bratavik.lottery.core.models.Version;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 应用环境变量。
 * </p>
 */

public final class AppEnvironment extends CoreConfig {
    /**
     * Private because every member is static; the class is used only through its static methods.
     */
    private AppEnvironment() {
    }

    /**
     * One monitor shared by the three lazy info getters, so while one object is being built the
     * other two wait as well.
     */
    private static final Object lock = new Object();
    /**
     * The cached info fields are volatile so the unsynchronized first check in each getter sees a
     * fully constructed object once another thread has published it.
     */
    private static volatile SystemInfo systemInfo;
    private static volatile DeviceInfo deviceInfo;
    private static volatile AppInfo appInfo;
    /**
     * Read without locking by getSession and isSessionExpired; only writers take sessionLock.
     */
    private static volatile SessionInfo session;
    private static final ReentrantLock sessionLock = new ReentrantLock();

    /**
     * Asset whose text becomes the channel name in non-debuggable builds.
     */
    private static final String channelInfoAsset = "channel_info";

    /**
     * Tests the FLAG_DEBUGGABLE bit of the installed application's flags, so it reflects how the
     * package was built, unlike the debugMode switch below. It needs getContext() to be non-null.
     */
    public static boolean isDebuggable() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A runtime switch set through setDebugMode; it is independent of isDebuggable and starts as
     * false.
     */
    private static boolean debugMode = false;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        AppEnvironment.debugMode = debugMode;
    }

    /**
     * Assigned only in init. setOnline writes through it, so setOnline must not be called before
     * init.
     */
    private static SharedPreferences prefs;
    private static final String prefsName = "APP_HOLDER";
    private static final String onlineKey = "KEY_IS_ONLINE";
    /**
     * Stores the version code that last wrote the online flag, letting init drop a flag saved by
     * an earlier version.
     */
    private static final String localVersionKey = "KEY_LOCAL_VERSION";
    /**
     * Starts as false and holds the current online value. observeStoreReview subscribes to it
     * through replayLast.
     */
    private static final ValueSubject<Boolean> onlineState = ValueSubject.create(false);

    public static boolean isOnline() {
        return onlineState.get();
    }

    /**
     * Returns early when the value is unchanged, so subscribers are not notified and nothing is
     * written. Otherwise the in-memory value is updated first and then stored with apply(), which
     * writes asynchronously.
     */
    public static void setOnline(boolean online) {
        if (onlineState.get() == online) {
            return;
        }

        onlineState.set(online);

        prefs.edit().putBoolean(onlineKey, online).apply();
    }

    private static Boolean reviewOverride;
    /**
     * Set once in init from manifest meta-data. It stays false if the key is absent or the lookup
     * throws.
     */
    private static boolean isAppStoreReview;

    public static Boolean getReviewOverride() {
        return reviewOverride;
    }

    public static void setReviewOverride(Boolean reviewOverride) {
        AppEnvironment.reviewOverride = reviewOverride;
    }

    /**
     * True only when the isAppStoreReview flag is set and the given online value is false. For
     * example, flag true and offline gives true, and once online becomes true it gives false. With
     * the flag false the result is always false.
     */
    public static boolean isStoreReviewFor(boolean online) {
        return isAppStoreReview && (!online);
    }

    public static boolean isStoreReviewNow() {
        return isStoreReviewFor(onlineState.get());
    }

    /**
     * Replays the current online value, then maps it and each later change through
     * isStoreReviewFor, so subscribers get the derived value immediately and again after each real
     * change.
     */
    public static Observable<Boolean> observeStoreReview() {
        return onlineState.replayLast().map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean online) {
                return isStoreReviewFor(online);
            }
        });
    }

    /**
     * The init overload that takes a Gson callback receives the adapters below; the rest of this
     * method depends on the application context being available through getContext() afterwards.
     */
    public static void init(Context context, String appName, Integer logoResId) {
        AppEnvironment.init(context, appName, logoResId, new Action1<GsonBuilder>() {
            @Override
            public void call(GsonBuilder builder) {
                // The Date adapter uses AppConstants.DATE_TIME_PATTERN in GMT+8; each remaining
                // registration binds an app enum or model type to its own adapter, so JSON values
                // of those types go through them rather than Gson's defaults.
                builder.
                        registerTypeAdapter(Date.class, new DateTypeAdapter()).
                        registerTypeAdapter(ArrayWrapper.class, ArrayWrapper.Serializer.create()).
                        registerTypeAdapter(BasicData.QueryParams.class, BasicData.QueryParams.TypeAdapter.create()).
                        registerTypeAdapter(BasicData.Tips.class, BasicData.Tips.TypeAdapter.create()).
                        registerTypeAdapter(BuyType.class, BuyType.TypeAdapter.create()).
                        registerTypeAdapter(ChaseState.class, ChaseState.TypeAdapter.create()).
                        registerTypeAdapter(PayType.class, PayType.TypeAdapter.create()).
                        registerTypeAdapter(PayMode.class, PayMode.TypeAdapter.create()).
                        registerTypeAdapter(LotteryType.class, LotteryType.LotteryTypeAdapter.getInstance()).
                        registerTypeAdapter(SystemType.class, SystemType.TypeAdapter.create());
            }
        });

        // A null metaData bundle makes getBoolean throw, and that is caught here, leaving
        // isAppStoreReview false; a missing key simply yields false.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            isAppStoreReview = applicationInfo.metaData.getBoolean(context.getString(AppResources.StringIds.core_meta_data_is_app_store_review));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opened through getContext() rather than the context argument, so this line relies on
        // getContext() returning a context by this point.
        prefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // A stored version code that differs from the current one, including -1 on a first
        // install, resets the online flag. For example, stored 41 and running 42 sets online to
        // false, removes the saved flag and records 42. This call also builds and caches appInfo.
        if (prefs.getInt(localVersionKey, -1) != getAppInfo().getVersionCode()) {
            // This flag is valid for only one version.
            onlineState.set(false);
            prefs.edit().remove(onlineKey).putInt(localVersionKey, getAppInfo().getVersionCode()).apply();
        } else {
            // Same version as the last run, so the saved flag is restored, defaulting to false if
            // it was never written.
            onlineState.set(prefs.getBoolean(onlineKey, false));
        }
    }

    public static SessionInfo getSession() {
        return session;
    }

    /**
     * Clearing an already empty session returns without a write; any other call replaces the
     * session while holding sessionLock, so concurrent setters apply one after another.
     */
    public static void setSession(SessionInfo session) {
        sessionLock.lock();

        try {
            if (session == null && AppEnvironment.session == null) {
                return;
            }

            AppEnvironment.session = session;
        } finally {
            sessionLock.unlock();
        }
    }

    /**
     * Returns null rather than a local clock time when no session exists.
     */
    public static Date getServerTime() {
        SessionInfo session = getSession();
        return session == null ? null : session.getServerTime();
    }

    /**
     * Always uses the fixed GMT+8 zone, whatever the device's zone is, so formatted times match
     * the server-side dates handled by DateTypeAdapter.
     */
    public static SimpleDateFormat createDateFormat(String pattern) {
        return DateTimeUtil.getSimpleDateFormat(pattern, TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * Copies the volatile field into a local first, so a concurrent setSession(null) cannot clear
     * it between the null check and the isExpired call. A missing session counts as expired.
     */
    public static boolean isSessionExpired() {
        SessionInfo session = AppEnvironment.session;
        return session == null || session.isExpired();
    }

    /**
     * Checks MIUI, then EMUI, then Flyme, and the first match wins; anything else becomes Other.
     */
    private static SystemType getSystemType() {
        if (SystemUtil.isMIUI()) {
            return SystemType.MIUI;
        } else if (SystemUtil.isEMUI()) {
            return SystemType.EMUI;
        } else if (SystemUtil.isFlyme()) {
            return SystemType.Flyme;
        } else {
            return SystemType.Other;
        }
    }

    /**
     * Throws if no context is set, even when the value is already cached, because the context
     * check comes before the cache check.
     */
    public static SystemInfo getSystemInfo() {
        Context context = getContext();
        if (context == null) {
            throw new RuntimeException("The application context has not been set.");
        }

        if (systemInfo != null) {
            return systemInfo;
        }

        synchronized (lock) {
            if (systemInfo != null) {
                return systemInfo;
            }

            // For example, a release string of "9" produces "android_9".
            String osName = String.format("android_%s", Build.VERSION.RELEASE);
            // The network type is captured on the first call only; the cached SystemInfo keeps
            // that value after the network changes.
            String net = NetworkUtil.getNetworkType(context);
            systemInfo = new SystemInfo(getSystemType(), osName, net);
            return systemInfo;
        }
    }

    public static DeviceInfo getDeviceInfo() {
        Context context = getContext();
        if (context == null) {
            throw new RuntimeException("The application context has not been set.");
        }

        if (deviceInfo != null) {
            return deviceInfo;
        }

        synchronized (lock) {
            if (deviceInfo != null) {
                return deviceInfo;
            }

            String serialNumber = DeviceUtil.getSerialNumber();
            String screenSize = DeviceUtil.getScreenSize();
            String mac = DeviceUtil.getMacAddress();
            String imsi = DeviceUtil.getIMSI();
            String deviceModel = Build.MODEL;
            String deviceFactory = Build.MANUFACTURER;
            String osVersion = Build.VERSION.RELEASE;

            String id = Build.ID;
            String display = Build.DISPLAY;
            String product = Build.PRODUCT;

            long totalMemory = DeviceUtil.getTotalMemory();

            // The arguments follow DeviceInfo's constructor order, which differs from the order
            // the locals are declared in, so any change must keep them matched to the
            // constructor's parameters.
            deviceInfo = new DeviceInfo(serialNumber, screenSize, mac, imsi, deviceModel, deviceFactory,
                    display, product, osVersion, id, totalMemory);
            return deviceInfo;
        }
    }

    /**
     * 获取应用信息
     */
    public static AppInfo getAppInfo() {
        Context context = getContext();
        if (context == null) {
            throw new RuntimeException("The application context has not been set.");
        }

        if (appInfo != null) {
            return appInfo;
        }

        synchronized (lock) {
            if (appInfo != null) {
                return appInfo;
            }

            // Debuggable builds always report the channel "debug"; other builds use the text of
            // the channel_info asset.
            String channel = isDebuggable() ? "debug" :
                    ResUtil.getAssetsText(getContext(), channelInfoAsset);
            int clientType = NumberUtil.parseInt(MetaDataUtil.getString(
                    context, context.getString(AppResources.StringIds.core_meta_data_name_client_type)));
            // The app type is read from meta-data here and frozen into the cached AppInfo, whereas
            // getAppType itself reads it fresh each time.
            int appType = getAppType();
            // buildVersion may return null, in which case AppInfo is built without a version.
            appInfo = new AppInfo(buildVersion(), channel, clientType, appType);

            return appInfo;
        }
    }

    /**
     * 获取应用类型
     */
    public static int getAppType() {
        // Reads the app-type meta-data string and parses it with NumberUtil.parseInt on every
        // call; nothing is cached.
        return NumberUtil.parseInt(MetaDataUtil.getString(
                getContext(), getContext().getString(AppResources.StringIds.core_meta_data_name_app_type)));
    }

    /**
     * 判断是否是传统应用
     *
     * @return true 如果是。
     */
    public static boolean isClassicApp() {
        // The isXxxApp checks each compare the current app type with one AppType id, so at most
        // one of the four positive checks is true for a given build.
        return getAppType() == AppType.Classic.getId();
    }

    /**
     * 判断是否是007应用
     *
     * @return true 如果是。
     */
    public static boolean isWin007App() {
        return getAppType() == AppType.Win007.getId();
    }

    /**
     * 判断是否是推荐应用
     *
     * @return true 如果是。
     */
    public static boolean isRecommendApp() {
        return getAppType() == AppType.Recommend.getId();
    }

    /**
     * 判断是否是资讯应用
     * @return true 如果是
     */
    public static boolean isInformationApp() {
        return getAppType() == AppType.Information.getId();
    }

    /**
     * 是否不是新应用
     * @return true 如果不是新应用
     */
    public static boolean isNotNewApp() {
        // Unlike the checks above, this is a negation: it is true for every app type except New,
        // including Classic, Win007, Recommend and Information.
        return getAppType() != AppType.New.getId();
    }

    /**
     * An app or edition flag: the boolean manifest meta-data of that name, false when absent.
     */
    private static boolean getFlag(String name) {
        // A NameNotFoundException for the app's own package is mapped to false, and a manifest
        // without any meta-data yields false through the null check.
        try {
            Context context = getContext();
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean(name);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each getter from here on is one getFlag lookup by a fixed meta-data key; each call repeats
     * the package-manager query because none of them caches its result.
     */
    public static boolean isAlternateApp() {
        return getFlag("LOTTERY_IS_ALTERNATE_APP");
    }

    public static boolean isAlternateBuild() {
        return getFlag("LOTTERY_IS_ALTERNATE_BUILD");
    }

    public static boolean isAlternateEdition() {
        return getFlag("LOTTERY_IS_ALTERNATE_EDITION");
    }

    public static boolean isAlternateNaming() {
        return getFlag("LOTTERY_IS_ALTERNATE_NAMING");
    }

    public static boolean isCalculatorMode() {
        return getFlag("LOTTERY_IS_CALCULATOR_MODE");
    }

    public static boolean isCustomEdition() {
        return getFlag("LOTTERY_IS_CUSTOM_EDITION");
    }

    public static boolean isDanEnabled() {
        return getFlag("LOTTERY_IS_DAN_ENABLED");
    }

    public static boolean isDanMode() {
        return getFlag("LOTTERY_IS_DAN_MODE");
    }

    public static boolean isDeleteEnabled() {
        return getFlag("LOTTERY_IS_DELETE_ENABLED");
    }

    public static boolean isExtendedMode() {
        return getFlag("LOTTERY_IS_EXTENDED_MODE");
    }

    public static boolean isLiteMode() {
        return getFlag("LOTTERY_IS_LITE_MODE");
    }

    public static boolean isLotteryResultEnabled() {
        return getFlag("LOTTERY_IS_LOTTERY_RESULT_ENABLED");
    }

    public static boolean isMainApp() {
        return getFlag("LOTTERY_IS_MAIN_APP");
    }

    public static boolean isOrderDeleteEnabled() {
        return getFlag("LOTTERY_IS_ORDER_DELETE_ENABLED");
    }

    public static boolean isPartnerApp() {
        return getFlag("LOTTERY_IS_PARTNER_APP");
    }

    public static boolean isPartnerEdition() {
        return getFlag("LOTTERY_IS_PARTNER_EDITION");
    }

    public static boolean isPhoneAccountMode() {
        return getFlag("LOTTERY_IS_PHONE_ACCOUNT_MODE");
    }

    public static boolean isRegisterDeclareHidden() {
        return getFlag("LOTTERY_IS_REGISTER_DECLARE_HIDDEN");
    }

    public static boolean isRowLayoutEnabled() {
        return getFlag("LOTTERY_IS_ROW_LAYOUT_ENABLED");
    }

    public static boolean isShareDisabled() {
        return getFlag("LOTTERY_IS_SHARE_DISABLED");
    }

    public static boolean isSimplifiedMode() {
        return getFlag("LOTTERY_IS_SIMPLIFIED_MODE");
    }

    public static boolean isTypeIdChartEnabled() {
        return getFlag("LOTTERY_IS_TYPE_ID_CHART_ENABLED");
    }

    public static boolean isVariantBuild() {
        return getFlag("LOTTERY_IS_VARIANT_BUILD");
    }

    public static boolean isVirtualPaymentUnsupported() {
        return getFlag("LOTTERY_IS_VIRTUAL_PAYMENT_UNSUPPORTED");
    }

    public static boolean useDanConfirmPage() {
        return getFlag("LOTTERY_USE_DAN_CONFIRM_PAGE");
    }

    public static boolean usesBasicPassPages() {
        return getFlag("LOTTERY_USES_BASIC_PASS_PAGES");
    }

    public static boolean usesLoginActivity() {
        return getFlag("LOTTERY_USES_LOGIN_ACTIVITY");
    }

    /**
     * Converts the core library's Version into the app's own Version model, copying the code and
     * name; it returns null when AppUtil has no version.
     */
    private static Version buildVersion() {
        com.bratavik.android.core.models.Version version = AppUtil.getVersion();
        if (version == null) {
            return null;
        }

        return new Version(version.getCode(), version.getName());
    }

    /**
     * 时间转换
     */
    @SuppressWarnings("unused")
    private static class DateTypeAdapter implements JsonSerializer<Date>,
            JsonDeserializer<Date> {

        /**
         * Shared by serialization and parsing. Every use sits inside synchronized(dateFormat)
         * because SimpleDateFormat keeps mutable state while it formats or parses.
         */
        private final DateFormat dateFormat;

        private DateTypeAdapter() {
            // Locale.CHINA and GMT+8 make the output independent of device settings; a Date at
            // midnight UTC is written with hour 08.
            dateFormat = new SimpleDateFormat(AppConstants.DATE_TIME_PATTERN, Locale.CHINA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }

        public synchronized JsonElement formatDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
            synchronized (dateFormat) {
                String dateFormatAsString = dateFormat.format(src);
                return new JsonPrimitive(dateFormatAsString);
            }
        }

        /**
         * A string that does not match the pattern makes parse throw a ParseException. That
         * exception is rethrown as a JsonSyntaxException carrying the raw text, which Gson reports
         * as a syntax failure.
         */
        public synchronized Date parseDate(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) {
            try {
                synchronized (dateFormat) {
                    return dateFormat.parse(json.getAsString());
                }
            } catch (ParseException e) {
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return formatDate(src, typeOfSrc, context);
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            return parseDate(json, typeOfT, context);
        }


    }
}
