/*
 * Holds match score preferences (followed match ids per score lottery type, which matches to
 * remind about, and three lists of reminder kinds) and persists them through SettingsStore under
 * one key. load parses the JSON stored under that key with JsonUtil2 and falls back to the
 * constructor's defaults when nothing is stored. Each setter saves only when the value really
 * changes, while the subscription map is handed out for callers to edit in place and persist with
 * saveSetting.
 */
package com.bratavik.lottery.match.score;

import android.text.TextUtils;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.settings.SettingsStore;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchScoreSettings extends SettingsStore {

    private static final String PREF_KEY = "KEY_MATCH_SCORE";

    /**
     * Callers get this map itself and change its lists in place, so nothing is persisted until
     * someone calls saveSetting.
     */
    private Map<ScoreLotteryType, List<Integer>> scoreSubscriptions = new HashMap<>();

    public Map<ScoreLotteryType, List<Integer>> getScoreSubscriptions() {
        return scoreSubscriptions;
    }


    private RemindMatchType remindMatchType;

    public RemindMatchType getRemindMatchType() {
        return remindMatchType;
    }

    public void setRemindMatchType(RemindMatchType remindMatchType) {
        // equals is called on the current value, so it must be non-null here; the constructor
        // supplies All as the starting value.
        if (this.remindMatchType.equals(remindMatchType)) {
            return;
        }

        this.remindMatchType = remindMatchType;
        saveSetting();
    }

    private List<MatchScoreRemindType> remindTypes;

    public List<MatchScoreRemindType> getRemindTypes() {
        return remindTypes;
    }

    public void setRemindTypes(List<MatchScoreRemindType> remindTypes) {
        // When ListUtil.isEquals reports the lists equal, nothing is stored or saved and the old
        // list object stays in place; the same check guards the two setters below.
        if (ListUtil.isEquals(this.remindTypes, remindTypes)) {
            return;
        }

        this.remindTypes = remindTypes;
        saveSetting();
    }

    private List<MatchScoreRemindType> popupRemindTypes;

    public List<MatchScoreRemindType> getPopupRemindTypes() {
        return popupRemindTypes;
    }

    public void setPopupRemindTypes(List<MatchScoreRemindType> popupRemindTypes) {
        if (ListUtil.isEquals(this.popupRemindTypes, popupRemindTypes)) {
            return;
        }

        this.popupRemindTypes = popupRemindTypes;
        saveSetting();
    }

    private List<MatchScoreRemindType> soundOnlyRemindTypes;

    public List<MatchScoreRemindType> getSoundOnlyRemindTypes() {
        return soundOnlyRemindTypes;
    }

    public void setSoundOnlyRemindTypes(List<MatchScoreRemindType> soundOnlyRemindTypes) {
        if (ListUtil.isEquals(this.soundOnlyRemindTypes, soundOnlyRemindTypes)) {
            return;
        }

        this.soundOnlyRemindTypes = soundOnlyRemindTypes;
        saveSetting();
    }

    public MatchScoreSettings() {
        super();

        // Defaults: remind for all matches, sound and popups as general and popup reminder kinds,
        // and sound alone for the sound-only list.
        remindMatchType = RemindMatchType.All;
        remindTypes = new ArrayList<>();
        remindTypes.add(MatchScoreRemindType.Sound);
        remindTypes.add(MatchScoreRemindType.Popups);

        popupRemindTypes = new ArrayList<>();
        popupRemindTypes.add(MatchScoreRemindType.Sound);
        popupRemindTypes.add(MatchScoreRemindType.Popups);

        soundOnlyRemindTypes = new ArrayList<>();
        soundOnlyRemindTypes.add(MatchScoreRemindType.Sound);
    }

    /**
     * Returns null when nothing is subscribed at all, but an empty list when subscriptions exist
     * yet none match the sport. Each key is the type's betting lottery type, an underscore, then
     * the id; ids 7 and 9 under one football type give two keys ending in _7 and _9.
     */
    public List<String> getSubscribedLotteryKeys(SportType sportType) {
        if (scoreSubscriptions == null || scoreSubscriptions.isEmpty()) {
            return null;
        }

        List<String> lotteryKeys = new ArrayList<>();
        for (ScoreLotteryType lotteryType : scoreSubscriptions.keySet()) {
            if (!lotteryType.getSportType().equals(sportType)) {
                continue;
            }

            List<Integer> matchIds = scoreSubscriptions.get(lotteryType);
            if (matchIds == null || matchIds.isEmpty()) {
                continue;
            }

            for (int matchId : matchIds) {
                lotteryKeys.add(lotteryType.getBettingLotteryType() + "_" + matchId);
            }
        }

        return lotteryKeys;
    }

    public static MatchScoreSettings load() {
        String json = getSetting(PREF_KEY);
        // A missing or empty stored string yields fresh defaults rather than a parse.
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil2.fromJson(json, MatchScoreSettings.class);
        } else {
            return new MatchScoreSettings();
        }
    }

    @Override
    protected String getSettingKey() {
        return PREF_KEY;
    }
}
