/*
 * Concrete binding for the columnist header layout that locates the root, the "more" text and the
 * grid in one pass and hands the last two, cast to their types, to the parent constructor. No
 * variables or observable fields exist, so the only state is a dirty flag: invalidateAll sets it
 * and requests a rebind, executeBindings clears it without changing any view, and
 * hasPendingBindings reports it.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cwin28.zixun.R;

public class ColumnistHeaderBindingImpl extends com.bratavik.lottery.information.phone.app.binding.ColumnistHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.information_columnist_more, 1);
        sViewsWithIds.put(R.id.information_columnist_grid_view, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps the binding pending until the first executeBindings pass.
     */
    private long mDirtyFlags = -1L;

    public ColumnistHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes,
                sViewsWithIds));
    }

    private ColumnistHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots are taken in reverse: bindings[2] is the grid and bindings[1] the "more" text,
        // matching the id map.
        super(bindingComponent, view, 0
                , (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, then setRootTag records this binding on the
        // view for later bind calls.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Clearing under the lock pairs with invalidateAll so that hasPendingBindings turns
            // false only after a pass.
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
