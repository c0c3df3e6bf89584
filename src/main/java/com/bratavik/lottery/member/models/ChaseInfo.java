/*
 * Immutable chase summary with a title, total and chased money, three issue counts, stop-if-won
 * and can-stop flags and content text, made Parcelable so it can travel in Intents or Bundles.
 * writeToParcel and the private Parcel constructor move the nine fields in one fixed order, and
 * CREATOR is the only path from a Parcel back to an instance.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChaseInfo implements Parcelable {

    private final String title;
    private final int money;
    private final int chasedMoney;
    private final int issueAmount;
    private final int chasedIssueAmount;
    private final int canceledIssueAmount;
    private final boolean stopIfWon;
    private final String content;
    private final boolean canStop;

    public ChaseInfo(String title, int money, int chasedMoney, int issueAmount, int chasedIssueAmount,int canceledIssueAmount, boolean stopIfWon, String content, boolean canStop) {
        this.title = title;
        this.money = money;
        this.chasedMoney = chasedMoney;
        this.issueAmount = issueAmount;
        this.chasedIssueAmount = chasedIssueAmount;
        this.canceledIssueAmount = canceledIssueAmount;
        this.stopIfWon = stopIfWon;
        this.content = content;
        this.canStop = canStop;
    }

    public String getTitle() {
        return title;
    }

    public int getMoney() {
        return money;
    }

    public int getChasedMoney() {
        return chasedMoney;
    }

    public int getIssueAmount() {
        return issueAmount;
    }

    public int getChasedIssueAmount() {
        return chasedIssueAmount;
    }

    public int getCanceledIssueAmount() {
        return canceledIssueAmount;
    }

    public boolean isStopIfWon() {
        return stopIfWon;
    }

    public String getContent() {
        return content;
    }

    public boolean isCanStop() {
        return canStop;
    }

    /**
     * Private, so only CREATOR calls it; fields are read in the order writeToParcel writes them,
     * and a change to one side must be mirrored on the other.
     */
    private ChaseInfo(Parcel in) {
        title = in.readString();
        money = in.readInt();
        chasedMoney = in.readInt();
        issueAmount = in.readInt();
        chasedIssueAmount = in.readInt();
        canceledIssueAmount = in.readInt();
        // Any non-zero int reads back as true for both boolean fields.
        stopIfWon = in.readInt() != 0;
        content = in.readString();
        canStop = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(money);
        dest.writeInt(chasedMoney);
        dest.writeInt(issueAmount);
        dest.writeInt(chasedIssueAmount);
        dest.writeInt(canceledIssueAmount);
        // Written as 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeInt(stopIfWon ? 1 : 0);
        dest.writeString(content);
        dest.writeInt(canStop ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors among the contents.
        return 0;
    }

    public static final Parcelable.Creator<ChaseInfo> CREATOR = new Parcelable.Creator<ChaseInfo>() {
        public ChaseInfo createFromParcel(Parcel in) {
            return new ChaseInfo(in);
        }

        public ChaseInfo[] newArray(int size) {
            return new ChaseInfo[size];
        }
    };
}
