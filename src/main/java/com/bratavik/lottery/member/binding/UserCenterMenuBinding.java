/*
 * Abstract binding for the member_user_center_menu layout. It holds the avatar CircleImageView and
 * a bindable MemberMine, and leaves setData to a subclass that writes the views. The static
 * inflate and bind overloads pass that layout id to DataBindingUtil and cast the result to this
 * type. The overloads without a DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent().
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
import com.bratavik.lottery.member.avatar.MemberMine;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserCenterMenuBinding extends ViewDataBinding {
    /**
     * The constructor sets this once from the subclass's mapped views. It is public and final, so
     * callers can reach the avatar view directly from the binding.
     */
    @NonNull
    public final CircleImageView avatar;

    /**
     * getData returns this as stored, null until a subclass's setData assigns it.
     */
    @Bindable
    protected MemberMine data;

    protected UserCenterMenuBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    CircleImageView avatar) {
        // localFieldCount sets how many observable slots ViewDataBinding reserves for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

    @Nullable
    public MemberMine getData() {
        return data;
    }

    public abstract void setData(@Nullable MemberMine data);

    @NonNull
    public static UserCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (UserCenterMenuBinding) DataBindingUtil
                .inflate(inflater, R.layout.member_user_center_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserCenterMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the root view comes back unattached and the caller must add
        // it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (UserCenterMenuBinding) DataBindingUtil
                .inflate(inflater, R.layout.member_user_center_menu, null, false, bindingComponent);
    }

    public static UserCenterMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserCenterMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view's binding was made for member_user_center_menu.
        return (UserCenterMenuBinding) bind(bindingComponent, view, R.layout.member_user_center_menu);
    }
}
