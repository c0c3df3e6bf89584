/*
 * Binding for the detail layout that only locates views. It maps the root and two views by id into
 * the bindings array, keeps the root as a private field and writes no data to any view. Its dirty
 * flags still follow the usual cycle: invalidateAll sets them and executeBindings clears them. As
 * a result, hasPendingBindings is true only until the first pass.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GuessDiamodDetailBindingImpl extends GuessDiamodDetailBinding { 

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map to slots 1 and 2; slot 0, the root, is found by its tag.
        sViewsWithIds.put(com.bratavik.lottery.guess.GuessResourceIds.IdRes.lottery_guess_diamond_detail_diamond_container, 1);
        sViewsWithIds.put(com.bratavik.lottery.guess.GuessResourceIds.IdRes.lottery_guess_diamond_detail_diamond, 2);
    }
    // 0x1 requests a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0, held here because the base exposes no field for it.
     */
    @NonNull
    private final LinearLayout container;

    public GuessDiamodDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, container and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GuessDiamodDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing is observed. Slot 2 is the title and slot 1 the
        // container, matching the base constructor's order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        // Clears the root's binding tag before setRootTag links the root to this binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit this binding uses; setting it marks the binding as pending.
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
        // Returns true for any id and any value, and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
