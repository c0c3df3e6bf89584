/*
 * One chosen selection inside a submitted scheme: the match id, the play option and the dan flag.
 * The constructor sets them once, and they are only read afterwards.
 */
package com.bratavik.lottery.guess.models;

/**
 * 竞猜投注内容项.
 * 
 */
public class GuessSubmitContents {

    /**
     * 场次id.
     */
    private int matchId;

    /**
     * 玩法选项.
     */
    private String content;

    /**
     * 是否选中胆.
     */
    private Boolean dan;

    public GuessSubmitContents(int matchId, String content, Boolean dan) {
        this.matchId = matchId;
        this.content = content;
        this.dan = dan;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the boxed Boolean as passed in, so it is null if null was given.
     */
    public Boolean isDan() {
        return dan;
    }

}
