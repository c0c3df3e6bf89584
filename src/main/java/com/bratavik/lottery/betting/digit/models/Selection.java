/*
 * Tracks which options a player has picked, each either optional or required, in two sorted sets
 * that the mutators keep disjoint. Every change that alters a set pushes a fresh Content snapshot
 * into a ValueSubject, so getContent and contentObservable always show the latest state. Promotion
 * to required is capped either by one overall count or by a per-part array, and toggle consults
 * whichever is present. Parceling writes the limits and then both sets, and the Parcel constructor
 * reads them back in that order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.digit.defines.OptionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;

public class Selection
implements Parcelable {
    /**
     * Overall limit on required options; null when only per-part limits apply.
     */
    private final Integer requiredMaxCount;
    /**
     * Per-part limits indexed by IndexPath part; null when only the overall limit applies.
     */
    private final int[] selectionRequiredMaxCounts;
    /**
     * TreeSet without a comparator, so IndexPath elements must be Comparable and snapshots come
     * out in sorted order.
     */
    private final Set<IndexPath> optionalSet = new TreeSet<IndexPath>();
    private final Set<IndexPath> requiredSet = new TreeSet<IndexPath>();
    private final ValueSubject<Content> content;

    public Selection(Integer requiredMaxCount, int[] selectionRequiredMaxCounts) {
        this.requiredMaxCount = requiredMaxCount;
        this.selectionRequiredMaxCounts = selectionRequiredMaxCounts;
        // Seeds the subject with empty arrays so getContent has a value before the first change.
        this.content = ValueSubject.create(new Content(Selection.toArray(this.optionalSet), Selection.toArray(this.requiredSet)));
    }

    public Selection(int requiredMaxCount) {
        this(Integer.valueOf(requiredMaxCount), null);
    }

    public Selection(int[] selectionRequiredMaxCounts) {
        this(null, selectionRequiredMaxCounts);
    }

    private void updateContent() {
        this.content.set(new Content(Selection.toArray(this.optionalSet), Selection.toArray(this.requiredSet)));
    }

    public OptionState getState(@NonNull IndexPath indexPath) {
        if (this.requiredSet.contains(indexPath)) {
            return OptionState.REQUIRED;
        }
        if (this.optionalSet.contains(indexPath)) {
            return OptionState.OPTIONAL;
        }
        return OptionState.NORMAL;
    }

    public int getRequiredMaxCount() {
        // Unboxes the Integer, so this throws NullPointerException when the selection was built
        // with only per-part limits.
        return this.requiredMaxCount;
    }

    public int getOptionalCount() {
        return this.optionalSet.size();
    }

    public int getRequiredCount() {
        return this.requiredSet.size();
    }

    public Content getContent() {
        return this.content.get();
    }

    public Observable<Content> contentObservable() {
        return this.content.asObservable();
    }

    /** Cycles the option through normal, optional and (while the limits allow) required. */
    public OptionState toggle(@NonNull IndexPath indexPath) {
        OptionState optionState = this.getState(indexPath);
        switch (optionState) {
            case NORMAL: {
                this.selected(indexPath);
                return OptionState.OPTIONAL;
            }
            case OPTIONAL: {
                // Promotes when either limit still has room: with requiredMaxCount 2 and one
                // required option the option becomes required, but with two it drops back to
                // NORMAL. With per-part limits {1, 2}, an option in part 1 is promoted only while
                // part 1 holds fewer than 2 required options; the part must index within the
                // array.
                if (this.requiredMaxCount != null && this.requiredSet.size() < this.requiredMaxCount.intValue() || this.selectionRequiredMaxCounts != null && this.getRequiredAmount(indexPath.getPart()) < this.selectionRequiredMaxCounts[indexPath.getPart()]) {
                    this.required(indexPath);
                    return OptionState.REQUIRED;
                }
                this.remove(indexPath);
                return OptionState.NORMAL;
            }
            case REQUIRED: {
                this.remove(indexPath);
                return OptionState.NORMAL;
            }
        }
        // Reached only for a state value other than the three handled above.
        throw new RuntimeException("\u72b6\u6001\u4e0d\u6b63\u786e");
    }

    public boolean isSelected(@NonNull IndexPath indexPath) {
        return this.optionalSet.contains(indexPath) || this.requiredSet.contains(indexPath);
    }

    /**
     * Counts required options whose part equals the given part by scanning the whole set.
     */
    private int getRequiredAmount(int part) {
        int count = 0;
        Iterator<IndexPath> iterator = this.requiredSet.iterator();
        while (iterator.hasNext()) {
            IndexPath indexPath = iterator.next();
            if (indexPath.getPart() != part) continue;
            ++count;
        }
        return count;
    }

    public void remove(@NonNull IndexPath indexPath) {
        // The sets are disjoint, so the short-circuit skips the required set once the option is
        // found in the optional set; content is republished only when something was removed.
        if (this.optionalSet.remove(indexPath) || this.requiredSet.remove(indexPath)) {
            this.updateContent();
        }
    }

    public void selected(@NonNull IndexPath indexPath) {
        // Removing from the required set first keeps the sets disjoint, so a required option is
        // demoted to optional; an option that is already optional causes no update.
        this.requiredSet.remove(indexPath);
        if (this.optionalSet.add(indexPath)) {
            this.updateContent();
        }
    }

    public void required(@NonNull IndexPath indexPath) {
        // Mirror of selected: an optional option moves into the required set, and a repeat call
        // publishes nothing.
        this.optionalSet.remove(indexPath);
        if (this.requiredSet.add(indexPath)) {
            this.updateContent();
        }
    }

    public void clear() {
        // Skips publishing when both sets are already empty, so observers see no duplicate empty
        // snapshot.
        if (this.optionalSet.isEmpty() && this.requiredSet.isEmpty()) {
            return;
        }
        this.optionalSet.clear();
        this.requiredSet.clear();
        this.updateContent();
    }

    /**
     * Replaces the whole selection with all given options as optional and always publishes, even
     * if nothing changed; duplicates collapse in the set.
     */
    public void clearAndSelectedMany(@NonNull Collection<? extends IndexPath> collection) {
        this.optionalSet.clear();
        this.requiredSet.clear();
        this.optionalSet.addAll(collection);
        this.updateContent();
    }

    public void clearAndSelectedMany(@NonNull IndexPath ... paths) {
        this.optionalSet.clear();
        this.requiredSet.clear();
        Collections.addAll(this.optionalSet, paths);
        this.updateContent();
    }

    /**
     * Rebuilds both sets from a snapshot, treating null or empty arrays as nothing selected, then
     * publishes.
     */
    public void resetWithContent(Content content) {
        this.optionalSet.clear();
        this.requiredSet.clear();
        if (!ArrayWrapper.isNullOrEmpty(content.getOptionalArray())) {
            this.optionalSet.addAll(content.getOptionalArray().toList());
        }
        if (!ArrayWrapper.isNullOrEmpty(content.getRequiredArray())) {
            this.requiredSet.addAll(content.getRequiredArray().toList());
        }
        this.updateContent();
    }

    private static ArrayWrapper<IndexPath> toArray(@NonNull Set<IndexPath> set) {
        return ArrayWrapper.of(set.toArray(new IndexPath[set.size()]));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // -999 marks a missing requiredMaxCount
        parcel.writeInt(this.requiredMaxCount == null ? -999 : this.requiredMaxCount);
        // Null and empty arrays both write a length of 0, and the reader turns 0 into null, so an
        // empty array comes back as null.
        if (this.selectionRequiredMaxCounts == null || this.selectionRequiredMaxCounts.length <= 0) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.selectionRequiredMaxCounts.length);
            parcel.writeIntArray(this.selectionRequiredMaxCounts);
        }
        // Sets are copied into lists in sorted order; the reader re-adds them to TreeSets, which
        // sort them again.
        parcel.writeTypedList(new ArrayList(this.optionalSet));
        parcel.writeTypedList(new ArrayList(this.requiredSet));
    }

    protected Selection(Parcel parcel) {
        int[] counts;
        int value = parcel.readInt();
        // The -999 marker restores a null overall limit.
        this.requiredMaxCount = value == -999 ? null : Integer.valueOf(value);
        value = parcel.readInt();
        if (value > 0) {
            counts = new int[value];
            parcel.readIntArray(counts);
        } else {
            counts = null;
        }
        this.selectionRequiredMaxCounts = counts;
        this.optionalSet.addAll(parcel.createTypedArrayList(IndexPath.CREATOR));
        this.requiredSet.addAll(parcel.createTypedArrayList(IndexPath.CREATOR));
        // Content is rebuilt from the restored sets rather than parceled itself.
        this.content = ValueSubject.create(new Content(Selection.toArray(this.optionalSet), Selection.toArray(this.requiredSet)));
    }

    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>(){

        @Override
        public Selection createFromParcel(Parcel parcel) {
            return new Selection(parcel);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };

}
