package com.bratavik.android.push.models;

/**
 * How a push message is shown and where it leads: its type (1 = score), whether it is a normal
 * notification, whether it is hidden while the app is in the foreground, and its route target and
 * user id.
 */
public class PushInfo {
    private Integer pushType;
    private Boolean isNormal;
    private Boolean isHideOnForeground;
    private String routeTarget;
    private Integer userId;

    public Integer getPushType() {
        return pushType;
    }

    public Boolean getIsNormal() {
        return isNormal;
    }

    public Boolean getIsHideOnForeground() {
        return isHideOnForeground;
    }

    public String getRouteTarget() {
        return routeTarget;
    }

    public Integer getUserId() {
        return userId;
    }
}
