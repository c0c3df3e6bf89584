/*
 * Polls a plain-text feed of football score changes and parses it into FootballMatchChange
 * objects. getUrl reads the football link from BaseDataManager's cached data and appends a
 * millisecond time stamp. onParseResponse splits the text on "!" into records and on "^" into ten
 * fields read by position. buildParams supplies no parameters.
 */
package com.bratavik.lottery.match.requests;

import android.text.TextUtils;

import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.FootballMatchChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取足球比赛变化动态数据
 */
public class FootballMatchChangeRequest extends ScoreChangeRequest<List<FootballMatchChange>> {

    private static final String FIELD_SEPARATOR = "\\^";
    private static final String RECORD_SEPARATOR = "!";

    public static FootballMatchChangeRequest create() {
        return new FootballMatchChangeRequest();
    }

    @Override
    protected String getUrl() {
        BasicData indexData = BaseDataManager.getInstance().getData();
        // Returns null when the cached data, its match-score part or its change links are absent.
        if (indexData == null || BaseDataManager.getInstance().getData().getMatchScore() == null ||
            BaseDataManager.getInstance().getData().getMatchScore().getChangeDataLinks() == null) {
            return null;
        }

        String url =
            BaseDataManager.getInstance().getData().getMatchScore().getChangeDataLinks().getFootball();
        // The t value is the current time in milliseconds, so calls made in different milliseconds
        // use different URLs.
        return url != null ? url + "?t=" + String.valueOf(System.currentTimeMillis()) : null;
    }

    @Override
    protected List<FootballMatchChange> onParseResponse(String response) {
        // TextUtils.isEmpty covers both null and "". The immutable Collections.emptyList()
        // returned here differs from the ArrayList returned for a non-empty body.
        if (TextUtils.isEmpty(response)) {
            return Collections.emptyList();
        }
        // split drops trailing empty strings, so a body ending in "!" adds no empty record, but an
        // empty record between two "!" still produces an object.
        String[] records = response.split(RECORD_SEPARATOR);
        List<FootballMatchChange> result = new ArrayList<>(records.length);

        for (String record : records) {
            // For "7^1^a^b^2^0^1^0^0^1", fields 2 and 3 go to toDate and the rest give id 7, state
            // 1, hScore 2, gScore 0, hHScore 1, gHScore 0, hRedCard 0 and gRedCard 1.
            String[] fields = record.split(FIELD_SEPARATOR);
            FootballMatchChange info = new FootballMatchChange();
            info.setScheduleId(StringUtil.getInt(StringUtil.getString(fields, 0)));
            info.setState(StringUtil.getInt(StringUtil.getString(fields, 1)));
            // toDate is inherited rather than declared in this class, and only the two time fields
            // go through it.
            info.setStartTime(toDate(StringUtil.getString(fields, 2)));
            info.setActualStartTime(toDate(StringUtil.getString(fields, 3)));
            // Fields 4 to 9 are hScore, gScore, hHScore, gHScore, hRedCard and gRedCard in that
            // order, so reordering these lines silently swaps values.
            info.sethScore(StringUtil.getInt(StringUtil.getString(fields, 4)));
            info.setgScore(StringUtil.getInt(StringUtil.getString(fields, 5)));
            info.sethHScore(StringUtil.getInt(StringUtil.getString(fields, 6)));
            info.setgHScore(StringUtil.getInt(StringUtil.getString(fields, 7)));
            info.sethRedCard(StringUtil.getInt(StringUtil.getString(fields, 8)));
            info.setgRedCard(StringUtil.getInt(StringUtil.getString(fields, 9)));
            result.add(info);
        }
        return result;
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
