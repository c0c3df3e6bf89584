/*
 * Concrete binding for one probability confirm row: the public constructor maps the view tree once
 * into a nine-slot array, and the private one casts slots 1 to 8 into the base fields and keeps
 * slot 0, the root ConstraintLayout, in a private field. A long guarded by the instance lock is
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

public class ProbabilityConfirmDialogItemBindingImpl extends ProbabilityConfirmDialogItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids for slots 1 to 8; for example betting_sports_probability_dialog_item_result2 lands
        // in slot 5 and becomes result2Check.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_homeTeam, 1);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_vs, 2);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_guestTeam, 3);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_result1, 4);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_result2, 5);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_result3, 6);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_del, 7);
        sViewsWithIds.put(SportsResources.Id.betting_sports_probability_dialog_item_divider, 8);
    }
    /**
     * Root view from slot 0, held here because the base class has no field for it.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout itemLayout;

    public ProbabilityConfirmDialogItemBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProbabilityConfirmDialogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Zero local fields. Slot order is not parameter order: slot 7 becomes deleteIcon,
            // slot 1 homeTeamText and slot 3 guestTeamText.
            super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckedTextView) bindings[4]
            , (android.widget.CheckedTextView) bindings[5]
            , (android.widget.CheckedTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.itemLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's marker tag; setRootTag then records this binding on the root so the
        // row's binding can be looked up from its view.
        this.itemLayout.setTag(null);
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

    /**
     * With no watched fields the switch has no cases, so every call returns false and causes no
     * rebind.
     */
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
