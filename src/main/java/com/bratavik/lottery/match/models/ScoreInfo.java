/*
 * Holds one match row's score state as a mutable bean on top of MatchInfo: an id and link, running
 * and half scores, red-card counts, odds strings, flags and an ad list. Callers fill it field by
 * field through setters and read it back through getters. Nothing here checks or derives values,
 * so each field keeps whatever was last set. Unset ints read as 0 and unset object fields read as
 * null.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;

import java.util.Date;

public class ScoreInfo extends MatchInfo {

    /**
     * Plain int, so an instance that was never given an id reports 0.
     */
    private int scheduleId;
    private String matchInfoUrl;
    private String matchNo;
    private boolean turned;

    private Date actualStartTime;
    private String sectionRemainTimeText;
    /**
     * rf and zf are boxed Float values, so they stay null until set, and unboxing a null one into
     * a float throws NullPointerException.
     */
    private Float rf;
    private Float zf;
    /**
     * The score and red-card counters are plain ints that start at 0, so a 0 cannot be told apart
     * from a value that was never set.
     */
    private int hScore;
    private int gScore;
    private int hHScore;
    private int gHScore;
    private int hRedCard;
    private int gRedCard;
    /**
     * hLogoLink, gLogoLink and groupTitle have getters but no setters in this class.
     */
    private String hLogoLink;
    private String gLogoLink;
    /**
     * Boxed Booleans: null means no value was set, and the is-getters hand that null back as is
     * rather than turning it into false.
     */
    private Boolean hasLive;
    private Boolean hasCollect;
    private String words;
    private String odds1;
    private String odds2;
    private String odds3;
    private String groupTitle;
    /**
     * The setter stores the given wrapper reference and the getter returns that same object, so
     * both sides share one instance.
     */
    private ArrayWrapper<AdInfo> ads;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public void setMatchInfoUrl(String matchInfoUrl) {
        this.matchInfoUrl = matchInfoUrl;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public boolean isTurned() {
        return turned;
    }

    public void setTurned(boolean turned) {
        this.turned = turned;
    }

    /**
     * Returns the stored Date object itself, so changes a caller makes to it also change this
     * instance.
     */
    public Date getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public String getSectionRemainTimeText() {
        return sectionRemainTimeText;
    }

    public void setSectionRemainTimeText(String sectionRemainTimeText) {
        this.sectionRemainTimeText = sectionRemainTimeText;
    }

    /**
     * No matching setter follows, so groupTitle is only read through this class.
     */
    public String getGroupTitle() {
        return groupTitle;
    }


    public Float getRf() {
        return rf;
    }

    public void setRf(Float rf) {
        this.rf = rf;
    }

    public Float getZf() {
        return zf;
    }

    public void setZf(Float zf) {
        this.zf = zf;
    }

    /**
     * Accessor names keep the one-letter prefix in lower case, as in gethScore and getgScore, so
     * code that looks them up by name must use these exact spellings.
     */
    public int gethScore() {
        return hScore;
    }

    public void sethScore(int hScore) {
        this.hScore = hScore;
    }

    public int getgScore() {
        return gScore;
    }

    public void setgScore(int gScore) {
        this.gScore = gScore;
    }

    public int gethHScore() {
        return hHScore;
    }

    public void sethHScore(int hHScore) {
        this.hHScore = hHScore;
    }

    public int getgHScore() {
        return gHScore;
    }

    public void setgHScore(int gHScore) {
        this.gHScore = gHScore;
    }

    public int gethRedCard() {
        return hRedCard;
    }

    public void sethRedCard(int hRedCard) {
        this.hRedCard = hRedCard;
    }

    public int getgRedCard() {
        return gRedCard;
    }

    public void setgRedCard(int gRedCard) {
        this.gRedCard = gRedCard;
    }

    /**
     * Upper-case H and G here, unlike gethScore and getgScore.
     */
    public String getHLogoLink() {
        return hLogoLink;
    }

    public String getGLogoLink() {
        return gLogoLink;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Returns a Boolean, not a boolean, so a null value reaches the caller unchanged.
     */
    public Boolean isHasLive() {
        return hasLive;
    }

    public void setHasLive(Boolean hasLive) {
        this.hasLive = hasLive;
    }

    public Boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(Boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getOdds1() {
        return odds1;
    }

    public void setOdds1(String odds1) {
        this.odds1 = odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public void setOdds2(String odds2) {
        this.odds2 = odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    public void setOdds3(String odds3) {
        this.odds3 = odds3;
    }

    public ArrayWrapper<AdInfo> getAds() {
        return ads;
    }

    public void setAds(ArrayWrapper<AdInfo> ads) {
        this.ads = ads;
    }
}
