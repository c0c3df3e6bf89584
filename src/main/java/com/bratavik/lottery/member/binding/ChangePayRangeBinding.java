/*
 * Declares the view handles for the pay-range layout (a label, two switch buttons and a container)
 * and the static factories that inflate that layout or bind to it. Each inflate or bind overload
 * without a component argument forwards to its sibling with DataBindingUtil's default component.
 * The last overload in each chain asks the data binding library for the concrete binding
 * registered for the layout and casts it to this type. Subclasses fill the four fields once,
 * through the protected constructor.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;

public abstract class ChangePayRangeBinding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final TextView rangeLabel;
    @android.support.annotation.NonNull
    public final SwitchButton enableSwitch;
    @android.support.annotation.NonNull
    public final SwitchButton limitSwitch;
    @android.support.annotation.NonNull
    public final LinearLayout container;

    /**
     * The fields are final and assigned only here, so a subclass must pass each view already cast
     * to its declared type. localFieldCount tells the base class how many observable fields the
     * subclass will watch.
     */
    protected ChangePayRangeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView rangeLabel
        , SwitchButton enableSwitch
        , SwitchButton limitSwitch
        , LinearLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rangeLabel = rangeLabel;
        this.enableSwitch = enableSwitch;
        this.limitSwitch = limitSwitch;
        this.container = container;
    }

    @android.support.annotation.NonNull
    public static ChangePayRangeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and never attaches, so the root view comes back detached and no
     * parent layout params are applied.
     */
    @android.support.annotation.NonNull
    public static ChangePayRangeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ChangePayRangeBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_change_pay_range, null, false, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ChangePayRangeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a non-null root and attachToRoot true, the inflated tree is added to root; with a null
     * root, attachToRoot has no effect.
     */
    @android.support.annotation.NonNull
    public static ChangePayRangeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ChangePayRangeBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_change_pay_range, root, attachToRoot, bindingComponent);
    }

    public static ChangePayRangeBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated from this layout; the cast requires the library's
     * binding for that layout to extend this type.
     */
    public static ChangePayRangeBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ChangePayRangeBinding)bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_change_pay_range);
    }
}
