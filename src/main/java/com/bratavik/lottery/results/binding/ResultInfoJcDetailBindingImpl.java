/*
 * Implements the result_info_jc_detail binding by locating its seven id-bearing views once,
 * through mapBindings and an id-to-slot table, and handing them to the parent constructor. The
 * layout has no bound expressions, so the rebind cycle tracks a single pending flag: invalidateAll
 * sets it, hasPendingBindings reports it and executeBindings clears it without touching any view.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.ResultResources;

public class ResultInfoJcDetailBindingImpl extends ResultInfoJcDetailBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the slots
        // run 1 to 7 and the array needs 8 entries, the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_layout, 1);
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_img_container, 2);
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_lottery_image, 3);
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_container, 4);
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_home_name, 5);
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_score, 6);
        sViewsWithIds.put(ResultResources.Id.result_info_jc_detail_guest_name, 7);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1
     * before any rebind runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ResultInfoJcDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResultInfoJcDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers in the id table, for example slot 4 is the container and
        // slot 7 the guest name, so changing one side without the other breaks the casts; zero
        // local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (com.bratavik.lottery.core.widgets.imageviews.NetworkImageView) bindings[3]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns this
        // instance.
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
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock makes hasPendingBindings return false;
            // no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set, storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

}
