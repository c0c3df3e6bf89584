/*
 * Pairs an expert's id and poster with a follow flag; only the flag can change after construction,
 * through setIsConcern.
 */
package com.bratavik.lottery.recommend.models;

public class FollowExpertInfo {
    private Integer id;
    private Boolean isConcern;
    private SchemePoster poster;

    public FollowExpertInfo(Integer id, Boolean isConcern, SchemePoster poster) {
        this.id = id;
        this.isConcern = isConcern;
        this.poster = poster;
    }

    public Integer getId() {
        return id;
    }

    public SchemePoster getPoster() {
        return poster;
    }


    /**
     * Returns a boxed Boolean that may be null, so unboxing it directly can throw.
     */
    public Boolean isConcern() {
        return isConcern;
    }

    public void setIsConcern(Boolean isConcern) {
        this.isConcern = isConcern;
    }
}
