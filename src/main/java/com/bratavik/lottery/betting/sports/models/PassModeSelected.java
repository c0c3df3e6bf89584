/*
 * Holds a chosen category together with a non-empty, ordered set of PassType values and carries
 * them across Android Parcels. Both public constructors reject null input and sort the types into
 * enum declaration order, so getPassType(index) and the parcel form see a stable order. The Parcel
 * constructor restores the fields in the same order writeToParcel wrote them: the category name
 * first, then the typed array.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.sports.defines.PassCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 串关方式信息
 */
public class PassModeSelected implements Parcelable {

    /**
     * 单关串关信息
     */
    public static final PassModeSelected SINGLE_PASS = new PassModeSelected(PassCategory.Single, PassType.P1_1);

    private final PassCategory _category;

    /**
     * Never handed out directly; getPassTypes returns a fresh list, so the held order cannot be
     * changed from outside.
     */
    private final PassType[] _passTypes;

    public PassModeSelected(final PassCategory category, final PassType passType, final PassType...passTypes) {

        if (category == null) throw new IllegalArgumentException("category must be not null.");
        if (passType == null) throw new IllegalArgumentException("passType must be not null.");

        final PassType[] passTypeAry;
        // A null or empty varargs array yields a one-element array holding only passType;
        // duplicates are kept as given. Sorting is needed only here, since a single element is
        // already ordered.
        if (passTypes != null && passTypes.length > 0) {
            passTypeAry = new PassType[1 + passTypes.length];
            passTypeAry[0] = passType;
            System.arraycopy(passTypes, 0, passTypeAry, 1, passTypes.length);
            Arrays.sort(passTypeAry);
        } else {
            passTypeAry = new PassType[] { passType };
        }
        _category = category;
        _passTypes = passTypeAry;
    }

    public PassModeSelected(final PassCategory category, final List<PassType> passTypes) {

        if (category == null) throw new IllegalArgumentException("category must be not null.");
        if (passTypes == null) throw new IllegalArgumentException("passTypes must be not null.");
        if (passTypes.isEmpty()) throw new IllegalArgumentException("passTypes must be not empty.");

        // Sorts the caller's list in place, so the caller sees the same reordering; the elements
        // are copied into the array only afterwards.
        Collections.sort(passTypes);
        _category = category;
        _passTypes = passTypes.toArray(new PassType[passTypes.size()]);
    }

    public PassCategory getCategory() {
        return _category;
    }

    public List<PassType> getPassTypes() {

        return new ArrayList<>(Arrays.asList(_passTypes));
    }
    /**
     * 过关方式字符串数组
     */
    public String[] getPassTypeStringAry() {

        final List<String> pt = new ArrayList<>();
        for(final PassType t : getPassTypes())
            pt.add(t.toString());

        return pt.toArray(new String[pt.size()]);
    }

    public int getPassTypeCount() {

        return _passTypes.length;
    }

    public PassType getPassType(int index) {
        // An out-of-range index, negative or too large, gives null instead of throwing.
        if (index < 0 || index >= _passTypes.length) return null;
        return _passTypes[index];
    }

    public boolean contains(PassType passType) {
        // Identity comparison is enough because PassType is an enum.
        for (PassType value : _passTypes) if (value == passType) return true;
        return false;
    }

    public PassModeSelected(final Parcel in) {
        // Reads must mirror writeToParcel: the category string first, then the PassType array. No
        // re-sorting is done, so the order is whatever the writer held.
        _category = PassCategory.valueOf(in.readString());
        _passTypes = in.createTypedArray(PassType.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(_category.name());
        dest.writeTypedArray(_passTypes, flags);
    }

    public static final Parcelable.Creator<PassModeSelected> CREATOR = new Parcelable.Creator<PassModeSelected>() {
        public PassModeSelected createFromParcel(Parcel in) {
            return new PassModeSelected(in);
        }

        public PassModeSelected[] newArray(int size) {
            return new PassModeSelected[size];
        }
    };
}
