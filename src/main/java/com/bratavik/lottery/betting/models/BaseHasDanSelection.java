/*
 * Adds a per-key "dan" flag to the keyed selection and keeps _danCount equal to the number of
 * items whose flag is set. The count rises and falls in the onAddItem/onRemoveItem hooks, which
 * BaseSelection runs on put and remove. setDan and setAllDan flip flags in place and adjust the
 * count directly. clear and reset set the count to zero because clearNoProvides empties the map
 * without running the hooks. The count is parceled after the base selection data.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;

import com.bratavik.lottery.core.callbacks.PairEnumerator;

import java.util.Map;
import java.util.TreeMap;

public abstract class BaseHasDanSelection<T extends Option, E extends BaseHasDanSelectionItem<T>> extends
        BaseSelection<T, E> {

    private int _danCount;

    public BaseHasDanSelection() {
        super();
    }

    /**
     * The base reset would build plain items through addNoProvides and drop the flag. Here each
     * item is created with the source's dan flag before putSelectionItem, so onAddItem counts it,
     * and the options are then added into that same item.
     */
    @Override
    public void reset(BaseSelection<T, E> seletion) {
        clearNoProvides();
        _danCount = 0;
        seletion.enumerate(new PairEnumerator<Integer, E>() {

            @Override
            public boolean onEnumerate(Integer key, E value) {
                if (getSelectionItem(key) == null) {
                    BaseHasDanSelectionItem<T> selectionItem = newSelectionItem();
                    selectionItem.setDan(value.isDan());
                    putSelectionItem(key, (E) selectionItem);
                }

                for (T option : value.getOptions()) {
                    addNoProvides(key, option);
                }

                return false;
            }
        });
        providesSchemeContent();
    }

    @Override
    protected void onAddItem(Integer key, E item) {

        if (item.isDan()) {
            ++_danCount;
        }

        super.onAddItem(key, item);
    }

    @Override
    protected void onRemoveItem(Integer key, E item) {

        if (item.isDan()) {
            --_danCount;
        }

        super.onRemoveItem(key, item);
    }

    @Override
    public void clear() {
        super.clear();
        _danCount = 0;
    }

    /**
     * Returns false when the key has no item, because setDan refuses to act on a missing key.
     */
    public boolean toggleDan(Integer key) {
        final boolean isDan = isDan(key);
        return setDan(key, !isDan);
    }

    /**
     * Returns false without publishing when the key is missing or the flag already has the
     * requested value, so the count only moves on a real flip.
     */
    public boolean setDan(Integer key, boolean dan) {
        E item = getSelectionItem(key);
        if (item == null || item.isDan() == dan) {
            return false;
        }

        item.setDan(dan);
        if (dan) {
            ++_danCount;
        } else {
            --_danCount;
        }
        providesSchemeContent();
        return true;
    }

    /**
     * Items already at the target value are skipped so the count stays exact. For example, three
     * items with one dan plus setAllDan(true) flips two, and the count goes from 1 to 3. It always
     * returns true and calls providesSchemeContent, even if nothing changed.
     */
    public boolean setAllDan(boolean dan) {
        TreeMap<Integer, E> map = _schemeContent.get();
        for (Map.Entry<Integer, E> entry : map.entrySet()) {
            BaseHasDanSelectionItem<T> item = (BaseHasDanSelectionItem<T>) entry.getValue();
            if (item.isDan() == dan) {
                continue;
            }
            item.setDan(dan);

            if (dan) {
                ++_danCount;
            } else {
                --_danCount;
            }
        }
        providesSchemeContent();
        return true;
    }

    public boolean isDan(Integer key) {
        E item = getSelectionItem(key);
        return (item != null && item.isDan());
    }

    public int getDanCount() {
        return _danCount;
    }

    /**
     * Reads the count after the base data, matching the order writeToParcel writes it.
     */
    protected BaseHasDanSelection(Parcel parcel) {
        super(parcel);
        _danCount = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(_danCount);
    }
}
