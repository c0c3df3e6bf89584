/*
 * A Group that also carries a caller-chosen key of any type.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.NonNull;

public class GroupWithKey<T> extends Group {

    private final T key;

    public GroupWithKey(T key, @NonNull String title) {
        super(title);
        this.key = key;
    }

    public T getKey() {
        return key;
    }
}
