/*
 * Holds a selection of MixSelectionItem entries and answers two queries by walking the items with
 * enumerate and a PairEnumerator callback. One query asks whether any option uses a given play
 * type; the other counts each item's options per play type. The count builder is created once and
 * reused. Each build allocates a fresh result array and resets its position, so arrays returned
 * earlier are not overwritten.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.core.callbacks.PairEnumerator;

/**
 * 混合选项投注选择器。
 */
public class MixSportsSelection extends BaseHasDanSelection<MixOption, MixSelectionItem> {

    /**
     * Created on first use by getSelectedCountArray.
     */
    private SelectedCountArrayBuilder _selectedCountArrayBuilder;

    public MixSportsSelection() {
        super();
    }

    @Override
    protected MixSelectionItem newSelectionItem() {
        return new MixSelectionItem();
    }

    @Override
    protected Creator<MixSelectionItem> getSelectionItemCreator() {
        return MixSelectionItem.CREATOR;
    }

    protected MixSportsSelection(Parcel in) {
        super(in);
    }

    /**
     * 是否包含指定玩法。
     *
     * @param typeId 玩法ID。
     * @return 是否包含。
     */
    public boolean isContainTypeId(int typeId) {
        // A new callback for each call keeps this query from sharing state with other calls.
        return new ContainTypeIdCallBack(typeId).isContain();
    }

    /**
     * 获取每项中各玩法的选择数数组。
     *
     * @return 选择的数组。
     */
    public int[][] getSelectedCountArray() {
        if (this._selectedCountArrayBuilder == null) {
            this._selectedCountArrayBuilder = new SelectedCountArrayBuilder();
        }

        return this._selectedCountArrayBuilder.build();
    }

    private final class SelectedCountArrayBuilder implements PairEnumerator<Integer, MixSelectionItem> {

        private int[][] _selectedCountArray;

        private int _position;

        @Override
        public boolean onEnumerate(Integer key, MixSelectionItem item) {
            // SparseArray keeps its keys in ascending order, so each row lists counts by ascending
            // play type. For example, options with play types 3, 1, 3 give the row [1, 2]. The
            // play type ids themselves are not kept in the row.
            SparseArray<Integer> counts = new SparseArray<>();
            for (int i = 0; i < item.getOptionCount(); i++) {
                MixOption option = item.getOption(i);
                Integer v = counts.get(option.getPlayType());
                counts.put(option.getPlayType(), (v == null ? 0 : v) + 1);
            }

            int[] subArray = new int[counts.size()];
            for (int i = 0; i < subArray.length; i++) {
                subArray[i] = counts.valueAt(i);
            }

            // Rows are filled in the order enumerate visits the items, with _position pointing at
            // the next free slot.
            this._selectedCountArray[this._position] = subArray;
            this._position++;

            return false;
        }

        private int[][] build() {
            // The array is sized by getCount(). Resetting _position here lets the same builder run
            // again.
            this._selectedCountArray = new int[MixSportsSelection.this.getCount()][];
            this._position = 0;

            MixSportsSelection.this.enumerate(this);

            return this._selectedCountArray;
        }
    }

    // 是否包含指定玩法。
    private class ContainTypeIdCallBack implements PairEnumerator<Integer, MixSelectionItem> {

        private final int _playType;

        private boolean _contain;

        public ContainTypeIdCallBack(int typeId) {
            this._playType = typeId;
        }

        public boolean isContain() {
            // Reset before each walk because the flag persists between calls on the same callback.
            this._contain = false;

            MixSportsSelection.this.enumerate(this);

            return this._contain;
        }

        @Override
        public boolean onEnumerate(Integer key, MixSelectionItem item) {
            int cnt = item.getOptionCount();
            for (int i = 0; i < cnt; i++) {
                if (item.getOption(i).getPlayType() == this._playType) {
                    // Sets the flag and returns true on the first matching option. Later options
                    // of this item are not checked.
                    this._contain = true;
                    return true;
                }
            }

            return false;
        }
    }

    public static final Creator<MixSportsSelection> CREATOR = new Creator<MixSportsSelection>() {
        @Override
        public MixSportsSelection createFromParcel(Parcel source) {
            return new MixSportsSelection(source);
        }

        @Override
        public MixSportsSelection[] newArray(int size) {
            return new MixSportsSelection[size];
        }
    };
}
