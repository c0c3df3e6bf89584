/*
 * Concrete binding for member_diamond_main. It maps the tab and pager ids to array slots, passes
 * those views to the base constructor, and keeps a dirty flag that is set on invalidate and
 * cleared when bindings run.
 */
package com.bratavik.lottery.member.binding;

public class DiamondMainBindingImpl extends DiamondMainBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    /**
     * A nonzero value means a rebind is pending. The initial -1 stays pending until the first
     * pass.
     */
    private long dirtyFlags = -1L;

    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        // The tab id goes to slot 1 and the pager id to slot 2. The constructor casts depend on
        // this order.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_diamond_main_tab, 1);
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_diamond_main_pager, 2);
    }

    public DiamondMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // Uses 3 slots: slot 0 for the root layout plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private DiamondMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The base constructor takes the pager first, so bindings[2] is passed before bindings[1].
        super(bindingComponent, root, 0
                , (android.support.v4.view.ViewPager) bindings[2], (android.support.design.widget.TabLayout) bindings[1]);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing the flags in one locked step keeps a concurrent invalidateAll
            // from being lost.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
