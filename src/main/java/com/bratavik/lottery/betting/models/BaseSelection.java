/*
 * Holds a bet selection as a TreeMap from an integer key to an item, where each item holds sorted
 * options. The map is wrapped in a ValueSubject that observers reach through
 * schemeContentObservable. Mutators change the map returned by _schemeContent.get() in place and
 * then call providesSchemeContent. The NoProvides variants skip that call, so a batch such as
 * reset ends with a single call. Items are created on the first add to a key and dropped when
 * their last option is removed. Subclasses supply the item factory and the item parcel creator,
 * and can track items through the onAddItem/onRemoveItem hooks.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.callbacks.ItemEnumerator;
import com.bratavik.lottery.core.callbacks.PairEnumerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;

public abstract class BaseSelection<T extends Option, E extends BaseSelectionItem<T>> implements Parcelable {

    protected final ValueSubject<TreeMap<Integer, E>> _schemeContent;

    public BaseSelection() {
        _schemeContent = ValueSubject.create(new TreeMap<Integer, E>());
    }

    public Observable<TreeMap<Integer, E>> schemeContentObservable() {
        return _schemeContent.replayLast().asObservable();
    }

    public final void providesSchemeContent() {
        _schemeContent.provides();
    }

    /**
     * Only options are copied from the source, key by key, not other item state. The map is
     * published once, at the end.
     */
    public void reset(BaseSelection<T, E> seletion) {

        clearNoProvides();
        seletion.enumerate(new PairEnumerator<Integer, E>() {

            @Override
            public boolean onEnumerate(Integer key, E value) {
                for (T option : value.getOptions()) {
                    addNoProvides(key, option);
                }
                return false;
            }
        });
        providesSchemeContent();
    }

    public E getSelectionItem(Integer key) {
        return _schemeContent.get().get(key);
    }

    protected void onAddItem(Integer key, E item) {

    }

    protected void onRemoveItem(Integer key, E item) {

    }

    /**
     * Runs onAddItem but does not publish; callers must call providesSchemeContent afterwards.
     */
    public void putSelectionItem(Integer key, E item) {
        _schemeContent.get().put(key, item);
        onAddItem(key, item);
    }

    /**
     * Runs onRemoveItem and publishes only when an item was actually present for the key.
     */
    protected E removeSelectionItem(Integer key) {
        E item = _schemeContent.get().remove(key);
        if (item != null) {
            onRemoveItem(key, item);
            providesSchemeContent();
        }
        return item;
    }

    public int getCount() {
        return _schemeContent.get().size();
    }

    public boolean isEmpty() {
        return _schemeContent.get().isEmpty();
    }

    /**
     * Empties the map without running onRemoveItem or publishing, so subclasses that keep counters
     * must reset them themselves.
     */
    protected void clearNoProvides() {
        _schemeContent.get().clear();
    }

    public void clear() {
        clearNoProvides();
        providesSchemeContent();
    }

    public boolean contain(Integer key) {
        return _schemeContent.get().containsKey(key);
    }

    /**
     * Visits keys in ascending order. Returning true from onEnumerate stops the loop. The callback
     * must not add or remove keys, because it iterates the live map.
     */
    public void enumerate(PairEnumerator<Integer, E> enumerator) {
        TreeMap<Integer, E> mapContent = _schemeContent.get();
        for (Map.Entry<Integer, E> entry : mapContent.entrySet()) {
            if (enumerator.onEnumerate(entry.getKey(), entry.getValue())) {
                break;
            }
        }
    }

    public void enumerate(ItemEnumerator<Integer> enumerator) {
        TreeMap<Integer, E> mapContent = _schemeContent.get();
        for (Integer key : mapContent.keySet()) {
            if (enumerator.onEnumerate(key)) {
                break;
            }
        }
    }

    protected abstract E newSelectionItem();

    /**
     * Returns false when the option is already in that key's item. A null option makes addOption
     * throw.
     */
    public boolean addNoProvides(Integer key, T option) {

        E item = getSelectionItem(key);
        if (item == null) {
            item = newSelectionItem();
            putSelectionItem(key, item);
        }

        return item.addOption(option);
    }

    public boolean add(Integer key, T option) {
        boolean ret = addNoProvides(key, option);
        providesSchemeContent();
        return ret;
    }

    /**
     * Returns false for an unknown key or when no option in the item has that id. It publishes
     * only on success.
     */
    public boolean setMultiple(Integer key, int id, int multiple) {
        E item = getSelectionItem(key);
        if (item == null) {
            return false;
        }

        if (item.setMultiple(id, multiple)) {
            providesSchemeContent();
            return true;
        }
        return false;
    }

    /**
     * For example, if key 5 holds {A}, toggle(5, A) removes A and, since the item is then empty,
     * key 5 as well; toggle(5, B) adds B.
     */
    public boolean toggle(Integer key, T option) {
        E item = getSelectionItem(key);
        if (item == null) {
            return add(key, option);
        }

        if (item.contain(option)) {
            return remove(key, option);
        } else {
            return add(key, option);
        }
    }

    /**
     * Once the key exists, this publishes on every path: through removeSelectionItem when the item
     * becomes empty, and directly otherwise, even when the option was absent.
     */
    public boolean remove(Integer key, T option) {
        E item = getSelectionItem(key);
        if (item == null) {
            return false;
        }

        final boolean ret = item.removeOption(option);
        if (ret && item.getOptionCount() == 0) {
            if (removeSelectionItem(key) == null) {
                providesSchemeContent();
            }
        } else {
            providesSchemeContent();
        }

        return ret;
    }

    public boolean remove(Integer key) {
        E item = removeSelectionItem(key);
        return item != null;
    }

    public boolean contain(Integer key, T option) {
        E item = getSelectionItem(key);
        return (item != null && item.contain(option));
    }

    public int getOptionCount(Integer key) {
        E item = getSelectionItem(key);
        return item != null ? item.getOptionCount() : 0;
    }

    public T getOption(Integer key, int index) {
        E item = getSelectionItem(key);
        return item != null ? item.getOption(index) : null;
    }

    public List<T> getOptions(Integer key) {
        E item = getSelectionItem(key);
        return item != null ? item.getOptions() : null;
    }

    protected abstract Parcelable.Creator<E> getSelectionItemCreator();

    /**
     * Reads in the order written: the key count, an int array only when the count is above 0, then
     * the typed item list. Pairs are rebuilt only when the key and value counts match; otherwise
     * the map stays empty.
     */
    protected BaseSelection(Parcel parcel) {
        TreeMap<Integer, E> map = new TreeMap<Integer, E>();

        int[] keys = null;
        int nKeyCount = parcel.readInt();
        if (nKeyCount > 0) {
            keys = new int[nKeyCount];
            parcel.readIntArray(keys);
        }

        List<E> values = parcel.createTypedArrayList(getSelectionItemCreator());
        if (keys != null && values != null && keys.length == values.size()) {
            for (int i = 0; i < keys.length; ++i) {
                map.put(keys[i], values.get(i));
            }
        }

        _schemeContent = ValueSubject.create(map);
    }

    /**
     * For example, the map {3→a, 7→b} writes 2, [3, 7], [a, b], while an empty map writes 0 and an
     * empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        TreeMap<Integer, E> map = _schemeContent.get();
        ArrayList<Integer> keys = new ArrayList<Integer>(map.keySet());
        ArrayList<E> values = new ArrayList<E>(map.values());

        if (keys.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(keys.size());

            int[] aKeys = new int[keys.size()];
            for (int i = 0; i < keys.size(); ++i) {
                if (keys.get(i) != null) {
                    aKeys[i] = keys.get(i);
                }

            }

            dest.writeIntArray(aKeys);
        }
        dest.writeTypedList(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
