/*
 * Binds the probability action layout. The root constraint layout and five child views (tips text,
 * confirm bar, delete image, selected-list text and submit button) are found by id and passed to
 * the parent binding's constructor as its view fields. This class keeps only the root. No model is
 * observed, so the dirty flag only records that a rebind was requested, and executing bindings
 * clears it without touching any view.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.betting.sports.SportsResources;

public class ProbabilityActionBinding extends ProbabilityRecyclerMainBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // six slots hold the root plus these five views.
        viewIds.put(SportsResources.Id.betting_sports_probability_recycler_tips, 1);
        viewIds.put(SportsResources.Id.betting_sports_probability_confirm_bar, 2);
        viewIds.put(SportsResources.Id.betting_sports_probability_del, 3);
        viewIds.put(SportsResources.Id.betting_sports_probability_selected_list, 4);
        viewIds.put(SportsResources.Id.betting_sports_probability_submit, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ProbabilityActionBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    private ProbabilityActionBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields, which is why onFieldChange has nothing
        // to handle. The casts must match the slots in viewIds: slot 2 is the confirm bar, 3 the
        // delete image and 1 the tips text.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no model state. hasPendingBindings reports
                // true until executeBindings clears it.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
