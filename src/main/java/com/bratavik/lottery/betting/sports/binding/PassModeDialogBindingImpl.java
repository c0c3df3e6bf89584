/*
 * Concrete pass-mode binding: the view tree is mapped once into a four-slot array whose entries
 * fill the base fields, and a long guarded by the instance lock records pending work. With no
 * variables and no watched fields, executeBindings only clears that long; inside the confirm
 * fragment, the containing binding calls invalidateAll and runs its bindings.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.betting.sports.SportsResources;

public class PassModeDialogBindingImpl extends PassModeDialogBinding  {

    /**
     * Null because this layout embeds no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids for slots 1 to 3; slot 0 is the root, which mapBindings finds by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SportsResources.Id.betting_sports_dialog_pass_mode_multiple_pass_types, 1);
        sViewsWithIds.put(SportsResources.Id.betting_sports_normal_pass_type, 2);
        sViewsWithIds.put(SportsResources.Id.betting_sports_dialog_pass_mode_normal_pass_types, 3);
    }

    public PassModeDialogBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PassModeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Zero local fields since nothing is observed. Slots do not follow parameter order:
            // slot 3 becomes normalPassTypes and slot 2 normalPassType.
            super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.GridLayout) bindings[1]
            , (android.widget.GridLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.passModeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit 0x1 and requests a rebind; when this binding is a contained include, the
     * request is forwarded to its container.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Zeroing the flags under the lock makes hasPendingBindings return false afterwards; no view
     * needs updating.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
