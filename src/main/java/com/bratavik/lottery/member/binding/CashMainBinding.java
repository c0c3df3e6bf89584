/*
 * Gives typed access to the views of the member_cash_main layout: a frame container, two checked
 * tabs, a text tab and a separator. The static inflate methods inflate that layout through
 * DataBindingUtil, and the bind methods attach to a view already inflated from it. Both return the
 * layout's binding cast to this type, whose constructor fills the final view fields once.
 * Overloads without a DataBindingComponent pass the default component from DataBindingUtil.
 */
package com.bratavik.lottery.member.binding;

public abstract class CashMainBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout container;
    @android.support.annotation.NonNull
    public final android.widget.CheckedTextView tabCharge;
    @android.support.annotation.NonNull
    public final android.widget.CheckedTextView tabDetail;
    @android.support.annotation.NonNull
    public final android.widget.TextView tabDrawing;
    @android.support.annotation.NonNull
    public final android.view.View tabSeparator;

    // methods
    protected CashMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.FrameLayout container, android.widget.CheckedTextView tabCharge, android.widget.CheckedTextView tabDetail, android.widget.TextView tabDrawing, android.view.View tabSeparator) {
        // localFieldCount is the number of observable fields the subclass watches, and the base
        // class sizes its listener storage from it.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.tabCharge = tabCharge;
        this.tabDetail = tabDetail;
        this.tabDrawing = tabDrawing;
        this.tabSeparator = tabSeparator;
    }

    @android.support.annotation.NonNull
    public static CashMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. Otherwise root only supplies
        // layout parameters for the new view.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CashMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding that belongs to
        // member_cash_main, which is a subclass of this type.
        return (CashMainBinding)android.databinding.DataBindingUtil
                .inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_cash_main, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CashMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CashMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view comes back detached and has no parent layout
        // parameters until the caller adds it somewhere.
        return (CashMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_cash_main, null, false, bindingComponent);
    }

    public static CashMainBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // The view must be the root of an inflated member_cash_main layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CashMainBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind looks up the binding by the member_cash_main layout id, so a view from any other
        // layout does not yield this type.
        return (CashMainBinding)bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_cash_main);
    }

}
