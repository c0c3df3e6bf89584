/*
 * Holds one key's options as a sorted list without duplicates, created on the first add, and
 * parcels only that list. save and restore keep a copy of the list so edits can be rolled back.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSelectionItem<T extends Option> implements Parcelable {

    /**
     * Creator that rebuilds plain Option values from a parcel.
     */
    public static final Parcelable.Creator<Option> CREATOR = new Creator<Option>() {

        @Override
        public Option createFromParcel(Parcel parcel) {
            return new Option(parcel);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    private List<T> _options;

    private List<T> _options_bak;

    public BaseSelectionItem() {
        super();
    }

    protected abstract Parcelable.Creator<T> getCreator();

    public boolean contain(T option) {
        return _options != null && _options.contains(option);
    }

    /**
     * The list is re-sorted by Option's natural order after every insert, so getOption(index)
     * indexes in sorted order. An option already present (by equals) returns false.
     */
    public boolean addOption(T option) {
        if (option == null) {
            throw new IllegalArgumentException("option must be not null.");
        }

        if (_options == null) {
            _options = new ArrayList<T>();
        } else if (_options.contains(option)) {
            return false;
        }

        _options.add(option);
        Collections.sort(_options);
        return true;
    }

    public boolean removeOption(T option) {
        if (option == null) {
            throw new IllegalArgumentException("option must be not null.");
        }

        // Returns false when the list was never created or the option is absent.
        return _options != null && _options.remove(option);
    }

    public int getOptionCount() {
        return _options != null ? _options.size() : 0;
    }

    public T getOption(int index) {
        return _options != null && index >= 0 && index < _options.size() ? _options.get(index) : null;
    }

    /**
     * Returns the internal list itself, which is null before the first add. Changes made through
     * it bypass the sorting and the duplicate check.
     */
    public List<T> getOptions() {
        return _options;
    }

    /**
     * Only the first option whose id matches is changed.
     */
    public boolean setMultiple(int id, int value) {
        for (T o : getOptions()) {
            if (o.getId() == id) {
                o.setMultiple(value);
                return true;
            }
        }
        return false;
    }

    /**
     * getCreator runs here, during superclass construction, so subclass implementations must not
     * rely on their own instance fields.
     */
    protected BaseSelectionItem(Parcel parcel) {
        _options = parcel.createTypedArrayList(getCreator());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 只存选项信息
        dest.writeTypedList(_options);
    }

    public void save() {
        if (_options != null) {
            _options_bak = new ArrayList<T>(_options);
        }
    }

    /**
     * Puts back the list taken by the last save. If save never copied a list, the options become
     * null.
     */
    public void restore() {
        _options = _options_bak;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
