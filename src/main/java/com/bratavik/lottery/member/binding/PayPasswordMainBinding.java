/*
 * Declares the typed binding for the member_pay_password_main layout: a bindable
 * PayPasswordPresenter field plus static factories that inflate or bind that layout through
 * DataBindingUtil. Each shorter factory adds DataBindingUtil's default DataBindingComponent and
 * hands off to the full overload. As a result, every path ends in DataBindingUtil with the same
 * layout resource. PayPasswordMainBindingImpl fills in setItem, storing the presenter and turning
 * its click callbacks into row listeners.
 */
package com.bratavik.lottery.member.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.PayPasswordPresenter;

public abstract class PayPasswordMainBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected PayPasswordPresenter item;
    protected PayPasswordMainBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the presenter and schedule a rebind; getItem then returns whatever was
     * last set, null included.
     */
    public abstract void setItem(@Nullable PayPasswordPresenter item);
    @Nullable
    public PayPasswordPresenter getItem() {
        return item;
    }
    @NonNull
    public static PayPasswordMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PayPasswordMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params to the inflated view, which is
        // returned without being added to root.
        return (PayPasswordMainBinding)android.databinding.DataBindingUtil.<PayPasswordMainBinding>inflate(inflater, R.layout.member_pay_password_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PayPasswordMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PayPasswordMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root view gets no layout params from a container and comes
        // back unattached.
        return (PayPasswordMainBinding)android.databinding.DataBindingUtil.<PayPasswordMainBinding>inflate(inflater, R.layout.member_pay_password_main, null, false, bindingComponent);
    }
    public static PayPasswordMainBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PayPasswordMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from member_pay_password_main; the cast holds only if
        // DataBindingUtil chose this binding type for that layout.
        return (PayPasswordMainBinding)bind(bindingComponent, view, R.layout.member_pay_password_main);
    }
}
