package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Betting selection option.
 */
public class BettingOption implements Parcelable, Serializable {

    /**
     * Maps group index to a bit mask of selected options: bit i set means option i of that group
     * is chosen. Example: 5 (binary 101) selects options 0 and 2.
     */
    private final Map<Integer, Integer> values;

    // Flag indicate that if is a dan(banker) option.
    private boolean dan;

    public BettingOption() {
        this.values = new HashMap<Integer, Integer>();
    }

    /**
     * Get values of the betting options.
     */
    public Map<Integer, Integer> getValues() {
        // Returns a copy, so callers editing the map do not change this option.
        return new HashMap<Integer, Integer>(this.values);
    }

    public void setValues(Map<Integer, Integer> values) {
        // Always clears first; null or empty input leaves no groups at all.
        this.values.clear();
        if (values == null || values.isEmpty()) {
            return;
        }

        this.values.putAll(values);
    }


    /**
     * Get value of selected option bit mask.
     */
    public int getValue(int groupIndex) {
        Integer v = this.values.get(groupIndex);
        // A group never set reads as 0, meaning nothing selected.
        return v == null ? 0 : v;
    }

    /**
     * Set value of option bit mask.
     */
    public void setValue(int groupIndex, int value) {
        this.values.put(groupIndex, value);
    }

    /**
     * Get type ids array
     *
     * @return List<Integer>
     */
    public List<Integer> getTypeIds() {
        // Lists only groups with at least one bit set; groups zeroed by reset or remove are
        // skipped. Order follows HashMap iteration.
        List<Integer> result = new ArrayList<>(this.values.size());
        for (Map.Entry<Integer, Integer> entry : this.values.entrySet()) {
            if (entry.getValue() == 0) {
                continue;
            }

            result.add(entry.getKey());
        }

        return result;
    }


    public boolean isDan() {
        return this.dan;
    }

    public void setDan(boolean dan) {
        this.dan = dan;
    }

    /**
     * Get count of selected options.
     */
    public int count() {
        int result = 0;

        for (Integer value : this.values.values()) {
            int bits = value == null ? 0 : value;
            if (bits == 0) {
                continue;
            }

            // Each set bit is cleared as it is counted, so the loop stops once none remain; 5
            // counts as 2.
            int i = 0;
            while (bits > 0) {
                int mask = 1 << i;
                if ((bits & mask) > 0) {
                    result++;
                    bits ^= mask;
                }
                i++;
            }
        }

        return result;
    }

    /**
     * Check if option of a match specified by id if selected.
     *
     * @param groupIndex The index of the group which the specified option belong to.
     * @param index      The index of the option in option group.
     * @return If the specified option is selected.
     */
    public boolean selected(int groupIndex, int index) {
        // index is a bit position in the group's mask, the same one add and remove use.
        int mask = 1 << index;
        int v = getValue(groupIndex);
        return (v & mask) > 0;
    }

    /**
     * Add an option of betting option of a match specified by match id.
     *
     * @param groupIndex The group index of the specified option.
     * @param index      The index of the option in option group.
     * @return if the option added, otherwise not selected (if selected then return false).
     */
    public boolean add(int groupIndex, int index) {
        int mask = 1 << index;
        int v = getValue(groupIndex);
        // Already selected: the map is untouched and false is returned.
        if ((v & mask) > 0) {
            return false;
        }

        this.values.put(groupIndex, v | mask);

        return true;
    }

    /***
     * Remove an option of betting option of a match specified by match id.
     *
     * @param groupIndex The group index of the specified option.
     * @param index      The index of the option in option group.
     * @return if the option removed, otherwise not selected (not selected then return false).
     */
    public boolean remove(int groupIndex, int index) {
        int mask = 1 << index;
        int v = getValue(groupIndex);

        // Check if the option of the match is selected.
        if ((v & mask) == 0) {
            return false;
        }

        // XOR clears the bit known to be set; the group key stays, possibly with mask 0.
        this.values.put(groupIndex, v ^ mask);

        return true;
    }

    /**
     * Reset options of betting option.
     */
    public void reset() {
        // Only values of existing keys change, so putting while iterating keySet is not a
        // structural change; keys stay with mask 0.
        for (Integer gIndex : this.values.keySet()) {
            this.values.put(gIndex, 0);
        }

        this.dan = false;
    }

    /**
     * Get count of selected options in the specified group.
     */
    public int selectedCountForGroupIndex(int groupIndex) {
        int v = getValue(groupIndex);

        int result = 0;
        int i = 0;
        while (v > 0) {
            int mask = 1 << i;
            if ((v & mask) > 0) {
                result++;
                v = v ^ mask;
            }
            i++;
        }

        return result;
    }

    /**
     * Get indexes of all selected options of all groups.
     */
    public List<OptionIndex> getAllSelectedOptionIndexList() {
        List<OptionIndex> allSelectedOptionIndexs = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : this.values.entrySet()) {
            int groupIndex = entry.getKey();
            int v = entry.getValue();

            int i = 0;
            while (v > 0) {
                int mask = 1 << i;
                if ((v & mask) > 0) {
                    // Each set bit becomes (group index, bit position); 5 in group 2 yields (2,0)
                    // and (2,2).
                    allSelectedOptionIndexs.add(new OptionIndex(groupIndex, i));
                    v ^= mask;
                }
                i++;
            }
        }

        return allSelectedOptionIndexs;
    }


    public BettingOption(Parcel in) {
        this.values = new HashMap<Integer, Integer>();
        // Reads in the order writeToParcel wrote: the map, then dan as 1 or 0.
        in.readMap(this.values, BettingOption.class.getClassLoader());
        this.dan = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.values);
        dest.writeInt(this.dan ? 1 : 0);
    }

    public static final Creator<BettingOption> CREATOR = new Creator<BettingOption>() {
        @Override
        public BettingOption createFromParcel(Parcel source) {
            return new BettingOption(source);
        }

        @Override
        public BettingOption[] newArray(int size) {
            return new BettingOption[size];
        }
    };
}
