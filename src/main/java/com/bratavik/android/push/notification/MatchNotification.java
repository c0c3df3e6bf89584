/*
 * Posts a match-score push as a notification with a custom layout, from a shared instance whose
 * PushDetails each getInstance call replaces. The details' data is parsed as
 * MatchNotificationInfo. Its titles, team names, scores and red-card texts fill a RemoteViews, and
 * the details' route info and data build the tap PendingIntent.
 */
package com.bratavik.android.push.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.push.AppResources;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.push.models.MatchNotificationInfo;
import com.bratavik.android.push.models.PushDetails;

/**
 * 比分推送通知
 *
 */
public class MatchNotification extends BaseNotification {

    private static MatchNotification instance;

    /**
     * Private, so instances come only through getInstance, which keeps the first caller's context.
     */
    private MatchNotification(Context context) {
        super(context);
    }

    public static synchronized MatchNotification getInstance(Context context, PushDetails pushDetails) {
        if (instance == null) {
            instance = new MatchNotification(context);
        }
        instance.setDetails(pushDetails);
        return instance;
    }


    public void showScoreNotification() {
        // Nothing is posted without data, or when the data does not parse into
        // MatchNotificationInfo.
        if (pushDetails == null || TextUtils.isEmpty(pushDetails.getData())) {
            return;
        }

        MatchNotificationInfo matchNotificationInfo = JsonParser.parse(pushDetails.getData(), MatchNotificationInfo.class);
        if (matchNotificationInfo == null) {
            return;
        }

        String title = getTitle();
        // Content is passed as null, so buildNotification adds only icon, ticker, sound, vibration
        // and auto-cancel; the visible body comes from the custom view below.
        Notification notification = buildNotification(TextUtils.isEmpty(title) ? null : Html.fromHtml(title), null, getSound(), true, true);

        // Most texts pass through PushApi.formatText; the red-card texts are set as they are.
        final RemoteViews customContentView = new RemoteViews(context.getPackageName(), AppResources.Layouts.bratavik_push_notification_match);
        customContentView.setImageViewBitmap(AppResources.Ids.push_notification_logo, BitmapFactory.decodeResource(context.getResources(), iconResId));
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_match_title, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.getMatchTitle()));
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_match_name, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.getMatchName()));
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_state, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.getStateText()));
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_home_name, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.gethName()));
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_guest_name, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.getgName()));
        // Both red-card views start hidden, and at most one is shown. With a red-card text but no
        // score text, only the icon appears. With both, for example score 2 and red-card text 1,
        // the text view appears showing 1.
        customContentView.setViewVisibility(AppResources.Ids.push_notification_score_home_red_card, View.GONE);
        customContentView.setViewVisibility(AppResources.Ids.push_notification_score_home_red_card_icon, View.GONE);
        if (!TextUtils.isEmpty(matchNotificationInfo.gethRedCardText())) {
            if (TextUtils.isEmpty(matchNotificationInfo.gethScoreText())) {
                customContentView.setViewVisibility(AppResources.Ids.push_notification_score_home_red_card_icon, View.VISIBLE);
            } else {
                customContentView.setViewVisibility(AppResources.Ids.push_notification_score_home_red_card, View.VISIBLE);
                customContentView.setTextViewText(AppResources.Ids.push_notification_score_home_red_card, matchNotificationInfo.gethRedCardText());
            }
        }
        // The guest side follows the same rule with its own fields.
        customContentView.setViewVisibility(AppResources.Ids.push_notification_score_guest_red_card, View.GONE);
        customContentView.setViewVisibility(AppResources.Ids.push_notification_score_guest_red_card_icon, View.GONE);
        if (!TextUtils.isEmpty(matchNotificationInfo.getgRedCardText())) {
            if (TextUtils.isEmpty(matchNotificationInfo.getgScoreText())) {
                customContentView.setViewVisibility(AppResources.Ids.push_notification_score_guest_red_card_icon, View.VISIBLE);
            } else {
                customContentView.setViewVisibility(AppResources.Ids.push_notification_score_guest_red_card, View.VISIBLE);
                customContentView.setTextViewText(AppResources.Ids.push_notification_score_guest_red_card, matchNotificationInfo.getgRedCardText());
            }
        }
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_home_score, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.gethScoreText()));
        customContentView.setTextViewText(AppResources.Ids.push_notification_score_guest_score, ServiceLocator.getService(PushApi.class).formatText(matchNotificationInfo.getgScoreText()));
        // The custom view replaces the standard collapsed layout.
        notification.contentView = customContentView;

        // pushDetails is non-null here after the check at the start, so only its info may be
        // missing, in which case route target and user id are null.
        String routeTarget = pushDetails != null && pushDetails.getInfo() != null ? pushDetails.getInfo().getRouteTarget() : null;
        Integer userId = pushDetails != null && pushDetails.getInfo() != null ? pushDetails.getInfo().getUserId() : null;
        notification.contentIntent = ServiceLocator.getService(PushApi.class)
                .createPendingIntent(context, parseContent(pushDetails.getData()), routeTarget, userId);
        // Random id, as in BaseNotification, so earlier score notifications are normally not
        // replaced.
        notificationManager.notify((int) (Math.random() * Integer.MAX_VALUE), notification);
    }

}
