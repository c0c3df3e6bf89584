/*
 * Holds one bet selection as two lists of number positions, an optional list and a required list,
 * each entry a part and an index. Callers read it either as whole lists, as the indices that fall
 * in one part, or as the state of a single position. Equality compares the element sets of both
 * lists. The object can be passed through a Parcel: the optional list is written first and the
 * required list second, and the Parcel constructor reads them in the same order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.defines.OptionState;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容（内部表示已选择的注项）
 * <p>
 * 内容主要由两部分组成：拖码（Optional）和胆码（Required）
 * <p>
 * 游戏的每个号码的选择状态用{@link OptionState}来定义
 * <ul>
 * <li>正常（{@link OptionState#NORMAL}）：未被选择。</li>
 * <li>拖码（{@link OptionState#OPTIONAL}）：已选中，保存在{@link #optionalArray}中。</li>
 * <li>胆码（{@link OptionState#REQUIRED}）：已选中，保存在{@link #requiredArray}中。</li>
 * </ul>
 */
public class Content implements Parcelable {
    /**
     * Shared empty list that stands in whenever no required items are given, so requiredArray is
     * never left null by the constructors.
     */
    private static final ArrayWrapper<IndexPath> EMPTY = ArrayWrapper.of(new IndexPath[0]);

    /**
     * 拖码
     */
    @NonNull
    private final ArrayWrapper<IndexPath> optionalArray;

    /**
     * 胆码
     */
    @NonNull
    private final ArrayWrapper<IndexPath> requiredArray;

    /**
     * 默认初始化器。
     *
     * @param optionalArray 所有非胆码注项。
     */
    public Content(@NonNull ArrayWrapper<IndexPath> optionalArray) {
        this.optionalArray = optionalArray;
        this.requiredArray = EMPTY;
    }

    /**
     * 默认初始化器。
     *
     * @param optionalArray 所有非胆码注项。
     * @param requiredArray 所有胆码注项。
     */
    public Content(@NonNull ArrayWrapper<IndexPath> optionalArray, ArrayWrapper<IndexPath> requiredArray) {
        this.optionalArray = optionalArray;
        // A null required list becomes EMPTY, so later calls such as contains or toArray need no
        // null check on it.
        this.requiredArray = requiredArray == null ? EMPTY : requiredArray;
    }

    /**
     * 所有{@link OptionState#OPTIONAL}状态的注项。
     */
    @NonNull
    public ArrayWrapper<IndexPath> getOptionalArray() {
        return optionalArray;
    }

    /**
     * Keeps the indices of optional positions whose part matches, in list order; for example
     * (0,3),(1,5),(0,7) with part 0 gives [3, 7], and a part with no matches gives an empty list.
     */
    public List<Integer> getOptionalArray(int part) {
        List<Integer> result = new ArrayList<>();
        for (IndexPath indexPath : getOptionalArray()) {
            if (indexPath.getPart() == part) {
                result.add(indexPath.getIndex());
            }
        }
        return result;
    }

    /**
     * 所有{@link OptionState#REQUIRED}状态的注项。
     */
    @NonNull
    public ArrayWrapper<IndexPath> getRequiredArray() {
        return requiredArray;
    }

    public List<Integer> getRequiredArray(int part) {
        List<Integer> result = new ArrayList<>();
        for (IndexPath indexPath : getRequiredArray()) {
            if (indexPath.getPart() == part) {
                result.add(indexPath.getIndex());
            }
        }
        return result;
    }

    /**
     * 获取指定注项的状态。
     *
     * @param indexPath 注项位置
     * @return 注项状态
     */
    public OptionState getState(@NonNull IndexPath indexPath) {
        // The required list is checked first, so a position present in both lists reports
        // REQUIRED.
        if (!ArrayWrapper.isNullOrEmpty(requiredArray) && requiredArray.contains(indexPath)) {
            return OptionState.REQUIRED;
        }
        if (optionalArray.contains(indexPath)) {
            return OptionState.OPTIONAL;
        }
        return OptionState.NORMAL;
    }

    /**
     * 是否没有任何注项被选中，所有都处在{@link OptionState#NORMAL}状态。
     */
    public boolean isEmpty() {
        return ArrayWrapper.isNullOrEmpty(optionalArray) && ArrayWrapper.isNullOrEmpty(requiredArray);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Content)) return false;
        Content that = (Content) other;
        // Uses hasSameElements rather than reference equality of the wrappers, so two separately
        // built contents with the same positions compare equal.
        return this.optionalArray.hasSameElements(that.optionalArray)
                && this.requiredArray.hasSameElements(that.requiredArray);
    }

    @Override
    public int hashCode() {
        return optionalArray.hashCode() * 31 + requiredArray.hashCode();
    }

    protected Content(Parcel in) {
        // The first array read is the optional list and the second is the required list, matching
        // the order written in writeToParcel.
        IndexPath[] indexPaths1 = in.createTypedArray(IndexPath.CREATOR);
        IndexPath[] indexPaths2 = in.createTypedArray(IndexPath.CREATOR);
        this.optionalArray = ArrayWrapper.of(indexPaths1);
        // A null second array, which writeToParcel produces for an empty required list, is read
        // back as an empty array.
        this.requiredArray = ArrayWrapper.of(indexPaths2 == null ? new IndexPath[0] : indexPaths2);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(optionalArray.toArray(), flags);
        // An empty required list is written as null; the Parcel constructor turns it back into an
        // empty list.
        dest.writeTypedArray(ArrayWrapper.isNullOrEmpty(requiredArray) ? null : requiredArray.toArray(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
