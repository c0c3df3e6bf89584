/*
 * Immutable account detail entry (type, amount, date, balance, state, end flag and remarks) that
 * can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR rebuilds instances from a Parcel
 * through that constructor.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetails implements Parcelable {
    private final String typeText;

    private final float money;

    private final String dateText;

    private final float balance;

    private final String stateText;

    private final boolean end;

    private final String remarksText;

    public AccountDetails(String typeText, float money, String dateText, float balance, String stateText, boolean end, String remarksText) {
        this.typeText = typeText;
        this.money = money;
        this.dateText = dateText;
        this.balance = balance;
        this.stateText = stateText;
        this.end = end;
        this.remarksText = remarksText;
    }

    public String getTypeText() {
        return typeText;
    }

    public float getMoney() {
        return money;
    }

    public String getDateText() {
        return dateText;
    }

    public float getBalance() {
        return balance;
    }

    public String getStateText() {
        return stateText;
    }

    public boolean isEnd() {
        return end;
    }

    public String getRemarksText() {
        return remarksText;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would shift every value after the change.
     */
    public AccountDetails(Parcel in) {
        typeText = in.readString();
        money = in.readFloat();
        dateText = in.readString();
        balance = in.readFloat();
        stateText = in.readString();
        // The boolean travels as an int: writeToParcel stores 1 or 0, and any non-zero value reads
        // back as true.
        end = in.readInt() != 0;
        remarksText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeText);
        dest.writeFloat(money);
        dest.writeString(dateText);
        dest.writeFloat(balance);
        dest.writeString(stateText);
        dest.writeInt(end ? 1 : 0);
        dest.writeString(remarksText);
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild single instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<AccountDetails> CREATOR = new Creator<AccountDetails>() {
        @Override
        public AccountDetails createFromParcel(Parcel in) {
            return new AccountDetails(in);
        }

        @Override
        public AccountDetails[] newArray(int size) {
            return new AccountDetails[size];
        }
    };
}
