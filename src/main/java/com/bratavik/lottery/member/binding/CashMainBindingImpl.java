/*
 * Concrete binding for member_cash_main. It finds the layout's views by id, hands them to the base
 * constructor, and keeps a dirty flag that decides whether a rebind is pending. executeBindings
 * has nothing to apply except clearing that flag.
 */
package com.bratavik.lottery.member.binding;

public class CashMainBindingImpl extends CashMainBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    /**
     * A nonzero value means a rebind is pending. Starting at -1 keeps the binding pending until
     * the first executeBindings pass clears it.
     */
    private long dirtyFlags = -1L;

    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array. These slots must match the casts in
        // the private constructor, or a view is cast to the wrong type.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_charge, 1);
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_detail, 2);
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_drawing, 3);
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_tab_separator, 4);
        viewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_cash_container, 5);
    }

    public CashMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The array has 6 slots: slot 0 is cast to the root layout and slots 1 to 5 come from
        // viewsWithIds. For example, the container id maps to 5, so bindings[5] becomes the
        // container field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private CashMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 0 observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) bindings[5]
                , (android.widget.CheckedTextView) bindings[1]
                , (android.widget.CheckedTextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[4]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag links the root view to this binding, so
        // later lookups on that view find this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set under the lock before the rebind is requested, so the scheduled pass
        // sees it.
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
            // Reads and clears the flags in one locked step, so an invalidateAll arriving after
            // this point sets the flag again and is not swallowed.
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
