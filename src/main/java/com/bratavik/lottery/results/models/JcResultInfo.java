/*
 * Immutable set of five display strings for one result: a logo reference, a color string, home
 * text, score text and guest text. ResultListItem carries it as its first payload, and nothing
 * here parses or checks the strings.
 */
package com.bratavik.lottery.results.models;

public class JcResultInfo {

    private final String logo;
    private final String color;
    private final String homeText;
    private final String scoreText;
    private final String guestText;

    public JcResultInfo(String logo, String color, String homeText, String scoreText, String guestText) {
        this.logo = logo;
        this.color = color;
        this.homeText = homeText;
        this.scoreText = scoreText;
        this.guestText = guestText;
    }

    public String getLogo() {
        return logo;
    }

    public String getColor() {
        return color;
    }

    public String getHomeText() {
        return homeText;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getGuestText() {
        return guestText;
    }


}
