package com.bratavik.lottery.recommend.models;

/** A badge or standing of an expert as the server sends it: its text and its colour (#rrggbb). */
public class TagInfo {
    private final String text;

    private final String color;

    public TagInfo(String text, String color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
