/*
 * Persists the selected bet contents of each lottery type as JSON in one private SharedPreferences
 * file, under a key built from the type's id. A lazily created singleton owns the preferences
 * handle. Saving serialises a list of ContentEntry, loading parses the stored text as a list of
 * ContentEntryJsonData, and clearing stores null for that type.
 */
package com.bratavik.lottery.betting.digit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.ContentEntryJsonData;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ContentStore {
    private static final String PREFS_NAME = "BETTING_CONTENTS";

    private final static Object LOCK = new Object();

    private static ContentStore instance = null;

    /**
     * Lazy singleton: the second null check inside the lock stops two threads that both saw null
     * from creating two stores.
     */
    public static ContentStore getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }

            instance = new ContentStore();
        }

        return instance;
    }

    private final SharedPreferences prefs;

    private ContentStore() {
        prefs = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<ContentEntryJsonData> loadContents(LotteryType lotteryType) {
        String json = prefs.getString(keyFor(lotteryType), null);
        // Nothing saved, or an empty string saved, yields null rather than an empty list, so
        // callers must handle null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Type listType;
        listType = new TypeToken<List<ContentEntryJsonData>>() {
        }.getType();

        // The anonymous TypeToken subclass keeps the generic element type so Gson builds
        // ContentEntryJsonData objects, not untyped maps.
        return (List<ContentEntryJsonData>) JsonUtil2.fromJson(json, listType);
    }

    public synchronized void saveContents(LotteryType lotteryType, List<ContentEntry> contents) {
        // Passing null contents stores a null string, which SharedPreferences treats as removing
        // the key, so a later load returns null.
        String json = contents == null ? null : JsonUtil2.toJson(contents);
        prefs.edit()
                .putString(keyFor(lotteryType), json)
                .apply();
    }

    public synchronized void clearContents(LotteryType lotteryType) {
        saveContents(lotteryType, null);
    }

    private static String keyFor(LotteryType lotteryType) {
        // Each lottery type gets its own entry keyed by its decimal id, so a type with id 5 is
        // stored under "5".
        return String.valueOf(lotteryType.getId());
    }
}
