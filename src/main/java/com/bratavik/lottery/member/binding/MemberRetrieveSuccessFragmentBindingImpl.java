/*
 * Concrete binding for member_retrieve_success_fragment. mapBindings fills a 5-slot array, with
 * the root ConstraintLayout at 0 and four identified views at 1 to 4, which the private
 * constructor passes up to the parent's fields. dirtyFlags, guarded by this object's lock, is set
 * by invalidateAll and cleared by executeBindings. No variable or observable is involved.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;

public class MemberRetrieveSuccessFragmentBindingImpl extends MemberRetrieveSuccessFragmentBinding {
    /**
     * Null: this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    // View ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so the four ids take 1 to 4.
        viewsWithIds.put(MemberResources.Id.member_retrieve_success_back, 1);
        viewsWithIds.put(MemberResources.Id.member_retrieve_success_title, 2);
        viewsWithIds.put(MemberResources.Id.member_retrieve_success_username_list, 3);
        viewsWithIds.put(MemberResources.Id.member_retrieve_success_button, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits set at first; invalidateAll in the constructor narrows it to 1.
     */
    private long dirtyFlags = ~0L;

    public MemberRetrieveSuccessFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 5 slots is the largest index, 4, plus one for the root.
        this(component, root, mapBindings(component, root, 5, includes, viewsWithIds));
    }

    private MemberRetrieveSuccessFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // For example, confirmButton receives bindings[4], the slot for
        // member_retrieve_success_button, and usernameList receives bindings[3].
        super(component, root, 0, (ImageView) bindings[1], (Button) bindings[4], (TextView) bindings[2],
            (RecyclerView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on it.
        rootLayout.setTag(null);

        setRootTag(root);
        // Makes the first scheduled pass run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this class sets, meaning a full rebind.
            dirtyFlags = 1L;
        }
        // The base class schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial all-bits value, means work is pending.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to 0 under the lock; with no expressions, nothing else happens.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is answered with true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change schedules a rebind.
        return false;
    }
}
