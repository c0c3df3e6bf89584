/*
 * Holds one suggestion: user name, content and send time, plus reply content and reply time. All
 * five are final Strings set once by the constructor. The class does not link the reply fields, so
 * each is stored exactly as given.
 */
package com.bratavik.lottery.member.models;

public class SuggestionItem {
    private final String userName;
    private final String content;
    private final String sendTimeText;
    private final String replyContent;
    private final String replyTimeText;

    /**
     * Five adjacent String parameters. A call with two of them swapped still compiles, so the
     * order must match the declaration.
     */
    public SuggestionItem(String userName, String content, String sendTimeText, String replyContent,
            String replyTimeText) {
        this.userName = userName;
        this.content = content;
        this.sendTimeText = sendTimeText;
        this.replyContent = replyContent;
        this.replyTimeText = replyTimeText;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getSendTimeText() {
        return sendTimeText;
    }


    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTimeText() {
        return replyTimeText;
    }

}
