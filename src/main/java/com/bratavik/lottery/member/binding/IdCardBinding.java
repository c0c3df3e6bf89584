/*
 * Gives typed access to three views of the member_user_idcard layout: a LinearLayout container and
 * two TextViews for identity and real name. A subclass supplies those views through the protected
 * constructor, as IdCardDetailBinding does. The static factories inflate the layout or wrap an
 * existing view and cast the result, so they work only when the binding produced for that layout
 * is an IdCardBinding.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.member.R;

public abstract class IdCardBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout idCardView;

    @NonNull
    public final TextView textIdentity;

    @NonNull
    public final TextView textRealName;

    protected IdCardBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, LinearLayout idCardView,
        TextView textIdentity,
        TextView textRealName) {
        // localFieldCount is the number of observable fields the subclass registers;
        // IdCardDetailBinding passes 0 because it observes nothing.
        super(bindingComponent, root, localFieldCount);
        this.idCardView = idCardView;
        this.textIdentity = textIdentity;
        this.textRealName = textRealName;
    }

    @NonNull
    public static IdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Falls back to the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                        boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root supplies layout parameters even when attachToRoot is false; with true the new view
        // is also added to root.
        return (IdCardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_user_idcard, root,
                attachToRoot, component);
    }

    @NonNull
    public static IdCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing a null parent and false means the root view is returned unattached and without
        // parent-derived layout parameters.
        return (IdCardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
                R.layout.member_user_idcard, null, false, component);
    }

    public static IdCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IdCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view that already holds this layout rather than inflating a fresh copy.
        return (IdCardBinding)bind(component, view, R.layout.member_user_idcard);
    }
}
