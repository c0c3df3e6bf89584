/*
 * Concrete binding for the columnist fragment layout: its constructor collects the layout's views
 * into an array, indexed through an id map, and passes them with their types cast to the parent
 * constructor. The layout binds no variables and observes no fields, so the only state is a dirty
 * flag. invalidateAll sets that flag and requests a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings reports whether it is still set.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.cwin28.zixun.R;

public class ColumnistFragmentBindingImpl extends com.bratavik.lottery.information.phone.app.binding.ColumnistFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.information_columnist_ptr, 1);
        sViewsWithIds.put(R.id.information_columnist_coordinator_layout, 2);
        sViewsWithIds.put(R.id.information_columnist_bar_layout, 3);
        sViewsWithIds.put(R.id.information_columnist_title, 4);
        sViewsWithIds.put(R.id.information_columnist_more, 5);
        sViewsWithIds.put(R.id.information_columnist_title_separator, 6);
        sViewsWithIds.put(R.id.information_columnist_grid_view, 7);
        sViewsWithIds.put(R.id.information_columnist_content_separator, 8);
        sViewsWithIds.put(R.id.information_columnist_container, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, all bits set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ColumnistFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 10 slots: the root plus the nine ids in sViewsWithIds; mapBindings walks the view tree
        // and fills each slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes,
                sViewsWithIds));
    }

    private ColumnistFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts must follow the slot numbers in sViewsWithIds, not the parameter order, e.g.
        // slot 3 holds the bar layout id and becomes appBar, slot 1 holds the pull-to-refresh
        // frame and becomes ptrFrame.
        super(bindingComponent, view, 0
                , (AppBarLayout) bindings[3], (FrameLayout) bindings[9],
                (View) bindings[8], (CoordinatorLayout) bindings[2], (RecyclerView) bindings[7], (TextView) bindings[5],
                (PtrClassicFrameLayout) bindings[1], (TextView) bindings[4], (View) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag the layout set on the root once mapping is done; setRootTag then stores
        // this binding on the view so a later bind call can find it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding ever sets.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the same lock as invalidateAll so that a request
            // arriving during the pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
