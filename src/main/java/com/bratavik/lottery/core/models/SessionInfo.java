/*
 * Session timing built from a server time and an expiry time, both required; null for either
 * throws IllegalArgumentException.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.utils.DateTimeUtil;

import java.util.Date;

public class SessionInfo {
    /**
     * Holds the DateTimeUtil offset computed from the server time rather than the Date, and
     * getServerTime rebuilds a Date from it on each call.
     */
    private final long serverTimeOffset;
    private final Date expiredTime;

    public SessionInfo(Date serverTime, Date expiredTime) {
        if (serverTime == null) {
            throw new IllegalArgumentException("`serverTime` must not be null.");
        }
        if (expiredTime == null) {
            throw new IllegalArgumentException("`expiredTime` must not be null.");
        }
        this.serverTimeOffset = DateTimeUtil.calcTimeOffset(serverTime.getTime());
        this.expiredTime = expiredTime;
    }

    public Date getServerTime() {
        return DateTimeUtil.getDateWithTimeOffset(serverTimeOffset);
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    /**
     * Expired once the server time is at or past the expiry; equal times count as expired.
     */
    public boolean isExpired() {
        return !getServerTime().before(getExpiredTime());
    }
}
