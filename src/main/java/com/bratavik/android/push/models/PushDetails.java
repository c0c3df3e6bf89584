package com.bratavik.android.push.models;

/**
 * A push message as the server sends it: title and content (HTML), sound name, its PushInfo and
 * data, a JSON object in a string (the route parameters, or the MatchNotificationInfo of a score
 * message).
 */
public class PushDetails {
    private PushInfo info;
    private String title;
    private String content;
    private String data;
    private String sound;

    public PushInfo getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getSound() {
        return sound;
    }
}
