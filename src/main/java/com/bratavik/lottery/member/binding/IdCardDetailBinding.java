/*
 * A concrete IdCardBinding with no variables and no observed fields: it maps the root and three
 * views by id, passes them to the superclass and keeps only a dirty flag. invalidateAll sets that
 * flag and asks for a rebind. executeBindings merely clears it, so hasPendingBindings turns false
 * after the first pass without any view being changed.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.member.R;

public class IdCardDetailBinding extends IdCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.id_card_view, 1);
        sViewsWithIds.put(R.id.member_real_name, 2);
        sViewsWithIds.put(R.id.member_identity, 3);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout layoutRoot;

    public IdCardDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are the root plus the three ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IdCardDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is id_card_view, slot 3 (member_identity) becomes textIdentity and slot 2
        // (member_real_name) becomes textRealName; swapping these indexes would swap the two text
        // fields.
        super(bindingComponent, root,
                0, (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);

        layoutRoot = (android.widget.LinearLayout) bindings[0];
        layoutRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses.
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases because localFieldCount is 0, so no field is ever registered to
        // report a change.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, which is all a pass does here, since
        // nothing is bound to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
