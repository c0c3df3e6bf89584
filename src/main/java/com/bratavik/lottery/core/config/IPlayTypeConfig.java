/*
 * Contract for a play type with a numeric code, a full name and a short name, passable through a
 * Parcel.
 */
package com.bratavik.lottery.core.config;

import android.os.Parcelable;

public interface IPlayTypeConfig extends Parcelable {

    /**
     * 获取代码
     */
    int getCode();

    /**
     * 获取名称
     */
    String getName();

    /**
     * 获取短名称
     */
    String getShortName();
}
