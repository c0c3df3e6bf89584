/*
 * Gives typed access to the two views of the member_diamond_main layout, a ViewPager and a
 * TabLayout. The static inflate methods inflate that layout through DataBindingUtil, and the bind
 * methods attach to a view already inflated from it. Both return the concrete binding cast to this
 * type. Overloads without a DataBindingComponent pass DataBindingUtil's default component.
 */
package com.bratavik.lottery.member.binding;

public abstract class DiamondMainBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TabLayout tabLayout;

    // methods
    protected DiamondMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.support.v4.view.ViewPager viewPager, android.support.design.widget.TabLayout tabLayout) {
        // localFieldCount tells the base class how many observable fields to keep listeners for.
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @android.support.annotation.NonNull
    public static DiamondMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root. Otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DiamondMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding that belongs to
        // member_diamond_main.
        return (DiamondMainBinding)android.databinding.DataBindingUtil
                .inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DiamondMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DiamondMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the caller must add the returned root view to a
        // parent.
        return (DiamondMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main, null, false, bindingComponent);
    }

    public static DiamondMainBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // The view must be the root of an inflated member_diamond_main layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DiamondMainBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The lookup is by layout id, so a view from another layout does not yield this type.
        return (DiamondMainBinding)bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main);
    }

}
