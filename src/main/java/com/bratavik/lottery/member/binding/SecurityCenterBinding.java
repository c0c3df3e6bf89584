/*
 * Abstract binding for the member_security_center layout that holds an AccountSecurityPresenter as
 * its bindable data. setData is left to a subclass, which updates the views. The static inflate
 * and bind overloads all end in DataBindingUtil with that layout id and cast the result to this
 * type. The overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.AccountSecurityPresenter;

/**
 * @see SecurityCenterDetailBinding
 */

public abstract class SecurityCenterBinding extends ViewDataBinding {

    /**
     * Subclasses assign this in setData and read it when binding. getData returns it as stored,
     * null until set.
     */
    @Bindable
    protected AccountSecurityPresenter data;

    protected SecurityCenterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public AccountSecurityPresenter getData() {
        return data;
    }

    public abstract void setData(@Nullable AccountSecurityPresenter data);

    @NonNull
    public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (SecurityCenterBinding) DataBindingUtil
                .inflate(inflater, R.layout.member_security_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: root is null and attachToRoot false, so the caller must add
        // the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (SecurityCenterBinding) DataBindingUtil
                .inflate(inflater, R.layout.member_security_center, null, false, bindingComponent);
    }

    public static SecurityCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SecurityCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind(component, view, layoutId) is ViewDataBinding's static lookup, and the cast to this
        // type assumes the view came from member_security_center.
        return (SecurityCenterBinding) bind(bindingComponent, view, R.layout.member_security_center);
    }
}
