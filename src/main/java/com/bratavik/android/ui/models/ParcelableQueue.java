package com.bratavik.android.ui.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable queues of Parcelables by key, kept in a screen's saved state.
 */
public class ParcelableQueue implements Parcelable {

    private final Bundle queues;

    public ParcelableQueue() {
        queues = new Bundle();
    }

    protected ParcelableQueue(Parcel in) {
        queues = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Adds the value at the end of the key's queue.
     */
    public void push(String key, Parcelable value) {
        ArrayList<Parcelable> queue = queues.getParcelableArrayList(key);
        if (queue == null) {
            queue = new ArrayList<>();
            queues.putParcelableArrayList(key, queue);
        }
        queue.add(value);
    }

    /**
     * Takes the first value of the key's queue, or null when it is empty.
     */
    public Parcelable pop(String key) {
        ArrayList<Parcelable> queue = queues.getParcelableArrayList(key);
        return queue == null || queue.isEmpty() ? null : queue.remove(0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(queues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableQueue> CREATOR = new Creator<ParcelableQueue>() {
        @Override
        public ParcelableQueue createFromParcel(Parcel in) {
            return new ParcelableQueue(in);
        }

        @Override
        public ParcelableQueue[] newArray(int size) {
            return new ParcelableQueue[size];
        }
    };
}
