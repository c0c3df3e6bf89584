/*
 * Implements the result_list_item binding by finding its four id-bearing views once through
 * mapBindings and passing them up. With no bound expressions, one flag forms the whole rebind
 * cycle: invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it
 * without changing a view.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.ResultResources;

public class ResultListItemBindingImpl extends ResultListItemBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slot 0 is the root and slots 1 to 4 hold header, lottery, issue and result, hence the
        // array size of 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResultResources.Id.result_info_item_header, 1);
        sViewsWithIds.put(ResultResources.Id.result_info_item_lottery, 2);
        sViewsWithIds.put(ResultResources.Id.result_info_item_issue, 3);
        sViewsWithIds.put(ResultResources.Id.result_info_item_result, 4);
    }
    
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    
    public ResultListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private ResultListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the table, so issue comes from slot 3 and lottery from slot 2 even though
        // lottery is listed first.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later lookup on the view returns this instance.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial all-ones value so that only one pending bit remains.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings return false; nothing is bound.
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
        // Accepts any variable id and reports it as set, storing nothing.
        boolean variableSet = true;
        return variableSet;
    }
    
}
