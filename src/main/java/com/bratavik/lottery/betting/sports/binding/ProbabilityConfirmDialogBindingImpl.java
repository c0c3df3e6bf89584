/*
 * Concrete binding for the probability confirm dialog: the public constructor maps the view tree
 * once into a six-slot array, and the private one casts slots 1 to 5 into the base fields and
 * keeps slot 0, the root LinearLayout, in a private field. A long guarded by the instance lock is
 * set by invalidateAll and cleared by executeBindings; there are no variables and no watched
 * fields.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.betting.sports.SportsResources;

public class ProbabilityConfirmDialogBindingImpl extends ProbabilityConfirmDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids for slots 1 to 5; for example betting_sports_probability_confirm_del lands in slot 3
        // and becomes deleteButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_confirm_close, 1);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_confirm_list, 2);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_confirm_del, 3);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_confirm_selected, 4);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_confirm_submit, 5);
    }
    /**
     * Root view from slot 0, held here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout confirmListContainer;

    public ProbabilityConfirmDialogBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProbabilityConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Zero local fields since nothing is observed. Slot order is not parameter order: slot
            // 2 goes to confirmList and slot 3 to deleteButton.
            super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.confirmListContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag; setRootTag then records this binding on the root for later
        // lookup.
        this.confirmListContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit 0x1 and schedules a binding pass.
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
     * Zeroes the flags under the lock so hasPendingBindings returns false; there is nothing to
     * bind.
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
