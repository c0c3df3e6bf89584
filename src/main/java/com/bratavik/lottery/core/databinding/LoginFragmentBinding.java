/*
 * Typed binding for the core_login_fragment layout that exposes its ten views as final fields: the
 * login and close buttons, the username and password ClearEditTexts, and the surrounding
 * containers and texts. The static factories differ only in whether they inflate or bind an
 * existing view and whether a parent or component is given. Each resolves through DataBindingUtil
 * with the core_login_fragment layout id and casts the result to this type.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.bratavik.lottery.core.AppResources;

public abstract class LoginFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button loginButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout editContainer;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final ClearEditText passwordEdit;
    @NonNull
    public final TextView registerText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ClearEditText usernameEdit;
    @NonNull
    public final ImageView usernameMoreButton;
    @NonNull
    public final LinearLayout usernameRegion;

    protected LoginFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button loginButton,
            ImageView closeButton, LinearLayout editContainer, TextView helpText, ClearEditText passwordEdit,
            TextView registerText, TextView titleText, ClearEditText usernameEdit, ImageView usernameMoreButton,
            LinearLayout usernameRegion) {
        // Fields are assigned in constructor order, which differs from the order
        // LoginFragmentBindingImpl reads its slots, so a new view must be added at the same
        // position in both the parameter list and every caller.
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.closeButton = closeButton;
        this.editContainer = editContainer;
        this.helpText = helpText;
        this.passwordEdit = passwordEdit;
        this.registerText = registerText;
        this.titleText = titleText;
        this.usernameEdit = usernameEdit;
        this.usernameMoreButton = usernameMoreButton;
        this.usernameRegion = usernameRegion;
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil.getDefaultComponent() in its place. Every path ends
        // in the four-argument inflate or the two-argument bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the root is added to the given parent; with false the parent only
     * supplies layout parameters.
     */
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LoginFragmentBinding) DataBindingUtil.inflate(inflater, AppResources.layout.core_login_fragment, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not turned into layout parameters,
        // and the caller must add binding.getRoot() to a view tree itself.
        return (LoginFragmentBinding) DataBindingUtil.inflate(inflater, AppResources.layout.core_login_fragment, null,
                false, bindingComponent);
    }

    public static LoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginFragmentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from core_login_fragment rather than inflating a new one.
        return (LoginFragmentBinding) bind(bindingComponent, view, AppResources.layout.core_login_fragment);
    }
}
