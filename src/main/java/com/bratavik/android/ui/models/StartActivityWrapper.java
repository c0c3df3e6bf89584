/*
 * Carries an Intent and its request code as a Parcelable, so a held-back launch can be stored in
 * saved state and restored.
 */
package com.bratavik.android.ui.models;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A screen launch held back until the user has logged in: the intent and its request code.
 */
public class StartActivityWrapper implements Parcelable {

    private final Intent intent;

    private final int requestCode;

    public StartActivityWrapper(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, intent first and then the request
     * code; the two methods must stay in step.
     */
    protected StartActivityWrapper(Parcel in) {
        // Intent's class loader is passed so that the parcelled Intent can be rebuilt.
        intent = in.readParcelable(Intent.class.getClassLoader());
        requestCode = in.readInt();
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use this CREATOR to rebuild a wrapper through the Parcel constructor.
     */
    public static final Creator<StartActivityWrapper> CREATOR = new Creator<StartActivityWrapper>() {
        @Override
        public StartActivityWrapper createFromParcel(Parcel in) {
            return new StartActivityWrapper(in);
        }

        @Override
        public StartActivityWrapper[] newArray(int size) {
            return new StartActivityWrapper[size];
        }
    };
}
