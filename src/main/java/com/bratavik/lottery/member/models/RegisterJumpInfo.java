/*
 * Holds a title, a sub-title stored as activityWord, and a route target map, and implements
 * Parcelable. writeToParcel writes the two strings and then the map. The Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RegisterJumpInfo implements Parcelable {

    /**
     * The subTitle parameter is stored in activityWord and read back through getActivityWord.
     */
    public RegisterJumpInfo(String title, String subTitle, Map<String, Object> routeTarget) {
        this.title = title;
        this.activityWord = subTitle;
        this.routeTarget = routeTarget;
    }

    public RegisterJumpInfo(Parcel source) {
        title = source.readString();
        activityWord = source.readString();
        // Parcel.readMap fills an existing map rather than returning one, so an empty HashMap is
        // created first. After unparcelling, the map is therefore a HashMap whatever type was
        // written.
        this.routeTarget = new HashMap<String,Object>();
        source.readMap(this.routeTarget, RegisterJumpInfo.class.getClassLoader());
    }

    private final String title;
    private final String activityWord;
    private final Map<String, Object> routeTarget;

    public String getTitle() {
        return title;
    }

    public String getActivityWord() {
        return activityWord;
    }

    public Map<String, Object> getRouteTarget() {
        return routeTarget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(activityWord);
        // writeMap handles only value types Parcel supports, so any other kind of value in
        // routeTarget makes this call throw.
        dest.writeMap(routeTarget);
    }

    public static final Creator<RegisterJumpInfo> CREATOR = new Creator<RegisterJumpInfo>() {
        @Override
        public RegisterJumpInfo createFromParcel(Parcel source) {
            return new RegisterJumpInfo(source);
        }

        @Override
        public RegisterJumpInfo[] newArray(int size) {
            return new RegisterJumpInfo[size];
        }
    };
}
