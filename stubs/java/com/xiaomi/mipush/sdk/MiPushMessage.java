// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves.
package com.xiaomi.mipush.sdk;

/** A message: content is the app's payload, description the text a shown notification carries. */
public class MiPushMessage {
    private final String content;
    private final String description;

    MiPushMessage(String content, String description) {
        this.content = content;
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, description={" + description + "}";
    }
}
