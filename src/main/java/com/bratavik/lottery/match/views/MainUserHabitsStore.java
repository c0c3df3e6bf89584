/*
 * Keeps the user's last chosen live view and score lottery type in one in-memory MainUserHabits
 * object. The object is loaded once from private shared preferences as JSON and written back as
 * JSON after each change. A lazily created single store is reached through getInstance.
 * updateLiveType changes the shared object and persists it only when the choice actually differs
 * from what is stored.
 */
package com.bratavik.lottery.match.views;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.match.defines.LiveType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.MainUserHabits;

public class MainUserHabitsStore {

    private static final String PREFS_NAME = "MAIN_USER_HABITS";

    private static final String DATA_KEY = "KEY_DATA";

    private static final Object LOCK = new Object();
    private static MainUserHabitsStore instance = null;

    private final SharedPreferences preferences;
    private final MainUserHabits habits;

    /**
     * Returns an existing store without locking; creation happens under LOCK and checks instance
     * again, so a caller that waited on the lock reuses the store the first caller built.
     */
    public static MainUserHabitsStore getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }

            instance = new MainUserHabitsStore();
        }
        return instance;
    }


    private MainUserHabitsStore() {
        this.preferences = AppEnvironment.getContext()
                .getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

        // A missing or empty stored value starts from a fresh MainUserHabits; any other value is
        // parsed as JSON into the habits object.
        String data = preferences.getString(DATA_KEY, null);

        this.habits = TextUtils.isEmpty(data)
                ? new MainUserHabits()
                : JsonParser.fromJson(data, MainUserHabits.class);
    }

    /**
     * Returns the held object itself, so changes made through it are seen by every caller but are
     * written to preferences only when updateLiveType calls save.
     */
    public MainUserHabits getHabits() {
        return habits;
    }

    public synchronized void updateLiveType(LiveType liveType, ScoreLotteryType scoreLotteryType) {
        if (liveType == null || scoreLotteryType == null) {
            return;
        }

        // An unchanged choice skips the write: for LotteryResult only the live type must match,
        // for Score the lottery type must match too. With Score/Jczq stored, Score/Jczq returns
        // here, while Score with another type falls through and saves.
        if (liveType == habits.getLiveType()
                && (liveType == LiveType.LotteryResult
                || liveType == LiveType.Score && scoreLotteryType == habits.getScoreLotteryType())) {
            return;
        }

        habits.setLiveType(liveType);
        // LotteryResult always stores Jczq as the lottery type, whatever type was passed in.
        habits.setScoreLotteryType(liveType == LiveType.LotteryResult ? ScoreLotteryType.Jczq : scoreLotteryType);
        save();
    }

    private synchronized void save() {
        // apply commits the edit in memory at once and writes it to disk in the background,
        // without reporting failure.
        preferences.edit()
                .putString(DATA_KEY, JsonParser.toJson(habits))
                .apply();
    }
}
