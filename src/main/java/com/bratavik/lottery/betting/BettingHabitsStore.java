/*
 * Keeps the user's last lottery, a separate zc lottery and per-lottery category habits in memory,
 * backed by a private SharedPreferences file. The one instance loads all of it in its constructor.
 * It checks the stored ids against BaseDataManager.getLotteryTypes() and parses the habits map
 * from JSON. Getters read only the in-memory fields. Each setter updates those fields and then
 * rewrites the whole habits map as JSON under one key.
 */
package com.bratavik.lottery.betting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.BettingCategoryUserHabits;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class BettingHabitsStore {

  private static final String PREFS_NAME = "USER_BETTING_HABITS";

  private static final String lotteryKey = "KEY_LOTTERY";

  private static final String categoryKey = "KEY_CATEGORY";

  private static final String zcLotteryKey = "KEY_ZC_LOTTERY";

  private static final int defaultLottery = LotteryType.Jczq.getId();

  private static final int defaultZcLottery = LotteryType.Toto9.getId();

  private static final Object lock = new Object();

  /**
   * volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
   * store.
   */
  private static volatile BettingHabitsStore instance = null;

  /**
   * Double-checked locking: the second null test under the lock stops two racing first callers
   * from each building a store and reading preferences twice.
   */
  public static BettingHabitsStore getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (lock) {
      if (instance != null) {
        return instance;
      }
      instance = new BettingHabitsStore();
    }
    return instance;
  }

  private final SharedPreferences prefs;

  private int lotteryTypeId;

  private int zcLotteryTypeId;

  /**
   * Keyed by LotteryType id. It stays null until a JSON map was stored or a setter first creates
   * it, so every reader here checks for null.
   */
  private Map<Integer, BettingCategoryUserHabits> categoryHabits;

  @SuppressWarnings("unchecked")
  private BettingHabitsStore() {
    prefs = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    lotteryTypeId = loadLotteryType(lotteryKey, defaultLottery);
    zcLotteryTypeId = loadLotteryType(zcLotteryKey, defaultZcLottery);
    // A missing or empty string leaves categoryHabits null rather than an empty map.
    String json = prefs.getString(categoryKey, null);
    if (!TextUtils.isEmpty(json)) {
      Type type = new TypeToken<Map<Integer, BettingCategoryUserHabits>>(){}.getType();
      categoryHabits = (Map<Integer, BettingCategoryUserHabits>) JsonUtil2.fromJson(json, type);
    }
  }

  /**
   * Returns the stored id only when it maps to a LotteryType that is on offer. Either the id
   * itself is in the lottery list, or the type is tradition sports and LotteryTypeZC is listed. An
   * absent key reads as -1. A null lookup, an empty list or no match each give defaultValue.
   */
  private int loadLotteryType(String key, int defaultValue) {
    LotteryType lotteryType = LotteryType.getLotteryType(prefs.getInt(key, -1));
    if (lotteryType == null) {
      return defaultValue;
    }
    ArrayWrapper<Integer> lotteryIds = BaseDataManager.getLotteryTypes();
    if (ArrayWrapper.isNullOrEmpty(lotteryIds)) {
      return defaultValue;
    }
    boolean isJc = lotteryIds.contains(lotteryType.getId());
    boolean isTradition = lotteryType.isTraditionSports() && lotteryIds.contains(LotteryType.LotteryTypeZC);
    return isJc || isTradition ? lotteryType.getId() : defaultValue;
  }

  public LotteryType getLottery() {
    return LotteryType.getLotteryType(lotteryTypeId);
  }

  public LotteryType getZcLottery() {
    return LotteryType.getLotteryType(zcLotteryTypeId);
  }

  public BettingCategoryUserHabits getHabits(LotteryType lotteryType) {
    return lotteryType != null && categoryHabits != null ? categoryHabits.get(lotteryType.getId()) : null;
  }

  public String getDataKey(LotteryType lotteryType, int bettingType) {
    BettingCategoryUserHabits habits = getHabits(lotteryType);
    return habits != null && habits.getDataKeys() != null ? habits.getDataKeys().get(bettingType) : null;
  }

  /**
   * Records the lottery first, even when bettingType is null. A new habits entry starts with no
   * data keys, and the map is persisted only when a category was given.
   */
  public synchronized void setCategory(LotteryType lotteryType, Integer bettingType) {
    saveLottery(lotteryType);
    if (bettingType == null) {
      return;
    }
    BettingCategoryUserHabits habits = getHabits(lotteryType);
    if (habits == null) {
      habits = new BettingCategoryUserHabits(bettingType, null);
      if (categoryHabits == null) {
        categoryHabits = new HashMap<>();
      }
      categoryHabits.put(lotteryType.getId(), habits);
    } else {
      habits.setCategory(bettingType);
    }
    prefs.edit().putString(categoryKey, JsonUtil2.toJson(categoryHabits)).apply();
  }

  /**
   * Unlike setCategory, this never changes the saved lottery. It does set the category to
   * bettingType and stores dataKey under that betting type, creating the entry or its key map as
   * needed. A null or empty dataKey changes nothing.
   */
  public synchronized void setDataKey(LotteryType lotteryType, int bettingType, String dataKey) {
    if (TextUtils.isEmpty(dataKey)) {
      return;
    }
    BettingCategoryUserHabits habits = getHabits(lotteryType);
    if (habits == null) {
      Map<Integer, String> dataKeys = new HashMap<>();
      dataKeys.put(bettingType, dataKey);
      habits = new BettingCategoryUserHabits(bettingType, dataKeys);
      if (categoryHabits == null) {
        categoryHabits = new HashMap<>();
      }
      categoryHabits.put(lotteryType.getId(), habits);
    } else {
      habits.setCategory(bettingType);
      Map<Integer, String> dataKeys = habits.getDataKeys();
      if (dataKeys == null) {
        dataKeys = new HashMap<>();
        habits.setDataKeys(dataKeys);
      }
      dataKeys.put(bettingType, dataKey);
    }
    prefs.edit().putString(categoryKey, JsonUtil2.toJson(categoryHabits)).apply();
  }

  /**
   * Also copies the id into the zc lottery when the type is tradition sports, so getZcLottery
   * follows the latest such choice. Each apply() writes asynchronously.
   */
  private synchronized void saveLottery(LotteryType lotteryType) {
    lotteryTypeId = lotteryType.getId();
    prefs.edit().putInt(lotteryKey, lotteryTypeId).apply();

    if (lotteryType.isTraditionSports()) {
      zcLotteryTypeId = lotteryTypeId;
      prefs.edit().putInt(zcLotteryKey, zcLotteryTypeId).apply();
    }
  }
}
