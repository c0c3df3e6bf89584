/*
 * Polls a plain-text feed of basketball score changes and parses it into BasketballMatchChange
 * objects. getUrl reads the basketball link from the cached basic data in BaseDataManager and
 * appends a time stamp. onParseResponse splits the text into records on "!" and fields on "^".
 * buildParams supplies no parameters.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.BasketballMatchChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取篮球比赛变化动态数据
 */
public class BasketballMatchChangeRequest extends ScoreChangeRequest<List<BasketballMatchChange>> {

    /**
     * A regex, since String.split takes a pattern and a bare ^ is an anchor; the record separator
     * ! needs no escaping.
     */
    private static final String FIELD_SEPARATOR = "\\^";
    private static final String RECORD_SEPARATOR = "!";

    public static BasketballMatchChangeRequest create() {
        return new BasketballMatchChangeRequest();
    }

    @Override
    protected String getUrl() {
        BasicData indexData = BaseDataManager.getInstance().getData();
        // A missing link anywhere along the chain makes getUrl return null instead of throwing.
        if (indexData == null || BaseDataManager.getInstance().getData().getMatchScore() == null ||
            BaseDataManager.getInstance().getData().getMatchScore().getChangeDataLinks() == null) {
            return null;
        }
        String url =
            BaseDataManager.getInstance().getData().getMatchScore().getChangeDataLinks()
                .getBasketball();
        // Appends the current time in milliseconds as t, giving link?t=<millis>, so calls made in
        // different milliseconds use different URLs.
        return url != null ? url + "?t=" + String.valueOf(System.currentTimeMillis()) : null;
    }

    @Override
    protected List<BasketballMatchChange> onParseResponse(String response) {
        // A null or empty response yields an empty list, and a trailing "!" adds no record
        // because split drops trailing empties.
        if (response == null || response.isEmpty()) {
            return new ArrayList<>();
        }
        // For "12^3^10:00^88^90!" the split gives one record, and its fields give id 12, state 3,
        // text 10:00 and scores 88 and 90.
        String[] records = response.split(RECORD_SEPARATOR);
        List<BasketballMatchChange> result = new ArrayList<>(records.length);

        for (String record : records) {
            // Fields are read by position 0 to 4: schedule id, state, remaining-time text, hScore
            // and gScore.
            String[] fields = record.split(FIELD_SEPARATOR);
            BasketballMatchChange info = new BasketballMatchChange();
            info.setScheduleId(StringUtil.getInt(StringUtil.getString(fields, 0)));
            info.setState(StringUtil.getInt(StringUtil.getString(fields, 1)));//赛事状态
            info.setSectionRemainTimeText(StringUtil.getString(fields, 2));
            info.sethScore(StringUtil.getInt(StringUtil.getString(fields, 3)));
            info.setgScore(StringUtil.getInt(StringUtil.getString(fields, 4)));
            result.add(info);
        }
        return result;
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
