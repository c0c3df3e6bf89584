/*
 * One draw issue with its id, full and short names, betting deadline, result text and bonus pool
 * text. Only the result text can be changed after construction. isClosed compares the deadline
 * with the server time of the current session. A deadline written to a Parcel as null is marked
 * with Integer.MIN_VALUE and read back as null.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.SessionInfo;

import java.util.Date;

public class Issue implements Parcelable {
    private final int id;

    @NonNull
    private final String name;

    @NonNull
    private final String shortName;

    @NonNull
    private final Date deadline;

    /**
     * Not final, so setResults can fill in the draw result after the issue is made.
     */
    private String results;

    private final String bonusPoolText;

    public Issue(int id, @NonNull String name, @NonNull String shortName,
                 @NonNull Date deadline, String results, String bonusPoolText) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.deadline = deadline;
        this.results = results;
        this.bonusPoolText = bonusPoolText;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getShortName() {
        return shortName;
    }

    @NonNull
    public Date getDeadline() {
        return deadline;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getBonusPoolText() {
        return bonusPoolText;
    }

    public boolean isClosed() {
        // With no session there is no server time to compare against, so the issue counts as
        // closed.
        SessionInfo session = AppEnvironment.getSession();
        if (session == null) {
            return true;
        }
        Date date = session.getServerTime();
        // Missing server time also counts as closed; otherwise the issue closes only once the
        // deadline is strictly before server time, so equal times still count as open.
        return date == null || deadline.before(date);
    }

    protected Issue(Parcel in) {
        id = in.readInt();
        name = in.readString();
        shortName = in.readString();
        long i;
        // Integer.MIN_VALUE, widened to a long, is the marker writeToParcel uses for a null
        // deadline.
        deadline = (i = in.readLong()) == Integer.MIN_VALUE ? null : new Date(i);
        results = in.readString();
        bonusPoolText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(shortName);
        // A null deadline is written as Integer.MIN_VALUE so the Parcel constructor can tell it
        // apart and restore null.
        dest.writeLong(deadline != null ? deadline.getTime() : Integer.MIN_VALUE);
        dest.writeString(results);
        dest.writeString(bonusPoolText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Issue> CREATOR = new Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel in) {
            return new Issue(in);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };
}
