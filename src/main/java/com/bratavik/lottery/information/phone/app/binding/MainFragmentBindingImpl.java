/*
 * Concrete binding for the main fragment layout: its constructor maps ten view ids to slots,
 * collects the views in one pass over the tree and hands them, cast to their types, to the parent
 * constructor. The layout has no variables or observable fields, so its only state is a dirty flag
 * that invalidateAll sets before requesting a rebind. executeBindings clears that flag without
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
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.cwin28.zixun.R;

public class MainFragmentBindingImpl extends com.bratavik.lottery.information.phone.app.binding.MainFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.information_main_ptr, 1);
        sViewsWithIds.put(R.id.information_main_coordinator_layout, 2);
        sViewsWithIds.put(R.id.information_main_bar_layout, 3);
        sViewsWithIds.put(R.id.information_main_list_header, 4);
        sViewsWithIds.put(R.id.information_main_advertisement, 5);
        sViewsWithIds.put(R.id.information_main_advertisement_separator, 6);
        sViewsWithIds.put(R.id.information_main_grid_view, 7);
        sViewsWithIds.put(R.id.information_main_grid_separator, 8);
        sViewsWithIds.put(R.id.information_main_more, 9);
        sViewsWithIds.put(R.id.information_main_main_container, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 keeps the binding pending until the first executeBindings pass clears it.
     */
    private long mDirtyFlags = -1L;

    public MainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 11 slots: the root plus the ten ids in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes,
                sViewsWithIds));
    }

    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts must follow the slot numbers, not the parameter order: slot 5, the
        // advertisement id, becomes banner, slot 10 becomes mainContainer, and slot 1 becomes
        // ptrFrame.
        super(bindingComponent, view, 0
                , (ImageCycleView) bindings[5], (View) bindings[6],
                (AppBarLayout) bindings[3], (CoordinatorLayout) bindings[2], (View) bindings[8],
                (RecyclerView) bindings[7], (LinearLayout) bindings[4],
                (FrameLayout) bindings[10], (TextView) bindings[9], (PtrClassicFrameLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then stores this binding on the
        // view so a later bind call returns it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen under the lock shared with invalidateAll so no pending request
            // is dropped.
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
