/*
 * Keeps the app's BasicData in memory, in a preferences file and as a bundled JSON asset, and
 * offers it as a plain value and as observable streams. The singleton's constructor picks a
 * source: after a version-code change it loads the asset, otherwise it loads the stored JSON and
 * falls back to the asset only in non-debuggable builds. Data that fails the structure-version,
 * version-string or parse check is dropped and the stored keys are cleared. refresh runs at most
 * one silent request at a time. A successful response goes through update, which passes the ad
 * settings to PersistDataManager, merges the new data into the held value and writes the result
 * back.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ResUtil;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.requests.BaseDataRequest;
import com.bratavik.lottery.core.requests.LotteryResponseWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 基础数据管理者。
 * </p>
 */

public final class BaseDataManager {

    private static final String prefsName = "BASE_DATA";
    private static final String dataKey = "KEY_DATA";
    private static final String versionKey = "KEY_VERSION";
    /**
     * Saved with the data; stored data is accepted only when this equals
     * BasicData.STRUCTURE_VERSION.
     */
    private static final String structureVersionKey = "KEY_STRUCTURE_VERSION";
    /**
     * Version code of the app that last seeded the data, or -1 when none has been recorded.
     */
    private static final String localVersionKey = "KEY_LOCAL_VERSION";
    private static final String welcomePageKey = "WELCOME_PAGE";
    private static final String assetFileName = "baseData.json";

    /**
     * Evaluated once when the class loads and chosen by app type in the order Classic, Win007,
     * Recommend, Information, then a default. It becomes the data version whenever the asset is
     * the source. Loading this class therefore calls getAppType, which needs a context.
     */
    public static final String structureCode = AppEnvironment.isClassicApp() ? "9|G166H21I3J1K1LEBM15FN7O111P1QC8R23S13FT17U1V1W1X1" :
            AppEnvironment.isWin007App() ? "9|G1H1I1J1K1L1M1N1O1P1Q1R1S1T1U1V1W1X1" : AppEnvironment.isRecommendApp() ? "9|GE2H19I2J1K1L8EMDDN5OA4P1Q75R1BSC8T15U1V1W1X1" :
                    AppEnvironment.isInformationApp() ? "9|G4C1H1E9I3J1K1L357M4C9NC6O38EP1Q37AR47S41AT29U1V1W1X1" : "9|G171H21I3J1K1LF0M169N7O11AP1QCAR23S148T17U1V1W1X1";

    private static final Object lock = new Object();
    private static volatile BaseDataManager instance = null;

    public static BaseDataManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (lock) {
            if (instance != null) {
                return instance;
            }

            instance = new BaseDataManager();
            return instance;
        }
    }

    /**
     * Opened when the class loads, so BaseDataManager must not be touched before AppEnvironment
     * has a context.
     */
    private static final SharedPreferences prefs =
            AppEnvironment.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    private String version;
    private final ValueSubject<BasicData> dataHolder;

    private BaseDataManager() {
        int localVersion = prefs.getInt(localVersionKey, -1);

        String rawVersion = null;
        int rawStructureVersion = -1;
        String rawData = null;

        // After an install or upgrade the bundled asset is used even if older stored data exists.
        if (localVersion != AppEnvironment.getAppInfo().getVersionCode()) {
            rawData = ResUtil.getAssetsText(AppEnvironment.getContext(), assetFileName);
            if (!TextUtils.isEmpty(rawData)) {
                rawStructureVersion = BasicData.STRUCTURE_VERSION;
                rawVersion = structureCode;
            }
        } else {
            rawData = prefs.getString(dataKey, null);

            if (!TextUtils.isEmpty(rawData)) {
                // Removes the line breaks, which JSON allows only between values, before parsing.
                rawData = rawData.replaceAll("\\n", "");
                rawStructureVersion = prefs.getInt(structureVersionKey, -1);
                rawVersion = prefs.getString(versionKey, null);
            } else if (!AppEnvironment.isDebuggable()) {
                rawData = ResUtil.getAssetsText(AppEnvironment.getContext(), assetFileName);
                if (!TextUtils.isEmpty(rawData)) {
                    rawData = rawData.replaceAll("\\n", "");
                    rawStructureVersion = BasicData.STRUCTURE_VERSION;
                    rawVersion = structureCode;
                }
            }
        }

        // JSON is parsed only when the structure version matches and both the version and the text
        // are non-empty; otherwise data stays null.
        BasicData data = (rawStructureVersion == BasicData.STRUCTURE_VERSION && !TextUtils.isEmpty(rawVersion) && !TextUtils.isEmpty(rawData)) ?
                JsonUtil2.fromJson(rawData, BasicData.class) : null;

        // Any rejected source clears the stored version, data and welcome-page keys; the
        // structure-version key is left in place.
        if (rawVersion == null || data == null) {
            rawVersion = null;
            data = null;

            prefs.edit().remove(versionKey).remove(dataKey).remove(welcomePageKey).apply();
        }

        version = rawVersion;
        dataHolder = ValueSubject.create(data);

        // Runs only for data seeded after a version-code change. Recording the version code last
        // means a failed asset load leaves it unwritten, so the asset is tried again on the next
        // launch.
        if (data != null && localVersion != AppEnvironment.getAppInfo().getVersionCode()) {
            applyAdsConfig(data);
            persist();

            prefs.edit().putInt(localVersionKey, AppEnvironment.getAppInfo().getVersionCode()).apply();
        }
    }

    /**
     * Writes the merged in-memory value, not just the last response, together with the current
     * structure version and version string; apply() stores it asynchronously.
     */
    private void persist() {
        String data = JsonUtil2.toJson(dataHolder.get());

        prefs.edit().putInt(structureVersionKey, BasicData.STRUCTURE_VERSION)
                .putString(versionKey, version)
                .putString(dataKey, data).apply();
    }

    /**
     * The ad settings come from the incoming data, while the stored and observed value is the
     * merge of the old and new data.
     */
    public void update(String version, BasicData data) {
        applyAdsConfig(data);

        this.version = version;

        dataHolder.set(BasicData.merge(dataHolder.get(), data));

        persist();
    }

    /**
     * 保存广告参数。
     */
    private void applyAdsConfig(BasicData data) {
        if (data == null || data.getAppConfig() == null) {
            return;
        }

        PersistDataManager.getInstance().getPersistData().setAdsConfig(data.getAppConfig().getAds());
    }

    private final AtomicBoolean loading = new AtomicBoolean(false); // 标记数据是否正在刷新。

    /**
     * 刷新基础数据（静默请求）。
     */
    public void refresh() {
        // compareAndSet lets only one request start; calls made while a request is in flight
        // return immediately.
        if (!loading.compareAndSet(false, true)) {
            return;
        }

        // finallyDo clears the flag on success or error, so a later refresh can start again.
        BaseDataRequest.create().asObservable().finallyDo(new Action0() {
            @Override
            public void call() {
                loading.set(false);
            }
        }).subscribe(new Action1<LotteryResponseWrapper<BasicData>>() {
            @Override
            public void call(LotteryResponseWrapper<BasicData> response) {
                // A non-success response keeps the current data and version.
                if (!response.getResponse().isSuccess()) {
                    return;
                }

                update(response.getBaseDataVersion(), response.getResponse().getBody());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request leaves the current data and version untouched.
            }
        });
    }

    public String getVersion() {
        return version;
    }

    public BasicData getData() {
        return dataHolder.get();
    }

    public Observable<BasicData> observeData() {
        return dataHolder.replayLast();
    }

    /**
     * Null data maps to null without calling the mapper. distinctUntilChanged drops a result equal
     * to the previous one, so subscribers see only changes in the mapped value.
     */
    public <T> Observable<T> observeData(final Func1<BasicData, T> mapper) {
        return observeData().map(new Func1<BasicData, T>() {
            @Override
            public T call(BasicData data) {
                return data != null ? mapper.call(data) : null;
            }
        }).distinctUntilChanged();
    }

    /**
     * Returns null when there is no data or the sales list is empty; otherwise it returns one
     * lottery type per sales info entry.
     */
    public static ArrayWrapper<Integer> getLotteryTypes() {
        return (getInstance().getData() == null) || ArrayWrapper.isNullOrEmpty(getInstance().getData().getLotterySalesInfos()) ?
                null : getInstance().getData().getLotterySalesInfos()
                .map(new Func1<BasicData.LotterySalesInfo, Integer>() {
                    @Override
                    public Integer call(BasicData.LotterySalesInfo salesInfo) {
                        return salesInfo.getLotteryType();
                    }
                }, Integer.class);
    }
}
