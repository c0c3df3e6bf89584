package com.bratavik.android.push.models;

/**
 * The data of a score message: match title and name, state text, and each side's (h = home,
 * g = guest) name, score text and red-card text.
 */
public class MatchNotificationInfo {
    private String matchTitle;
    private String matchName;
    private String stateText;
    private String hName;
    private String gName;
    private String hScoreText;
    private String gScoreText;
    private String hRedCardText;
    private String gRedCardText;

    public String getMatchTitle() {
        return matchTitle;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getStateText() {
        return stateText;
    }

    public String gethName() {
        return hName;
    }

    public String getgName() {
        return gName;
    }

    public String gethScoreText() {
        return hScoreText;
    }

    public String getgScoreText() {
        return gScoreText;
    }

    public String gethRedCardText() {
        return hRedCardText;
    }

    public String getgRedCardText() {
        return gRedCardText;
    }
}
