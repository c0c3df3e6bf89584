/*
 * Abstract binding for the member_message_item layout that holds the six views a concrete binding
 * resolves and passes to the constructor, plus the bindable MessageViewModel. Its static inflate
 * and bind methods go through DataBindingUtil with the member_message_item layout id and cast the
 * result to this type, using the default binding component when none is given.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.member.R;

public abstract class MemberMessageItemBinding extends ViewDataBinding {

    /**
     * Protected so a concrete binding can store the model in setViewModel; the Bindable annotation
     * lets observers watch it under its BR id.
     */
    @android.databinding.Bindable
    protected com.bratavik.lottery.member.avatar.MessageViewModel viewModel;

    @android.support.annotation.NonNull
    public final LinearLayout container;

    @android.support.annotation.NonNull
    public final TextView contentView;

    @android.support.annotation.NonNull
    public final TextView timeView;

    @android.support.annotation.NonNull
    public final View divider;

    @android.support.annotation.NonNull
    public final ImageView iconView;

    @android.support.annotation.NonNull
    public final TextView titleView;

    /**
     * localFieldCount is the number of observable fields the concrete binding watches; the views
     * are kept in final fields, so they cannot change after construction.
     */
    protected MemberMessageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , TextView contentView
        , TextView timeView
        , View divider
        , ImageView iconView
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.contentView = contentView;
        this.timeView = timeView;
        this.divider = divider;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    /**
     * Concrete bindings decide how a new model is stored and applied; getViewModel just returns
     * the protected field, null until one is set.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.member.avatar.MessageViewModel viewModel);
    @android.support.annotation.Nullable
    public com.bratavik.lottery.member.avatar.MessageViewModel getViewModel() {
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (MemberMessageItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_message_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (MemberMessageItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_message_item, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view; the cast assumes the view came from member_message_item.
     */
    public static MemberMessageItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberMessageItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (MemberMessageItemBinding)bind(bindingComponent, view, R.layout.member_message_item);
    }


}
