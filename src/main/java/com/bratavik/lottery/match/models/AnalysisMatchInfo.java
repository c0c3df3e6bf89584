/*
 * Extends MatchInfo with mutable display data for an analysis screen: two logo links, four Integer
 * scores, a state text, a started flag and a third-party data id, each with a plain getter and
 * setter. The object fields stay null until set, and no setter checks or derives anything.
 */
package com.bratavik.lottery.match.models;

/**
 * 分析比赛信息
 */

public class AnalysisMatchInfo extends MatchInfo {

    private String hLogoLink;

    private String gLogoLink;

    /**
     * The score fields are Integer rather than int, so a getter returns null when no value was
     * set, and unboxing that result into an int throws NullPointerException.
     */
    private Integer hScore;

    private Integer gScore;

    private Integer hHScore;

    private Integer gHScore;

    private String stateText;

    /**
     * Defaults to false, so an instance reads as not started until setStarted(true) is called.
     */
    private boolean started = false;

    private String thirdPartyDataId;

    public String gethLogoLink() {
        return hLogoLink;
    }

    public void sethLogoLink(String hLogoLink) {
        this.hLogoLink = hLogoLink;
    }

    public String getgLogoLink() {
        return gLogoLink;
    }

    public void setgLogoLink(String gLogoLink) {
        this.gLogoLink = gLogoLink;
    }

    public Integer gethScore() {
        return hScore;
    }

    public void sethScore(Integer hScore) {
        this.hScore = hScore;
    }

    public Integer getgScore() {
        return gScore;
    }

    public void setgScore(Integer gScore) {
        this.gScore = gScore;
    }

    public Integer gethHScore() {
        return hHScore;
    }

    public void sethHScore(Integer hHScore) {
        this.hHScore = hHScore;
    }

    public Integer getgHScore() {
        return gHScore;
    }

    public void setgHScore(Integer gHScore) {
        this.gHScore = gHScore;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getThirdPartyDataId() {
        return thirdPartyDataId;
    }

    public void setThirdPartyDataId(String thirdPartyDataId) {
        this.thirdPartyDataId = thirdPartyDataId;
    }

}
