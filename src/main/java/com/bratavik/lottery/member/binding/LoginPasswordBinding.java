/*
 * Base binding for the member_login_password layout. It holds a bindable AccountSettingsViewModel
 * and exposes the change-password and forget-password TextViews. Its static factories inflate that
 * layout or bind an existing view, and the concrete subclass supplies setModel. Overloads without
 * a DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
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
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.AccountSettingsViewModel;

public abstract class LoginPasswordBinding extends ViewDataBinding {
    /**
     * The subclass's setModel writes this field. getModel returns the last value, possibly null.
     */
    @Bindable
    protected AccountSettingsViewModel model;
    @NonNull
    public final TextView changePwView;
    @NonNull
    public final TextView forgetPwView;

    /**
     * localFieldCount is the number of observable slots the subclass can register. The two
     * TextViews come already resolved from its mapped slots.
     */
    protected LoginPasswordBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , TextView changePwView
            , TextView forgetPwView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.changePwView = changePwView;
        this.forgetPwView = forgetPwView;
    }

    public abstract void setModel(@Nullable AccountSettingsViewModel ViewModel);

    @Nullable
    public AccountSettingsViewModel getModel() {
        return model;
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, MemberResources.Layout.member_login_password, root, attachToRoot, bindingComponent);
    }

    /**
     * With no parent, the layout is inflated unattached (null root, attachToRoot false).
     */
    @NonNull
    public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, MemberResources.Layout.member_login_password, null, false, bindingComponent);
    }

    public static LoginPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects a view that was inflated from member_login_password.
     */
    public static LoginPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (LoginPasswordBinding) bind(bindingComponent, view, MemberResources.Layout.member_login_password);
    }
}
