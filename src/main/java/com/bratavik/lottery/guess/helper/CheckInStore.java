/*
 * Records, per task id, when a check-in last happened, so each task can be checked in at most once
 * per calendar day. The whole map is kept as one JSON SparseArray under a single preferences key.
 * Each call loads it and compares the stored time with today; on a new day it stamps the current
 * time and writes the full map back. The public methods are synchronized on the singleton, so
 * these load-modify-save cycles do not interleave.
 */
package com.bratavik.lottery.guess.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Date;

/**
 * sharedPreference存储签到状态
 */
public class CheckInStore {

    private static final String PREFS_NAME = "CHECK_IN_DATA";

    private static final String KEY_ID = "KEY_ID";

    private static final Object lock = new Object();

    private static CheckInStore instance = null;

    private final SharedPreferences preferences;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from building two stores.
     */
    public static CheckInStore getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance != null) {
                return instance;
            }
            instance = new CheckInStore();
        }
        return instance;
    }

    private CheckInStore() {
        preferences = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Follows the same rule as tryCheckIn but does not report whether a new check-in was stored.
     */
    public synchronized void checkIn(int taskId) {
        SparseArray<Long> records = loadRecords();
        if (records.get(taskId) == null || !isSameDay(new Date(records.get(taskId)))) {
            saveRecord(records, taskId);
        }
    }

    private synchronized void saveRecord(SparseArray<Long> records, int taskId) {
        records.put(taskId, System.currentTimeMillis());
        final String json = JsonUtil2.toJson(records);
        preferences.edit().putString(KEY_ID, json).apply();
    }

    /**
     * Returns true and stores the current time when the task has no record or its record is from
     * an earlier day. A second call on the same day returns false and writes nothing.
     */
    public synchronized boolean tryCheckIn(int taskId) {
        SparseArray<Long> records = loadRecords();
        if (records.get(taskId) == null) {
            saveRecord(records, taskId);
            return true;
        } else if (!isSameDay(new Date(records.get(taskId)))) {
            saveRecord(records, taskId);
            return true;
        }
        return false;
    }

    /**
     * Compares the year and day-of-year of now and of the given date in the default time zone, so
     * 23:59 and 00:01 the next day count as different days.
     */
    private boolean isSameDay(Date date) {
        final Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date());
        final int year1 = calendar1.get(Calendar.YEAR);
        final int yearDay1 = calendar1.get(Calendar.DAY_OF_YEAR);
        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);
        final int year2 = calendar2.get(Calendar.YEAR);
        final int yearDay2 = calendar2.get(Calendar.DAY_OF_YEAR);
        return year1 == year2 && yearDay1 == yearDay2;
    }

    private SparseArray<Long> loadRecords() {
        final String data = preferences.getString(KEY_ID, null);
        SparseArray<Long> recordSparseArray = new SparseArray<>();
        // An absent or empty string yields an empty map, so first use behaves as if there were no
        // check-ins.
        if (data != null && !data.isEmpty()) {
            // Gson reads the stored numbers as Double
            SparseArray<Double> doubleRecords = (SparseArray<Double>) JsonUtil2.fromJson(data, new TypeToken<SparseArray<Double>>() {
            }.getType());
            recordSparseArray = toLongRecords(doubleRecords);
        }
        return recordSparseArray;
    }

    private SparseArray<Long> toLongRecords(SparseArray<Double> recordSparseArray) {
        SparseArray<Long> results = new SparseArray<>();
        for (int i = 0; i < recordSparseArray.size(); i++) {
            long value = recordSparseArray.valueAt(i).longValue();
            results.put(recordSparseArray.keyAt(i), value);
        }
        return results;
    }
}
