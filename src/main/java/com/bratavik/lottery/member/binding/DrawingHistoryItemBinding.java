/*
 * Base binding for a drawing history list item whose only data is a DrawingHistoryItemViewModel
 * held in a @Bindable field. Subclasses implement setViewModel, while getViewModel returns the
 * field as it stands, which is null until a subclass assigns it. Static inflate and bind overloads
 * create or attach the member_user_drawing_history_item layout. When no component is given, they
 * forward to DataBindingUtil with its default component.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.avatar.DrawingHistoryItemViewModel;

public abstract class DrawingHistoryItemBinding extends ViewDataBinding {

    @Bindable
    protected DrawingHistoryItemViewModel viewModel;

    protected DrawingHistoryItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Declared abstract so the concrete subclass decides how the value is stored and applied; the
     * annotation permits null.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable DrawingHistoryItemViewModel viewModel);

    @android.support.annotation.Nullable
    public DrawingHistoryItemViewModel getViewModel() {
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static DrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Detached inflation: the parent is null and attachToRoot is false, so the caller must add
        // the returned root view itself.
        return (DrawingHistoryItemBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_user_drawing_history_item, null, false, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static DrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot straight to the library; with a null root, nothing is
        // attached whatever the flag says.
        return (DrawingHistoryItemBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_user_drawing_history_item, root, attachToRoot, bindingComponent);
    }

    public static DrawingHistoryItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches to an existing view of this layout; the cast assumes the library's binding for it
     * extends this class.
     */
    public static DrawingHistoryItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (DrawingHistoryItemBinding)bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_user_drawing_history_item);
    }
}
