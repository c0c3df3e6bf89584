/*
 * Persists push registration data and message statistics in a private SharedPreferences file whose
 * name each subclass supplies. The field initializers and constructor load every stored value
 * once; after that the fields are the working copy, and each setter or record method updates its
 * field and writes it back with apply(). Subclasses call notifyChannel when a channel id arrives,
 * which stores it and, if a middleware type id is set, reports both to the PushMiddleware obtained
 * from ServiceLocator. The static dispatchMessage and openMessage forward to that same service.
 */
package com.bratavik.android.push.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.push.settings.middleware.PushMiddleware;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PushState {
    private static final String KEY_MIDDLEWARE_TYPE_ID = "PUSH_MIDDLEWARE_TYPE_ID";
    private static final String KEY_CHANNEL_ID = "CHANNEL_ID";
    private static final String KEY_IS_WORKABLE = "IS_WORKABLE";
    private static final String KEY_MESSAGE_COUNT = "MESSAGE_COUNT";
    private static final String KEY_LAST_MESSAGE = "LAST_MESSAGE";
    private static final String KEY_LAST_MESSAGE_TIME = "LAST_MESSAGE_TIME";
    private static final String KEY_MESSAGE_CLICKED_COUNT = "MESSAGE_CLICKED_COUNT";
    private static final String KEY_LAST_MESSAGE_CLICKED_CONTENT = "LAST_MESSAGE_CLICKED_CONTENT";
    private static final String KEY_LAST_MESSAGE_CLICKED_TIME = "LAST_MESSAGE_CLICKED_TIME";
    private static final String KEY_PENETRATE_MESSAGE_COUNT = "PENETRATE_MESSAGE_COUNT";
    private static final String KEY_LAST_PENETRATE_MESSAGE = "LAST_PENETRATE_MESSAGE";
    private static final String KEY_LAST_PENETRATE_MESSAGE_TIME = "LAST_PENETRATE_MESSAGE_TIME";
    /**
     * Runs during base construction, before any subclass field is initialized, so
     * getPreferencesName must not depend on subclass instance state; CoreConfig must already hold
     * a context.
     */
    private SharedPreferences preferences = CoreConfig.getContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    // save channel id
    private String channelId = preferences.getString(KEY_CHANNEL_ID, null);
    // save push middleware type id
    private Integer middlewareTypeId;
    // save push is workable state
    private boolean workable;
    // save message received count
    private int messageCount;
    // save last message content
    private String lastMessage;
    // save last message received time
    private String lastMessageTime;
    // save message clicked count
    private int clickedCount;
    // save last message clicked content
    private String lastClickedContent;
    // save last message clicked time
    private String lastClickedTime;
    // save message penetrated count
    private int penetrateCount;
    // save last message penetrated content
    private String lastPenetrateMessage;
    // save last message penetrated time
    private String lastPenetrateMessageTime;

    protected PushState() {
        // Loaded only when the key exists, so an unset id stays null instead of becoming 0, which
        // notifyChannel would otherwise report.
        if (preferences.contains(KEY_MIDDLEWARE_TYPE_ID)) {
            middlewareTypeId = preferences.getInt(KEY_MIDDLEWARE_TYPE_ID, 0);
        }
        workable = preferences.getBoolean(KEY_IS_WORKABLE, false);
        messageCount = preferences.getInt(KEY_MESSAGE_COUNT, 0);
        lastMessage = preferences.getString(KEY_LAST_MESSAGE, null);
        lastMessageTime = preferences.getString(KEY_LAST_MESSAGE_TIME, null);
        clickedCount = preferences.getInt(KEY_MESSAGE_CLICKED_COUNT, 0);
        lastClickedContent = preferences.getString(KEY_LAST_MESSAGE_CLICKED_CONTENT, null);
        lastClickedTime = preferences.getString(KEY_LAST_MESSAGE_CLICKED_TIME, null);
        penetrateCount = preferences.getInt(KEY_PENETRATE_MESSAGE_COUNT, 0);
        lastPenetrateMessage = preferences.getString(KEY_LAST_PENETRATE_MESSAGE, null);
        lastPenetrateMessageTime = preferences.getString(KEY_LAST_PENETRATE_MESSAGE_TIME, null);
    }

    public abstract void unregister(Context context);

    /**
     * Subclasses that return the same name share one file and overwrite each other's values.
     */
    protected abstract String getPreferencesName();

    protected void notifyChannel(String channelId) {
        setChannelId(channelId);
        // With no type id the channel id is saved but not reported, and setMiddlewareTypeId does
        // not report it later, so the type id must be set first.
        if (getMiddlewareTypeId() == null) {
            return;
        }
        ServiceLocator.getService(PushMiddleware.class).reportChannel(getMiddlewareTypeId(), channelId);
    }

    /**
     * Static, so no PushState instance is needed; the service is looked up again on each call.
     */
    public static void dispatchMessage(Context context, String message) {
        ServiceLocator.getService(PushMiddleware.class).dispatchMessage(context, message);
    }

    public static void openMessage(Context context, String message) {
        ServiceLocator.getService(PushMiddleware.class).openMessage(context, message);
    }

    public String getChannelId() {
        return channelId;
    }

    protected void setChannelId(String channelId) {
        this.channelId = channelId;
        // The field is set before the asynchronous apply(), so getChannelId sees the new value at
        // once; a null id removes the stored key.
        preferences.edit().putString(KEY_CHANNEL_ID, this.channelId).apply();
    }

    public Integer getMiddlewareTypeId() {
        return middlewareTypeId;
    }

    public void setMiddlewareTypeId(int middlewareTypeId) {
        // Returns early when unchanged to skip a write; equals boxes the int argument, so a stored
        // 3 and an argument of 3 match.
        if ((this.middlewareTypeId != null) && (this.middlewareTypeId.equals(middlewareTypeId))) {
            return;
        }
        this.middlewareTypeId = middlewareTypeId;
        preferences.edit().putInt(KEY_MIDDLEWARE_TYPE_ID, this.middlewareTypeId).apply();
    }

    public boolean isWorkable() {
        return workable;
    }

    public void setWorkable(boolean workable) {
        // Same skip-if-unchanged rule as the type id, e.g. setting false over false writes
        // nothing.
        if (this.workable == workable) {
            return;
        }
        this.workable = workable;
        preferences.edit().putBoolean(KEY_IS_WORKABLE, this.workable).apply();
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void recordMessage(String message) {
        // The int count wraps to a negative value past Integer.MAX_VALUE; otherwise 4 becomes 5.
        messageCount++;
        lastMessage = message;
        // A formatter is built per call, so no instance is shared across threads; the stamp uses
        // the default time zone with the pattern year-month-day hour:minute:second.
        lastMessageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Count, content and time go through one editor so they are applied together.
        preferences.edit().putInt(KEY_MESSAGE_COUNT, messageCount)
                .putString(KEY_LAST_MESSAGE, lastMessage)
                .putString(KEY_LAST_MESSAGE_TIME, lastMessageTime)
                .apply();
    }

    public int getClickedCount() {
        return clickedCount;
    }

    public String getLastClickedContent() {
        return lastClickedContent;
    }

    public String getLastClickedTime() {
        return lastClickedTime;
    }

    /**
     * Same pattern as recordMessage, applied to clicks with their own counter and keys.
     */
    public void recordClick(String content) {
        clickedCount++;
        lastClickedContent = content;
        lastClickedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        preferences.edit().putInt(KEY_MESSAGE_CLICKED_COUNT, clickedCount)
                .putString(KEY_LAST_MESSAGE_CLICKED_CONTENT, lastClickedContent)
                .putString(KEY_LAST_MESSAGE_CLICKED_TIME, lastClickedTime)
                .apply();
    }

    public int getPenetrateCount() {
        return penetrateCount;
    }

    public String getLastPenetrateMessage() {
        return lastPenetrateMessage;
    }

    public String getLastPenetrateMessageTime() {
        return lastPenetrateMessageTime;
    }

    /**
     * Same pattern again for penetrate messages; the three record methods never touch each other's
     * counters.
     */
    public void recordPenetrate(String penetrateMessage) {
        penetrateCount++;
        lastPenetrateMessage = penetrateMessage;
        lastPenetrateMessageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        preferences.edit().putInt(KEY_PENETRATE_MESSAGE_COUNT, penetrateCount)
                .putString(KEY_LAST_PENETRATE_MESSAGE, lastPenetrateMessage)
                .putString(KEY_LAST_PENETRATE_MESSAGE_TIME, lastPenetrateMessageTime)
                .apply();
    }
}
