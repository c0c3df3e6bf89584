/*
 * Declares the typed binding for the member_reset_password layout, exposing six views as public
 * final fields. It binds no variables, so its only role is view lookup: ResetPasswordBindingImpl
 * passes the views in, and callers get them through inflate or bind. The shorter static factories
 * add DataBindingUtil's default DataBindingComponent and hand off to the full overloads, and every
 * overload ends in DataBindingUtil with member_reset_password.
 */
package com.bratavik.lottery.member.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.R;

public abstract class ResetPasswordBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ClearEditText confirmInput;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters arrive in the order ResetPasswordBindingImpl passes them, confirm input first,
     * which differs from the field order; each view is stored by parameter name, so that call must
     * keep this order.
     */
    protected ResetPasswordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ClearEditText confirmInput
        , ImageView backImage
        , Button submitButton
        , LinearLayout contentLayout
        , View separator
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmInput = confirmInput;
        this.backImage = backImage;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.separator = separator;
        this.titleText = titleText;
    }
    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return (ResetPasswordBinding)android.databinding.DataBindingUtil.<ResetPasswordBinding>inflate(inflater, R.layout.member_reset_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root view gets no layout params from a container.
        return (ResetPasswordBinding)android.databinding.DataBindingUtil.<ResetPasswordBinding>inflate(inflater, R.layout.member_reset_password, null, false, bindingComponent);
    }
    public static ResetPasswordBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ResetPasswordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Expects a view inflated from member_reset_password; the cast relies on DataBindingUtil
        // having chosen this binding type for that layout.
        return (ResetPasswordBinding)bind(bindingComponent, view, R.layout.member_reset_password);
    }
}
