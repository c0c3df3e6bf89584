/*
 * Shared base for the push notification classes: subclasses set a PushDetails, and
 * showNotification turns its title, content, sound, route info and data into a posted system
 * notification. The overloads chain from details, to HTML-parsed text, to buildNotification, which
 * sets icon, text, sound, vibration and auto-cancel. They then attach a PendingIntent built by
 * PushApi from the parsed JSON data. A null PushDetails yields a notification with only icon and
 * ticker.
 */
package com.bratavik.android.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.push.models.PushDetails;
import com.bratavik.android.push.models.PushInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * <p/>
 * 消息通知基类
 *
 */
public abstract class BaseNotification {

    private static final String TAG = "c";
    protected Context context;
    protected String appName;
    protected Integer iconResId;
    /**
     * Set by setDetails and read by the no-argument getters and showNotification; may be null.
     */
    protected PushDetails pushDetails;

    protected NotificationManager notificationManager;

    /**
     * The app name and icon resource are read from CoreConfig once, when the instance is created,
     * and kept for its whole life.
     */
    protected BaseNotification(Context context) {
        this.context = context;
        this.appName = CoreConfig.getAppName();
        this.iconResId = CoreConfig.getLogoResId();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setDetails(PushDetails pushDetails) {
        this.pushDetails = pushDetails;
    }

    protected Notification buildNotification(CharSequence title, CharSequence content, String soundChannel, boolean playSound, boolean vibrate) {
        // 创建通知Builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(CoreConfig.getContext())
                .setSmallIcon(iconResId)
                .setTicker(title);

        // 有消息内容时才设置大图标、标题与内容
        if (!TextUtils.isEmpty(content)) {
            notificationBuilder
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }

        //创建消息
        Notification notification = notificationBuilder.build();

        // 获取声音通道Id
        if (playSound) {
            Integer audioId = ServiceLocator.getService(PushApi.class).getChannelId(soundChannel);
            if (audioId != null) {
                notification.sound = Uri.parse("android.resource://" + CoreConfig.getContext().getPackageName() + "/" + audioId);
            } else {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        } else {
            // Turning sound off only clears the sound URI; nothing was added to defaults on this
            // path.
            notification.sound = null;
        }

        //设置震动
        if (vibrate) {
            // Vibration uses only the system default pattern; off clears any vibrate pattern.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        } else {
            notification.vibrate = null;
        }

        //点击后自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    protected Map<String, Object> parseContent(String data) {
        Map<String, Object> content = null;
        // Any exception from JsonParser is logged and yields null, which callers pass straight to
        // createPendingIntent.
        try {
            content = (Map<String, Object>) JsonParser.parse(data, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "解析Content错误");
        }
        return content;
    }

    public void showNotification(boolean playSound, boolean vibrate) {
        // Every field is read null-safely, so this works before setDetails is called or after it
        // was given null.
        showNotification(getTitle(), getContent(),
                pushDetails != null ? pushDetails.getInfo() : null,
                pushDetails != null ? pushDetails.getData() : null,
                pushDetails != null ? pushDetails.getSound() : null, playSound, vibrate);
    }

    public void showNotification(String title, String content, PushInfo routeInfo, String data, String sound, boolean playSound, boolean vibrate) {
        // Non-empty strings are parsed as HTML so markup in push text is rendered; null or empty
        // ones become null.
        showNotification(!TextUtils.isEmpty(title) ? Html.fromHtml(title) : null, !TextUtils.isEmpty(content) ? Html.fromHtml(content) : null,
                routeInfo, data, sound, playSound, vibrate);
    }

    public void showNotification(CharSequence title, CharSequence content, PushInfo routeInfo, String data, String sound, boolean playSound, boolean vibrate) {
        Notification notification = buildNotification(title, content, sound, playSound, vibrate);
        String routeTarget = routeInfo == null ? null : routeInfo.getRouteTarget();
        Integer userId = routeInfo == null ? null : routeInfo.getUserId();
        notification.contentIntent = ServiceLocator.getService(PushApi.class)
                .createPendingIntent(context, parseContent(data), routeTarget, userId);
        // The id is random in [0, Integer.MAX_VALUE); for example, Math.random() of 0.5 gives
        // 1073741823, so successive notifications are normally posted under different ids instead
        // of replacing one another.
        notificationManager.notify((int) (Math.random() * Integer.MAX_VALUE), notification);
    }


    /**
     * The no-argument getters read the current pushDetails; the overloads taking a PushDetails
     * return null when given null.
     */
    protected String getTitle() {
        return getTitle(pushDetails);
    }

    protected String getTitle(PushDetails pushDetails) {
        return pushDetails == null ? null : pushDetails.getTitle();
    }

    protected String getContent() {
        return getContent(pushDetails);
    }

    protected String getContent(PushDetails pushDetails) {
        return pushDetails == null ? null : pushDetails.getContent();
    }

    protected String getSound() {
        return getSound(pushDetails);
    }

    protected String getSound(PushDetails pushDetails) {
        return pushDetails == null ? null : pushDetails.getSound();
    }
}
