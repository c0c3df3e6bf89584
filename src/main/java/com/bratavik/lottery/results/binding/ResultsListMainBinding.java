/*
 * Binds a layout whose root is a LinearLayout holding a tab layout and a view pager, and hands
 * both views to the parent binding. It binds no variables or observed fields. Pending work is one
 * dirty-flag word: invalidateAll sets it and executeBindings clears it, both under the object's
 * lock. hasPendingBindings is therefore true only between those two calls.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.results.ResultResources;

public class ResultsListMainBinding extends ResultListMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. The tab layout lands in slot 1, the pager in
     * slot 2, and slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ResultResources.Id.results_list_main_tab_layout, 1);
        sViewsWithIds.put(ResultResources.Id.results_list_main_pager, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Any non-zero value means bindings are pending; the constructor resets it to 1 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ResultsListMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for three views: the root plus the two ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ResultsListMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.support.v4.view.ViewPager) bindings[2]
                , (android.support.design.widget.TabLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and always reports it as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; no view is updated from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
