/*
 * Data for a user's home page: an id, a ShareInfo, a concern flag, the SchemePoster, a fan count
 * and a standing string, all passed to the constructor. Only isConcern can change afterwards,
 * through setIsConcern, so a caller can update it without rebuilding the object.
 */
package com.bratavik.lottery.recommend.models;

public class UserHomeInfo {

    private Integer id;

    private ShareInfo shareInfo;

    /**
     * Boxed; isConcern() returns it unchanged, so it may be null, and unboxing null throws
     * NullPointerException.
     */
    private Boolean isConcern;

    private SchemePoster poster;

    /**
     * Boxed count that may be null; check it before doing arithmetic on it.
     */
    private Integer fansCount;

    private String standingInfo;

    public UserHomeInfo(Integer id, ShareInfo shareInfo, Boolean isConcern, SchemePoster poster,
            Integer fansCount, String standingInfo) {
        super();
        this.id = id;
        this.shareInfo = shareInfo;
        this.isConcern = isConcern;
        this.poster = poster;
        this.fansCount = fansCount;
        this.standingInfo = standingInfo;
    }

    public String getStandingInfo() {
        return standingInfo;
    }

    public Integer getId() {
        return id;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public Boolean isConcern() {
        return isConcern;
    }

    public void setIsConcern(Boolean isConcern) {
        this.isConcern = isConcern;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

}
