/*
 * Holds one notice (id, title, time text, content, logo URL, type text) and implements Android
 * Parcelable, so instances can be written to a Parcel and rebuilt. writeToParcel writes an int
 * then five strings. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A Parcel stores no field names, so the order itself is the contract between the
 * two.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeInfo implements Parcelable {
    private final int id;
    private final String title;
    private final String timeText;
    private final String content;
    private final String logoUrl;
    private final String typeText;


    public NoticeInfo(int id, String title, String timeText, String content, String logoUrl,
            String typeText) {
        this.id = id;
        this.title = title;
        this.timeText = timeText;
        this.content = content;
        this.logoUrl = logoUrl;
        this.typeText = typeText;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getContent() {
        return content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTypeText() {
        return typeText;
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A new field must be added at the same
     * position in both methods; otherwise each later string lands in the wrong field.
     */
    protected NoticeInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        timeText = in.readString();
        content = in.readString();
        logoUrl = in.readString();
        typeText = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling. newArray only
     * allocates an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<NoticeInfo> CREATOR =
            new Parcelable.Creator<NoticeInfo>() {
                @Override
                public NoticeInfo createFromParcel(Parcel in) {
                    return new NoticeInfo(in);
                }

                @Override
                public NoticeInfo[] newArray(int size) {
                    return new NoticeInfo[size];
                }
            };

    /**
     * flags is not used; the same six values are written whatever it holds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(timeText);
        dest.writeString(content);
        dest.writeString(logoUrl);
        dest.writeString(typeText);
    }

}
