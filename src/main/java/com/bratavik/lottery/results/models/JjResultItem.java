/*
 * Immutable match row as JjResultItemViewModel consumes it. The team names and score strings are
 * shown as text, the league name and match number form the header label, and scheduleId and
 * matchInfoUrl open the match. The DetailsInfo entries fill the detail row, and groupTitle is
 * carried alongside.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class JjResultItem {

    private final String matchNo;
    private final String homeTeam;
    private final String guestTeam;
    private final String scoreText;
    /**
     * May hold markup; the view model parses it with RichTextUtil.fromHtml and shows it in
     * parentheses after the score, or omits it when empty.
     */
    private final String hScoreText;
    private final String groupTitle;
    private final String leagueName;
    /**
     * Boxed, so it can hold null; passed unchanged to IntentFactory.openSportMatch together with
     * matchInfoUrl.
     */
    private final Integer scheduleId;
    private final String matchInfoUrl;
    /**
     * Each entry becomes one equal-width cell in the view model's detail row; a null or empty
     * wrapper gives an empty row.
     */
    private final ArrayWrapper<DetailsInfo> details;

    public JjResultItem(String matchNo, String homeTeam, String guestTeam, String scoreText, String hScoreText, String groupTitle, String leagueName, Integer scheduleId, String matchInfoUrl, ArrayWrapper<DetailsInfo> details) {
        this.matchNo = matchNo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.scoreText = scoreText;
        this.hScoreText = hScoreText;
        this.groupTitle = groupTitle;
        this.leagueName = leagueName;
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.details = details;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String gethScoreText() {
        return hScoreText;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public ArrayWrapper<DetailsInfo> getDetails() {
        return details;
    }

}
